/*
 * Lists maintenance tasks page by page in a pull-to-refresh list, with a sort toggle, a filter
 * screen and a one-time hint popup. Filters come first from the launching intent and later from
 * FilterActivity's result. Every request sends the current filters, sortOrder, pageSize and
 * pageIndex to getMaintenanceTaskList, and each reply arrives in onComplete. onComplete replaces
 * the list when pageIndex is 1, otherwise appends to it, and advances pageIndex only when rows
 * came back. Refresh, a sort change and a filter change all reset pageIndex to 1 before
 * requesting, while load-more reuses the current pageIndex.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.MaintenanceTaskAdapter;
import com.quarevel.bxt.entity.MaintenanceTaskListEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.repairmaintenance.RMWorkDetailActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;
import com.quarevel.bxt.middleware.network.ShopApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 维保任务
 */
public class MaintenanceTaskActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {

    private LinearLayout selectLayout;
    private LinearLayout contentLayout;
    private TextView rightText;
    private TextView selectorText;
    private ImageView arrowIcon;

    private XListView listView;
    private MaintenanceTaskAdapter adapter;
    private List<MaintenanceTaskListEntity.DataEntity> items;
    /**
     * Pages are five rows each with a 1-based index. After page 1 returns five rows, pageIndex
     * becomes 2 and load-more asks for rows 6 to 10.
     */
    private int pageSize = 5;  // 每页的数据条数
    private int pageIndex = 1; // 页码
    /**
     * Current direction of the sort toggle: false pairs with sortOrder "2" and true with "1".
     */
    private boolean ascending = false;

    /**
     * Not read from the launching intent, so it stays empty until a filter result sets it.
     */
    private String startTime = "";
    private String endTime = "";
    private String subGroupId = "";
    private String systemGroupId = "";
    private String state = "";
    /**
     * Sent with every request. "2" goes with the descending label and the down arrow, "1" with the
     * ascending label.
     */
    private String sortOrder = "2";

    /**
     * Makes the hint popup appear at most once, after the first reply.
     */
    private boolean firstLoad = true;

    private void readIntentExtras() {
        // Missing extras become empty strings, so the first request sends no nulls and
        // state.equals in onComplete has a non-null receiver.
        state = getIntent().getStringExtra("state");
        if (state == null) {
            state = "";
        }
        endTime = getIntent().getStringExtra("endTime");
        if (endTime == null) {
            endTime = "";
        }
        subGroupId = getIntent().getStringExtra("subGroupId");
        if (subGroupId == null) {
            subGroupId = "";
        }
        systemGroupId = getIntent().getStringExtra("systemGroupId");
        if (systemGroupId == null) {
            systemGroupId = "";
        }
    }

