/*
 * Shows a paged, pull-to-refresh list of repair and maintenance orders, filtered by values from
 * the launching intent, three filter tabs and a time-sort toggle. loadOrders sends every current
 * filter with pageIndex. onComplete replaces the list when pageIndex is 1, otherwise appends to
 * it, and moves to the next page only after a "0" reply. Refresh, sort changes and tab switches
 * reset pageIndex to 1, while load-more reuses its current value. Tapping a row opens a detail or
 * start screen chosen by the order's state, over_state and opt_user.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.AllOrderRepairMaintenanceListAdapter;
import com.quarevel.bxt.entity.RMMyOrderEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements XListView's listener so that pull-down calls onRefresh and pull-up calls onLoadMore.
 */
public class AllOrderRepairMaintenanceListActivity extends BaseActivity implements XListView.XListViewListener {
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.lv_repair_maintenance)
    XListView mLvRepairMaintenance;
    @BindView(R.id.tv_time_state)
    TextView mTvTimeState;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_only_params)
    TextView mTvOnlyParams;
    @BindView(R.id.tv_only_state)
    TextView mTvOnlyState;

    private List<RMMyOrderEntity.DataEntity> dataList;
    private AllOrderRepairMaintenanceListAdapter adapter;
    /**
     * Holds the next page to request. It starts at 1 and goes up by one only after a reply with
     * return code "0".
     */
    private int pageIndex = 1;// 当前页码
    private int pageSize = 5;// 每页的总记录数
    /**
     * Kept in step with timeSortDesc: true goes with 2 and false goes with 1.
     */
    private int timeSortDescCode = 2;// 时间排序标志代码：1是正序，2是反序
    private boolean timeSortDesc = true;
    /**
     * "" applies no state filter; the third tab sets it to "5".
     */
    private String stateFilter = "";// 处理状态过滤
    private String departmentId = "";// 根据部门Id(departmentId)，和设备分类Id(classId)过滤
    private String classId = "";
    private String belongSystemId = "";// 设备所属系统Id(belongSystemId)过滤
    private String taskId = "";// 根据任务Id(taskId)过滤
    private String surveyState = "";
    private String date = "";
    /**
     * Holds "2" when the params tab is active or the intent passed "2", and "" otherwise.
     */
    private String warning = "";
    private String taskPoolId ="";


    /**
     * 获取数据
     *
     */
    private void loadOrders(Boolean showDialog) {
        // The dialog is shown only for the first load and for tab switches; pull actions rely on
        // the list's own indicators.
        if (showDialog) {
            createLoadingDialog(this, getString(R.string.load_ing));
        }
        ShopApi.getInstatnce().getMyMaintenanceOderList(this, "", "", stateFilter, taskPoolId, pageIndex, pageSize,
                timeSortDescCode,surveyState,date,warning, departmentId, classId, belongSystemId, taskId, this);
    }

    /**
     * Makes the chosen tab bold and the others normal: 0 is all, 1 is params, and any other value
     * is the state tab.
     */
    private void updateFilterTabs(int index) {
        if (index == 0) {
            mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvOnlyParams.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvOnlyState.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (index == 1) {
            mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvOnlyParams.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvOnlyState.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvOnlyParams.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvOnlyState.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.repair_mantenance_order));
        dataList = new ArrayList<>();
        departmentId = getIntent().getStringExtra("departmentId");
        classId = getIntent().getStringExtra("classId");
        belongSystemId = getIntent().getStringExtra("belongSystemID");
        taskId = getIntent().getStringExtra("taskId");
        surveyState = getIntent().getStringExtra("surveyState");
        date = getIntent().getStringExtra("date");
        warning = getIntent().getStringExtra("warning");
        taskPoolId = getIntent().getStringExtra("taskPoolId");
        // These four extras become "" when absent. departmentId, classId, belongSystemId and
        // taskId are passed on as read.
        if (surveyState == null) surveyState = "";
        if (date == null) date = "";
        if (warning == null) warning = "";
        if (taskPoolId == null) taskPoolId = "";
        // The intent's warning value picks the first highlighted tab, so "2" starts on the params
        // tab to match the filter sent.
        if ("2".equals(warning)) {
            updateFilterTabs(1);
        } else {
            updateFilterTabs(0);
        }
        mLvRepairMaintenance.setPullLoadEnable(true);
        mLvRepairMaintenance.setPullRefreshEnable(true);
        mLvRepairMaintenance.setXListViewListener(this);
        adapter = new AllOrderRepairMaintenanceListAdapter(this, dataList);
        mLvRepairMaintenance.setAdapter(adapter);
        mLvRepairMaintenance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are one ahead of dataList, so the tapped order is read at i-1.
                Intent intent;
                // State 1 always opens the detail screen with from=1. State 2 does the same unless
                // the current user is opt_user and over_state is not 4; for example, state 2 with
                // the current user as opt_user and over_state 3 opens
                // RepairMaintenanceStartActivity. State 3 opens detail with from=1 only for
                // another user, and any other state opens detail without from.
                if (dataList.get(i-1).getState() == 1) {
                    intent = new Intent(AllOrderRepairMaintenanceListActivity.this, MaintenanceOrderDetailActivity.class);
                    intent.putExtra("orderId", dataList.get(i-1).getId());
                    intent.putExtra("from", 1);
                } else if (dataList.get(i-1).getState() == 2) {
                    if (!fendianUserId.equals(dataList.get(i-1).getOpt_user())) {
                        intent = new Intent(AllOrderRepairMaintenanceListActivity.this, MaintenanceOrderDetailActivity.class);
                        intent.putExtra("orderId", dataList.get(i-1).getId());
                        intent.putExtra("from", 1);
                    } else {
                        if (dataList.get(i-1).getOver_state() == 4) {
                            intent = new Intent(AllOrderRepairMaintenanceListActivity.this, MaintenanceOrderDetailActivity.class);
                            intent.putExtra("orderId", dataList.get(i-1).getId());
                            intent.putExtra("from", 1);
                        } else {
                            intent = new Intent(AllOrderRepairMaintenanceListActivity.this, RepairMaintenanceStartActivity.class);
                            intent.putExtra("orderId", dataList.get(i-1).getId());
                        }
                    }
                } else if (dataList.get(i-1).getState() == 3) {
                    intent = new Intent(AllOrderRepairMaintenanceListActivity.this, MaintenanceOrderDetailActivity.class);
                    intent.putExtra("orderId", dataList.get(i-1).getId());
                    if (!fendianUserId.equals(dataList.get(i-1).getOpt_user())) {
                        intent.putExtra("from", 1);
                    }
                } else {
                    intent = new Intent(AllOrderRepairMaintenanceListActivity.this, MaintenanceOrderDetailActivity.class);
                    intent.putExtra("orderId", dataList.get(i-1).getId());
                }
                startActivity(intent);
            }
        });
    }

    private void finishRefresh() {
        // Both indicators are stopped because either a refresh or a load-more may have sent the
        // request. The time is stamped as "HH:mm", for example "14:05".
        mLvRepairMaintenance.stopRefresh();
        mLvRepairMaintenance.stopLoadMore();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String date = dateFormat.format(new Date());
        mLvRepairMaintenance.setRefreshTime(date);
    }

    @Override
    public void onComplete(String result) {
        // The dialog and the pull indicators are dismissed before parsing, so they also close on
        // an empty or unparsable reply.
        finishDialog();
        finishRefresh();
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            RMMyOrderEntity orderEntity = gson.fromJson(result, RMMyOrderEntity.class);
            if (orderEntity != null) {
                if ("0".equals(orderEntity.getReturncode())) {
                    // Page 1 replaces the list and later pages are appended. Advancing pageIndex
                    // here means the next load-more asks for the following page.
                    if (pageIndex==1){
                        dataList.clear();
                    }
                    List<RMMyOrderEntity.DataEntity> list = orderEntity.getData();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    pageIndex+=1;
                } else {
                    // "002" shows the no-more-data toast, and on page 1 it also empties the list
                    // so rows from the previous filter disappear. Other codes show the same toast
                    // and keep the list. pageIndex does not change in either case.
                    if ("002".equals(orderEntity.getReturncode())) {
                        showShortToast(getString(R.string.no_more_data));
                        if (pageIndex==1){
                            dataList.clear();
                        }
                    } else {
                        showShortToast(getString(R.string.no_more_data));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_all_order_list);
        ButterKnife.bind(this);
        initViews();
        loadOrders(true);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onComplete clear the list before adding the new rows.
        pageIndex=1;
        loadOrders(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the pageIndex left by the last successful reply. After a failed reply the same
        // page is requested again.
        loadOrders(false);
    }
    @OnClick({R.id.rl_time_order, R.id.tv_all, R.id.tv_only_params, R.id.tv_only_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_time_order:
                // Each tap flips the arrow icon and the sort code, then onRefresh reloads from
                // page 1 without the dialog.
                if (timeSortDesc) {
                    mTvTimeState.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.device_order,0);
                    timeSortDesc = false;
                    timeSortDescCode = 1;
                } else {
                    mTvTimeState.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.device_reverse,0);
                    timeSortDesc = true;
                    timeSortDescCode = 2;
                }
                onRefresh();
                break;
            case R.id.tv_all:
                updateFilterTabs(0);
                // Each tab sets both warning and stateFilter, so only one filter applies at a
                // time. For example, the state tab sets stateFilter to "5" and clears warning.
                warning = "";
                stateFilter = "";
                pageIndex = 1;
                loadOrders(true);
                break;
            case R.id.tv_only_params:
                updateFilterTabs(1);
                warning = "2";
                stateFilter = "";
                pageIndex = 1;
                loadOrders(true);
                break;
            case R.id.tv_only_state:
                updateFilterTabs(2);
                warning = "";
                stateFilter = "5";
                pageIndex = 1;
                loadOrders(true);
                break;
        }
    }
}
