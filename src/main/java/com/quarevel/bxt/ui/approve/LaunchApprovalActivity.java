/*
 * Starts a new approval from a template. The template is fetched by tempId, built into a form
 * inside mLlContent using helpers inherited from ApprovalBaseActivity, and its process steps are
 * shown on a second tab. The template response goes to onComplete; the process response goes to
 * the separate approveLogCallback, which is requested only the first time the process tab opens
 * and again after a failure. Back press and submit both run collectFormValues, with different
 * arguments, on the same form and JSON. The static instance points at the live activity between
 * onCreate and onDestroy, and is null otherwise.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveProcessAdapter;
import com.quarevel.bxt.entity.ApproveProcessEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StartApprovalEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.patrol.PatrolStandardActivity;
import com.quarevel.bxt.utils.ClickUtils;

import java.util.ArrayList;

public class LaunchApprovalActivity extends ApprovalBaseActivity implements ApproveProcessAdapter.MemberListClickListener {

    TextView mTvTopviewTitle;
    TextView mTvApprovalName;
    TextView mTvCheckStandards;
    LinearLayout mLlContent;
    FrameLayout mFlLaunch;
    Button mBtnStayApprove;
    Button mBtnApproved;
    RecyclerView mRyProcess;
    LinearLayout mLlApproveProcess;
    private ApproveProcessAdapter processAdapter;
    private ArrayList<ApproveProcessEntity.DataEntity> processList;
    /**
     * True until a process request is started; every failure path sets it back so the next tab tap
     * retries.
     */
    private Boolean firstLoad = true;
    View mView;
    /**
     * Set in onCreate and cleared in onDestroy, so other code sees null once this screen is gone.
     */
    public static LaunchApprovalActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_approval);
        ButterKnife.bind(this);
        instance=this;
        initViews();
        requestApprovalTemplate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
    }

    /**
     * 请求发起审批的模板数据
     */
    private void requestApprovalTemplate() {
        // Closed by finishDialog in onComplete.
        createLoadingDialog(this, getString(R.string.load_ing));
        // The process request reuses tempId. The process list can therefore only be fetched after
        // this runs.
        tempId = getIntent().getStringExtra("tempId");
        // Passing this makes the template response arrive in onComplete.
        ShopApi.getInstatnce().startApproval(this,fendianUserId,tempId,this);
    }

    /**
     * 请求审批流程数据
     */
    private void requestApprovalProcess() {
        // The response goes to approveLogCallback, keeping it apart from the template response
        // handled in onComplete.
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getApproveLogList(this,"", tempId, fendianUserId, approveLogCallback);
    }

    /**
     * 初始化标题和审批流程列表
     */
    private void initViews() {
        String tempName = getIntent().getStringExtra("tempName");
        mTvTopviewTitle.setText(R.string.launch_approval);
        mTvApprovalName.setText(tempName);

        processList = new ArrayList<>();
        mRyProcess.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRyProcess.setBackgroundResource(R.color.white);
        processAdapter = new ApproveProcessAdapter(this,processList);
        // Registers this activity so taps on a step's member list reach onMemberListClick.
        processAdapter.setOnRecyclerViewListener(this);
        mRyProcess.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRyProcess.setAdapter(processAdapter);
    }

    /**
     * 请求网络成功后的回调
     */
    @Override
    public void onComplete(String string) {
        super.onComplete(string);
        finishDialog();
        // approvalMode is set before the empty check, so it is 2 even when no form is built.
        approvalMode = 2;
        if (TextUtils.isEmpty(string)) return;

        startEntity = new Gson().fromJson(string, StartApprovalEntity.class);
        // Only return code "0" builds the form; the form JSON and the operating conditions come
        // from the first data entry.
        if (startEntity.getReturncode().equals("0")){
           updateOperatingConditions(mTvCheckStandards,mView);
           // 获取审批的表单json
           approvalJsonList = startEntity.getData().get(0).getApproval_json();
          //添加表单
          addFormViews(approvalJsonList, mLlContent, 0, approvalMode, null);
          collectFormValues(mLlContent, 0, approvalJsonList, 1, -1, null);

        }else {
            // Code "002" shows the template-missing message and any other code shows the
            // no-permission message; both close the screen.
            String stateMsg ="002".equals(startEntity.getReturncode())?"该模板不存在":"没有权限查看";
            showShortToast(stateMsg);
            finish();
        }
    }

    /**
     * 查看审批列表的回调
     */
    private ResponseCallback approveLogCallback =new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            // An empty body adds nothing, and resetting firstLoad lets the next tab tap request
            // again.
            if (TextUtils.isEmpty(result)) {
                finishDialog();
                firstLoad = true;
                return;
            }
            ApproveProcessEntity processEntity = new Gson().fromJson(result, ApproveProcessEntity.class);
            if ("0".equals(processEntity.getReturncode())){
                // Rows are appended, not replaced; a non-"0" code adds nothing and leaves
                // firstLoad false, so the tab will not refetch.
                processList.addAll(processEntity.getData());
                processAdapter.notifyDataSetChanged();
            }
            finishDialog();
        }

        @Override
        public void onFailure(String errMsg) {
            finishDialog();
            firstLoad = true;
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
            firstLoad = true;
        }

        @Override
        public void onException() {
            finishDialog();
            firstLoad = true;
        }
    };

    /**
     * 点击返回键保存草稿
     */
    @Override
    public void onBackPressed() {
        // 表单数据放入json
        pendingDraftSave = true;
        // Form values are collected before the comparison, so lastFormMd5 reflects the current
        // form.
        collectFormValues(mLlContent, 0, approvalJsonList, 0, -1, null);
        // Equal hashes leave at once; otherwise the save-as-draft dialog is shown, and its handler
        // runs the collection again.
        if (lastFormMd5.equals(draftMd5)) super.onBackPressed();
        else showConfirmDialog(0,-1,"保存","不保存","是否保存为草稿","",new StringHandler() {
            @Override
            public void handle(String str) {
                    collectFormValues(mLlContent, 0, approvalJsonList, 0, -1, null);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_standards:
                Intent intentCheckStandards = new Intent(this, PatrolStandardActivity.class);
                // Opens the standards page with the first data entry's operating conditions
                // content as "htmlContent", only when the template loaded with code "0".
                if (startEntity.getReturncode().equals("0")) {
                    StartApprovalEntity.DataEntity dataEntity = startEntity.getData().get(0);
                    if(dataEntity !=null){
                        intentCheckStandards.putExtra("htmlContent", dataEntity.getOperating_conditions_json().getContent());
                        startActivity(intentCheckStandards);
                    }
                }
                break;
            // When ClickUtils reports a double click, the collection call below (last argument 1)
            // is skipped; the unbraced if covers only that call.
            case R.id.tv_confirm:
                //提交
                if (!ClickUtils.isDoubleClick())
                // 表单数据放入json
                collectFormValues(mLlContent, 0, approvalJsonList, 0, 1, null);
                break;
            // Selects the form tab: it highlights this button and shows the form container instead
            // of the process list.
            case R.id.btn_stay_approve:
                mBtnStayApprove.setBackgroundResource(R.mipmap.no_read_pressed);
                mBtnStayApprove.setTextColor(ContextCompat.getColor(this, R.color.white));
                mBtnApproved.setBackgroundResource(R.mipmap.already_read);
                mBtnApproved.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                mFlLaunch.setVisibility(View.VISIBLE);
                mLlApproveProcess.setVisibility(View.GONE);
                break;
            case R.id.btn_approved:
                mBtnStayApprove.setBackgroundResource(R.mipmap.no_read);
                mBtnStayApprove.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                mBtnApproved.setBackgroundResource(R.mipmap.already_read_pressed);
                mBtnApproved.setTextColor(ContextCompat.getColor(this, R.color.white));
                mFlLaunch.setVisibility(View.GONE);
                mLlApproveProcess.setVisibility(View.VISIBLE);
                // The process list is fetched only the first time this tab opens, or after a
                // failed fetch has reset firstLoad.
                if (firstLoad) {
                    requestApprovalProcess();
                    firstLoad = false;
                }
                break;
        }
    }

    @Override
    public void onMemberListClick(View view, int position) {
        Intent intent = new Intent(this, ApprovalPersonActivity.class);
        // Passes the tapped step's approver list as a parcelable list, with isFrom 1.
        intent.putParcelableArrayListExtra("persons", processList.get(position).getApproval_user_info());
        intent.putExtra("isFrom", 1);
        startActivity(intent);
    }
}