    /**
     * 加载数据
     */
    private void loadTasks(boolean init) {
        if (init) {
            // Only the first load shows a blocking dialog. Refresh and load-more rely on the
            // list's own indicators, which stopLoading ends.
            createLoadingDialog(this, "正在加载...");
        }

        ShopApi.getInstatnce().getMaintenanceTaskList(this, startTime, endTime, subGroupId, systemGroupId, state, sortOrder, pageSize, pageIndex, this);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        rightText.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
        rightText = (TextView) findViewById(R.id.tv_right_text);
        selectorText = (TextView) findViewById(R.id.tv_selector_text);
        titleView.setText(getString(R.string.all_maintenance_task));
        rightText.setText(getString(R.string.filter));

        listView = (XListView) findViewById(R.id.lv_maintenance_task);
        selectLayout = (LinearLayout) findViewById(R.id.ll_select);
        contentLayout = (LinearLayout) findViewById(R.id.ll_main);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrows);
        // The adapter shares this list, so onComplete changes it in place and then notifies the
        // adapter.
        items = new ArrayList();
        adapter = new MaintenanceTaskAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MaintenanceTaskActivity.this, RMWorkDetailActivity.class);
                // One is subtracted from the clicked position to index items, which treats
                // position 0 as a row ahead of the data. The detail screen receives the task id
                // and the device id.
                intent.putExtra("id", items.get(i - 1).getId());
                intent.putExtra("device_id", items.get(i - 1).getDevice_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 打开提示
     */
    private void showHintPopup() {
        // Dims the window; the dismiss listener below restores it however the popup closes.
        makeWindowDark();
        View alertView = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null);
        TextView cancelButton = (TextView) alertView.findViewById(R.id.tv_cancel);

        // The width is four fifths of the screen, so a 1080 px wide screen gives 864 px. The final
        // true makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(alertView, getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // A background, even a fully transparent one, is set so that outside touches can dismiss
        // the popup.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(contentLayout,
                Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {
                MaintenanceTaskActivity.this.makeWindowLight();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 停止加载
     */
    private void stopLoading() {
        // Ends both the refresh and the load-more indicators, whichever one started this request,
        // and stamps the refresh time as HH:mm.
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        listView.setRefreshTime(sdf.format(new Date()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode 1 replaces every filter with the returned extras and restarts at page 1, so
        // onComplete replaces the list. This call and later pages both use the stored sortOrder.
        if (resultCode == 1) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            subGroupId = data.getStringExtra("subGroupIds");
            systemGroupId = data.getStringExtra("systemGroupIds");
            state = data.getStringExtra("state");
            pageIndex = 1;
            createLoadingDialog(this, "正在筛选...");
            ShopApi.getInstatnce().getMaintenanceTaskList(this, startTime, endTime, subGroupId, systemGroupId, state, sortOrder, pageSize, pageIndex, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select:
                // Each tap flips the direction and fetches page 1 again, so the reply replaces the
                // list instead of appending rows in the new order.
                if (this.ascending) {
                    this.ascending = false;
                    arrowIcon.setBackgroundResource(R.mipmap.arrow_down);
                    pageIndex = 1;
                    sortOrder = "2";
                    selectorText.setText("时间倒叙");
                    createLoadingDialog(this, "正在排序...");
                    ShopApi.getInstatnce().getMaintenanceTaskList(this, startTime, endTime, subGroupId, systemGroupId, state, sortOrder, pageSize, pageIndex, this);
                } else {
                    this.ascending = true;
                    arrowIcon.setBackgroundResource(R.mipmap.arrow_up_blue);
                    pageIndex = 1;
                    sortOrder = "1";
                    selectorText.setText("时间正序");
                    createLoadingDialog(this, "正在排序...");
                    ShopApi.getInstatnce().getMaintenanceTaskList(this, startTime, endTime, subGroupId, systemGroupId, state, sortOrder, pageSize, pageIndex, this);
                }
                break;
            case R.id.tv_right_text:
                // Request code 0. The result is acted on only when FilterActivity returns
                // resultCode 1.
                startActivityForResult(new Intent(MaintenanceTaskActivity.this, FilterActivity.class), 0);
                break;
        }

    }

    @Override
    public void onComplete(String result) {
        if (result != null && !TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            MaintenanceTaskListEntity entity = gson.fromJson(result, MaintenanceTaskListEntity.class);
            // When rows come back, page 1 clears the list before adding and later pages append.
            // pageIndex advances only here, so after an empty page the next load-more asks for the
            // same page again.
            if (entity.getData().size() > 0) {
                List<MaintenanceTaskListEntity.DataEntity> entities = entity.getData();
                if (pageIndex == 1) {
                    this.items.clear();
                }
                this.items.addAll(entities);
                adapter.notifyDataSetChanged();
                pageIndex = pageIndex + 1;
            } else {
                // An empty page 1 clears the list, for example when a filter matches nothing. An
                // empty later page keeps the rows already shown and only shows a toast.
                showShortToast(getString(R.string.no_more_data));
                if (pageIndex == 1) {
                    items.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }

        // Runs whether or not the reply was usable, so the indicators and the dialog close after
        // every reply that reaches here.
        stopLoading();
        finishDialog();

        // Shown only for state "0" or "1", and only on the first reply.
        if (firstLoad && (state.equals("0") || state.equals("1"))) {
            firstLoad = false;
            showHintPopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_task);
        // initViews runs first so that listView and the adapter exist when onComplete fills them.
        // Extras are read before loadTasks so the first request carries them.
        initViews();
        readIntentExtras();
        loadTasks(true);
        bindListeners();
    }

    @Override
    public void onLoadMore() {
        loadTasks(false);
    }

    @Override
    public void onRefresh() {
        // Reset to 1 so that the reply replaces the list instead of appending to it.
        pageIndex = 1;
        loadTasks(false);
    }
}
