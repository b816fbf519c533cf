/*
 * Shows a pull-to-refresh, paged list of maintenance plans that can be narrowed by department,
 * class and system through a filter fragment in a side drawer. Each request goes through
 * loadPlanList with the current filter fields and pageNo. onComplete parses the JSON reply,
 * replaces the list on page 1 or appends to it otherwise, and advances pageNo after each
 * successful page. A filter choice arrives as a MaintenanceFliterBean on the default EventBus,
 * which is registered in onCreate and unregistered in onDestroy, and restarts the list from page
 * 1. Tapping a row opens RMPlanListActivity with that plan.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairMaintenancePlanManageAdapter;
import com.quarevel.bxt.bean.MaintenanceFliterBean;
import com.quarevel.bxt.entity.RMPlanManageEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RMPlanManageActivity extends BaseActivity implements XListView.XListViewListener {
    //检修保养计划管理界面

    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    XListView mLvMaintenancePlan;
    TextView mTvTopviewTitle;
    TextView mTvRightText;

    /**
     * The adapter shares this list, so it is cleared and filled in place followed by an adapter
     * notify, and is never replaced.
     */
    private List<RMPlanManageEntity.DataEntity> dataList;
    private RepairMaintenancePlanManageAdapter adapter;

    /**
     * Next page to request; a value of 1 means the reply replaces the list instead of extending
     * it.
     */
    private int pageNo = 1;
    private int pageSize = 5;

    /**
     * Empty strings send no filter for that field until a filter event sets them.
     */
    private String departmentId = "";
    private String classId = "";
    private String belongSystemId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_maintenance_plan_manage);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        // Registration lets maintenanceStatisticFilter receive filter events.
        EventBus.getDefault().register(this);
        initView();
        loadPlanList(true);
    }

    /**
     * isLoading only decides whether a loading dialog is shown; pull refresh and load-more pass
     * false.
     */
    private void loadPlanList(Boolean isLoading) {
        if (isLoading)
            createLoadingDialog(this, getString(R.string.load_ing));

        // The keyword argument is always empty here, so only the three filter ids narrow the list.
        ShopApi.getInstatnce().getMaintenancePlanManage(this, departmentId, classId, belongSystemId,
                "", pageNo, pageSize, fendianUserId, this);
    }

    private void showFilterFragment(int from) {
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", "");
        bundle.putString("departmentName", "");
        bundle.putInt("callFrom", from);
        bundle.putBoolean("isLoading", false);
        // The fragment starts with an empty department, callFrom set to the given value and
        // isLoading false, and replaces whatever occupies drawer_content.
        Fragment faultFilterFragment= new MaintenanceFilterFragment();
        faultFilterFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, faultFilterFragment).commit();

    }

    private void initView() {
        mTvTopviewTitle.setText(getString(R.string.rm_maintenance_plan));
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        showFilterFragment(3);

        dataList = new ArrayList<>();
        mLvMaintenancePlan.setPullLoadEnable(true);
        mLvMaintenancePlan.setPullRefreshEnable(true);
        mLvMaintenancePlan.setXListViewListener(this);
        adapter = new RepairMaintenancePlanManageAdapter(this, dataList);
        mLvMaintenancePlan.setAdapter(adapter);

        mLvMaintenancePlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent=new Intent(RMPlanManageActivity.this, RMPlanListActivity.class);
               // The tapped position is reduced by one before indexing dataList, so position 1
               // maps to the first plan; the plan is cast to Serializable for the extra.
               intent.putExtra("planData",(Serializable) dataList.get(position-1));
               startActivity(intent);
            }
        });
    }

    /**
     * Runs on every reply, successful or not, so neither pull indicator keeps spinning; the
     * refresh time shows local hour and minute, for example 14:05.
     */
    private void finishRefreshing() {
        mLvMaintenancePlan.stopRefresh();
        mLvMaintenancePlan.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        mLvMaintenancePlan.setRefreshTime(sdf.format(new Date()));
    }

    @Subscribe
    public void maintenanceStatisticFilter(MaintenanceFliterBean bean) {
        // Each filter event replaces all three values, and pageNo goes back to 1 so the reply
        // replaces the current list instead of appending.
        departmentId = bean.getDepartmentId();
        classId = bean.getClassId();
        belongSystemId = bean.getBelongSystemID();
        createLoadingDialog(this, getString(R.string.loading));
        pageNo = 1;
        loadPlanList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onComplete(String result) {
        // The dialog and the pull indicators are closed before parsing, so an empty reply still
        // leaves the screen idle.
        finishDialog();
        finishRefreshing();

        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();

            RMPlanManageEntity entity = gson.fromJson(result, RMPlanManageEntity.class);
            if (entity != null) {
                // Return code "0" means success. Example with pageSize 5: the first load clears
                // the list, adds 5 plans and sets pageNo to 2; a pull-up then requests page 2,
                // appends it and sets pageNo to 3.
                if ("0".equals(entity.getReturncode())) {
                    // 成功

                    if (pageNo == 1)
                        dataList.clear();

                    List<RMPlanManageEntity.DataEntity> data = entity.getData();
                    dataList.addAll(data);

                    adapter.notifyDataSetChanged();
                    pageNo++;
                } else {
                    // Any other code leaves pageNo unchanged, so the next load-more asks for the
                    // same page again; "002" on page 1 also empties the list, so results from an
                    // earlier filter disappear.
                    if ("002".equals(entity.getReturncode())) {
                        // 数据为空
                        showShortToast(getString(R.string.no_more_data));
                        if (pageNo == 1)
                            dataList.clear();
                    } else {
                        showShortToast(getString(R.string.no_more_data));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadPlanList(false);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 so the reply replaces the list.
        pageNo = 1;
        loadPlanList(false);
    }

    /**
     * tv_right_text opens the filter drawer; rl_search opens the keyword search screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(this, RMPlanManageSearchActivity.class));
                break;
            case R.id.tv_right_text:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
        }
    }
}
