/*
 * Lists repair orders page by page for the user ID stored in shared preferences, narrowed by three
 * drop-down filter tabs: status, location and time. The "type" argument picks which status filter
 * is used and sets orderTypeCode. loadOrders sends the page number and every filter field to
 * GetOrderList, and requestCallback replaces the list on page 1 or appends on later pages.
 * Pull-to-refresh resets to page 1, load-more advances the page, and a failed request rolls the
 * page back. A filter choice, or a return from an order's detail screen with result code 1,
 * restarts from page 1 with a loading dialog.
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

import butterknife.BindView;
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
import com.quarevel.bxt.widgets.ViewMyMaintainOrderStateLeft;
import com.quarevel.bxt.widgets.ViewMyMaintainOrderStateRight;
import com.quarevel.bxt.widgets.ViewPlace;
import com.quarevel.bxt.widgets.ViewTime;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *　维修工程师拥有的维修单列表
 */
public class MyMaintainFragment extends BaseFragment {
    @BindView(R.id.recycler_order)
    RecyclerView mRecycleView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    /**
     * Read from shared preferences ("" when absent) and sent as the user parameter of every
     * request.
     */
    String userId;

    private TextView noDataText; //没数据显示

    /**
     * Rows shown by orderAdapter; changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<RepairListEntity.DataEntity> repairList;
    private BaseQuickAdapter orderAdapter;

    private ExpandTabView expandTabView;
    private ViewMyMaintainOrderStateLeft statusFilterLeft;
    private ViewMyMaintainOrderStateRight statusFilterRight;
    private ViewPlace placeFilter;
    private ViewTime timeFilter;


    private void initViews(View view) {
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);

        expandTabView = (ExpandTabView) view.findViewById(R.id.expandtab_view);
        userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
        repairList = new ArrayList<>();
        statusFilterLeft = new ViewMyMaintainOrderStateLeft(getActivity());
        statusFilterRight = new ViewMyMaintainOrderStateRight(getActivity());
        placeFilter = new ViewPlace(getActivity());
        timeFilter = new ViewTime(getActivity());

        // 刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the callback clear the list before adding, so a refresh replaces
                // rows rather than appending. No dialog is shown, since the refresh header shows
                // progress.
                pageNo = 1;
                loadOrders(false);
            }
        });

        // 加载更多
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onRequestFailed steps it back if the
                // request fails.
                pageNo += 1;
                loadOrders(false);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        orderAdapter = new OrderListAdapter(R.layout.item_order_list, repairList);
        mRecycleView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AllOrderDetailActivity.class);
                // The position indexes repairList directly, the list the adapter was built with.
                intent.putExtra("order_id", repairList.get(position).getId());
                intent.putExtra("intent_type", "2");
                // Request code 1 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1) ;
            }
        });
    }

    /**
     * Sent as the first two request parameters; 0 until a status filter reports a choice.
     */
    private int statusCode;
    private int subStatusCode;
    /**
     * From the "type" argument (default 1): 1 uses the left status filter and orderTypeCode "1",
     * any other value uses the right one and "2".
     */
    private int fragmentType; //判断是待处理订单还是代验收订单

    /**
     * Parameter order is fixed by GetOrderList, and each page holds 10 rows. showLoading is false
     * for the pull gestures, whose own indicators show progress.
     */
    private void loadOrders(boolean showLoading) {
        if (showLoading) {
            createLoadingDialog(getActivity(), getString(R.string.loading));
        }
        //所有参数按照后台接口排序
        ShopApi.getInstatnce().GetOrderList(mContext,
                statusCode,
                subStatusCode,
                getActivity(),
                String.valueOf(pageNo),   //页数
                String.valueOf(10),     //一页行数
                orderState,                     //订单状态
                "",
                "",
                "",
                "",
                "",
                userId,               //用户id
                "",
                "",
                "",
                placeCode,                     //区域编码
                faultTypeFilter,                     //故障类型code
                faultLevelFilter,                     //故障等级code
                "",
                orderTypeCode,                     //工单业务类型编码
                sortField,                     // 排序列
                timeStart,                     // 开始时间
                timeEnd,                     // 结束时间
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                requestCallback);
    }

