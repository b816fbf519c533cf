/*
 * Shows the approval home screen: a grid of the current user's approval templates, plus rows that
 * open the approve, send, copy-to-me, statistics, entrust, draft and QR scan screens. onCreate
 * binds the views, registers for events, hides the statistics row when a permission key is
 * missing, and calls loadData, which fires three requests at once. The activity itself handles the
 * current user's templates and fills the grid, while two callback fields cache the all-template
 * list and the type list in preferences. Each response sets its own flag, and the loading dialog
 * closes once all three are set, or as soon as any request fails or returns empty. An
 * UpdateApproveTempSort event clears the grid and refetches the user's templates.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveGridAdapter;
import com.quarevel.bxt.bean.GridViewItem;
import com.quarevel.bxt.bean.UpdateApproveTempSort;
import com.quarevel.bxt.entity.ApproveTempEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusCodeChecker;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 审批列表，审批分类管理
 *
 */
public class ApproveMainActivity extends BaseActivity {

    /**
     * These fields are package-private so the binding class can assign them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    ImageView mIvBack;
    RelativeLayout mRlBack;
    ImageView mIvLeft;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    RelativeLayout mRootView;
    TextView mTvNum;
    LinearLayout mLlIApprove;
    LinearLayout mLlISend;
    LinearLayout mLlCopyToMe;
    MyGridView mGvApproveClass;
    RelativeLayout mRlApproveStatistics;
    RelativeLayout mRlApproveEntrust;

    /**
     * The same list instance is handed to classAdapter, so every change to it must be followed by
     * notifyDataSetChanged for the grid to redraw.
     */
    private List<GridViewItem> gridItems;
    private ApproveGridAdapter classAdapter;

    /**
     * Set by the three responses started in loadData; the dialog closes only when all three are
     * true. None of them is ever reset, so after the first full load any later successful response
     * also calls finishDialog.
     */
    boolean allTempLoaded;
    boolean approveTempLoaded;
    boolean approveTypeLoaded;
    private String permissionKeys;



    /**
     * 获取审批模板和审批类别
     */
    private void loadData() {
        // The three requests run at the same time and may finish in any order, which is why each
        // completion checks all three flags instead of assuming it is the last.
        createLoadingDialog(this, getString(R.string.loading));
        //获取当前用户的审批模板
        ShopApi.getInstatnce().getApproveTempList(this, fendianUserId, "", "", "", this);
        //获取所有审批模板
        ShopApi.getInstatnce().getApproveTempList(this, "", "", "", "", approveTempCallback);
        //获取审批类别
        ShopApi.getInstatnce().getApprovalTypeList(this, approveTypeCallback);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_main);
        // Registered before loadData so that an UpdateApproveTempSort posted later reaches
        // onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.approve_model));
        mTvRightText.setBackgroundResource(R.drawable.qr_code);
        gridItems = new ArrayList<GridViewItem>();
        classAdapter = new ApproveGridAdapter(this, gridItems);

