/*
 * Shows a paged list of maintenance orders of one type, taken from the "type" argument set by
 * newInstance. loadOrders asks ShopApi for page pageIndex of size pageSize in order sortOrder, and
 * the callbacks below update the shared order list and the paging state. isRequesting makes
 * pull-to-refresh, load-more, the sort toggle and DeviceUpdateBean events run at most one request
 * at a time; each callback clears it. Tapping a row opens either a detail screen or a start screen
 * for that order.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairMaintenanceListAdapter;
import com.quarevel.bxt.bean.DeviceUpdateBean;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RMMyOrderEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：维修保养列表
 */
public class RepairMaintenanceListFragment extends BaseFragment implements ResponseCallback, XListView.XListViewListener {

    /**
     * Assigned by RepairMaintenanceListFragment_ViewBinding during ButterKnife.bind in
     * onCreateView.
     */
    XListView mLvRepairMaintenance;
    /**
     * Kept from ButterKnife.bind so onDestroy can release the views.
     */
    Unbinder unbinder;
    TextView mTvTimeOrder;
    LinearLayout mNoOrder;
    LinearLayout mLlMain;

    private RepairMaintenanceListAdapter adapter;

    /**
     * The adapter holds this same list instance, so onComplete edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<RMMyOrderEntity.DataEntity> orderList;

    // 当前页码
    private int pageIndex = 1;
    // 每页显示数量
    private int pageSize = 5;
    /**
     * Overwritten by the "type" argument in initListView.
     */
    private String orderType = "1";
    // 按时间排序
    private boolean isTimeReversed = true;
    // 是否正在请求中
    private boolean isRequesting = false;

    // 排序方式
    private int sortOrder = 2;

    /**
     * 初始化Data
     */
    @Override
    protected void initData() {

    }

    /**
     * 获取维修保养订单列表
     */
    private void loadOrders(boolean isShowLoading) {
        // Only the first load shows a dialog; refresh and load-more rely on the list's own
        // indicators.
        if (isShowLoading) {
            createLoadingDialog(getActivity(), getString(R.string.load_ing));
        }

        // The user id defaults to "" if none is stored, and the other filters are sent empty.
        ShopApi.getInstatnce().getMyMaintenanceOderList(getActivity(),
                SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", ""),
                orderType, "", "", pageIndex, pageSize, sortOrder, "", "", "",
                "", "", "", "", this);
    }

