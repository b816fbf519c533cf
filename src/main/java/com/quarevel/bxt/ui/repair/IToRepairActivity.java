/*
 * Lists the user's repair orders page by page in a pull-to-refresh XListView. It also offers a
 * button to file a new order and a tap on a row to open that order's details. requestRepairList
 * asks ShopApi for page pageIndex of pageSize rows for the stored user. The reply arrives in
 * onComplete, onFailure or onException. onComplete replaces the list on page 1 or appends
 * otherwise, then advances pageIndex. Pull-refresh, a result code 1 from the add or detail screen,
 * and the adapter's update callback all restart from page 1. Load-more requests the current
 * pageIndex.
 */
package com.quarevel.bxt.ui.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairListAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IToRepairActivity extends BaseActivity implements
		RepairListAdapter.ToRepairAdapterCallback,
		XListView.IXListViewListener {
	private TextView titleView;// 标题栏
	private RelativeLayout addOrderLayout;
	private XListView orderListView;
	ArrayList<RepairListEntity.DataEntity> dataList;
	private RepairListAdapter orderAdapter;
	String fenUserId;

	/**
	 * The next page to request, 1-based. It only advances after a successful page with data.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;
	private TextView emptyText;
	private ImageView emptyImage;
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(
				AdapterView<?> parent,
				View view,
				int position,
				long id) {
			Intent intent = new Intent(IToRepairActivity.this, OrderDetailActivity.class);
			// Rows are offset by one from dataList, so row 1 maps to dataList[0].
			intent.putExtra("order_id", dataList.get(position - 1).getId());
			intent.putExtra("intent_type", "1");
			intent.putExtra("update", true);
			// Request code 2 is checked in onActivityResult.
			startActivityForResult(intent, 2);
		}
	};

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.i_want_to_repair));
		addOrderLayout = (RelativeLayout) findViewById(R.id.rl_add_new_order);
		orderListView = (XListView) findViewById(R.id.lv_order);
		emptyText = (TextView) findViewById(R.id.text);
		emptyImage = (ImageView) findViewById(R.id.image);

		fenUserId = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
		dataList = new ArrayList<RepairListEntity.DataEntity>();
		orderAdapter = new RepairListAdapter(this, dataList, 1);
		orderAdapter.setCallBack(this);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(onItemClickListener);
		// 初始化刷新事件
		orderListView.setPullLoadEnable(true);
		orderListView.setPullRefreshEnable(true);
		orderListView.setXListViewListener(this);
		addOrderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IToRepairActivity.this, AddRepairNewOrderActivity.class);
				// Request code 1 is checked in onActivityResult.
				IToRepairActivity.this.startActivityForResult(intent, 1);
			}
		});

	}

	private void loadData() {
		requestRepairList();
	}

	private void requestRepairList() {
		ShopApi.getInstatnce()
				.GetRepairList(this, String.valueOf(pageIndex), String.valueOf(pageSize), "0", fenUserId, "", "", this);
	}

	/**
	 * 结束刷新
	 */
	private void finishRefresh() {
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		orderListView.setRefreshTime(dateFormat.format(new Date()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			switch (resultCode) {
				case 1:
					// The list is not cleared here, but onComplete clears it when pageIndex is 1.
					pageIndex = 1;
					requestRepairList();
					break;
			}
		} else if (requestCode == 2) {
			switch (resultCode) {
				case 1:
					dataList.clear();
					pageIndex = 1;
					requestRepairList();
					break;
			}
		}
	}

	@Override
	public void onComplete(String result) {
		LogUtils.d("IToRepairActivity", "the result string is " + result);

		if (!TextUtils.isEmpty(result)) {
			Gson gson = new Gson();
			RepairListEntity repairListEntity = gson.fromJson(result, RepairListEntity.class);
			if (repairListEntity.getReturncode().equals("0")) {
				// A success with no data leaves the list and pageIndex unchanged.
				if (repairListEntity.getData() != null) {
					orderListView.setVisibility(View.VISIBLE);
					List<RepairListEntity.DataEntity> list = repairListEntity.getData();
					emptyText.setVisibility(View.GONE);
					emptyImage.setVisibility(View.GONE);
					// Example: refresh sets pageIndex to 1, so five rows replace the list and
					// pageIndex becomes 2. The next load-more fetches page 2 and appends it.
					if (pageIndex == 1) {
						dataList.clear();
					}
					dataList.addAll(list);
					orderAdapter.notifyDataSetChanged();
					pageIndex++;
				}
			}
			else if (repairListEntity.getReturncode().equals("002")) {
				// Return code "002" shows the empty image and text only when nothing has been
				// loaded yet.
				showShortToast(getString(R.string.no_more_data));
				if (dataList.size() == 0) {
					orderListView.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
					emptyImage.setVisibility(View.VISIBLE);

				}
			}
			else {
				showShortToast(getString(R.string.no_more_data));
			}
		}
		// Reached for every result, so the refresh state and loading dialog always end.
		finishRefresh();
		DialogUtils.finishDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_repair_add_order);
		initViews();
		// Created before the first request and closed in each callback.
		DialogUtils.createLoadingDialog(this, "loading...");
		loadData();
	}

	@Override
	public void onException() {
		// A failure hides the list without showing the empty view.
		orderListView.setVisibility(View.GONE);
		finishRefresh();
		DialogUtils.finishDialog();
	}

	@Override
	public void onFailure(String string) {
		orderListView.setVisibility(View.GONE);
		finishRefresh();
		DialogUtils.finishDialog();
	}

	@Override
	public void onLoadMore() {
		// Uses the current pageIndex, so a page that failed is requested again.
		requestRepairList();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		requestRepairList();
	}

	@Override
	public void update() {
		dataList.clear();
		pageIndex = 1;
		requestRepairList();
	}

}