        mGvApproveClass.setAdapter(classAdapter);
        mGvApproveClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // A null number picks the category screen; otherwise the number and name are
                // passed as tempId and tempName to start a new approval from that template.
                if (gridItems.get(position).getTexNum() == null) {
                    intent = new Intent(ApproveMainActivity.this, ApproveClassifyActivity.class);
                } else {
                    intent = new Intent(ApproveMainActivity.this, LaunchApprovalActivity.class);
                    intent.putExtra("tempId", gridItems.get(position).getTexNum());
                    intent.putExtra("tempName", gridItems.get(position).getName());
                }
                startActivity(intent);
            }
        });
        // The permission keys are read from preferences as one string that defaults to empty. When
        // the key is absent the statistics row is set to GONE, so it also gives up its space in
        // the layout.
        permissionKeys = SpUtils.getValue(this, "fendian_all_infor", "permission_keys", "");
        if (StatusCodeChecker.getInstance().isHave(permissionKeys, "110100")) {//审批统计权限
            mRlApproveStatistics.setVisibility(View.VISIBLE);
        } else {
            mRlApproveStatistics.setVisibility(View.GONE);
        }
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // An empty body returns before approveTempLoaded is set, after closing the loading
        // dialog.
        if (TextUtils.isEmpty(result)) {
            finishDialog();
            return;
        }
        // Gson maps the body to ApproveTempEntity, and only a returncode of "0" touches the grid.
        // Any non-empty body, whether it succeeded or not, is still cached and still marks this
        // request as done.
        ApproveTempEntity entity = new com.google.gson.Gson().fromJson(result, ApproveTempEntity.class);
        if ("0".equals(entity.getReturncode())) {
            List<ApproveTempEntity.DataEntity> data = entity.getData();
            // At most nine cells are shown. Fewer than nine templates appear as they are, while
            // nine or more show the first eight plus a GridViewItem built with no arguments. For
            // example, 5 templates give 5 cells, and both 9 and 12 give 8 cells plus the extra
            // one.
            if (data.size() < 9) {
                for (int i = 0; i < data.size(); i++) {
                    // Items are appended, not replaced, so a reload depends on the caller clearing
                    // gridItems first, as onEventMainThread does.
                    gridItems.add(new GridViewItem(data.get(i).getId(),
                            data.get(i).getName(), data.get(i).getPic_url()));
                }
            } else {
                for (int i = 0; i < 8; i++) {
                    gridItems.add(new GridViewItem(data.get(i).getId(),
                            data.get(i).getName(), data.get(i).getPic_url()));
                }
                gridItems.add(new GridViewItem());
            }
            classAdapter.notifyDataSetChanged();
        }
        SpUtils.putValue(this, "approve", "approve_temp_list", result);
        approveTempLoaded = true;
        if (approveTypeLoaded && approveTempLoaded && allTempLoaded) {
            finishDialog();
        }
    }

    /**
     * 获取审批类别
     */
    private ResponseCallback approveTypeCallback = new ResponseCallback() {

        // Failure, error and exception all close the dialog at once without setting
        // approveTypeLoaded, so the other two requests finish with no dialog showing.
        @Override
        public void onFailure(String failureMsg) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
        }


        @Override
        public void onComplete(final String result) {
            // An empty body leaves approveTypeLoaded false and closes the dialog.
            if (TextUtils.isEmpty(result)) {
                finishDialog();
                return;
            }
            // The body is cached without parsing or checking its returncode; any non-empty
            // response counts as loaded.
            SpUtils.putValue(ApproveMainActivity.this, "approve", "approve_type_list", result);
            approveTypeLoaded = true;
            if (approveTypeLoaded && approveTempLoaded && allTempLoaded) {
                finishDialog();
            }
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * 获取所有审批模板
     */
    private ResponseCallback approveTempCallback = new ResponseCallback() {

        // As in the type callback, every failure path only closes the dialog and leaves
        // allTempLoaded false.
        @Override
        public void onFailure(String failureMsg) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
        }


        @Override
        public void onComplete(final String result) {
            // An empty body leaves allTempLoaded false and closes the dialog.
            if (TextUtils.isEmpty(result)) {
                finishDialog();
                return;
            }
            // Stored under a different key from the current user's list, so the preferences keep
            // both lists side by side.
            SpUtils.putValue(ApproveMainActivity.this, "approve", "approve_all_temp_list", result);
            allTempLoaded = true;
            if (approveTypeLoaded && approveTempLoaded && allTempLoaded) {
                finishDialog();
            }
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };


    /**
     * Shared click target for the views wired by the binding class. It switches on the clicked
     * view's id, and ids not listed fall through without action. The send and copy-to-me rows open
     * the same list screen and differ only in the type extra.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_right_text:
                intent = new Intent(this, MipcaActivityCapture.class);
                intent.putExtra("wayType", "8");
                startActivity(intent);
                break;
            case R.id.ll_i_approve://我审批
                intent = new Intent(this, MeApproveActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_i_send://我发起
                intent = new Intent(this, ISendApproveActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.ll_copy_to_me://抄送我
                intent = new Intent(this, ISendApproveActivity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.rl_approve_statistics://审批统计
                intent = new Intent(this, ApproveStatisticActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_approve_entrust://审批委托
                intent = new Intent(this, ApproveEntrustActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_approve_draft://审批草稿箱
                intent = new Intent(this, ApprovalDraftActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 审批分类返回更新
     */
    @Subscribe
    public void onEventMainThread(UpdateApproveTempSort bean) {
        // Clearing and notifying first empties the grid at once; the refetch then goes to this
        // activity's onComplete, which appends the new list. Only the user's template list is
        // refetched, so the three loaded flags keep their values.
        gridItems.clear();
        classAdapter.notifyDataSetChanged();
        ShopApi.getInstatnce().getApproveTempList(this, fendianUserId, "", "", "", this);
    }
}