    private void initListView() {
        orderList = new ArrayList<>();
        // Fails with NullPointerException if the fragment was not created through newInstance.
        orderType = getArguments().getString("type");

        mLvRepairMaintenance.setPullLoadEnable(true);
        mLvRepairMaintenance.setPullRefreshEnable(true);
        mLvRepairMaintenance.setXListViewListener(this);
        adapter = new RepairMaintenanceListAdapter(getActivity(), orderList, orderType);
        mLvRepairMaintenance.setAdapter(adapter);

        mLvRepairMaintenance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list index is position - 1, so position 1 maps to the first order.
                int orderState = orderList.get(position - 1).getOver_state();
                Intent intent;
                // A state above 2 or an over_state of 4 opens the detail screen, and every other
                // order opens the start screen; for example, state 1 with over_state 0 goes to
                // RepairMaintenanceStartActivity.
                if (orderList.get(position - 1).getState() > 2) {
                    intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
                } else {
                    if (orderState == 4) {
                        intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
                    } else {
                        intent = new Intent(getActivity(), RepairMaintenanceStartActivity.class);
                    }
                }

                intent.putExtra("orderId", orderList.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Continues from the current pageIndex. Ignored while a request is pending.
        if (!isRequesting) {
            // pageIndex is not changed here, because onComplete already advanced it after the last
            // successful page.
            isRequesting = true;
            loadOrders(false);
        }
    }

    @Override
    public void onRefresh() {
        if (!isRequesting) {
            isRequesting = true;
            // Resetting to page 1 makes onComplete clear the list before adding the new page.
            pageIndex = 1;

            loadOrders(false);
        }
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // Both indicators are stopped, since either a refresh or a load-more may have started the
        // request.
        mLvRepairMaintenance.stopRefresh();
        mLvRepairMaintenance.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        mLvRepairMaintenance.setRefreshTime(format.format(new Date()));
    }

    /**
     * 获取Fragment实例方法
     *
     * @return 返回值
     */
    public static RepairMaintenanceListFragment newInstance(String orderType) {
        // The type goes into the "type" argument that initListView reads.
        RepairMaintenanceListFragment fragment = new RepairMaintenanceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_time_order:
                // Each tap flips the order: sortOrder 1 when isTimeReversed becomes false, 2 when
                // it becomes true. The label and icon change right away, but onRefresh is skipped
                // while a request is pending, so the new order only takes effect on the next
                // request.
                if (isTimeReversed) {
                    mTvTimeOrder.setText(getString(R.string.device_time_order));
                    mTvTimeOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_order, 0);
                    isTimeReversed = false;
                    sortOrder = 1;
                } else {
                    mTvTimeOrder.setText(getString(R.string.device_time_reverse));
                    mTvTimeOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_reverse, 0);
                    isTimeReversed = true;
                    sortOrder = 2;
                }

                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(String response) {
        // The dialog and indicators close before parsing, so they also go away on an empty reply.
        finishDialog();
        finishRefresh();
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            RMMyOrderEntity entity = gson.fromJson(response, RMMyOrderEntity.class);
            if (entity != null) {
                if ("0".equals(entity.getReturncode())) {
                    // For example, after a refresh pageIndex is 1, so the old rows are cleared
                    // before page 1 is added.
                    if (pageIndex == 1) {
                        // 第一页先清空列表数据
                        orderList.clear();
                    }

                    mNoOrder.setVisibility(View.GONE);
                    mLlMain.setVisibility(View.VISIBLE);
                    mTvTimeOrder.setVisibility(View.VISIBLE);

                    // 请求一页的数量
                    List<RMMyOrderEntity.DataEntity> orders = entity.getData();
                    orderList.addAll(orders);

                    // 刷新
                    adapter.notifyDataSetChanged();
                    // 页码加一
                    pageIndex++;

                } else if ("002".equals(entity.getReturncode())) {
                    // On "002" pageIndex is not advanced, so the next load-more asks for the same
                    // page again. On page 1 the list is emptied and the empty view replaces the
                    // list.
                    showToast(getString(R.string.no_more_data));
                    if (pageIndex == 1) {
                        orderList.clear();

                        mNoOrder.setVisibility(View.VISIBLE);
                        mLlMain.setVisibility(View.GONE);
                        mTvTimeOrder.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Other return codes leave the list and pageIndex unchanged.
                    showToast(getString(R.string.no_more_data));

                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Also cleared in onFailure, onError and onException.
        isRequesting = false;
    }

    @Override
    public void onFailure(String errMsg) {
        finishDialog();
        finishRefresh();
        isRequesting = false;
    }

    @Override
    public void onError(NetResultEntity netResultEntity) {
        finishDialog();
        finishRefresh();
        isRequesting = false;
    }

    @Override
    public void onException() {
        finishDialog();
        finishRefresh();
        isRequesting = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair_maintenance_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The view can be created again for the same instance, and EventBus throws on a second
        // registration, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initListView();
        // The first page loads with a dialog, using pageIndex 1.
        loadOrders(true);
        return view;
    }

    @Override
    public void onDestroy() {
        // Undoes the view binding and the EventBus registration from onCreateView.
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到 DeviceUpdateBean 事件后刷新列表
     *
     * @param event 更新事件
     */
    @Subscribe
    public void updateData(DeviceUpdateBean event) {
        // No thread mode is set, so this runs on the thread that posted the event.
        onRefresh();
    }
}
