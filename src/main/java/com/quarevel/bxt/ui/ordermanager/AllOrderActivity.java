/*
 * Shows a paged, filterable list of work orders fetched through ShopApi and opens a detail screen
 * for the tapped row. Starting filters come from the launching Intent, and later ones come from
 * the filter screen's result. The sort toggle sets the time order, and each of these changes
 * resets to page 1 and reloads. Pull-to-refresh resets the page and pull-up increments it, while
 * every request carries its own page through pageCallback so resultCallback can decide whether to
 * replace or append rows and whether to undo a failed page step. orderList is shared with the
 * adapter and is only changed in place.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderListAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.repairmaintenance.RMOrderDetailActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 全部工单
 */
public class AllOrderActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {

    private ImageView arrowIcon;
    private LinearLayout selectLayout;
    private TextView selectorText, titleView, rightText;
    private XListView listView;

    // 异常情况的类型
    private String faultCarriedState = "";
    // 网络请求的开始时间和结束时间，选择的时候
    private String mStartTime = "", mEndTime = "";
    // 筛选页返回的收藏、收费和用料条件
    private String collectionId = "", isCost = "", material = "";
    private ArrayList<RepairListEntity.DataEntity> orderList;
    private OrderListAdapter adapter;
    // 分页参数
    private int pageNo = 1, pageSize = 5;
    // 当前响应所对应的页码
    private int responsePage = 1;
    // 网络请求参数
    private String sortOrder = "", subGroupIds = "", state = "",
            sortField = "fault_time";
    // 时间排序方向
    private boolean sortAscending = false;

