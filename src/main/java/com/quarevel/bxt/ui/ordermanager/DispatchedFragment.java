/*
 * Shows the repair orders that have been dispatched, as a pull-to-refresh, load-more list with one
 * time-sort tab built from ViewTimeOrderTwo. The user id read in onCreate goes into each request.
 * The request starts from lazyLoad and again on every pull. DispatchedOrderCallback receives each
 * reply and is constructed with this fragment, so it can reach the non-private fields such as
 * dataList, adapter, pageIndex and loading. DispatchedTimeSelectListener and
 * DispatchedItemClickListener are likewise built around this instance.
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
import com.quarevel.bxt.widgets.ViewTimeOrderTwo;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DispatchedFragment extends BaseFragment implements XListView.XListViewListener {


    /**
     * 已指派列表
     **/
    private XListView listView;
    /**
     * 已指派维修单列表适配器
     **/
    OrderListAdapter adapter;
    /**
     * 已指派维修单列表
     **/
    ArrayList<RepairListEntity.DataEntity> dataList;
    /**
     * 已指派维修单当前页数
     **/
    int pageIndex = 1;
    /**
     * 已指派维修单每页维修单个数
     **/
    private int pageSize = 5;
    /**
     * 选项卡
     */
    ExpandTabView expandTabView;
    /**
     * 时间排序选项卡
     **/
    ViewTimeOrderTwo timeOrderView;
    /**
     * 选项卡集合
     **/
    private ArrayList<View> tabViews = new ArrayList<View>();
    /**
     * 列表请求参数，默认"1"
     **/
    String orderStatus = "1";
    /**
     * Keyword filter for the list. It stays null unless another class in the package assigns it,
     * and it is passed to the request unchanged.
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
     * 已指派维修单选项卡fragment视图
     */
    private View rootView;
    /**
     * 已指派维修单请求回调事件
     */
    private ResponseCallback requestCallback = new DispatchedOrderCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the logged-in id from the "fendian_all_infor" preferences, or "" if it is missing.
        // Because this runs in onCreate, the id is set before onCreateView or any request.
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
        // Compares views by identity and stops at the first hit. It returns -1 when v is not one
        // of the tab views; only timeOrderView is ever added, at index 0.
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

        // Depends on onCreateView having already created timeOrderView and found expandTabView.
        // Each entry in tabViews pairs by position with an entry in titles.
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

        timeOrderView.setOnSelectListener(new DispatchedTimeSelectListener(this));

    }

    /**
     * 请求订单管理列表
     **/
    final void requestOrderList() {
        // pageIndex and pageSize go out as decimal strings, e.g. 1 and 5 become "1" and "5".
        // userId is the eleventh argument here, followed by two empty strings.
        ShopApi.getInstatnce().OrderManList(getActivity(),
                String.valueOf(pageIndex), String.valueOf(pageSize),
                "", "", "", "", "", orderStatus, orderKeyword, userId, "", "", requestCallback);
    }
    /**
     * 完成下拉刷新和上拉加载
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stops both pull indicators and stamps the current hour and minute, such as "18:07", as
        // the last refresh time.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String date = sdf.format(new Date());
        listView.setRefreshTime(date);
    }

    public static DispatchedFragment newInstance(Context context, Bundle args) {
        DispatchedFragment fragment = new DispatchedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Does nothing while loading is true, so no second dialog or request is started. Nothing
        // in this class changes the flag.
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
        timeOrderView = new ViewTimeOrderTwo(getActivity());
        expandTabView = (ExpandTabView) rootView.findViewById(R.id.expandtab_view);
        initTabs();

        dataList = new ArrayList<RepairListEntity.DataEntity>();
        // dataList is passed by reference, so the adapter shows whatever that list holds after it
        // is notified.
        adapter = new OrderListAdapter(getActivity(), dataList, 0);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new DispatchedItemClickListener(this));
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // Re-sends the current pageIndex without changing it. Whether the next page is fetched
        // depends on pageIndex being advanced elsewhere.
        requestOrderList();
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1. The old rows stay in dataList until the reply is
        // handled.
        pageIndex = 1;
        requestOrderList();
    }


}
