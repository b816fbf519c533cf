/*
 * Shows a maintenance plan's details, received as a serialized "planData" extra, above a paged
 * list of that plan's entries loaded through ShopApi. onCreate binds the views, fills the header
 * from planData, then sends the first request with a loading dialog. Refresh resets pageIndex to
 * 1, while load-more keeps it. onComplete replaces the list on page 1, appends later pages, and
 * advances pageIndex only when the return code is "0". Tapping a row opens
 * RMPlanModifyDateActivity with that entry and the plan id.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairMaintenancePlanAdapter;
import com.quarevel.bxt.entity.RMPlanListEntity;
import com.quarevel.bxt.entity.RMPlanManageEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 维修保养计划列表
 */

public class RMPlanListActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate and are null before that.
     */
    TextView mTvTopviewTitle;
    TextView mTvMaintenanceTask;
    TextView mTvOrderNumber;
    TextView mTvBelongSystem;
    TextView mTvBelongDepartment;
    TextView mTvMaintenanceType;
    TextView mTvTaskExplain;
    XListView mLvRepairMaintenance;
    LinearLayout mLlExtraInfo;
    ImageView mIvBaseInfo;

    private RepairMaintenancePlanAdapter planAdapter;
    /**
     * This list is shared with planAdapter and is created in initView before the adapter that
     * wraps it.
     */
    private List<RMPlanListEntity.DataEntity> planList;
    /**
     * Holds the plan passed in; its id goes with every list request, so it must be read before
     * requestPlanList runs.
     */
    private RMPlanManageEntity.DataEntity planData;

    private int pageIndex = 1;
    private int pageSize = 10;//每页10条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_plan_list);
        ButterKnife.bind(this);
        initView();
        // This comes after initView so that planData is already set when the request reads its id.
        requestPlanList(true);
    }

    private void initView() {
        mTvTopviewTitle.setText(getString(R.string.rm_plan_list));
        planList = new ArrayList<>();
        /**********获取上层传递的计划数据*************/
        planData = (RMPlanManageEntity.DataEntity) getIntent().getSerializableExtra("planData");
        mTvMaintenanceTask.setText(planData.getName());
        mTvOrderNumber.setText(planData.getTend_order_num());
        mTvBelongSystem.setText(planData.getDevice_system_name());
        mTvBelongDepartment.setText(planData.getDepartment_name());
        mTvMaintenanceType.setText(planData.getTend_type_name());
        mTvTaskExplain.setText(planData.getDesc());
        mLvRepairMaintenance.setPullLoadEnable(true);
        mLvRepairMaintenance.setPullRefreshEnable(true);
        mLvRepairMaintenance.setXListViewListener(this);
        planAdapter = new RepairMaintenancePlanAdapter(this,planList);
        mLvRepairMaintenance.setAdapter(planAdapter);
        /*********点击列表item跳转*********/
        mLvRepairMaintenance.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RMPlanListActivity.this, RMPlanModifyDateActivity.class);
                // The row position is offset by one, so position 1 is planList index 0. The entry
                // goes as the Serializable "timeData" extra along with the plan id as "taskId".
                // The page is started without a result, so the list is not reloaded on return.
                intent.putExtra("timeData",(Serializable) planList.get(position - 1));
                intent.putExtra("taskId",planData.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onComplete(String result) {
        /*****ListView停止刷新、加载，保持执行完的时间********/
        finishDialog();
        finishRefresh();
        // An empty reply only closes the dialog and indicators and leaves the list unchanged.
        if(!TextUtils.isEmpty(result)){
            RMPlanListEntity entity = new Gson().fromJson(result, RMPlanListEntity.class);
            if(entity != null){
                // Page 1 replaces the list and later pages append. With a pageSize of 10, a
                // successful page 1 leaves pageIndex at 2, so the next load-more asks for page 2.
                if("0".equals(entity.getReturncode())){
                    if (pageIndex == 1) {
                        planList.clear();
                    }
                    List<RMPlanListEntity.DataEntity> data = entity.getData();
                    planList.addAll(data);
                    planAdapter.notifyDataSetChanged();
                    pageIndex++;
                }else {
                    // Return code "002" on page 1 empties the list; other failures and later pages
                    // keep the rows and only show the toast.
                    if ("002".equals(entity.getReturncode())) {
                        showShortToast(getString(R.string.no_more_data));
                        if (pageIndex == 1) {
                            planList.clear();
                        }
                    }else {
                        showShortToast(getString(R.string.no_more_data));
                    }
                    planAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onViewClicked() {
        //点击更多信息，图标相应更改，布局相应变化
        if(mLlExtraInfo.getVisibility() == View.GONE){
            mIvBaseInfo.setImageResource(R.mipmap.patrol_pull_down);
            mLlExtraInfo.setVisibility(View.VISIBLE);
        }else {
            mIvBaseInfo.setImageResource(R.mipmap.patrol_not_spread);
            mLlExtraInfo.setVisibility(View.GONE);
        }
    }

    private void finishRefresh() {//ListView停止刷新、加载，保持执行完的时间
        mLvRepairMaintenance.stopRefresh();
        mLvRepairMaintenance.stopLoadMore();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        mLvRepairMaintenance.setRefreshTime(simpleDateFormat.format(new Date()));
    }

    @Override
    public void onRefresh() {//页数置为1
        pageIndex = 1;
        requestPlanList(false);
    }

    @Override
    public void onLoadMore() {//加载
        // This uses pageIndex as the last successful reply left it, so after a failure the same
        // page is asked for again.
        requestPlanList(false);
    }

    private void requestPlanList(Boolean isShowDialog) {//请求数据去展示列表
        if(isShowDialog){
            createLoadingDialog(this, getString(R.string.load_ing));
        }
        // This activity is passed as the listener, and its onComplete parses the reply.
        ShopApi.getInstatnce().getMaintenancePlanList(this,planData.getId(),pageIndex,pageSize,this);
    }

}
