/*
 * Shows a paged list of device logs for one patrol point or route, fetched through ShopApi with
 * the current time window, sort order and filter flags. LogFilterFragment sits in a side drawer
 * and posts a DeviceFilterLogBean over EventBus, which filter() receives. filter() copies the bean
 * into the activity's fields, resets paging and reloads. Pull-to-refresh, load-more, the
 * time-order toggle and a filter change all go through loadLogs with the shared page counter.
 * onComplete then replaces or appends to logList and advances page.
 */
package com.quarevel.bxt.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.LabelLogAdapter;
import com.quarevel.bxt.bean.DeviceFilterLogBean;
import com.quarevel.bxt.entity.LabelLogEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.MaintenanceOrderDetailActivity;
import com.quarevel.bxt.ui.patrol.AddPatrolTaskActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * A value of 1 selects the patrol icon and opens AddPatrolTaskActivity on item click; any
     * other value takes the maintenance path. It defaults to 1 when the intent has no "type"
     * extra.
     */
    private int type = 1;
    private String pointId = "";
    private String routeId = "";
    /**
     * Holds the next page to request, ten rows per page. Refresh, filter and order changes reset
     * it to 1, and only a successful response (return code "0") advances it.
     */
    private int page = 1; //加载页数
    ImageView mIvTitle;
    TextView mTvLineName;
    TextView mTvPointName;
    TextView mTvExplain;
    XListView mLvLabelList;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    TextView mTvFilter;
    TextView mTvTimeState;

    private LabelLogAdapter logAdapter;
    /**
     * The adapter is built on this same list, which is mutated in place, so notifyDataSetChanged
     * is enough to show changes.
     */
    private List<LabelLogEntity.DataEntity> logList = new ArrayList<>();
    TextView mTvTopviewTitle;

    private List<TextView> filterTextViews = new ArrayList<>();

    /**
     * 时间状态，1为正序，2为倒序
     */
    private int timeOrder = 2;

    /**
     * Both start as the last 30 days in onCreate and are later replaced by whatever the filter
     * event carries.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * An empty string means no constraint; LogFilterFragment sets these to "1" or "2" depending on
     * which work-state items are picked.
     */
    private String warningFilter = "";
    private String picFilter = "";
    private String changeStateFilter = "";
    private String partsFilter = "";
    private String saleFilter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so that filter() receives the bean posted
        // by the drawer fragment only while this activity exists.
        EventBus.getDefault().register(this);

        mTvTopviewTitle.setText(getString(R.string.device_log));
        type = getIntent().getIntExtra("type", 1);
        pointId = getIntent().getStringExtra("pointId");
        routeId = getIntent().getStringExtra("routeId");

        // The 30-day offset uses a long literal because 30 × 24 × 60 × 60 × 1000 = 2,592,000,000
        // exceeds the int maximum of 2,147,483,647.
        long cur = System.currentTimeMillis();
        endTime = DateUtils.getEndTime(cur);
        startTime = DateUtils.getStartTime(cur - 30L * 24 * 60 * 60 * 1000);

        // onComplete uses logAdapter, which initViews creates, so the response is expected to
        // arrive after onCreate has returned.
        loadLogs(true);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载方法
     *
     * @param isShow true为显示加载窗口，false为不显示
     */
    private void loadLogs(boolean isShow) {
        // Sends every current filter field plus page and a page size of 10. This activity is
        // passed as the callback, so the result arrives in onComplete or onFailure.
        if (isShow) {
            createLoadingDialog(LogActivity.this, getString(R.string.load_ing));
        }
        ShopApi.getInstatnce().
                getLabelLog(LogActivity.this, type, timeOrder, pointId, routeId, startTime, endTime, warningFilter,
                        picFilter, changeStateFilter, partsFilter, saleFilter, page, 10, LogActivity.this);
    }

    private void initViews() {
        // Reads the extra again instead of the type field, with the same default of 1.
        mIvTitle.setImageResource(getIntent().getIntExtra("type", 1) == 1
            ? R.mipmap.device_patrol : R.mipmap.device_maintenance);
        mTvLineName.setText(getIntent().getStringExtra("title")); // 线路名称
        mTvPointName.setText(getIntent().getStringExtra("name")); // 巡检点名称
        mTvExplain.setText(getIntent().getStringExtra("desc")); // 说明

        filterTextViews.clear();
        filterTextViews.add((TextView) findViewById(R.id.tv_1));
        filterTextViews.add((TextView) findViewById(R.id.tv_2));
        filterTextViews.add((TextView) findViewById(R.id.tv_3));
        filterTextViews.add((TextView) findViewById(R.id.tv_4));
        filterTextViews.add((TextView) findViewById(R.id.tv_5));

        // The labels take entries 1 to 5 and skip entry 0, which the fragment treats as its
        // all-items option. The array therefore needs at least six entries.
        String[] targets = getResources().getStringArray(R.array.device_filter_target);
        for (int i = 0; i < filterTextViews.size(); i++) {
            filterTextViews.get(i).setText(targets[i + 1]);
        }

        Fragment fragment = new LogFilterFragment();
        Bundle args = new Bundle();
        // from = 1 makes the fragment hide the log-type section and post the bean without log type
        // ids.
        args.putInt("from", 1);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();

        logAdapter = new LabelLogAdapter(this, logList);
        mLvLabelList.setAdapter(logAdapter);
    }

    private void initListeners() {
        // Enables both gestures, which call back into onRefresh and onLoadMore below.
        mLvLabelList.setPullLoadEnable(true);
        mLvLabelList.setPullRefreshEnable(true);
        mLvLabelList.setXListViewListener(this);
        mLvLabelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (type == 1) {
                    intent = new Intent(LogActivity.this, AddPatrolTaskActivity.class);
                    // Subtracts one so that list position 1 maps to logList index 0, as the list
                    // reports item positions offset by one.
                    LabelLogEntity.DataEntity entity = logList.get(position - 1);
                    intent.putExtra("pointId", entity.getId());
                    intent.putExtra("taskPoolId", entity.getPool_id());
                    intent.putExtra("from", 2);
                } else {
                    intent = new Intent(getApplicationContext(), MaintenanceOrderDetailActivity.class);
                    intent.putExtra("orderId", logList.get(position - 1).getId());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators whichever one was active, and stamps the
     * refresh time as HH:mm.
     */
    private void finishRefreshing() {
        mLvLabelList.stopRefresh();
        mLvLabelList.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        mLvLabelList.setRefreshTime(format.format(new Date()));
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes onComplete clear the list before adding the first page again.
        page = 1;
        loadLogs(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the page left by the last successful response; after page 1 succeeds, page is
        // already 2.
        loadLogs(false);
    }

    @Subscribe
    public void filter(DeviceFilterLogBean filterBean) {
        // An event replaces the time window and all five flags at once, then reloads from page 1
        // with the loading dialog shown.
        startTime = filterBean.getStartTime();
        endTime = filterBean.getEndTime();

        boolean isTimeSelected = filterBean.getIsTimeSelect();
        warningFilter = filterBean.getIsWarning();
        changeStateFilter = filterBean.getIsChangeDeviceState();
        partsFilter = filterBean.getIsParts();
        picFilter = filterBean.getIsPic();
        saleFilter = filterBean.getIsSale();
        page = 1;
        loadLogs(true);

        // The filter icon shows as active when a non-default time range or any flag is set. The
        // default 30-day choice posts isTimeSelected false, so it still counts as unfiltered.
        if (isTimeSelected || !warningFilter.equals("")
                || !changeStateFilter.equals("") || !partsFilter.equals("")
                || !picFilter.equals("") || !saleFilter.equals(""))
            mTvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_filtered, 0);
        else
            mTvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_unfiltered, 0);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.tv_time_state:
                // Toggles between 2 (reverse, the initial value) and 1 (forward), then updates the
                // label and icon to match.
                timeOrder = timeOrder == 2 ? 1 : 2;
                if (timeOrder == 1) {
                    mTvTimeState.setText(getString(R.string.device_time_order));
                    mTvTimeState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_order, 0);
                } else {
                    mTvTimeState.setText(getString(R.string.device_time_reverse));
                    mTvTimeState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_reverse, 0);
                }
                // A new order invalidates the loaded pages, so paging restarts and the list is
                // replaced.
                page = 1;
                loadLogs(true);
                break;
        }
    }

    @Override
    public void onComplete(String json) {
        // Closes the dialog and the list indicators first, so they stop even when the body is
        // empty. An empty body returns with the list and page unchanged.
        super.onComplete(json);
        finishDialog();
        finishRefreshing();
        if (TextUtils.isEmpty(json))
            return;

        Gson gson = new Gson();
        LabelLogEntity entity = gson.fromJson(json, LabelLogEntity.class);
        // On success, page 1 replaces the list and later pages append; page then advances. For
        // example, page 1 returns 10 rows, the list holds 10 and page becomes 2, so the next
        // load-more asks for page 2.
        if (entity.getReturncode().equals("0")) {
            if (page == 1) {
                logList.clear();
            }
            logList.addAll(entity.getData());
            logAdapter.notifyDataSetChanged();
            page++;
        } else {
            showShortToast(getString(R.string.no_more_data));
            if (page == 1) {
                logList.clear();
            }
            logAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String resultString) {
        // Only the list indicators are stopped here; logList and page keep their values, so the
        // next load retries the same page.
        super.onFailure(resultString);
        finishRefreshing();
    }
}
