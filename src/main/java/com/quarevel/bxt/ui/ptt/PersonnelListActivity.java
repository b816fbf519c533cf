/*
 * Lists the people of a channel so the user can tick some to add or remove, then either calls the
 * server or hands the choice back to the opener. onCreate binds the views and runs setUpViews,
 * which reads the intent. Add mode fetches people through ShopApi and drops those already passed
 * in; delete mode shows the passed-in people. allPersonals is the master list holding tick state,
 * while personals is what the ListView shows. The select listener and onComplete copy ticks
 * between the two lists by equals, so a search keeps earlier choices.
 */
package com.quarevel.bxt.ui.ptt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.TTPersonalAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.TTPersonalEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 添加/删除 通道人员列表
 */

public class PersonnelListActivity extends BaseActivity {

    /**
     * These view fields are filled by PersonnelListActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    ListView mLvPersonals;
    TextView mTvTopviewTitle;
    TextView mTvSelectNum;
    TextView mTvAction;
    ClearEditText mEtSearch;
    TextView mTvCancel;
    LinearLayout mLlEmpty;
    LinearLayout mLlSearchBg;
    LinearLayout mLlMain;
    private TTPersonalAdapter adapter;
    /**
     * Backing list of the adapter, so it is cleared and refilled in place rather than replaced,
     * otherwise the adapter would keep showing the old list.
     */
    private List<TTPersonalEntity.DataEntity> personals;
    private String channelId;
    /**
     * Filled once, from the first non-empty response or from the passed-in people, and then kept;
     * selection counts and the final action read it, not the filtered list.
     */
    private List<TTPersonalEntity.DataEntity> allPersonals;
    private int mode;   //1:添加，2：删除
    private String searchKeyword = "";
    /**
     * People already in the channel, from the intent; in add mode they are removed from fetched
     * results, in delete mode they are the list itself.
     */
    private ArrayList<TTPersonalEntity.DataEntity> selectedEntities;
    private PopupWindow popupWindow;
    private int source;     //跳转源 0：需要调用接口，1：不需要
    /**
     * Handles the add request sent from the confirm popup; the loading dialog is closed on every
     * outcome, but only returncode "0" reports success and closes the screen.
     */
    private ResponseCallback addCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            // An empty body only dismisses the dialog, and unparsable JSON is just printed, so the
            // user then sees no toast.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String returncode = obj.optString("returncode");
                    if (returncode.equals("0")) {
                        showShortToast(getString(R.string.ptt_add_success));
                        // Result code 1 lets the caller know it must reload the channel members.
                        setResult(1);   //通道中人员有变更则返回1
                        finish();
                    } else {
                        showShortToast(getString(R.string.ptt_add_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };
    /**
     * Same flow as addCallback but for the delete request, with delete toasts.
     */
    private ResponseCallback deleteCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String returncode = obj.optString("returncode");
                    if (returncode.equals("0")) {
                        showShortToast(getString(R.string.ptt_delete_success));
                        setResult(1);   //通道中人员有变更则返回1
                        finish();
                    } else {
                        showShortToast(getString(R.string.ptt_delete_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * The red span starts at index 3 and covers as many characters as the count has digits, e.g.
     * 12 gives indices 3 to 5, so it colors only the number when the tt_already_select text is
     * three characters long.
     */
    private void updateSelectCount(int num) {
        String str = getString(R.string.tt_already_select) + num + getString(R.string.tt_ren);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(Color.RED), 3, 3 + ("" + num).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvSelectNum.setText(style);
    }

    /**
     * Defaults are mode 1 (add) and source 2; any source other than 1 leads to the server calls in
     * onViewClicked.
     */
    private void setUpViews() {
        allPersonals = new ArrayList<>();
        personals = new ArrayList<>();
        mode = getIntent().getIntExtra("deleteOrAdd", 1);
        source = getIntent().getIntExtra("from", 2);
        channelId = getIntent().getStringExtra("channelId");
        updateSelectCount(0);
        adapter = new TTPersonalAdapter(this, personals);
        mLvPersonals.setAdapter(adapter);

        selectedEntities = getIntent().getParcelableArrayListExtra("selectedArray");
        if (mode == 1) {
            loadPersonals();
            mTvAction.setText(R.string.tt_personal_add);
            mLlSearchBg.setVisibility(View.VISIBLE);
        } else {
            mLlSearchBg.setVisibility(View.GONE);
            // Ticks are reset so the delete list opens with nobody chosen.
            for (TTPersonalEntity.DataEntity dataEntity : selectedEntities) {
                dataEntity.setSelected(false);
            }
            // In delete mode the master list is the passed-in people themselves, holding the same
            // objects as personals, so ticks made in the list already land in allPersonals.
            if (allPersonals != null && allPersonals.size() <= 0) {
                allPersonals.addAll(selectedEntities);
            }
            personals.addAll(selectedEntities);

            mTvAction.setText(R.string.tt_personal_delete);
        }
        adapter.setOnPersonalSelectListener(new TTPersonalAdapter.PersonalSelectListener() {
            @Override
            public void select() {
                // Copies ticks from the shown, possibly filtered, list into the master list,
                // matching by equals since search results are new objects; then recounts from the
                // master.
                for (int i = 0; i < allPersonals.size(); i++) {
                    TTPersonalEntity.DataEntity entity1 = allPersonals.get(i);
                    for (int j = 0; j < personals.size(); j++) {
                        TTPersonalEntity.DataEntity entity2 = personals.get(j);
                        if (entity1.equals(entity2)){
                            entity1.setSelected(entity2.isSelected());
                        }
                    }
                }
                updateSelectCount(getSelectedCount());
            }
        });
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the search box enters search mode: the cancel button appears, which
                // onBackPressed uses as its flag, and the list empties until a search runs.
                mTvCancel.setVisibility(View.VISIBLE);
                personals.clear();
                adapter.notifyDataSetChanged();
                // Returning false lets the edit text still handle the touch, so it gains focus and
                // opens the keyboard.
                return false;
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed keyword is kept in a field because loadPersonals reads it from
                    // there.
                    searchKeyword = mEtSearch.getText().toString().trim();
                    loadPersonals();
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
    }

    /**
     * Counts over allPersonals so people hidden by the current search still count.
     */
    private int getSelectedCount() {
        int count = 0;
        for (TTPersonalEntity.DataEntity entity : allPersonals) {
            if (entity.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 弹出确认弹框
     */
    private void showConfirmPopup(final String userIds) {
        // The popup text repeats the "selected N" label; it fills the screen and is focusable, so
        // outside taps dismiss it and the dismiss listener undoes the darkening done by the
        // caller.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_tt_tips, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_title.setText(R.string.ptt_toast);
        tv_text.setText(mTvSelectNum.getText().toString());
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                makeWindowLight();
            }
        });
        popupWindow.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so its dismiss listener restores the window before the loading
                // dialog appears.
                popupWindow.dismiss();
                if (mode == 1) {
                    createLoadingDialog(PersonnelListActivity.this, getString(R.string.dialog_toast));
                    ShopApi.getInstatnce().channelAddUser(PersonnelListActivity.this, channelId, userIds, addCallback);
                } else {
                    createLoadingDialog(PersonnelListActivity.this, getString(R.string.dialog_toast));
                    ShopApi.getInstatnce().channelDelUser(PersonnelListActivity.this, channelId, userIds, deleteCallback);
                }
            }
        });
    }

    /**
     * 获取人员列表
     */
    private void loadPersonals() {
        createLoadingDialog(this, getString(R.string.dialog_toast));
        // The activity itself is passed as the callback, so the response arrives in the onComplete
        // override of this class.
        ShopApi.getInstatnce().getTTPersonals(this, searchKeyword, "0", this);
    }

    /**
     * Leaves search mode: shows the whole master list again with its ticks, shows the empty view
     * only if the master list is empty, and hides cancel and the keyboard.
     */
    private void resetSearch() {
        personals.clear();
        personals.addAll(allPersonals);
        adapter.notifyDataSetChanged();
        mLlEmpty.setVisibility(allPersonals.isEmpty() ? View.VISIBLE : View.GONE);
        mTvCancel.setVisibility(View.GONE);
        mEtSearch.setText("");
        hideSoftInput(mTvCancel.getWindowToken());
    }

    @Override
    public void onBackPressed() {
        if (mTvCancel.getVisibility() == View.VISIBLE) {
            resetSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            TTPersonalEntity personalEntity = gson.fromJson(result, TTPersonalEntity.class);
            // A non-zero code, a missing list or an empty list shows the empty view and leaves the
            // current list as it was.
            if (personalEntity.getReturncode().equals("0") && personalEntity.getData() != null && personalEntity.getData().size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
                List<TTPersonalEntity.DataEntity> personals = personalEntity.getData();
                // removeAll matches by DataEntity.equals, so people already in the channel are not
                // offered again.
                personals.removeAll(selectedEntities);
                // Only the first result set becomes the master; later searches only change what is
                // shown.
                if (allPersonals != null && allPersonals.size() <= 0) {
                    allPersonals.addAll(personals);
                }
                this.personals.clear();
                this.personals.addAll(personals);

                // Reverse of the select listener: fresh search objects take the tick state saved
                // in the master list, so a person ticked before a search still shows ticked.
                for (int i = 0; i < allPersonals.size(); i++) {
                    TTPersonalEntity.DataEntity entity1 = allPersonals.get(i);
                    for (int j = 0; j < this.personals.size(); j++) {
                        TTPersonalEntity.DataEntity entity2 = this.personals.get(j);
                        if (entity1.equals(entity2)){
                            entity2.setSelected(entity1.isSelected());
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_list);
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.add_repairer));

        setUpViews();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_action:
                // With source 1 nothing is sent to the server: add mode posts the ticked people,
                // delete mode posts those left unticked, i.e. who remains, and the screen closes.
                if (source == 1) {
                    List<TTPersonalEntity.DataEntity> datas = new ArrayList();
                    for (TTPersonalEntity.DataEntity entity : allPersonals) {
                        if (mode == 1) {
                            if (entity.isSelected()) {
                                datas.add(entity);
                            }
                        } else {
                            if (!entity.isSelected()) {
                                datas.add(entity);
                            }
                        }
                    }
                    EventBus.getDefault().post(datas);
                    finish();
                } else {
                    // Builds a comma-joined id list with a trailing comma, e.g. ids 5 and 8 give
                    // "5,8,", which the substring below trims to "5,8".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (TTPersonalEntity.DataEntity entity : allPersonals) {
                        if (entity.isSelected()) {
                            stringBuilder.append(entity.getId());
                            stringBuilder.append(",");
                        }
                    }
                    // 未选择任何人员
                    if (stringBuilder.length() == 0) {
                        // Nothing ticked: leaves the switch without showing the popup or darkening
                        // the window.
                        break;
                    }
                    showConfirmPopup(stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(",")));
                    makeWindowDark();
                }
                break;
            // The cancel button leaves search mode the same way the back key does.
            case R.id.tv_cancel:
                resetSearch();
                break;
        }
    }
}
