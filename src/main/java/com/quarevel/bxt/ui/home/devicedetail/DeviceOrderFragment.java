/*
 * Shows the repair orders of one device as a paged, pull-to-refresh list, and lets the user filter
 * the list or open a form to create a new order for that device. Every load goes through
 * loadOrders, which sends the current page number, the page size and all filter fields to ShopApi,
 * with this fragment as the callback. onComplete parses the reply with Gson and replaces the list
 * on page 1 or appends to it on later pages. It advances pageNo only on success. The filter fields
 * are state shared by the popup options, the time range sent back from TimeSelectorActivity and
 * the device and place read from SpUtils, and each callback ends by closing the loading dialog and
 * stopping the list's indicators.
 */
package com.quarevel.bxt.ui.home.devicedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairOrderAdapter;
import com.quarevel.bxt.adapter.SelectorAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.ordermanager.AddRepairNewOrderActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设备工单
 */
public class DeviceOrderFragment extends BaseFragment implements View.OnClickListener, ResponseCallback, XListView.XListViewListener {
    private ImageView arrowIcon;
    private TextView selectorText;
    private LinearLayout selectLayout;
    /**
     * Labels for the sort popup; their positions 0 to 3 are the cases handled in initPopupWindow's
     * click listener, so reordering them changes which filter each label applies.
     */
    private List<String> sortOptions;
    private XListView listView;
    /**
     * Backing list shared with orderAdapter; onComplete changes it in place and then notifies the
     * adapter, so replacing it with a new list after bindViews would leave the adapter showing the
     * old one.
     */
    private List<RepairListEntity.DataEntity> orders;
    private RepairOrderAdapter orderAdapter;
    private RelativeLayout createOrderLayout;
    /**
     * Next page to request, starting at 1; after the first successful load it becomes 2, so a
     * load-more then asks for page 2.
     */
    private int pageNo = 1;
    private int pageSize = 5;
    private PopupWindow popupWindow;
    private String deviceId = "";
    private String stateFilter = "1";
    private String areaFilter = "";
    private String repairTypeFilter = "";
    private String faultLevelFilter = "";
    private String orderTypeFilter = "";
    private String ownerFilter = "";
    private String handlerFilter = "";
    private String keyword = "";
    private String startTime = "";
    private String endTime = "";
    private String placeId = "";
    private String urgencyFilter = "1";
    private String deviceTypeFilter = "";
    private String modelFilter = "";
    private String brandFilter = "";
    /**
     * The popup's first three options clear this field, and a returned time range sets it to
     * repair_time.
     */
    private String sortField = "fault_time";//fault_time / repair_time
    private String sortExtraFilter = "";
    private String sortExtraValue = "";
    private String sortDirection = "1";
    private String deviceName;
    private String placeName;
    /**
     * The context argument is not used; the bundle must hold a deviceId string, which initData
     * reads.
     */
    public static DeviceOrderFragment newInstance(Context cx,Bundle bundle) {
        DeviceOrderFragment fragment = new DeviceOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 创建新工单后返回
            case 1:
                // A result code of 1 from the create-order screen clears the list at once and
                // reloads it from page 1 with the loading dialog.
                if (resultCode == 1) {
                    orders.clear();
                    pageNo = 1;
                    loadOrders(true);
                }
                break;
        }
        // This check ignores requestCode: a result code of 3 comes from TimeSelectorActivity with a
        // start/end range, which applies to the repair time, and the list reloads from page 1.
        if(resultCode==3)
        {
            sortField = "repair_time";
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            // With pageNo back at 1, onComplete replaces rows instead of appending, so the old
            // rows stay visible until that reply arrives.
            pageNo=1;
            loadOrders(true);
        }
    }

    @Override
    protected void initData() {
        // The device name and place go only to the create-order screen, while placeId is also sent
        // as a filter in every request.
        deviceId = getArguments().getString("deviceId");
        deviceName = SpUtils.getValue(getActivity(), "device", "device_name", "");
        placeId = SpUtils.getValue(getActivity(), "device", "place_id", "");
        placeName = SpUtils.getValue(getActivity(), "device", "place_name", "");
        pageNo = 1;
        loadOrders(true);
    }


    private void bindViews(View view) {
        listView = (XListView) view.findViewById(R.id.lv_current_order);
        arrowIcon = (ImageView) view.findViewById(R.id.iv_arrows);
        selectLayout = (LinearLayout) view.findViewById(R.id.ll_select);
        selectorText = (TextView) view.findViewById(R.id.tv_selector_text);
        orders = new ArrayList<>();
        orderAdapter = new RepairOrderAdapter(getActivity(), orders);
        listView.setAdapter(orderAdapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        createOrderLayout = (RelativeLayout) view.findViewById(R.id.rl_create_new_order);
    }

    private void loadOrders(boolean isNeedDialog) {
        // The fields go out in one positional call, so their order must match GetJiedanList's
        // parameters; the reply comes back through this fragment's ResponseCallback methods.
        ShopApi.getInstatnce().GetJiedanList(getActivity(), String.valueOf(pageNo), String.valueOf(pageSize),
                stateFilter, areaFilter, repairTypeFilter, faultLevelFilter, orderTypeFilter
                , ownerFilter, handlerFilter, keyword, sortExtraFilter, sortExtraValue, placeId, urgencyFilter, deviceTypeFilter,
                modelFilter, brandFilter, sortField, startTime, endTime, sortDirection, deviceId, "", "", "", "", this);
        // Only initData, activity results and the popup pass true; pull refresh and load-more pass
        // false and rely on the list's own indicators.
        if (isNeedDialog) {
            createLoadingDialog(getActivity(), getString(R.string.loading));
        }
    }

    private void initSortOptions() {
        sortOptions = new ArrayList<>();
        sortOptions.add("未接优先");
        sortOptions.add("日常工单优先");
        sortOptions.add("维保工单优先");
        sortOptions.add("自定义排序/筛选");
    }

    private void setListeners() {
        createOrderLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // sortOptions must exist before initPopupWindow hands them to SelectorAdapter, and
        // bindViews must create the views and the order list before setListeners attaches to them.
        View view = inflater.inflate(R.layout.fragment_current_order, null);
        initSortOptions();
        bindViews(view);
        initPopupWindow();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 创建新工单
            case R.id.rl_create_new_order:
                // Request code 1 is the one onActivityResult checks for a reload after creation.
                Intent intent = new Intent(getActivity(), AddRepairNewOrderActivity.class);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("placeId", placeId);
                intent.putExtra("placeName", placeName);
                startActivityForResult(intent, 1);
                break;
            // 排序/筛选
            case R.id.ll_select:
                // Showing the popup turns the arrow up and the label blue; the popup's dismiss
                // listener turns them back.
                popupWindow.showAsDropDown(selectLayout);
                arrowIcon.setBackgroundResource(R.mipmap.arrow_up_blue);
                selectorText.setTextColor(getResources().getColor(R.color.blue_text));
                break;
        }
    }

    @Override
    public void onComplete(String response) {
        finishDialog();
        LogUtils.i("deviceOrder", response);
        // An empty reply skips parsing and leaves the list and pageNo unchanged, but the
        // indicators are still stopped below.
        if (!TextUtils.isEmpty(response)) {
            RepairListEntity result = new Gson().fromJson(response, RepairListEntity.class);
            if (result.getReturncode().equals("0")) {
                if (result.getData() != null) {
                    List<RepairListEntity.DataEntity> currentOrderList = result.getData();
                    if (pageNo == 1)//加载未成功前，列表保持原样
                    {
                        orders.clear();
                    }
                    orders.addAll(currentOrderList);
                    orderAdapter.notifyDataSetChanged();
                    // pageNo advances only here, so failures and error codes leave it unchanged
                    // and the next load-more asks for the same page again.
                    pageNo++;
                }
            } else if (result.getReturncode().equals("002")) {
                // With return code 002 on page 1 the list is emptied so rows from earlier filters
                // do not linger; on later pages the loaded rows stay and only the toast shows.
                if (pageNo == 1) {
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                }
                showToast(getString(R.string.no_more_data));
            } else {
                showToast(getString(R.string.no_more_data));
            }
        }
        finishRefresh();
    }

    @Override
    public void onFailure(String response) {
        // The list and pageNo stay as they were, so a later refresh or load-more retries the same
        // page.
        finishDialog();
        finishRefresh();
    }

    @Override
    public void onError(NetResultEntity entity) {
        finishDialog();
        finishRefresh();
    }

    @Override
    public void onException() {
        finishDialog();
        finishRefresh();
    }

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        // Both indicators are stopped because the callback cannot tell whether a pull refresh or a
        // load-more started the request; the time label is 24-hour HH:mm, such as 14:05.
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        listView.setRefreshTime(formatter.format(date));
    }

    private void initPopupWindow() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View parent = inflater.inflate(R.layout.pop_selector, null);

        popupWindow =
                new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // A background drawable lets touches outside the window and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowIcon.setBackgroundResource(R.mipmap.arrow_down);
                selectorText.setTextColor(getResources().getColor(R.color.gray_text));
            }
        });
        ListView lv_status = (ListView) parent.findViewById(R.id.lv_selector);
        LinearLayout ll_main = (LinearLayout) parent.findViewById(R.id.ll_main);
        SelectorAdapter selectorAdapter = new SelectorAdapter(getActivity(), sortOptions);
        lv_status.setAdapter(selectorAdapter);
        lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectorText.setText(sortOptions.get(position));
                // Each of the first three options sets one order type filter, clears sortField and
                // reloads page 1; a time range picked earlier stays in effect.
                switch (position) {
                    case 0:
                        pageNo = 1;
                        sortField = "";
                        orderTypeFilter = "7";
                        loadOrders(true);
                        popupWindow.dismiss();
                        break;
                    case 1:
                        pageNo = 1;
                        orderTypeFilter = "5";
                        sortField = "";
                        loadOrders(true);
                        popupWindow.dismiss();
                        break;
                    case 2:
                        pageNo = 1;
                        orderTypeFilter = "6";
                        sortField = "";
                        loadOrders(true);
                        popupWindow.dismiss();
                        break;
                    case 3:
                        // The reply to request code 2 is handled by the result-code 3 branch of
                        // onActivityResult, which does not check this request code.
                        Intent intent = new Intent(getActivity(), TimeSelectorActivity.class);
                        startActivityForResult(intent, 2);
                        popupWindow.dismiss();
                        break;
                }

            }
        });
        // The popup fills the screen, so a tap on its root layout outside the option list closes
        // it.
        ll_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onRefresh() {
        // The old rows stay visible until a successful reply replaces them.
        pageNo = 1;
        loadOrders(false);
    }

    @Override
    public void onLoadMore() {
        // Uses pageNo as the last successful load left it, without resetting.
        loadOrders(false);
    }
}
