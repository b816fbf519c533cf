/*
 * Shows a paged, filterable list of repair orders for the logged-in branch user. It reloads the
 * list from the shop API on refresh, on scroll to the end, on a filter change, or on return from
 * an order's detail screen. Every load goes through loadOrders, which sends the current page
 * number and filter fields as they stand. The answer arrives asynchronously in onComplete or in
 * one of the three failure hooks, which use pageIndex to decide whether to replace or extend
 * orderList. The ButterKnife-bound view fields must be set before initViews runs.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderListAdapter;
import com.quarevel.bxt.entity.LoginFenDianEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewGroup;
import com.quarevel.bxt.widgets.ViewOrderStateNormal;
import com.quarevel.bxt.widgets.ViewPlace;
import com.quarevel.bxt.widgets.ViewTime;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Also the network callback target: it passes itself to GetOrderList and overrides onComplete and
 * the failure hooks that receive the answer.
 */
public class ErIreceiveOrderActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate through the generated binding class; null before that
     * and after unbind.
     */
    RecyclerView mRecycleView;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvTopviewTitle;

    private BaseQuickAdapter adapter;

    /**
     * One-based page number sent with each request: refresh, every filter change and a reload from
     * the detail screen reset it to 1, load-more increments it, and a failed request steps it
     * back.
     */
    private int pageIndex = 1;
    private TextView noDataView;
    private TextView rightTextView;


    /**
     * Same list instance the adapter was built with, so it is only cleared and appended in place
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<RepairListEntity.DataEntity> orderList;
    private ExpandTabView expandTabView;
    private ViewGroup professionView;
    private ViewOrderStateNormal stateView;
    private ViewPlace placeView;
    private ViewTime timeView;
    private ArrayList<View> filterViews = new ArrayList<>();

    /**
     * Filter values sent with every request; empty strings apply no filter, and the time filter
     * starts on the "fault_time" type with no start or end.
     */
    private String stateValue = "";
    private String professionId = "";
    private String placeValue = "";
    private String timeType = "fault_time";
    private String startTime = "";
    private String endTime = "";

    private List subgroupIdList;
    /**
     * Comma-joined subgroup ids sent with each request; initViews fills it from the stored login
     * data, and a profession choice may replace or clear it.
     */
    private String subgroupIds = "";
    /**
     * Passed as the order type to GetOrderList; nothing in this class assigns it, so it keeps the
     * int default 0.
     */
    private int orderType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.er_i_receive_order);
        // Binding must come before initViews, which writes to mTvTopviewTitle and mRefreshLayout;
        // initViews must in turn precede initFilterTabs because it creates the four filter views
        // the tabs attach.
        ButterKnife.bind(this);
        initViews();
        initFilterTabs();
        initFilterListeners();
        loadOrders(true);
    }

    private void loadOrders(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        // Requests page pageIndex with a page size of 10, so a load-more that reaches page 3 asks
        // for orders 21 to 30; the answer comes back to onComplete or a failure hook on this
        // activity.
        ShopApi.getInstatnce().GetOrderList(fendianUserId, 1, orderType, this, String.valueOf(pageIndex), String.valueOf(10), "1",
                "", "", "", "", "", "",
                stateValue, "", professionId,
                placeValue, "", "",
                "", "", timeType,
                startTime, endTime, "1", "", "", subgroupIds,
                "", "", "", this);
    }

    private void initViews() {
        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        mTvTopviewTitle.setText(getString(R.string.home_normal_order));
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        // Reads the branch login JSON kept in shared preferences and collects the id of each
        // subgroup in the first data entry; if the joined string is empty, requests fall back to
        // "0".
        String myAllInfor = SpUtils.getValue(this, "fendian_all_infor", "my_subgroup", "");
        LoginFenDianEntity loginFenDianEntity = new Gson().fromJson(myAllInfor, LoginFenDianEntity.class);
        subgroupIdList = new ArrayList<>();
        // Requires the stored JSON to parse with at least one data entry; otherwise this line
        // throws.
        for (int i = 0; i < loginFenDianEntity.getData().get(0).getMy_subgroup().size(); i++) {
            subgroupIdList.add(loginFenDianEntity.getData().get(0).getMy_subgroup().get(i).getId());
        }
        subgroupIds = ListUtils.listToString(subgroupIdList);
        if (TextUtils.isEmpty(subgroupIds)) {
            subgroupIds = "0";
        }
        professionView = new ViewGroup(this);
        stateView = new ViewOrderStateNormal(this);
        placeView = new ViewPlace(this);
        timeView = new ViewTime(this);

        orderList = new ArrayList<>();

        // Pull-to-refresh restarts from page 1 without the dialog; onComplete then clears the list
        // before adding the first page.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadOrders(false);
            }
        });
        // Load-more advances the page before loading; if that request fails, endFailedRequest
        // moves it back so the same page is asked for next time.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                loadOrders(false);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new OrderListAdapter(R.layout.item_order_list, orderList);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ErIreceiveOrderActivity.this, AllOrderDetailActivity.class);
                // The position indexes orderList directly, which matches because the adapter
                // renders that same list.
                intent.putExtra("order_id", orderList.get(position).getId());
                intent.putExtra("intent_type", "3");
                // Request code 1 is matched in onActivityResult, where result code 1 triggers a
                // reload from page 1.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initFilterTabs() {
        // Views and titles are added in the same order: profession, state, place, time.
        filterViews.add(professionView);
        filterViews.add(stateView);
        filterViews.add(placeView);
        filterViews.add(timeView);

        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("专业");
        tabTitles.add("状态");
        tabTitles.add("位置");
        tabTitles.add("时间");

        expandTabView.setValue(tabTitles, filterViews);
    }

    private void initFilterListeners() {
        professionView.setOnSelectListener(new ViewGroup.OnSelectListener() {
            @Override
            public void getValue(String professionName, String id) {
                // Each listener closes the open panel, resets to page 1 and stores its value
                // before reloading with the dialog.
                expandTabView.onPressBack();
                pageIndex = 1;
                // A single id selects one profession and drops the subgroup list, while a
                // comma-separated id is taken as a subgroup list: "7" gives professionId "7" and
                // subgroupIds "", and "3,5" gives professionId "" and subgroupIds "3,5".
                if (!id.contains(",")) {
                    professionId = id;
                    subgroupIds = "";
                } else {
                    professionId = "";
                    subgroupIds = id;
                }
                loadOrders(true);
            }
        });
        stateView.setOnSelectListener(new ViewOrderStateNormal.OnSelectListener() {
            @Override
            public void getValue(String stateCode, String stateName) {
                expandTabView.onPressBack();
                pageIndex = 1;
                stateValue = stateCode;
                loadOrders(true);
            }
        });
        placeView.setOnSelectListener(new ViewPlace.OnSelectListener() {
            @Override
            public void getValue(String location) {
                expandTabView.onPressBack();
                pageIndex = 1;
                placeValue = location;
                loadOrders(true);
            }
        });
        timeView.setOnSelectListener(new ViewTime.OnSelectListener() {
            @Override
            public void getValue(String type, String start, String end) {
                expandTabView.onPressBack();
                pageIndex = 1;
                timeType = type;
                startTime = start;
                endTime = end;
                loadOrders(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the detail screen opened with request code 1 and returning result code 1 causes a
        // reload; other results leave the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            pageIndex = 1;
            loadOrders(true);
        }
    }

    @Override
    public void onBackPressed() {
        // A first press closes an open filter panel; the activity finishes only when onPressBack
        // returns false.
        if (!expandTabView.onPressBack()) {
            finish();
        }

    }

    @Override
    public void onComplete(String result) {
        LogUtils.d("ErIreceiveOrderActivity", "the result string is " + result);
        // Stops both the refresh and the load-more spinner before parsing, whichever of the two
        // started this request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // An empty body only dismisses the dialog; pageIndex and the list stay unchanged.
        if (TextUtils.isEmpty(result)){
            finishDialog();
            return;
        }
        RepairListEntity repairListEntity = new Gson().fromJson(result, RepairListEntity.class);
        // Return code "0" with data replaces the list on page 1 and appends to it on later pages;
        // "0" without data changes nothing.
        if (repairListEntity.getReturncode().equals("0")) {
            if (repairListEntity.getData() != null) {
                mRecycleView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                List<RepairListEntity.DataEntity> dataEntities = repairListEntity.getData();
                if (pageIndex == 1) {
                    orderList.clear();
                }
                orderList.addAll(dataEntities);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Code "002" shows the no-more-data toast; on page 1 it also empties the list and
            // swaps the list for the no-data text, while on later pages the loaded rows stay.
            if (repairListEntity.getReturncode().equals("002")) {
                showShortToast(getString(R.string.no_more_data));
                if (pageIndex == 1) {
                    orderList.clear();
                    mRecycleView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other code shows the same toast and keeps the list.
                showShortToast(getString(R.string.no_more_data));
            }
            adapter.notifyDataSetChanged();
        }
        finishDialog();

    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        endFailedRequest();
    }

    @Override
    public void onError(NetResultEntity errorEntity) {
        super.onError(errorEntity);
        endFailedRequest();
    }

    @Override
    public void onException() {
        super.onException();
        endFailedRequest();
    }

    /**
     * Runs after the base class has handled the failure. It undoes a load-more increment, so a
     * failed page 3 leaves pageIndex at 2; page 1 is never lowered.
     */
    private void endFailedRequest() {
        if (pageIndex > 1)
            pageIndex--;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }
}
