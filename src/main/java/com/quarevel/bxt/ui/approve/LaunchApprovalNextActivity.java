/*
 * Second step of starting an approval. It reads the start response from the intent and shows the
 * next node's name, its approval mode, and either the preset approvers or a prompt to pick them.
 * It then submits the approvers through ShopApi. Preset user_ids are sent as they are; otherwise
 * the user picks people, and the posted list arrives in selectPersonRes, which stores it in
 * selectedUserIds. onComplete handles the submit response and closes this screen on returncode
 * "0".
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.ApprovalFetchEvent;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.ApprovalStartResEntity;
import com.quarevel.bxt.entity.StartApprovalEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起审批 选择审批人
 */

public class LaunchApprovalNextActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    TextView mTvTitle;
    TextView mTvInput;
    TextView mTvType;

    /**
     * Candidate approvers for the next node, handed to ApprovalPersonActivity as "persons" when
     * preset ids exist.
     */
    private ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> userInfos;
    private String userIds; //审批下一节点人
    private String powerApprovalType;//审批模式
    /**
     * Minimum number of picks selectPersonRes accepts. It is parsed as an int there, so it must
     * stay numeric.
     */
    private String userNum = "0";//同时审批多人数量
    /**
     * Comma-joined ids from the last accepted selection. Empty means nothing picked, which blocks
     * confirm when userIds is also empty.
     */
    private String selectedUserIds = "";//选中的下一人
    private ApprovalStartResEntity.DataEntity approvalData;
    private StartApprovalEntity.DataEntity.NextNodeInfo nextNodeInfo;
    /**
     * A value of 1 makes a successful submit post ApprovalFetchEvent; any other value finishes
     * LaunchApprovalActivity.instance instead.
     */
    private int fromType;

    private void loadApprovalData() {
        String resJson = getIntent().getStringExtra("resJson");
        fromType = getIntent().getIntExtra("from", 0);
        Gson gson = new Gson();
        ApprovalStartResEntity approvalStartResEntity = gson.fromJson(resJson, ApprovalStartResEntity.class);
        // Only the first data element is used, so an empty data list throws here.
        approvalData = approvalStartResEntity.getData().get(0);
        nextNodeInfo = approvalStartResEntity.getData().get(0).getNext_node_info();
        mTvTitle.setText(nextNodeInfo.getNext_node_name());
        mTvType.setText(nextNodeInfo.getApproval_way_type_name());

        powerApprovalType = nextNodeInfo.getPower_approval_type();
        userIds = nextNodeInfo.getUser_ids();
        userNum = nextNodeInfo.getUser_num();
        // userIds is read without a null check, so the response must supply it. An empty value
        // means there are no preset approvers.
        if (!userIds.equals("")) {
            String userNames = nextNodeInfo.getUser_names();
            String[] strings = userNames.split(",");
            StringBuilder showNames = new StringBuilder();
            // Keeps at most the first three names, with no trailing comma after the final name.
            // For example, "A,B" gives "A,B", while "A,B,C,D,E" gives "A,B,C," because indexes 3
            // and 4 are skipped.
            for (int i = 0; i < strings.length; i++) {
                if (i < strings.length - 1) {
                    if (i < 3) {
                        showNames.append(strings[i]).append(",");
                    }
                } else {
                    if (i < 3) {
                        showNames.append(strings[i]);
                    }
                }
            }
            String start = showNames.toString();
            // The count suffix is appended even for three or fewer names, unlike in
            // selectPersonRes.
            String end = getString(R.string.approval_select_person_res, strings.length);
            String text = start + end;
            SpannableStringBuilder span = new SpannableStringBuilder(text);
            // Colors the count's digits, assuming the formatted resource ends with exactly one
            // character after the number. With a count of 12 and a text length of 20, the span
            // covers indexes 17 and 18.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_text)), text.length() - 1 - String.valueOf(strings.length).length(), text.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvInput.setText(span);
        } else {
            mTvInput.setText(getString(R.string.please_select_people));
        }
        userInfos = nextNodeInfo.getUser_info();
    }


    private void initTitle() {
        mTvTopviewTitle.setText(R.string.launch_approval);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        // An empty result leaves the screen open with no message; the loading dialog was already
        // closed above.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String returncode = jsonObject.optString("returncode");
                if (returncode.equals("0")) {
                    if (fromType == 1) {
                        EventBus.getDefault().post(new ApprovalFetchEvent());
                    } else {
                        // Depends on the static instance set by LaunchApprovalActivity; closing it
                        // removes the first step along with this one.
                        LaunchApprovalActivity.instance.finish();
                    }
                    showShortToast("发起成功");
                    finish();
                } else {
                    showShortToast("发起审批失败");
                }
            } catch (JSONException e) {
                // A malformed response is only logged, and the screen stays open.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_approval_next);
        // Registration lets selectPersonRes receive posted selection lists until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initTitle();
        loadApprovalData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onViewClicked(View view) {
        Intent selectIntent;
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The dialog opens before validation, so the no-selection branch must close it
                // itself; on the other paths onComplete closes it.
                createLoadingDialog(this, getString(R.string.load_ing));
                // Preset approvers take priority: when userIds is non-empty, any selectedUserIds
                // is ignored.
                if (!userIds.equals("")) {
                    ShopApi.getInstatnce().makeSureApprovalBook(this, fendianUserId, approvalData.getId(), nextNodeInfo.getNext_node_id(), nextNodeInfo.getNext_node_name(), userIds, this);
                } else {
                    if (selectedUserIds.equals("")) {
                        showShortToast(getString(R.string.please_select_people));
                        finishDialog();
                    } else {
                        ShopApi.getInstatnce().makeSureApprovalBook(this, fendianUserId, approvalData.getId(), nextNodeInfo.getNext_node_id(), nextNodeInfo.getNext_node_name(), selectedUserIds, this);
                    }
                }
                break;
            case R.id.tv_input:
                if (!userIds.equals("")) {
                    if (userInfos != null && userInfos.size() > 0) {
                        selectIntent = new Intent(this, ApprovalPersonActivity.class);
                        selectIntent.putParcelableArrayListExtra("persons", userInfos);
                        startActivity(selectIntent);
                    }
                } else {
                    // Only mode "0" allows free picking, and userNum is passed along as the
                    // required count.
                    if (powerApprovalType.equals("0")) {
                        selectIntent = new Intent(this, PatrolDispatchActivity.class);
                        selectIntent.putExtra("type", 3);
                        selectIntent.putExtra("userNum", userNum);
                        startActivity(selectIntent);
                    } else {
                        showShortToast(getString(R.string.approval_module_error));
                    }
                }
                break;
        }
    }

    @Subscribe
    public void selectPersonRes(List<UpdateExpandChildType> result) {
        // A non-numeric userNum makes parseInt throw. Lists shorter than num are rejected: with
        // num 2 and one pick, the toast shows and the old selection is kept.
        int num = Integer.parseInt(userNum);
        if (result.size() >= num) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder builder = new StringBuilder();
            // Builds the full comma-joined id list while keeping only the first three names for
            // display.
            for (int i = 0; i < result.size(); i++) {
                if (i < result.size() - 1) {
                    stringBuilder.append(result.get(i).getId()).append(",");
                    if (i < 3) {
                        builder.append(result.get(i).getName()).append(",");
                    }
                } else {
                    stringBuilder.append(result.get(i).getId());
                    if (i < 3) {
                        builder.append(result.get(i).getName());
                    }
                }
            }
            String text;
            String start = builder.toString();
            // The count suffix appears only when more than three people were picked, since only
            // then are names hidden. For example, five picks show "A,B,C," followed by the
            // formatted count.
            if (result.size() > 3) {
                String end = getString(R.string.approval_select_person_res, result.size());
                text = start + end;
                SpannableStringBuilder span = new SpannableStringBuilder(text);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_text)), text.length() - 1 - String.valueOf(result.size()).length(), text.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvInput.setText(span);
            } else {
                mTvInput.setText(builder.toString());
            }
            selectedUserIds = stringBuilder.toString();
        } else {
            showShortToast(getString(R.string.approval_mix_people, num));
        }
    }
}
