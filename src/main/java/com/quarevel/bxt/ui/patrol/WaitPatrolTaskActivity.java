/*
 * Shows a paged list of waiting patrol tasks, with pull-to-refresh, load-more and a filter drawer.
 * The filter criteria and paging position live in fields. PatrolFilterBean events posted on
 * EventBus set them, and each request sends them to ShopApi with the activity itself as the
 * callback, so results come back through onComplete or onFailure. pageIndex moves forward only
 * after a successful page, and resetting it to 1 makes the next successful response replace the
 * list instead of appending. An ApprovalFetchEvent reloads from page 1, and tapping a row opens
 * the task detail screen.
 */
package com.quarevel.bxt.ui.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolWaitTaskListAdapter;
import com.quarevel.bxt.bean.ApprovalFetchEvent;
import com.quarevel.bxt.bean.PatrolFilterBean;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaitPatrolTaskActivity extends BaseActivity implements XListView.XListViewListener {

    TextView mTvTopviewTitle;
    TextView mTvRightText;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    XListView mLvWaitPatrolTask;
    /**
     * Next page to request, starting at 1; only a response with returncode "0" in onComplete
     * advances it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<PatrolLineDetailEntity.DataEntity> taskList;
    private PatrolWaitTaskListAdapter taskAdapter;
    /**
     * Default task state, sent until a filter supplies a non-empty one and restored when a filter
     * clears it.
     */
    private String taskState = "5";
    private String patrolTypeId = "";
    /**
     * Stays 0 until a filter arrives, so the first request sends "0" as the order.
     */
    private int patrolOrder;
    private String departmentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_patrol_task);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy keeps EventBus from holding this
        // activity and calling refreshData or filter after it is destroyed.
        EventBus.getDefault().register(this);
        initViews();
        loadTasks(true);
        showFilterFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * isLoading only decides whether a blocking dialog is shown; pull actions pass false because
     * the list header or footer already shows progress.
     */
    private void loadTasks(boolean isLoading) {
        if(isLoading) {
            createLoadingDialog(this,getString(R.string.load_ing));
        }
        // The filter fields and pageIndex are read at call time, so callers set them before
        // calling.
        ShopApi.getInstatnce().getPatrolLineDetail(this, 2, 1, "",
                String.valueOf(taskState), "", patrolTypeId, String.valueOf(patrolOrder), "", fendianUserId, "",
                "2", pageIndex, pageSize, departmentId, "", this);
    }

    private void showFilterFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Bundle arguments = new Bundle();
        arguments.putString("departmentId", "");
        arguments.putString("departmentName", "");
        arguments.putInt("callFrom",1);
        arguments.putBoolean("isLoading", false);
        Fragment fragment = new PatrolFilterFragment();
        fragment.setArguments(arguments);
        // The filter panel is placed in the drawer container that onClick opens; it receives empty
        // department values and isLoading false.
        manager.beginTransaction().replace(R.id.drawer_content, fragment).commit();
    }

    /**
     * Any ApprovalFetchEvent reloads page 1 without a dialog.
     */
    @Subscribe
    public void refreshData(ApprovalFetchEvent requset) {
        onRefresh();
    }

    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.patrol_wait_task));
        mTvRightText.setBackgroundResource(R.mipmap.patrol_screen);
        mTvRightText.setTextSize(14);
        mTvRightText.setText(getString(R.string.screening));
        mTvRightText.setGravity(Gravity.CENTER);
        taskList = new ArrayList<>();
        taskAdapter = new PatrolWaitTaskListAdapter(this, taskList,1,null);
        mLvWaitPatrolTask.setAdapter(taskAdapter);
        mLvWaitPatrolTask.setPullLoadEnable(true);
        mLvWaitPatrolTask.setPullRefreshEnable(true);
        mLvWaitPatrolTask.setXListViewListener(this);
        mLvWaitPatrolTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WaitPatrolTaskActivity.this, WaitPatrolGetTaskDetailActivity.class);
                // position 0 is the list's refresh header
                intent.putExtra("taskId", taskList.get(position - 1).getId());
                intent.putExtra("from", 0);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Runs after both success and failure so the list's refresh header and load-more footer stop
     * spinning; the header then shows the current time as HH:mm.
     */
    private void finishRefreshAndLoad() {
        mLvWaitPatrolTask.stopRefresh();
        mLvWaitPatrolTask.stopLoadMore();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String time = simpleDateFormat.format(new Date());
        mLvWaitPatrolTask.setRefreshTime(time);
    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        finishRefreshAndLoad();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadTasks(false);
    }

    @Override
    public void onLoadMore() {
        // No increment here: after a successful page pageIndex already points at the next one, and
        // after a failure it still points at the page that failed, so the same page is retried.
        loadTasks(false);
    }

    @Subscribe
    public void filter(PatrolFilterBean filterBean) {
        patrolOrder = filterBean.getPatrolOrder();
        patrolTypeId = filterBean.getPatrolTypeId();
        departmentId = filterBean.getDepartmentId();
        taskState = filterBean.getTaskState();
        // An empty state from the filter falls back to the default "5".
        if(taskState.equals("")) {
            taskState = "5";
        }
        // Starting again at page 1 makes the filtered result replace the old list rather than
        // append to it.
        pageIndex = 1;
        loadTasks(true);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_right_text) {
            mDrawerLayout.openDrawer(mDrawerContent);
        }
    }

    @Override
    public void onComplete(String json) {
        finishDialog();
        finishRefreshAndLoad();
        // An empty body only closes the dialog and stops the list animations; the list stays as it
        // was.
        if(!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            PatrolLineDetailEntity patrolLineDetailEntity = gson.fromJson(json, PatrolLineDetailEntity.class);
            // Example: with pageIndex 1, a response of 10 items clears the list, adds the 10 and
            // sets pageIndex to 2, so the next load-more asks for page 2 and appends.
            if (patrolLineDetailEntity.getReturncode().equals("0")) {
                if(pageIndex == 1) {
                    taskList.clear();
                }
                taskList.addAll(patrolLineDetailEntity.getData());
                taskAdapter.notifyDataSetChanged();
                pageIndex++;
            } else {
                // For "002" on page 1 the list is cleared, so rows from an earlier filter don't
                // stay on screen; other codes leave the list and pageIndex untouched.
                if (patrolLineDetailEntity.getReturncode().equals("002")) {
                    showShortToast(getString(R.string.no_more_data));
                    if(pageIndex == 1) {
                        taskList.clear();
                    }
                }else {
                    showShortToast(getString(R.string.no_more_data));
                }
                taskAdapter.notifyDataSetChanged();
            }
        }
    }
}