    /**
     * Handles every outcome of GetOrderList; the three failure paths all go through
     * onRequestFailed.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            // ButterKnife's unbind in onDestroyView nulls bound fields, so a null layout means the
            // view is gone and only the dialog is closed.
            if (mRefreshLayout == null) {
                finishDialog();
                return;
            }
            // Both are stopped because the same callback serves refresh and load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();

            if (TextUtils.isEmpty(result)) {
                finishDialog();
                return;
            }
            RepairListEntity repairListEntity = new Gson().fromJson(result, RepairListEntity.class);
            // Return code "0" is success; a null data list leaves the current rows untouched.
            if (repairListEntity.getReturncode().equals("0")) {
                if (repairListEntity.getData() != null) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    List<RepairListEntity.DataEntity> data = repairListEntity.getData();
                    // Page 1 replaces the list; later pages append.
                    if (pageNo == 1) {
                        repairList.clear();
                    }
                    repairList.addAll(data);
                    orderAdapter.notifyDataSetChanged();
                }
            } else if (repairListEntity.getReturncode().equals("002")) {
                showToast(getString(R.string.no_more_data));
                if (pageNo == 1) {
                    repairList.clear();
                    mRefreshLayout.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
                orderAdapter.notifyDataSetChanged();

            } else {
                // Any other return code only shows the toast, leaving the list as it was.
                showToast(getString(R.string.no_more_data));
            }

            finishDialog();
        }

        @Override
        public void onFailure(String errorMsg) {
            onRequestFailed(errorMsg);
        }

        @Override
        public void onError(NetResultEntity data) {
            onRequestFailed(null);
        }

        @Override
        public void onException() {
            onRequestFailed(null);
        }
    };

    /**
     * Steps back only from pages above 1, so a failed load-more is retried at the same page: if
     * page 3 fails, pageNo becomes 2 and the next load-more asks for 3 again.
     */
    private void onRequestFailed(String errorMsg) {
        // The dialog is closed first, so it is dismissed even when the view is already destroyed.
        finishDialog();
        if (pageNo > 1) {
            pageNo -= 1;
        }
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // onError and onException pass null, so only onFailure shows a message.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    /**
     * 初始化全部过滤条件
     */
    private void setupTabs() {
        // Cleared so the tab list never keeps views from an earlier call.
        tabViews.clear();
        if (fragmentType == 1) {//   待处理订单
            orderTypeCode = "1";
            tabViews.add(statusFilterLeft);

        } else {      //   代验收订单
            orderTypeCode = "2";
            tabViews.add(statusFilterRight);
        }
        // The location and time tabs are shared by both types; the labels below follow the same
        // order as these views.
        tabViews.add(placeFilter);
        tabViews.add(timeFilter);

        ArrayList<String> array = new ArrayList<>();
        array.add("状态");
        array.add("位置");
        array.add("时间");
        expandTabView.setValue(array, tabViews);

    }

    /**
     * 过滤条件选择监听
     */
    private void setupSelectListeners() {
        statusFilterLeft.setOnSelectListener(new ViewMyMaintainOrderStateLeft.OnSelectListener() {
            @Override
            public void getValue(int filterStatus, int subStatusCode) {
                // Each listener closes the open drop-down, restarts at page 1, stores its criteria
                // and reloads with a dialog.
                expandTabView.onPressBack();

                pageNo = 1;
                statusCode = filterStatus;
                // Qualified because the parameter shadows the field.
                MyMaintainFragment.this.subStatusCode = subStatusCode;
                loadOrders(true);
            }
        });
        //代验收订单
        statusFilterRight.setOnSelectListener(new ViewMyMaintainOrderStateRight.OnSelectListener() {
            @Override
            public void getValue(int filterStatus, int subStatusCode) {
                expandTabView.onPressBack();
                pageNo = 1;
                statusCode = filterStatus;
                MyMaintainFragment.this.subStatusCode = subStatusCode;
                loadOrders(true);
            }
        });

        //位置
        placeFilter.setOnSelectListener(new ViewPlace.OnSelectListener() {
            @Override
            public void getValue(String regionCode) {
                expandTabView.onPressBack();

                pageNo = 1;
                placeCode = regionCode;
                loadOrders(true);
            }

        });
        timeFilter.setOnSelectListener(new ViewTime.OnSelectListener() {
            @Override
            public void getValue(String field, String startTime, String endTime) {
                expandTabView.onPressBack();

                pageNo = 1;
                // The time filter sets the sort field and the time range together.
                sortField = field;
                timeStart = startTime;
                timeEnd = endTime;
                loadOrders(true);
            }
        });
    }

    /**
     * Starts at 1; every filter change and refresh resets it to 1.
     */
    private int pageNo = 1;//当前页数

    private ArrayList<View> tabViews = new ArrayList<>();

    private String orderState = "1";    //1：待处理   2：待验收
    private String keywordA = "";
    private String placeCode = "";        //位置 区域编码
    private String faultTypeFilter = "";  //故障类型code
    private String faultLevelFilter = "";  //故障等级code
    private String orderTypeCode = "1";    // 工单类型  待处理1   代验收2
    /**
     * Default sort column until the time filter reports another.
     */
    private String sortField = "fault_time"; //排序字段
    private String timeStart = "";    //开始时间
    private String timeEnd = "";    //结束时间


    /**
     * onCreateView reads "type" from these arguments without a null check, so the fragment must be
     * given a bundle.
     */
    public static MyMaintainFragment NewInstance(Context context, Bundle bundle) {
        MyMaintainFragment fragment = new MyMaintainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mymaintain_order, container, false);
        unbinder = ButterKnife.bind(this, view);

        fragmentType = getArguments().getInt("type", 1);

        // Order matters: initViews creates the filter views that setupTabs and
        // setupSelectListeners use, and setupTabs sets orderTypeCode before the first request.
        initViews(view);
        setupTabs();
        loadOrders(true);
        setupSelectListeners();

        return view;
    }



    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared at once so stale rows vanish while page 1 reloads.
        if (requestCode == 1 && resultCode == 1) {
            repairList.clear();
            orderAdapter.notifyDataSetChanged();
            pageNo = 1;
            loadOrders(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; requestCallback and onRequestFailed check mRefreshLayout for
        // this.
        unbinder.unbind();
    }
}
