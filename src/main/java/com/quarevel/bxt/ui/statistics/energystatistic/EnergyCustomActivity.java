/*
 * Lists custom energy statistics page by page in a pull-to-refresh XListView and lets the user
 * collect or uncollect each entry. loadData asks ShopApi for the current pageIndex with this
 * activity as the callback. onComplete parses the reply with Gson, replacing the list on page 1
 * and appending on later pages. Failed or empty pages step pageIndex back, so the next load asks
 * for the same page again. A row tap opens EnergyCustomDetailActivity, and a collect tap goes
 * through netCallback, which flips the row's is_collect flag on success. refreshNeeded records
 * whether anything changed and is handed to the caller on back press.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyCustomAdapter;
import com.quarevel.bxt.entity.EnergyCustomStatisticEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnergyCustomActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * Filled by ButterKnife.bind in onCreate through EnergyCustomActivity_ViewBinding, so they are
     * package-visible and null before that call.
     */
    TextView mTvTopviewTitle;
    XListView mLvCollectCustom;
    LinearLayout mLlMain;
    private EnergyCustomAdapter adapter;
    /**
     * The 1-based page requested next: onRefresh resets it, onLoadMore advances it, and
     * rollBackPage undoes an advance that brought nothing.
     */
    private int pageIndex = 1;
    private List<EnergyCustomStatisticEntity.DataEntity> dataList;
    /**
     * Set true by a successful collect toggle, or taken from a child screen's isRefresh result;
     * passed to the caller on back press.
     */
    private boolean refreshNeeded;
    /**
     * Row index saved when a collect request starts; netCallback uses it to find the entry once
     * the reply arrives.
     */
    private int clickedPosition;
    private PopupWindow notCollectPopup;
    /**
     * Filled in initList from the display width; the popup is four fifths of it, e.g. 1080 px
     * gives 864 px.
     */
    private int screenWidth;

    @Override
    public void onRefresh() {
        // Starting over at page 1 makes onComplete clear the list before adding the new rows.
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        pageIndex = pageIndex + 1;
        // The advance happens before the reply; if the page brings nothing, rollBackPage steps it
        // back.
        loadData(false);
    }

    /**
     * 加载数据
     *
     * @param isLoading
     */
    private void loadData(boolean isLoading) {
        // Pull gestures pass false, so only the first load and a reload after a detail screen show
        // the loading dialog.
        if (isLoading) {
            createLoadingDialog(this, getString(R.string.load_ing));
        }
        // The reply arrives in this activity's onComplete, onFailure, onError or onException.
        ShopApi.getInstatnce().getCustomStatisticList(this, fendianUserId, pageIndex, this);
    }

    /**
     * 初始化listview的内容
     */
    private void initList() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        // Later loads change dataList in place and notify the adapter rather than building a new
        // one.
        dataList = new ArrayList<>();
        adapter = new EnergyCustomAdapter(this, dataList);
        mLvCollectCustom.setAdapter(adapter);
        mLvCollectCustom.setPullLoadEnable(true);
        mLvCollectCustom.setPullRefreshEnable(true);
        mLvCollectCustom.setXListViewListener(this);
    }

    /**
     * 绑定item点击事件
     */
    private void bindItemClick() {
        mLvCollectCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnergyCustomActivity.this, EnergyCustomDetailActivity.class);
                // Row positions here run one ahead of dataList, so tapping position 1 opens
                // dataList.get(0); request code 2 tags the detail screen's result.
                intent.putExtra("id", dataList.get(position - 1).getId());
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * 显示未收藏提示弹窗
     */
    private void showNotCollectPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_toast_not_collect, null);
        TextView mTvToast = (TextView) view.findViewById(R.id.btn_ok);
        // Focusable popup, four fifths of the screen wide; the transparent background drawable
        // lets outside touches dismiss it.
        notCollectPopup = new PopupWindow(view, screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        notCollectPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notCollectPopup.setOutsideTouchable(true);
        notCollectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the makeWindowDark call made right after the popup is shown, whichever
                // way the popup is dismissed.
                makeWindowLight();
            }
        });
        mTvToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notCollectPopup.dismiss();
            }
        });
        notCollectPopup.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
    }

    /**
     * 停止刷新或加载更多
     */
    private void finishLoadingView() {
        // Both stop calls run whichever gesture started the load, and the header shows the finish
        // time as hours and minutes, e.g. 14:05.
        mLvCollectCustom.stopRefresh();
        mLvCollectCustom.stopLoadMore();
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm");
        mLvCollectCustom.setRefreshTime(dfTime.format(new Date()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is read, and a false isRefresh clears a true refreshNeeded set
        // earlier. A true value reloads with the dialog, asking again for the current pageIndex
        // rather than page 1.
        if (resultCode == 1) {
            refreshNeeded = data.getBooleanExtra("isRefresh", false);
            if (refreshNeeded) {
                loadData(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", refreshNeeded);
        setResult(1, intent);
        super.onBackPressed();
    }

    @Override
    public void onComplete(String result) {
        // The dialog and pull indicators are closed before parsing, so they end even when the
        // result is empty.
        super.onComplete(result);
        finishDialog();
        finishLoadingView();
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            EnergyCustomStatisticEntity entity =
                    gson.fromJson(result, EnergyCustomStatisticEntity.class);
            // Return code 0 carries a page of rows; on page 1 the old rows are cleared first, so a
            // refresh does not duplicate them.
            if (entity.getReturncode().equals("0")) {
                if (pageIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
                // The collect listener is set again after every successful page; each call stores
                // the tapped position and sends the toggle through netCallback rather than this
                // activity.
                adapter.setOnCollectListener(new EnergyCustomAdapter.OnCollectListener() {
                    @Override
                    public void collect(EnergyCustomStatisticEntity.DataEntity data, int position) {
                        createLoadingDialog(EnergyCustomActivity.this, getString(R.string.load_ing));
                        clickedPosition = position;
                        ShopApi.getInstatnce().setApiGetCollection(getApplicationContext(), fendianUserId,
                                data.getId(), "", netCallback);
                    }
                });
            } else if (entity.getReturncode().equals("002")) {
                // For 002, page 1 empties the list and a later page rolls pageIndex back, e.g. a
                // load-more from 2 to 3 returns to 2, so the next pull asks for page 3 again.
                showShortToast(getString(R.string.no_more_data));
                if (pageIndex == 1) {
                    dataList.clear();
                }
                rollBackPage();
                adapter.notifyDataSetChanged();
            } else {
                // Any other code keeps the current rows and only undoes the page advance.
                rollBackPage();
                showShortToast(getString(R.string.receive_no_data));
            }
        }
    }

    @Override
    public void onFailure(String result) {
        super.onFailure(result);
        // The same rollback and indicator stop follow on every failure path.
        rollBackPage();
        finishLoadingView();
    }

    @Override
    public void onError(NetResultEntity entity) {
        super.onError(entity);
        rollBackPage();
        finishLoadingView();
    }

    @Override
    public void onException() {
        super.onException();
        rollBackPage();
        finishLoadingView();
    }

    /**
     * Never goes below 1, so a failed first page or refresh leaves pageIndex at 1.
     */
    private void rollBackPage() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Handles only the collect toggle replies, kept apart from the list callbacks so a toggle
     * reply never touches pageIndex or the pull indicators.
     */
    ResponseCallback netCallback = new ResponseCallback() {
        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.optString("returncode");
                    // Code 0 means the toggle was accepted: the stored row flips between
                    // is_collect 1 and 0, and refreshNeeded tells the caller something changed.
                    if (code.equals("0")) {
                        refreshNeeded = true;
                        EnergyCustomStatisticEntity.DataEntity entity = dataList.get(clickedPosition);
                        if (entity.getIs_collect().equals("1")) {
                            entity.setIs_collect("0");
                            showShortToast(getString(R.string.energy_statistic_cancel_collect_success));
                        } else {
                            showShortToast(getString(R.string.energy_statistic_collect_success));
                            entity.setIs_collect("1");
                        }
                        adapter.notifyDataSetChanged();
                    } else if (code.equals("014")) {
                        // For 014, the not-collected popup opens and the window is dimmed; the
                        // popup's dismiss listener restores the brightness.
                        showNotCollectPopup();
                        makeWindowDark();
                    } else {
                        showShortToast(getString(R.string.energy_statistic_collect_failed));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged; the dialog was already closed
                    // above.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_custom);
        // Binding comes first, because the title, list and main layout fields stay null until it
        // runs.
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.energy_custom_statistic));
        // initList creates dataList and the adapter before the first request, so the reply has a
        // list to fill.
        initList();
        loadData(true);
        bindItemClick();
    }

}
