/*
 * Shows a paged, pull-to-refresh list of maintenance tasks, with the filter fragment placed in a
 * side drawer. onCreate loads page one, and results arrive in onComplete, which replaces the list
 * on page one and appends to it otherwise, then advances pageNum. Filter events from EventBus,
 * pull-to-refresh and a result code of 1 from the template screen each reset pageNum to 1 and
 * reload. Load-more requests whatever page pageNum already points to. Tapping a row opens the
 * template screen with that task's fields.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.MaintenanceLableSettingAdapter;
import com.quarevel.bxt.bean.MaintenanceFliterBean;
import com.quarevel.bxt.entity.MaintenanceLableSettingEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MaintenanceLableSettingActivity extends BaseActivity implements XListView.XListViewListener {

    ImageView mIvBack;
    ImageView mIvLeft;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    RelativeLayout mRootView;
    XListView mLv;

    LinearLayout mLlMain;

    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    /**
     * These start as empty strings and are sent unchanged until a filter event replaces them, all
     * but rbiWay: this screen hides the filter's check ways (callFrom 3), as tasks have none.
     */
    private String rbiWay = "";
    private String departmentId = "";
    private String classId = "";
    private String belongSystemId = "";

    /**
     * The next page to request, starting at 1. onComplete advances it only after a success with
     * non-null data, so a failed load-more retries the same page.
     */
    private int pageNum = 1;
    private int pageSize = 5;
    private MaintenanceLableSettingAdapter adapter;
    /**
     * onComplete changes this list in place and then notifies the adapter built over it.
     */
    private ArrayList<MaintenanceLableSettingEntity.DataEntity> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_maintenance_lable_setting);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the bus stops delivering filter events
        // once the screen is destroyed.
        EventBus.getDefault().register(this);
        initViews();
        // The dialog opened here is closed by finishDialog in onComplete.
        createLoadingDialog(this, getString(R.string.loading));
        loadTaskList();
    }

    /**
     * replace, not add, keeps at most one filter fragment in the drawer container. callFrom is
     * passed through to the fragment, along with empty department values.
     */
    private void showFilterFragment(int callFrom) {
        Bundle args = new Bundle();
        args.putString("departmentId", "");
        args.putString("departmentName", "");
        args.putInt("callFrom", callFrom);
        args.putBoolean("isLoading", false);
        Fragment patrolMsgFilterFragment = new MaintenanceFilterFragment();
        patrolMsgFilterFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, patrolMsgFilterFragment).commit();
    }

    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.mantenance_lable_set));
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        showFilterFragment(3);
        adapter = new MaintenanceLableSettingAdapter(this, dataList);
        mLv.setAdapter(adapter);
        mLv.setPullLoadEnable(true);
        mLv.setPullRefreshEnable(true);
        mLv.setXListViewListener(this);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MaintenanceLableSettingActivity.this, OrderTemplateActivity.class);
                // Positions are shifted by one: position 1 reads dataList index 0, so row 0 is
                // treated as something other than a task.
                intent.putExtra("id", dataList.get(position - 1).getId());
                intent.putExtra("name", dataList.get(position - 1).getName());
                intent.putExtra("tendOrderNum", dataList.get(position - 1).getTend_order_num());
                intent.putExtra("deviceSystemName", dataList.get(position - 1).getDevice_system_name());
                intent.putExtra("departmentName", dataList.get(position - 1).getDepartment_name());
                intent.putExtra("tendTypeName", dataList.get(position - 1).getTend_type_name());
                intent.putExtra("desc", dataList.get(position - 1).getDesc());
                // Request code 1 is matched in onActivityResult, which reloads page one only when
                // this screen returns result code 1.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Called by the generated binding when the title bar's right text is tapped. It opens the
     * drawer that shows the filter fragment.
     */
    public void onViewClicked() {
        mDrawerLayout.openDrawer(mDrawerContent);
    }

    /**
     * 工单筛选
     */
    @Subscribe
    public void maintenanceStatisticFilter(MaintenanceFliterBean result) {
        // rbiWay is stored, but loadTaskList does not send it, so only the other three values
        // change the request.
        rbiWay = result.getRbiWay();
        departmentId = result.getDepartmentId();
        classId = result.getClassId();
        belongSystemId = result.getBelongSystemID();
        createLoadingDialog(this, getString(R.string.loading));
        // Going back to page one makes onComplete replace the list with the filtered results
        // rather than append them.
        pageNum = 1;
        loadTaskList();
    }

    private void loadTaskList() {
        // The activity is passed both as the context and as the callback that receives onComplete.
        ShopApi.getInstatnce().getTastLists(this, pageNum, pageSize, classId, belongSystemId, departmentId, this);
    }

    /**
     * Both indicators are stopped because the same completion serves refresh and load-more. The
     * refresh time is then set to the current hour and minute.
     */
    private void finishRefreshing() {
        mLv.stopRefresh();
        mLv.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        mLv.setRefreshTime(sdf.format(new Date()));
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        finishRefreshing();
        Gson gson = new Gson();
        MaintenanceLableSettingEntity entity = gson.fromJson(result, MaintenanceLableSettingEntity.class);
        // Return code "0" means success. If data is still null, nothing changes and pageNum stays
        // where it is.
        if (entity.getReturncode().equals("0")) {
            if (entity.getData() != null) {
                List<MaintenanceLableSettingEntity.DataEntity> list = entity.getData();
                // On page 1 the old rows are dropped first. Example: with pageNum 1 and five rows
                // returned, the list holds five rows and pageNum becomes 2.
                if (pageNum == 1) {
                    dataList.clear();
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                pageNum++;
            }
        } else {
            // Code "002" clears the list only for a first-page request. A filter with no matches
            // therefore shows an empty list, while an exhausted load-more keeps the rows already
            // shown.
            if (entity.getReturncode().equals("002")) {
                showShortToast(getString(R.string.no_more_data));
                if (pageNum == 1) {
                    dataList.clear();
                }
            } else {
                // Any other code shows the same message and leaves the rows and pageNum unchanged.
                showShortToast(getString(R.string.no_more_data));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        loadTaskList();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onComplete clear the list before adding page one.
        pageNum = 1;
        loadTaskList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as returning with the back key, leaves the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            pageNum = 1;
            loadTaskList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
