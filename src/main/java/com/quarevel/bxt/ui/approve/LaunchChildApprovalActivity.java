/*
 * Starts a child approval under an existing approval. It reads the approval id, token, template id
 * and name, and the allowed launcher ids from the intent. The user picks launchers and enters a
 * reason, then the activity submits them through ShopApi. Picked people arrive through EventBus in
 * selectPersonRes and are kept in selectedUserIds as comma-joined ids. onComplete reports the
 * result, posts ApprovalFetchEvent and closes the screen.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.ApprovalFetchEvent;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起子审批
 */

public class LaunchChildApprovalActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    TextView mTvInput;
    EditText mEtReason;
    TextView mTvName;

    private String selectedUserIds = ""; //子审批选择的发起人
    private String approveId;//审批单ID
    private String approveToken;
    private String approveTemId;//子审批模板ID
    private String approveTemName;//子审批模板名
    private String reason;//发起理由
    /**
     * Forwarded unchanged to PatrolDispatchActivity as the "userIds" extra.
     */
    private String powerUids;//子审批发起人串联Ids
    private List<UpdateExpandChildType> selectedPersons = new ArrayList<>();

    private void loadIntentData() {
        approveId = getIntent().getStringExtra("approveId");
        approveToken = getIntent().getStringExtra("approveToken");
        approveTemId = getIntent().getStringExtra("approveTemId");
        approveTemName = getIntent().getStringExtra("approveTemName");
        powerUids = getIntent().getStringExtra("powerUids");
        // The views must already be bound; onCreate calls ButterKnife.bind before this method.
        mTvTopviewTitle.setText(R.string.launch_child_approval_launcher);
        mTvInput.setText("请选择");
        mTvName.setText(approveTemName);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                String returnCode = object.optString("returncode");
                if (returnCode.equals("0")) {
                    showShortToast("发起成功");
                } else {
                    showShortToast("发起失败");
                }
                // The refresh event is posted and the screen closed whatever the return code. A
                // JSONException also posts the event but keeps the screen open.
                EventBus.getDefault().post(new ApprovalFetchEvent());
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                showShortToast("发起失败");
                EventBus.getDefault().post(new ApprovalFetchEvent());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_child_approval);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Returns early when ClickUtils.isDoubleClick reports true, before the reason is
                // read or any request is sent.
                if (ClickUtils.isDoubleClick())
                    return;
                // The reason is trimmed and may be empty; only a missing launcher blocks
                // submission.
                reason = mEtReason.getText().toString().trim();
                if (selectedUserIds.equals("")) {
                    showShortToast(getString(R.string.please_select_launcher));
                } else {
                    createLoadingDialog(this, getString(R.string.load_ing));
                    ShopApi.getInstatnce().AddApprovalChild(this, fendianUserId, approveId, approveTemId, approveToken, selectedUserIds, reason, this);
                }
                break;
            case R.id.tv_input:
                // Opens the picker with type 3 and the allowed ids. No minimum count is enforced
                // here, unlike the next-node screen.
                intent = new Intent(this, PatrolDispatchActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("userIds", powerUids);
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void selectPersonRes(List<UpdateExpandChildType> result) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        // Each pass rebuilds the display text and overwrites selectedUserIds from the ids gathered
        // so far, so only the final pass leaves the full list. An empty list leaves both
        // unchanged.
        for (int i = 0; i < result.size(); i++) {
            if (i < result.size() - 1) {
                stringBuilder.append(result.get(i).getId()).append(",");
                // At most three names are shown, comma-separated, with no trailing comma after the
                // last name.
                if (i < 3) {
                    builder.append(result.get(i).getName()).append(",");
                }
            } else {
                stringBuilder.append(result.get(i).getId());
                if (i < 3) {
                    builder.append(result.get(i).getName());
                }
            }
            String text;
            String start = builder.toString();
            // With four or more picks, the count suffix is added and its digits colored, assuming
            // one character follows the number. For example, with 4 picks the single digit just
            // before the final character is colored.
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
        }
    }
}
