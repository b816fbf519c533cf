/*
 * Shows a paged list of repair orders in a pull-to-refresh RecyclerView, with status, place and
 * time filter tabs above it. onCreateView reads the type argument, binds the views, and builds the
 * list, tabs and filter popups. It then sends the first request and hooks up the filter listeners.
 * Every request goes through loadOrders to ShopApi, and the reply arrives in requestCallback,
 * which either replaces or appends to dataList depending on pageIndex. Refresh, load-more, a
 * filter choice and a result from the detail screen each change pageIndex or the filter fields
 * first, then call loadOrders again.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderListAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewMyRepairsOrderStateLeft;
import com.quarevel.bxt.widgets.ViewMyRepairsOrderStateRight;
import com.quarevel.bxt.widgets.ViewPlace;
import com.quarevel.bxt.widgets.ViewTime;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyRepairsFragment extends BaseFragment {

    Unbinder unbinder;
    RecyclerView mRecycleView;
    SmartRefreshLayout mRefreshLayout;
    private TextView noDataView;//无数据显示
    private BaseQuickAdapter adapter;//列表适配器
    /**
     * Read from the "type" argument in onCreateView. A value of 1 selects the left state filter
     * and order kind "1"; any other value selects the right filter and kind "2".
     */
    private int orderType;//订单类型
    /**
     * Both state values stay 0 until a state filter view reports a selection.
     */
    private int stateFilter;
    private int stateSubFilter;
    String userId;//用户ID
    private ExpandTabView expandTabView;//筛选控件

    /**
     * Page number sent with each request. On page 1 the reply replaces dataList; on higher pages
     * it is appended.
     */
    private int pageIndex = 1;//当前页数
    private ArrayList<View> tabViews = new ArrayList<>();//view控件部分存储，放置弹出窗口内容

    private String placeFilter = "";//位置筛选条件
    private String keyword = "";
    private String orderKind = "";//订单种类
    /**
     * Default time field used until the time filter supplies one.
     */
    private String sortField = "fault_time";//时间字段
    private String startTime = "";
    private String endTime = "";

    /**
     * The adapter holds this same list, so callers change it in place and then call
     * notifyDataSetChanged rather than handing over a new list.
     */
    private ArrayList<RepairListEntity.DataEntity> dataList;
    private ViewMyRepairsOrderStateLeft leftFilterView;//筛选控件数据视图
    private ViewMyRepairsOrderStateRight rightFilterView;
    private ViewPlace placeView;
    private ViewTime timeView;

    //fragment实例化
    public static MyRepairsFragment NewInstance(Context context, Bundle bundle) {
        MyRepairsFragment myMaintainFragment = new MyRepairsFragment();
        myMaintainFragment.setArguments(bundle);
        return myMaintainFragment;
    }

    @Override
    protected void initData() {

    }

    /**
     * Requires mRefreshLayout and mRecycleView to be bound already. It must run before initTabs
     * and initFilterListeners because it creates the four filter views they use.
     */
    private void initViews(View root) {
        noDataView = (TextView) root.findViewById(R.id.tv_no_data);

        expandTabView = (ExpandTabView)root.findViewById(R.id.expandtab_view);
        //获取user_id
        userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
        dataList = new ArrayList<>();

        leftFilterView = new ViewMyRepairsOrderStateLeft(getActivity());
        rightFilterView = new ViewMyRepairsOrderStateRight(getActivity());
        placeView = new ViewPlace(getActivity());
        timeView = new ViewTime(getActivity());

        //下拉、上拉回调
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 so that the reply clears the old rows.
                pageIndex = 1;
                loadOrders(false);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Pull-up asks for the next page. If the request fails, endFailedRequest steps
                // pageIndex back: for example 3 becomes 4 and then returns to 3, so the next pull
                // retries the same page.
                pageIndex++;
                loadOrders(false);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new OrderListAdapter(R.layout.item_order_list, dataList);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AllOrderDetailActivity.class);
                intent.putExtra("order_id",dataList.get(position).getId());
                intent.putExtra("intent_type","1");
                // Request code 1 lets onActivityResult recognise the return from the detail
                // screen.
                startActivityForResult(intent,1);
            }
        });
    }

    private void loadOrders(boolean isShowProgress) {
        // The progress dialog is shown for the first load, for filter changes and after the detail
        // screen returns, but not for pull gestures.
        if(isShowProgress){
            createLoadingDialog(getActivity(), getString(R.string.loading));
        }
        // Page size is fixed at 10. The state, place, keyword, kind, sort field and time range
        // come from the fields, and requestCallback receives the reply.
        ShopApi.getInstatnce().GetOrderList(shopId, stateFilter, stateSubFilter, getActivity(),
                String.valueOf(pageIndex), String.valueOf(10), "", userId,
                "", "", "", "", "", "", "", "", placeFilter, "",
                keyword, orderKind, "", sortField, startTime, endTime,
                "", "", "", "", "", "", "", requestCallback);
    }

    /**
     * Shared by the three failure callbacks. It closes the dialog and undoes a load-more
     * increment, leaving page 1 as it is. It also stops both refresh indicators unless the views
     * are already unbound.
     */
    private void endFailedRequest() {
        finishDialog();
        if (pageIndex > 1)
            pageIndex--;
        if (mRefreshLayout == null)
            return;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            // mRefreshLayout is null once onDestroyView has unbound the views, so a late reply
            // only closes the dialog.
            if (mRefreshLayout == null) {
                finishDialog();
                return;
            }
            // The indicators stop before parsing, so an empty reply does not leave them running.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            if (TextUtils.isEmpty(result)) {
                finishDialog();
                return;
            }
            RepairListEntity retEntity = new Gson().fromJson(result, RepairListEntity.class);
            // With code "0" and data present, the list is shown. On page 1 the old rows are
            // cleared first, so a refresh or a new filter shows only the new results.
            if (retEntity.getReturncode().equals("0")) {
                if (retEntity.getData() != null) {
                    mRecycleView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    List<RepairListEntity.DataEntity> orderList = retEntity.getData();
                    if (pageIndex == 1)
                        dataList.clear();
                    dataList.addAll(orderList);
                    adapter.notifyDataSetChanged();

                }
            }
            else if(!retEntity.getReturncode().equals("002")){
                showMessage(getString(R.string.no_more_data));
            }
            else {
                showMessage(getString(R.string.no_more_data));
                // For "002" on page 1 the list is emptied and the no-data text takes its place. On
                // later pages the rows already loaded stay.
                if (pageIndex == 1){
                    dataList.clear();
                    mRecycleView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
            finishDialog();
        }

        @Override
        public void onFailure(String msg) {
            endFailedRequest();
        }

        @Override
        public void onError(NetResultEntity errorEntity) {
            endFailedRequest();
        }

        @Override
        public void onException() {
            endFailedRequest();
        }
    };

    private void initTabs(){
        //添加到选项卡数据
        tabViews.clear();
        // orderKind is fixed here for each fragment and sent with every request; only the state
        // tab differs between the two types.
        if (orderType == 1) {
            orderKind = "1";
            tabViews.add(leftFilterView);
        } else{
            orderKind = "2";
            tabViews.add(rightFilterView);
        }
        tabViews.add(placeView);
        tabViews.add(timeView);

        // The titles pair with tabViews by index: state, place and time.
        ArrayList<String> str = new ArrayList<>();
        str.add("状态");
        str.add("位置");
        str.add("时间");
        expandTabView.setValue(str, tabViews);
    }

    private void initFilterListeners(){
        leftFilterView.setOnSelectListener(new ViewMyRepairsOrderStateLeft.OnSelectListener() {
            @Override
            public void getValue(int state, int subState) {
                // Each selection closes the popup and returns to page 1 so that the reply replaces
                // the list. It then stores the filter and reloads with a progress dialog.
                expandTabView.onPressBack();
                pageIndex = 1;
                stateFilter = state;
                stateSubFilter = subState;
                loadOrders(true);
            }
        });
        rightFilterView.setOnSelectListener(new ViewMyRepairsOrderStateRight.OnSelectListener() {
            @Override
            public void getValue(int state, int subState) {
                expandTabView.onPressBack();
                pageIndex = 1;
                stateFilter = state;
                stateSubFilter = subState;
                loadOrders(true);
            }
        });
        placeView.setOnSelectListener(new ViewPlace.OnSelectListener() {
            @Override
            public void getValue(String value) {
                expandTabView.onPressBack();
                pageIndex = 1;
                placeFilter = value;
                loadOrders(true);
            }
        });
        timeView.setOnSelectListener(new ViewTime.OnSelectListener() {
            @Override
            public void getValue(String field, String beginTime, String endTime) {
                expandTabView.onPressBack();
                pageIndex = 1;
                sortField = field;
                startTime = beginTime;
                // Qualified because the endTime parameter shadows the field.
                MyRepairsFragment.this.endTime = endTime;
                loadOrders(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the detail screen opened from the list. A result code of 1 from it empties
        // the list and reloads from page 1.
        if(requestCode == 1&&resultCode == 1){
            dataList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadOrders(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        //获取传递过来的数据
        orderType = getArguments().getInt("type", 1);
        // 加载布局
        root = inflater.inflate(R.layout.fragment_mymaintain_order, container, false);

        // Binding must come before initViews, which uses the bound list and refresh views.
        unbinder = ButterKnife.bind(MyRepairsFragment.this,root);
        initViews(root);
        initTabs();
        // The first request is sent before the filter listeners exist; the listeners only come
        // into play once the user picks a filter.
        loadOrders(true);
        initFilterListeners();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which requestCallback checks so that replies
        // arriving after the view is gone are ignored.
        unbinder.unbind();
    }
}
