/*
 * Shows a paged, pull-to-refresh list of maintenance orders, narrowed by four dropdown tabs:
 * specialty or store, status, place and time. Each load sends the current page number and the
 * filter fields. The reply arrives in onComplete, which clears the list on page 1, appends the
 * rows and advances pageIndex. Any dropdown change, or a result code 1 from the order detail
 * screen, sets pageIndex back to 1 before reloading, so the next reply replaces the list instead
 * of extending it. The store filter starts as the comma-joined IDs of the user's subgroups from
 * shared preferences, or "0" when that join is empty.
 */
package com.quarevel.bxt.ui.repairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairListAdapter;
import com.quarevel.bxt.entity.LoginFenDianEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewGroup;
import com.quarevel.bxt.widgets.ViewOrderStateMaintenance;
import com.quarevel.bxt.widgets.ViewPlace;
import com.quarevel.bxt.widgets.ViewTime;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 维保工单
 */
public class RepairMaintenanceOrderActivity extends BaseActivity implements
		XListView.XListViewListener {
	private TextView tv_title, tv_right;
	private XListView listView;
	/**
	 * Shared with the adapter, which renders it; the callbacks change it in place and then call
	 * notifyDataSetChanged.
	 */
	private ArrayList<RepairListEntity.DataEntity> orderList;
	private RepairListAdapter adapter;
	// 每页显示数量
	private int pageSize = 5;
	// 当前页
	private int pageIndex = 1;
	// 下拉菜单
	private ExpandTabView evt_tabs;
	/**
	 * Holds the four dropdown panels in tab order; initExpandTabs pairs them with the four tab
	 * titles by index.
	 */
	private ArrayList<View> viewArray = new ArrayList<View>();
	/**
	 * A selection here sets either specialtyType or storeid and clears the other.
	 */
	private ViewGroup pv_specialty;
	private ViewOrderStateMaintenance ls_fa_occur_ls;
	private ViewPlace pv_place;
	private ViewTime pv_time;
	// 下拉筛选的值
	// 时间
	private String time_after = "fault_time";
	// 维报状态
	private String orderStatus = "";
	// 专业
	private String specialtyType = "";
	// 位置
	private String place = "";
	// 开始时间
	private String startTime = "";
	// 结束时间
	private String endTime = "";
	// 门店ID
	private String storeid = "";
	// 我被分配的子门店
	private List subgroupIds;

	/**
	 * Requests page pageIndex of pageSize rows, with the current filter fields at fixed argument
	 * positions. The activity itself is the callback, so the reply lands in onComplete. pageIndex
	 * is not changed here; it moves only after a page with data arrives.
	 */
	private void loadOrders() {

		ShopApi.getInstatnce().GetJiedanList(this, pageIndex + "",
				pageSize + "", "2", "", "", "", "", "", "", "", orderStatus,
				specialtyType, place, "1", "", "", "", time_after, startTime,
				endTime, "1", "", "", storeid, "", "", this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_mainenance_order);
		initViews();
		initExpandTabs();
		bindSelectListeners();
		// The dialog is created before the first load, and the callbacks call finishDialog once
		// the reply is handled.
		createLoadingDialog(this, getString(R.string.loading));
		loadOrders();
	}

	@Override
	public void onRefresh() {
		// Setting page 1 makes onComplete clear the list before it adds the fresh first page.
		pageIndex = 1;
		loadOrders();
	}

	/**
	 * 实现XListView加载接口
	 */

	@Override
	public void onLoadMore() {
		// pageIndex already points at the next page, because onComplete advances it after each
		// page with data; after page 1 arrives it is 2, so this asks for page 2.
		loadOrders();

	}

	/**
	 * 筛选工单
	 */
	private void filterOrders(String startTime, String endTime,
			String faultDetailId, String placeId, String storeId) {
		// Only the three ID filters are turned from null into empty strings; startTime and endTime
		// go to the request as received.
		if (faultDetailId == null) {
			faultDetailId = "";
		}
		if (placeId == null) {
			placeId = "";
		}
		if (storeId == null) {
			storeId = "";
		}
		// The reply goes to filterCallback, not onComplete, but both write to the same orderList
		// and pageIndex.
		ShopApi.getInstatnce().filterDeviceOrder(this, pageIndex + "",
				pageSize + "", startTime, endTime, faultDetailId, placeId,
				storeId, filterCallback);
	}

	// 筛选请求的联网回调
	private ResponseCallback filterCallback = new ResponseCallback() {

		// Handles the reply the same way as onComplete, so filtered pages and plain pages follow
		// the same paging rules.
		@Override
		public void onComplete(String result) {
			LogUtils.d("RepairMaintenanceOrderActivity", "the result string is " + result);
			if (!TextUtils.isEmpty(result)) {

				RepairListEntity repairListEntity = new Gson()
						.fromJson(result, RepairListEntity.class);
				if (repairListEntity.getReturncode().equals("0")) {
					if (null != repairListEntity.getData()) {
						List<RepairListEntity.DataEntity> datas = repairListEntity
								.getData();
						// On page 1 the old rows are dropped first, so a reset filter shows only
						// the new rows; later pages append.
						if (pageIndex == 1) {
							orderList.clear();
						}
						orderList.addAll(datas);
						adapter.notifyDataSetChanged();
						// Advanced only when data is present, so a load with no data leaves the
						// next request on the same page.
						pageIndex++;
					}
				} else if (repairListEntity.getReturncode().equals("002")) {
					// Code "002" is treated as no more rows; on page 1 it also empties the list,
					// so rows from the earlier filter do not stay on screen.
					showShortToast(getString(R.string.no_more_data));
					if (pageIndex == 1) {
						orderList.clear();
					}
					adapter.notifyDataSetChanged();
				} else {
					// Any other return code leaves the list unchanged and shows the same message.
					showShortToast(getString(R.string.no_more_data));
					adapter.notifyDataSetChanged();
				}
			}
			// Reached for an empty result string too.
			finishRefresh();
			finishDialog();
		}

		@Override
		public void onException() {
			finishRefresh();
			finishDialog();
		}

		// Failures are logged. The list is left as it is; the refresh header and the loading
		// dialog stop.
		@Override
		public void onFailure(String s) {
			LogUtils.d("RepairMaintenanceOrderActivity", s);
			finishRefresh();
			finishDialog();
		}

		@Override
		public void onError(NetResultEntity error) {
			LogUtils.d("RepairMaintenanceOrderActivity", error.toString());
		}
	};

	// 级联选择器选返回数据
	private void bindSelectListeners() {
		pv_specialty.setOnSelectListener(new ViewGroup.OnSelectListener() {
			// 专业或者门店
			@Override
			public void getValue(String showText, String valuesString) {
				// Closes the open dropdown panel, as the back key does, before reloading.
				evt_tabs.onPressBack();
				pageIndex = 1;
				// A value with a comma is taken as a list of store IDs and replaces storeid,
				// clearing the specialty. Any other value is a specialty and empties storeid. For
				// example "12,15" sets storeid, while "3" sets specialtyType.
				if (!valuesString.contains(",")) {
					specialtyType = valuesString;
					storeid = "";
				} else {
					specialtyType = "";
					storeid = valuesString;
				}
				loadOrders();
			}
		});
		ls_fa_occur_ls.setOnSelectListener(new ViewOrderStateMaintenance.OnSelectListener() {
			@Override
			public void getValue(String status, String statusText) {
				evt_tabs.onPressBack();
				pageIndex = 1;
				orderStatus = status;
				loadOrders();
			}
		});
		pv_place.setOnSelectListener(new ViewPlace.OnSelectListener() {
			@Override
			public void getValue(String placeId) {
				evt_tabs.onPressBack();
				pageIndex = 1;
				place = placeId;
				loadOrders();
			}
		});
		pv_time.setOnSelectListener(new ViewTime.OnSelectListener() {

			@Override
			public void getValue(String key, String startTime_string,
					String endTime_string) {
				evt_tabs.onPressBack();
				pageIndex = 1;
				// Replaces the default "fault_time" with the key of the chosen time option, which is
				// empty for all times.
				time_after = key;
				startTime = startTime_string;
				endTime = endTime_string;
				loadOrders();
			}
		});
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_topview_title);
		tv_right = (TextView) findViewById(R.id.tv_right_text);
		tv_title.setText(getString(R.string.repair_mantenance_order));
		tv_right.setBackgroundResource(R.drawable.qr_code);
		tv_right.setVisibility(View.GONE);

		evt_tabs = (ExpandTabView) findViewById(R.id.expandtab_view);
		// 通过SharePreference 得到my_subgroup
		String my_subgroup = SpUtils.getValue(
				RepairMaintenanceOrderActivity.this, "fendian_all_infor",
				"my_subgroup", "");
		// Parses the stored JSON and collects the IDs from the my_subgroup list of the first data
		// entry.
		LoginFenDianEntity loginFenDianData = new Gson().fromJson(my_subgroup,
				LoginFenDianEntity.class);
		subgroupIds = new ArrayList();
		for (int i = 0; i < loginFenDianData.getData().get(0)
				.getMy_subgroup().size(); i++) {
			subgroupIds.add(loginFenDianData.getData()
					.get(0).getMy_subgroup().get(i).getId());
		}
		// Joined by ListUtils.listToString; when the join gives empty text, "0" is sent as the
		// store filter instead.
		storeid = ListUtils.listToString(subgroupIds);
		if (TextUtils.isEmpty(storeid)) {
			storeid = "0";
		}
		// The four panels are created here, before initExpandTabs puts them into viewArray and
		// bindSelectListeners uses them, so initViews has to run first.
		pv_specialty = new ViewGroup(this);
		ls_fa_occur_ls = new ViewOrderStateMaintenance(this);
		pv_place = new ViewPlace(this);
		pv_time = new ViewTime(this);
		listView = (XListView) findViewById(R.id.lv_receive_order);
		orderList = new ArrayList<RepairListEntity.DataEntity>();
		adapter = new RepairListAdapter(this, orderList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(RepairMaintenanceOrderActivity.this,
						RMOrderDetailActivity.class);
				// 列表带下拉刷新头部，位置需减一
				intent.putExtra("order_id", orderList.get(position - 1).getId());
				intent.putExtra("intent_type", "4");
				intent.putExtra("weibao_btn_satus", "2");
				// Request code 1: a result code 1 from the detail screen makes onActivityResult
				// reload from page 1.
				startActivityForResult(intent, 1);
			}
		});
		// Both gestures reach onRefresh and onLoadMore through the listener set just below.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RepairMaintenanceOrderActivity.this,
						MipcaActivityCapture.class);
				startActivityForResult(intent, 0);

			}
		});
	}

	private void initExpandTabs() {
		viewArray.add(pv_specialty);
		viewArray.add(ls_fa_occur_ls);
		viewArray.add(pv_place);
		viewArray.add(pv_time);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("专业");
		mTextArray.add("状态");
		mTextArray.add("位置");
		mTextArray.add("时间");
		// Titles and panels are matched by position: specialty, status, place, time.
		evt_tabs.setValue(mTextArray, viewArray);
		bindSelectListeners();
	}

	// 刷新完成调用该方法
	private void finishRefresh() {
		// Stops both the pull-down header and the load-more footer, because this runs after either
		// kind of load. The stamp is local hours and minutes, such as 09:05.
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		listView.setRefreshTime(format.format(new Date()));
	}

	// 返回处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Result code 1 from the detail screen clears the list and reloads page 1 with the
			// current filters.
			if (resultCode == 1) {
				orderList.clear();
				pageIndex = 1;
				loadOrders();
			}
			break;
		case 2:// 筛选
			// Result code 3 carries the filter values as extras; the list and page are reset and
			// the request goes through filterOrders.
			if (resultCode == 3) {
				// 将list清空
				orderList.clear();
				pageIndex = 1;
				filterOrders(data.getExtras().getString("startTime"), data.getExtras().getString("endTime"),
						data.getExtras().getString("falutDetailId"), data.getExtras().getString("placeId"), data
								.getExtras().getString("storeId"));
			}
			break;
		}
	}

	// 按返回键时先收起展开的下拉菜单
	@Override
	public void onBackPressed() {
		// finish runs only when onPressBack returns false; a true return keeps the screen open.
		if (!evt_tabs.onPressBack()) {
			finish();
		}
	}

	/**
	 * Reply for loadOrders. An empty result string skips parsing, but the refresh still stops and
	 * the dialog still closes.
	 */
	@Override
	public void onComplete(String result) {
		LogUtils.d("RepairMaintenanceOrderActivity", "the result string is " + result);
		if (!TextUtils.isEmpty(result)) {

			RepairListEntity repairListEntity = new Gson()
					.fromJson(result, RepairListEntity.class);
			if (repairListEntity.getReturncode().equals("0")) {
				if (null != repairListEntity.getData()) {
					List<RepairListEntity.DataEntity> datas = repairListEntity
							.getData();
					if (pageIndex == 1) {
						orderList.clear();
					}
					orderList.addAll(datas);
					adapter.notifyDataSetChanged();
					pageIndex++;
				}
			} else if (repairListEntity.getReturncode().equals("002")) {
				showShortToast(getString(R.string.no_more_data));
				if (pageIndex == 1) {
					orderList.clear();
				}
				adapter.notifyDataSetChanged();
			} else {
				showShortToast(getString(R.string.no_more_data));
				adapter.notifyDataSetChanged();
			}
		}
		finishRefresh();
		finishDialog();
	}
}
