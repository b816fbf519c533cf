/*
 * Shows the repair orders still waiting to be handled, as a pull-to-refresh, load-more list with
 * one time-sort tab. Unlike the other two lists, its request sends the stored "long_time"
 * preference value instead of a user id. The first load comes from lazyLoad; pulls and
 * onActivityResult load again. ToBeProcessedOrderCallback, ToBeProcessedTimeSelectListener and
 * ToBeProcessedItemClickListener are each built with this fragment, so they can use its
 * package-visible fields (dataList, adapter, pageIndex, orderStatus, orderKeyword, loading).
 * onActivityResult reloads from page 1 after request code 1 comes back with result 22 or 23.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Context;
import android.content.Intent;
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

public class ToBeProcessedFragment extends BaseFragment implements XListView.XListViewListener {
    /**
     * 待处理列表
     **/
    private XListView listView;
    /**
     * 待处理维修单列表适配器
     **/
    OrderListAdapter adapter;
    /**
     * 待处理维修单列表
     **/
    ArrayList<RepairListEntity.DataEntity> dataList;
    /**
     * 待处理维修单当前页数
     **/
    int pageIndex = 1;
    /**
     * 待处理维修单每页维修单个数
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
    private ArrayList<View> tabViews = new ArrayList<>();
    /**
     * 列表请求参数，默认"1"
     **/
    String orderStatus = "1";
    /**
     * Sent with every request. It is null until something else in the package assigns it, since
     * this class never does.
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
     * 待处理维修单选项卡fragment视图
     */
    private View rootView;
    /**
     * 待处理维修单请求回调事件
     */
    private ResponseCallback requestCallback = new ToBeProcessedOrderCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored user id, or "" when none is saved. It is read here, but the request in this class
        // does not send it.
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
        // Finds a tab view by reference. It gives 0 for timeOrderView, the only view added, and -1
        // for anything else.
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

        // onCreateView creates timeOrderView and finds expandTabView before calling this, and both
        // are needed here. tabViews and titles are paired by position.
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
        //监听排序类型
        timeOrderView.setOnSelectListener(new ToBeProcessedTimeSelectListener(this));
    }

    /**
     * 请求订单管理列表
     **/
    final void requestOrderList() {
        // The "long_time" preference is read again on every call, so a changed value takes effect
        // on the next page. It falls back to "" when unset, and the last three identity arguments
        // are sent empty.
        ShopApi.getInstatnce().OrderManList(getActivity(),
                String.valueOf(pageIndex), String.valueOf(pageSize),
                "", "", "", "", SpUtils.getValue(getActivity(), "fendian_all_infor", "long_time", ""), orderStatus, orderKeyword, "", "", "", requestCallback);

    }

    /**
     * 完成下拉刷新和上拉加载
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stops both pull indicators and shows the current time, e.g. "07:30", as the last
        // refresh.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String date = sdf.format(new Date());
        listView.setRefreshTime(date);
    }

    public static ToBeProcessedFragment newInstance(Context context, Bundle args) {
        ToBeProcessedFragment fragment = new ToBeProcessedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Skips both the dialog and the request while loading is true. This class never changes
        // the flag.
        if (!loading) {
            // 显示加载框
            DialogUtils.createLoadingDialog(getActivity(), "loading...");
            // 请求维修单列表
            requestOrderList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Result codes 22 and 23 lead to the same reload from page 1; any other result, or
                // any request code but 1, is ignored. dataList is emptied at once, but the adapter
                // is not notified here.
                if (resultCode == 22) {
                    dataList.clear();
                    pageIndex = 1;
                    requestOrderList();
                }
                if (resultCode == 23) {
                    dataList.clear();
                    pageIndex = 1;
                    requestOrderList();
                }
                break;

            default:
                break;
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

        dataList = new ArrayList<>();
        // The adapter shares dataList instead of copying it, so clearing or filling that list
        // changes the visible rows once the adapter is notified.
        adapter = new OrderListAdapter(getActivity(), dataList, 0);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ToBeProcessedItemClickListener(this));
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageIndex again without advancing it, so moving to the next page
        // depends on pageIndex being updated outside this class.
        requestOrderList();
    }

    @Override
    public void onRefresh() {
        // Resets only the page number. Unlike onActivityResult, it does not clear dataList first.
        pageIndex = 1;
        requestOrderList();
    }

}
