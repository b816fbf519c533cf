/*
 * Shows the closed repair orders as a paged list that supports pull-to-refresh and
 * pull-to-load-more, with one "时间排序" tab above it. onCreate reads the stored user id. onCreateView
 * builds the list and the tab. The BaseFragment hook lazyLoad shows a loading dialog and calls
 * requestOrderList. Pull gestures call it again, and only a refresh resets pageIndex. Every
 * request hands its reply to ClosedOrderCallback, which is built with this fragment, so the
 * package-visible fields (adapter, dataList, pageIndex, orderStatus, orderKeyword, loading) are
 * the state it can share with this class.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderListAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewTimeOrder;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ClosedFragment extends BaseFragment implements XListView.XListViewListener {

    /**
     * 已关闭列表
     **/
    private XListView listView;
    /**
     * 已关闭维修单列表适配器
     **/
    OrderListAdapter adapter;
    /**
     * 已关闭维修单列表
     **/
    ArrayList<RepairListEntity.DataEntity> dataList;
    /**
     * 已关闭维修单当前页数
     **/
    int pageIndex = 1;
    /**
     * 已关闭维修单每页维修单个数
     **/
    private int pageSize = 5;
    /**
     * 选项卡
     */
    ExpandTabView expandTabView;
    /**
     * 时间排序选项卡
     **/
    ViewTimeOrder timeOrderView;
    /**
     * 选项卡集合
     **/
    private ArrayList<View> tabViews = new ArrayList<View>();
    /**
     * 列表请求参数，默认"1"
     **/
    String orderStatus = "1";
    /**
     * Search keyword sent with every list request. This class never assigns it, so it goes out as
     * null until something else in the package sets it.
     */
    String orderKeyword;
    /**
     * 登录用户ID
     **/
    String userId;
    /**
     * 网络请求正在加载
     */
    boolean loading;
    /**
     * 已关闭维修单选项卡fragment视图
     */
    private View rootView;
    /**
     * 已关闭维修单请求回调事件
     */
    private ResponseCallback requestCallback = new ClosedOrderCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "" when no user id is stored, and that empty string is then sent as-is in
        // every request.
        userId = SpUtils.getValue(getActivity(), "fendian_all_infor",
                "fen_user_id", "");
    }

    /**
     * 获得点击的view下标
     *
     * @param v 选中的view
     * @return 下标，未找到时为-1
     */
    private int indexOfView(View v) {
        // Matches by reference (==), not equals. With the single tab added in initTabs, this gives
        // 0 for timeOrderView and -1 for any other view.
        int index = -1;
        for (int idx = 0; idx < tabViews.size(); idx++) {
            if (tabViews.get(idx) == v) {
                index = idx;
                break;
            }
        }
        return index;
    }

    /**
     * 初始化选项卡
     */
    private void initTabs() {

        // timeOrderView and expandTabView must already exist here, so onCreateView creates both
        // before calling initTabs. The order of tabViews has to match the order of titles.
        tabViews.add(timeOrderView);

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("时间排序");

        expandTabView.setValue(titles, tabViews);

        bindTimeSelect();

    }

    /**
     * 绑定时间排序监听
     */
    private void bindTimeSelect() {

        timeOrderView.setOnSelectListener(new ClosedTimeSelectListener(this));

    }

    /**
     * 请求订单管理列表
     **/
    final void requestOrderList() {
        // Page values are sent as strings, e.g. pageIndex 3 and pageSize 5 become "3" and "5".
        // Here userId fills the twelfth argument and "2" the thirteenth, whereas
        // DispatchedFragment puts userId one slot earlier.
        ShopApi.getInstatnce().OrderManList(getActivity(),
                String.valueOf(pageIndex), String.valueOf(pageSize),
                "", "", "", "", "", orderStatus, orderKeyword, "", userId, "2", requestCallback);
    }
    /**
     * 完成下拉刷新和上拉加载
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Label for the last refresh time, e.g. "09:41". Both the refresh and load-more indicators
        // are stopped first, whichever one was running.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String date = sdf.format(new Date());
        listView.setRefreshTime(date);
    }

    public static ClosedFragment newInstance(Context context, Bundle args) {
        ClosedFragment fragment = new ClosedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // While loading is true, neither the dialog nor the request starts. This class only reads
        // the flag and never sets it.
        if (!loading) {
            // 显示加载框
            DialogUtils.createLoadingDialog(getActivity(), "loading...");
            // 请求维修单列表
            requestOrderList();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_man_frg, container, false);

        listView = (XListView) rootView.findViewById(R.id.lv_order_man);
        timeOrderView = new ViewTimeOrder(getActivity());
        expandTabView = (ExpandTabView) rootView.findViewById(R.id.expandtab_view);
        initTabs();

        dataList = new ArrayList<RepairListEntity.DataEntity>();
        // The adapter gets dataList itself, not a copy, so anything added to or cleared from that
        // list appears once the adapter is notified.
        adapter = new OrderListAdapter(getActivity(), dataList, 0);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new ClosedItemClickListener(this));
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // Asks for whatever page pageIndex currently holds, because nothing here advances it.
        // Moving to the next page depends on code outside this class updating pageIndex.
        requestOrderList();
    }

    @Override
    public void onRefresh() {
        // Only the page number is reset. dataList keeps its rows until the response handling
        // replaces them.
        pageIndex = 1;
        requestOrderList();
    }



}