    /**
     * Only non-empty extras overwrite the defaults, so a missing extra leaves the field at ""
     * rather than null; the first request in onCreate relies on this running first.
     */
    private void readIntentExtras() {

        if (!TextUtils.isEmpty(getIntent().getStringExtra("state"))) {
            state = getIntent().getStringExtra("state");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("faultCarriedState"))) {
            faultCarriedState = getIntent().getStringExtra("faultCarriedState");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("startTime"))) {
            mStartTime = getIntent().getStringExtra("startTime");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("endTime"))) {
            mEndTime = getIntent().getStringExtra("endTime");
        }

    }

    // 网络请求
    private void loadOrders(boolean isSelector) {

        // The blocking dialog is shown only for the first load, filter and sort reloads; pull
        // gestures pass false because the list's own header or footer is already animating.
        if (isSelector) {
            createLoadingDialog(this, getString(R.string.load_ing));
        }

        // The callback is built from pageNo now, so the requested page stays attached to the reply
        // even if pageNo changes before the reply arrives.
        ShopApi.getInstatnce().GetOrderList("", 0, 0, this, String.valueOf(pageNo),
                String.valueOf(pageSize), state, "", sortOrder, "", "", "", "", "", faultCarriedState,
                "", "", "", "", "", "", sortField, mStartTime,
                mEndTime, "", "", collectionId, subGroupIds, isCost, material, "", pageCallback(pageNo));
    }

    private void initViews() {

        titleView = (TextView) findViewById(R.id.tv_topview_title);
        rightText = (TextView) findViewById(R.id.tv_right_text);
        rightText.setText(R.string.screening);
        titleView.setText(getString(R.string.all_order));

        listView = (XListView) findViewById(R.id.lv_order_man);
        selectLayout = (LinearLayout) findViewById(R.id.ll_select);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrows);

        selectorText = (TextView) findViewById(R.id.tv_selector_text);
        selectLayout.setOnClickListener(this);

        List<String> selectData = new ArrayList<String>();
        selectData.add("时间排序");
        orderList = new ArrayList<RepairListEntity.DataEntity>();

        // The adapter holds this same list instance, which is why later code clears and refills
        // orderList instead of assigning a new list.
        adapter = new OrderListAdapter(this, orderList);
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    private void bindListeners() {

        // 列表的点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               // Rows are read at position - 1, so position 0 of the list is not a data row. Task
               // type "1" opens AllOrderDetailActivity for a result with request code 1, type "2"
               // opens RMOrderDetailActivity without waiting for a result, and any other type does
               // nothing.
               if (orderList.get(position - 1).getTask_type().equals("1")) {
                    Intent intent = new Intent(AllOrderActivity.this, AllOrderDetailActivity.class);
                    intent.putExtra("order_id", orderList.get(position - 1).getId());
                   intent.putExtra("intent_type","6");
                    startActivityForResult(intent, 1);
                } else if (orderList.get(position - 1).getTask_type().equals("2")) {
                    Intent intent = new Intent(AllOrderActivity.this, RMOrderDetailActivity.class);
                    intent.putExtra("order_id", orderList.get(position - 1).getId());
                   intent.putExtra("intent_type","6");
                    intent.putExtra("weibao_btn_satus","2");
                    startActivity(intent);
                }
            }

        });

        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(AllOrderActivity.this, AllOrderFilterActivity.class);
                // Request code 0 is not checked anywhere; onActivityResult below looks only at the
                // result code.
                startActivityForResult(intent, 0);

            }
        });

    }

    /**
     * Called after every reply and error; stopping both header and footer covers whichever gesture
     * started the request, and the header is stamped with the current time as HH:mm.
     */
    private void finishRefresh() {

        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        listView.setRefreshTime(formatter.format(new Date()));

    }

    /**
     * Returns a wrapper that stores page into responsePage before forwarding to resultCallback, so
     * the shared handler sees the page of the request being answered rather than the current
     * pageNo.
     */
    private ResponseCallback pageCallback(final int page) {
        return new ResponseCallback() {
            @Override
            public void onComplete(String result) {
                responsePage = page;
                resultCallback.onComplete(result);
            }

            @Override
            public void onException() {
                responsePage = page;
                resultCallback.onException();
            }

            @Override
            public void onError(NetResultEntity entity) {
                responsePage = page;
                resultCallback.onError(entity);
            }

            @Override
            public void onFailure(String msg) {
                responsePage = page;
                resultCallback.onFailure(msg);
            }
        };
    }

    /**
     * Undoes the increment made by onLoadMore when a later page fails or is empty, so the next
     * pull-up asks for the same page again. Example: pageNo is 3, page 3 fails, pageNo becomes 2,
     * and the next onLoadMore requests 3 again. If a refresh has since reset pageNo to 1,
     * responsePage 3 no longer matches and nothing changes; page 1 is never decremented.
     */
    private void rollBackPage() {
        if (responsePage > 1 && responsePage == pageNo) {
            pageNo--;
        }
    }

    private ResponseCallback resultCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {

            LogUtils.d("AllOrderActivity", "the result string is " + result);
            if (!TextUtils.isEmpty(result)) {
                // An empty body skips parsing entirely and goes straight to closing the refresh
                // and dialog.
                RepairListEntity entity = new Gson().fromJson(result,
                        RepairListEntity.class);

                // Return code "0" carries rows and "002" means no more data; any other code shows
                // the same toast and rolls back the page.
                if (entity.getReturncode().equals("0")) {

                    if (entity.getData() != null) {
                        List<RepairListEntity.DataEntity> list = entity.getData();

                        // The page of the answered request is used. Page 1 replaces the rows and
                        // later pages append.
                        if (responsePage == 1) {
                            orderList.clear();
                        }

                        orderList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                } else if (entity.getReturncode().equals("002")) {

                    showShortToast(getString(R.string.no_more_data));
                    rollBackPage();

                    // For a first page with no results, or a list that is still empty, the rows
                    // are cleared so stale orders from an earlier filter or sort disappear.
                    if (responsePage == 1 || orderList.size() == 0) {

                        orderList.clear();
                        adapter.notifyDataSetChanged();
                    }

                } else {

                    showShortToast(getString(R.string.no_more_data));
                    rollBackPage();
                    // Rows are left untouched here, even when the answered page is 1.
                    adapter.notifyDataSetChanged();

                }

            }

            // The pull header and dialog are closed whatever the body holds. The error
            // callbacks below close them as well.
            finishRefresh();

            finishDialog();
        }

        @Override
        public void onException() {

            LogUtils.d("AllOrderActivity", "onException");
            rollBackPage();
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {

            LogUtils.d("AllOrderActivity", "onError:" + entity);

            rollBackPage();
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onFailure(String msg) {

            LogUtils.d("AllOrderActivity", "onFailure:" + msg);
            rollBackPage();
            finishRefresh();
            finishDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 with data is acted on; each filter field is replaced outright by the
        // returned extra rather than merged with its previous value.
        if (resultCode == 1 && data != null) {

            sortField = data.getStringExtra("nameTime");

            mStartTime = data.getStringExtra("startTime");
            mEndTime = data.getStringExtra("endTime");
            subGroupIds = data.getStringExtra("subGroupIds");
            state = data.getStringExtra("state");
            faultCarriedState = data.getStringExtra("faultCarriedState");
            collectionId = data.getStringExtra("collectionId");
            isCost = data.getStringExtra("mIsCost");
            material = data.getStringExtra("mMaterial");

            // New filters start from the first page, so the reply replaces the rows instead of
            // appending to them.
            pageNo = 1;
            loadOrders(true);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select:

                // Toggles the time order. From the initial state (sortAscending false, sortOrder
                // "") the first tap selects ascending "1" and the next selects descending "2", and
                // each tap reloads from page 1.
                if (sortAscending) {
                    sortAscending = false;
                    arrowIcon.setBackgroundResource(R.mipmap.arrow_down);
                    pageNo = 1;
                    sortOrder = "2";
                    selectorText.setText("时间倒序");
                    loadOrders(true);

                } else {
                    sortAscending = true;
                    arrowIcon.setBackgroundResource(R.mipmap.arrow_up_blue);
                    pageNo = 1;
                    sortOrder = "1";
                    selectorText.setText("时间正序");
                    loadOrders(true);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_order_activity);

        // Extras are read before the views and the first load so that load uses them, and views
        // are looked up before listeners are attached to them.
        readIntentExtras();
        initViews();
        bindListeners();
        loadOrders(true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; rollBackPage steps it back if that page fails
        // or comes back empty.
        pageNo++;
        loadOrders(false);

    }

    @Override
    public void onRefresh() {
        // Refresh reloads page 1, whose reply replaces the current rows.
        pageNo = 1;
        loadOrders(false);
    }

}
