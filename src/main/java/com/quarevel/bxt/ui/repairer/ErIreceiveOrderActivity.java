/*
 * Shows a paged list of repair orders, five per request, under a tab bar with four filter panels.
 * The panels are built in ViewPlace, ViewDepartment, ViewTime and ViewFault. Each panel selection,
 * a result code 1 from the detail screen, pull-to-refresh and the adapter's update callback all
 * set pageIndex back to 1 and call loadOrders. The reply comes back to this activity's onComplete,
 * which parses it with Gson and either replaces or extends orders. pageIndex is the state these
 * paths share: onComplete advances it only after a page with data arrives, so load-more asks for
 * the following page. The loading dialog opened in onCreate is closed at the end of onComplete.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairOrderAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewDepartment;
import com.quarevel.bxt.widgets.ViewFault;
import com.quarevel.bxt.widgets.ViewPlace;
import com.quarevel.bxt.widgets.ViewTime;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErIreceiveOrderActivity extends BaseActivity implements
		RepairOrderAdapter.AdapterCallback, XListView.XListViewListener {
	private TextView titleView;
	private TextView rightText;
	ExpandTabView expandTabView;
    private RepairOrderAdapter adapter;
    private XListView listView;
    ArrayList<RepairListEntity.DataEntity> orders;
    /**
     * Next page to request, counted from 1. Filters, refresh and update reset it to 1; onComplete
     * increments it after a successful page with data.
     */
    int pageIndex = 1;
	/**
	 * Rows asked for per request; sent as a string with each loadOrders call.
	 */
	private int pageSize = 5;
	String userId;
	private TextView noDataView;
	// 筛选面板集合
	private ArrayList<View> filterViews = new ArrayList<View>();
	private ViewPlace placeView;
	private ViewDepartment departmentView;
	private ViewTime timeView;
	private ViewFault faultView;
	/**
	 * Filter values sent with every request. timeFilter, faultId and statusFilter start as null
	 * until set, while placeId, departmentId and repairType start as empty strings.
	 */
	String timeFilter;
	String faultId;
	String statusFilter;
	String placeId = "";
	String departmentId = "";
	String repairType = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.er_i_receive_order);
		initViews();
		initFilterTabs();
		initFilterListeners();
		// The dialog stays up until onComplete calls finishDialog after the first reply.
		DialogUtils.createLoadingDialog(this, getString(R.string.loading));
		loadOrders();
	}
	
	private void initViews() {
		userId = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		rightText = (TextView)findViewById(R.id.tv_right_text);
		noDataView = (TextView)findViewById(R.id.tv_no_data);
		titleView.setText(getString(R.string.i_want_take_order));
		expandTabView = (ExpandTabView)findViewById(R.id.expandtab_view);
		placeView = new ViewPlace(this);
		departmentView = new ViewDepartment(this);
		timeView = new ViewTime(this);
		faultView = new ViewFault(this);
		
		
		
		listView = (XListView) findViewById(R.id.lv_receive_order);
		orders = new ArrayList<RepairListEntity.DataEntity>();
		adapter = new RepairOrderAdapter(this, orders);
		adapter.setCallBack(this);
		listView.setAdapter(adapter);
		// Opens the detail screen for the tapped row, passing its id, the whole entity, the raw
		// position and intent_type "1".
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ErIreceiveOrderActivity.this,ErOrderDetailActivity.class);
				// List positions run one ahead of orders because XListView puts its header at
				// position 0, so tapping position 3 reads orders.get(2).
				intent.putExtra("order_id", orders.get(position-1).getId());
				intent.putExtra("intent_type", "1");
				intent.putExtra("orders", orders.get(position-1));
				intent.putExtra("position", position);
				// Request code 1 is the only one onActivityResult handles; a result code of 1 from
				// the detail screen triggers a reload from page 1.
				startActivityForResult(intent, 1);
			}
		});
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}
	
	/**
	 * The label list and filterViews are paired by index, so the first label opens placeView and
	 * the last opens faultView; the two lists must stay in the same order.
	 */
	private void initFilterTabs() {
		filterViews.add(placeView);
		filterViews.add(departmentView);
		filterViews.add(timeView);
		filterViews.add(faultView);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("地点");
		mTextArray.add("部门");
		mTextArray.add("时间");
		mTextArray.add("故障");
		expandTabView.setValue(mTextArray, filterViews);
	}
	
	/**
	 * Every listener follows the same order. It stores the choice, empties the list so rows from
	 * the old filter disappear at once, resets to page 1, closes the open panel and then requests
	 * data.
	 */
	private void initFilterListeners() {
		placeView.setOnSelectListener(new ViewPlace.OnSelectListener() {
			@Override
			public void getValue(String id) {
				placeId = id;
				orders.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				expandTabView.onPressBack();
				loadOrders();
			}
		});
		departmentView.setOnSelectListener(new ViewDepartment.DepartmentSelectListener() {
			@Override
			public void getValue(String code, String id) {
				departmentId = id;
				orders.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				expandTabView.onPressBack();
				loadOrders();
			}
		});
		timeView.setOnSelectListener(new ViewTime.OnSelectListener() {
			@Override
			public void getValue(String timeName, String startTime, String endTime) {
				// Only the start time is kept; timeName and endTime are not used.
				timeFilter = startTime;
				orders.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				expandTabView.onPressBack();
				loadOrders();
			}
		});
		faultView.setOnSelectListener(new ViewFault.FaultSelectListener() {
			@Override
			public void getValue(String id) {
				faultId = id;
				orders.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				expandTabView.onPressBack();
				loadOrders();
			}
		});
	}





	/**
	 * Sends the current page, page size and filter fields in one request. Passing this as the last
	 * argument makes onComplete receive the reply.
	 */
	final void loadOrders() {
		ShopApi.getInstatnce().GetJiedanList(this,String.valueOf(pageIndex),String.valueOf(pageSize),"1","","",placeId,departmentId,faultId,timeFilter,
				repairType,statusFilter,"","","1",this);
	}
	
	/**
	 * Stops both the pull-down and pull-up indicators and stamps the header with the current time
	 * as HH:mm, for example "14:05".
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String date=df.format(new Date());// new Date()为获取当前系统时间
        listView.setRefreshTime(date);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 1:
			if (resultCode == 1) {
				orders.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				loadOrders();
			}
			break;
		default:
			break;
		}
	
	}
	
	@Override
	public void onBackPressed() {
		// finish runs only when onPressBack returns false, so the first back press is given to the
		// tab bar before it can close the screen.
		if (!expandTabView.onPressBack()) {
			finish();
		}

	}

	@Override
	public void onComplete(String result) {
		LogUtils.d("ErIreceiveOrderActivity","the result string is " + result);
		if (!TextUtils.isEmpty(result)) {
			Gson parser = new Gson();
			RepairListEntity returnOrder = parser.fromJson(result, RepairListEntity.class);
			// Return code "0" means rows arrived. Code "002" and any other code both show the
			// no-more-data toast; only "002" on page 1 swaps the list for the empty view.
			if (returnOrder.getReturncode().equals("0")) {
				noDataView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (returnOrder.getData() != null) {
					List<RepairListEntity.DataEntity> list;
					list = returnOrder.getData();
					// Page 1 replaces the rows and later pages append to them. After five rows
					// arrive for page 1, pageIndex becomes 2, so the next load-more fetches page
					// 2.
					if (pageIndex == 1) {
						orders.clear();
					}
					orders.addAll(list);
					adapter.notifyDataSetChanged();
					pageIndex++;
				}
				
			}
			else if (returnOrder.getReturncode().equals("002")){
				showShortToast(getString(R.string.no_more_data));
				// On page 1, "002" means the current filters match nothing. The list is emptied
				// and hidden, and noDataView is shown; the next "0" reply reverses this.
				if (pageIndex == 1) {
					orders.clear();
					listView.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
				}
				
				adapter.notifyDataSetChanged();
			}
			else {
				showShortToast(getString(R.string.no_more_data));
				adapter.notifyDataSetChanged();
			}
		}
		// Both pull indicators and the loading dialog stop for any reply, whatever its code.
		finishRefresh();
		DialogUtils.finishDialog();
	}

	@Override
	public void onRefresh() {
		// The rows are not cleared here. They stay on screen until onComplete clears them when
		// page 1 arrives.
		pageIndex = 1;
		loadOrders();
	}

	@Override
	public void onLoadMore() {
		// pageIndex already points past the last page received, so no increment is needed before
		// the request.
		loadOrders();
	}

	@Override
	public void update() {
		pageIndex = 1;
		loadOrders();
	}

}
