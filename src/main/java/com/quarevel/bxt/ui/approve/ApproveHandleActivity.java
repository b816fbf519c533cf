package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.ApprovalFetchEvent;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.StartApprovalEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action on an approval, chosen in ApproveDetailActivity: handleType 1 agree (with the next
 * node's approvers), 3 send back to a returnable node, 4 transfer to another person, 7 to the
 * people approving now; the other types send only the reason. Success posts ApprovalFetchEvent.
 */
public class ApproveHandleActivity extends BaseActivity {
    TextView mTvTopviewTitle;
    TextView mTvTitle;
    TextView mTvInput;
    TextView mTvType;
    IndexListView mLvParameter;
    IndexListView mLvParameterType;
    EditText mEtReason;
    LinearLayout mLlBackNode;
    LinearLayout mLlType;
    LinearLayout mLlNextPoint;
    TextView mTvNextPoint;
    RelativeLayout mRlTitle;
    LinearLayout mLlBack;
    TextView mTvBackType;

    private String approveId;
    private String approveToken;
    private String handleType = "";
    private StartApprovalEntity.DataEntity.NextNodeInfo nextNodeInfo;
    private ArrayList<StartApprovalEntity.DataEntity.ReturnableNodeEntity> returnableNodes;
    /** The people the action goes to, comma separated. */
    private String userIds = "";
    private String nodeId = "";
    private final int pickRequest = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_handle);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        Intent intent = getIntent();
        approveId = intent.getStringExtra("approveId");
        approveToken = intent.getStringExtra("approveToken");
        if (intent.getStringExtra("handleType") != null) {
            handleType = intent.getStringExtra("handleType");
        }
        String[] titles = getResources().getStringArray(R.array.approve_handle_titles);
        int index = TextUtils.isDigitsOnly(handleType) && !handleType.isEmpty() ? Integer.parseInt(handleType) : 0;
        mTvTopviewTitle.setText(titles[index < titles.length ? index : 0]);
        mLlNextPoint.setVisibility(View.GONE);
        mLlBackNode.setVisibility(View.GONE);
        mLlType.setVisibility(View.GONE);
        mLlBack.setVisibility(View.GONE);

        switch (handleType) {
            case "1":
                nextNodeInfo = (StartApprovalEntity.DataEntity.NextNodeInfo) intent.getSerializableExtra("nextNodeInfo");
                // After the last node the next node is empty: agreeing then ends the approval.
                if (nextNodeInfo != null && TextUtils.isEmpty(nextNodeInfo.getNext_node_id())) {
                    nextNodeInfo = null;
                }
                if (nextNodeInfo != null) {
                    mLlNextPoint.setVisibility(View.VISIBLE);
                    mLlType.setVisibility(View.VISIBLE);
                    mTvTitle.setText(nextNodeInfo.getNext_node_name());
                    mTvType.setText(nextNodeInfo.getApproval_way_type_name());
                    nodeId = nextNodeInfo.getNext_node_id();
                    if (!TextUtils.isEmpty(nextNodeInfo.getUser_ids())) {
                        userIds = nextNodeInfo.getUser_ids();
                        mTvNextPoint.setText(nextNodeInfo.getUser_names());
                    }
                    showPeople(mLvParameter, intent.<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity>getParcelableArrayListExtra("userInfo"));
                }
                break;
            case "3":
                returnableNodes = (ArrayList<StartApprovalEntity.DataEntity.ReturnableNodeEntity>) intent.getSerializableExtra("returnableNode");
                showBackNodes();
                break;
            case "4":
                mLlNextPoint.setVisibility(View.VISIBLE);
                break;
            case "7":
                ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> approvers =
                        intent.getParcelableArrayListExtra("approveUserInfo");
                showPeople(mLvParameter, approvers);
                StringBuilder ids = new StringBuilder();
                for (int i = 0; approvers != null && i < approvers.size(); i++) {
                    ids.append(i > 0 ? "," : "").append(approvers.get(i).getId());
                }
                userIds = ids.toString();
                break;
        }
    }

    private void showPeople(ListView listView, List<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> people) {
        List<String> names = new ArrayList<>();
        for (int i = 0; people != null && i < people.size(); i++) {
            names.add(people.get(i).getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showBackNodes() {
        if (returnableNodes == null || returnableNodes.isEmpty()) {
            return;
        }
        mLlBackNode.setVisibility(View.VISIBLE);
        mLlBack.setVisibility(View.VISIBLE);
        List<String> names = new ArrayList<>();
        for (StartApprovalEntity.DataEntity.ReturnableNodeEntity node : returnableNodes) {
            names.add(node.getName());
        }
        mLvParameterType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvParameterType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < returnableNodes.size(); i++) {
            if (returnableNodes.get(i).isClick()) {
                selectBackNode(i);
            }
        }
        mLvParameterType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectBackNode(position);
            }
        });
    }

    private void selectBackNode(int position) {
        for (int i = 0; i < returnableNodes.size(); i++) {
            returnableNodes.get(i).setClick(i == position);
        }
        mLvParameterType.setItemChecked(position, true);
        nodeId = returnableNodes.get(position).getId();
        mTvBackType.setText(returnableNodes.get(position).getName());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_input:
                if ("4".equals(handleType)) {
                    Intent pick = new Intent(this, PatrolDispatchActivity.class);
                    pick.putExtra("type", 4);
                    startActivityForResult(pick, pickRequest);
                } else if ("1".equals(handleType) && nextNodeInfo != null && TextUtils.isEmpty(nextNodeInfo.getUser_ids())) {
                    Intent pick = new Intent(this, PatrolDispatchActivity.class);
                    pick.putExtra("type", 3);
                    pick.putExtra("userNum", nextNodeInfo.getUser_num());
                    startActivity(pick);
                }
                break;
            case R.id.tv_confirm:
                if (("1".equals(handleType) && nextNodeInfo != null || "4".equals(handleType)) && TextUtils.isEmpty(userIds)) {
                    showShortToast(getString(R.string.please_select_people));
                    return;
                }
                createLoadingDialog(this, getString(R.string.submiting));
                ShopApi.getInstatnce().handleApprovalOpt(this, fendianUserId, approveId, approveToken, handleType,
                        mEtReason.getText().toString().trim(), userIds, nodeId, "", "", "", this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequest && resultCode == RESULT_OK && data != null) {
            userIds = data.getStringExtra("targetUid");
            mTvNextPoint.setText(data.getStringExtra("targetUname"));
        }
    }

    /** People picked for the next node (agree without fixed approvers). */
    @Subscribe
    public void selectPersonRes(List<UpdateExpandChildType> result) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < result.size(); i++) {
            ids.append(i > 0 ? "," : "").append(result.get(i).getId());
            names.append(i > 0 ? "," : "").append(result.get(i).getName());
        }
        userIds = ids.toString();
        mTvNextPoint.setText(names.toString());
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        try {
            JSONObject answer = new JSONObject(result);
            if ("0".equals(answer.optString("returncode"))) {
                EventBus.getDefault().post(new ApprovalFetchEvent());
                finish();
            } else {
                showShortToast(answer.optString("returnmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
