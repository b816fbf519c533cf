/*
 * Shows a paged list of maintenance devices that can be filtered, sorted and searched by keyword.
 * Filters come first from the launching intent and later from the filter screen's result. Every
 * change of keyword, sort or filter sets page back to 1 and calls loadDevices. The reply arrives
 * in onComplete, which replaces the list on page 1 or appends to it otherwise, then advances page.
 * Because page only grows after a non-empty reply, a load-more after an empty reply asks for the
 * same page again.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.MaintenanceDeviceAdapter;
import com.quarevel.bxt.entity.MaintenanceDeviceEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.devicedetail.DeviceDetailActivity;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceDeviceListActivity extends BaseActivity implements
		View.OnClickListener, XListView.XListViewListener {

	private TextView rightText;
	private XListView listView;
	private List<MaintenanceDeviceEntity.DataEntity> dataList;
	private MaintenanceDeviceAdapter adapter;
	/**
	 * Next page to request; while it is 1 the next successful reply replaces dataList instead of
	 * extending it.
	 */
	private int page = 1;
	private ImageView backTopImage;
	private LinearLayout selectLayout;
	private TextView selectorText;
	private ImageView arrowImage;
	/**
	 * True pairs with sortOrder "1" and false with "2"; the ll_select click handler flips both
	 * together.
	 */
	private boolean ascending = true;
	private ClearEditText searchEdit;
	/**
	 * Filter fields start empty; readIntentExtras and onActivityResult overwrite them before they
	 * are sent.
	 */
	private String date = "";
	private String state = "";
	private String typeIds = "";
	private String placeId = "";
	private String sortOrder = "1";
	private TextView searchText;
	private String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance_device_list);
		initViews();
		readIntentExtras();
		bindListeners();

	}

	/**
	 * Absent extras fall back to "". This ends by starting the first load, so it must run after
	 * initViews, because onComplete writes into the list, adapter and dataList created there.
	 */
	private void readIntentExtras() {
		state = getIntent().getStringExtra("state");
		if (state == null) {
			state = "";
		}
		date = getIntent().getStringExtra("date");
		if (date == null) {
			date = "";
		}
		typeIds = getIntent().getStringExtra("typeIds");
		if (typeIds == null) {
			typeIds = "";
		}
		loadDevices(true);
	}

	/**
	 * Requests the current page with a page size of 5 and passes this activity as the callback.
	 * Pull gestures pass false, so they show no modal loading dialog.
	 */
	private void loadDevices(boolean isNeedDialog) {
		if (isNeedDialog) {
			createLoadingDialog(MaintenanceDeviceListActivity.this,
					getString(R.string.load_ing));
		}
		ShopApi.getInstatnce().getMaintenanceDeviceList(
				MaintenanceDeviceListActivity.this, date, state, typeIds,
				placeId, keyword, sortOrder, page, 5, this);
	}

	private void bindListeners() {

		rightText.setOnClickListener(this);
		backTopImage.setOnClickListener(this);
		selectLayout.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(MaintenanceDeviceListActivity.this,
						DeviceDetailActivity.class);
				// Tap positions are one ahead of dataList indices, so tapping position 3 opens the
				// device at dataList index 2.
				intent.putExtra("result", dataList.get(position - 1).getId());
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new XListView.XListViewScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The sort bar is shown when row 0 is first visible and hidden when row 2 is. Rows
				// 1 and 3 leave it as it was. The back-to-top button shows once the first visible
				// row is past 3.
				if (firstVisibleItem == 0) {
					selectLayout.setVisibility(View.VISIBLE);
				}
				if (firstVisibleItem == 2) {
					selectLayout.setVisibility(View.GONE);
				}

				if (firstVisibleItem > 3) {
					backTopImage.setVisibility(View.VISIBLE);
				} else {
					backTopImage.setVisibility(View.GONE);
				}

			}

			@Override
			public void onXScrolling(View view) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
		});

		searchEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				searchText.setVisibility(View.VISIBLE);
				// Returning false leaves the touch unconsumed, so the field still takes focus and
				// handles the touch itself.
				return false;
			}
		});

		searchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the keyboard's search action runs a search. Returning false keeps
						// the default editor handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							keyword = searchEdit.getText().toString().trim();
							page = 1;
							loadDevices(true);
						}
						return false;
					}
				});

		searchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyword = searchEdit.getText().toString().trim();
				page = 1;
				loadDevices(true);
			}
		});

	}

	private void initViews() {
		TextView topTitle = (TextView) findViewById(R.id.tv_topview_title);
		rightText = (TextView) findViewById(R.id.tv_right_text);
		selectorText = (TextView) findViewById(R.id.tv_selector_text);
		searchEdit = (ClearEditText) findViewById(R.id.et_search);
		searchText = (TextView) findViewById(R.id.tv_search);

		topTitle.setText(getString(R.string.all_maintenance_device));
		rightText.setText(getString(R.string.filter));

		listView = (XListView) findViewById(R.id.lv_maintenance_task);
		selectLayout = (LinearLayout) findViewById(R.id.ll_select);
		arrowImage = (ImageView) findViewById(R.id.iv_arrows);
		backTopImage = (ImageView) findViewById(R.id.iv_back_top);
		dataList = new ArrayList<MaintenanceDeviceEntity.DataEntity>();
		adapter = new MaintenanceDeviceAdapter(MaintenanceDeviceListActivity.this,
				dataList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(MaintenanceDeviceListActivity.this);
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1, whereas onLoadMore reuses the page that onComplete already
		// advanced.
		page = 1;
		loadDevices(false);
	}

	@Override
	public void onLoadMore() {
		loadDevices(false);
	}

	/**
	 * Both indicators are stopped because this one callback ends refreshes and load-mores alike.
	 * The local date hides the filter field of the same name.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		Date date = new Date();
		String createTime = dateFormat.format(date);
		listView.setRefreshTime(createTime);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 applies new filters; any other code, including a cancel, keeps the
		// current filters and list. requestCode is not checked.
		if (resultCode == 1) {
			date = data.getStringExtra("date");
			placeId = data.getStringExtra("placeId");
			typeIds = data.getStringExtra("deviceTypeIds");
			state = data.getStringExtra("state");
			page = 1;
			loadDevices(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right_text:
			Intent intent = new Intent(this, DeviceFilterActivity.class);
			startActivityForResult(intent, 0);
			break;

		case R.id.iv_back_top:
			listView.smoothScrollToPosition(0);
			break;

		case R.id.ll_select:
			// Each tap flips the order, swaps the arrow and label, and reloads from page 1.
			if (ascending) {
				ascending = false;
				arrowImage.setBackgroundResource(R.mipmap.arrow_up_blue);
				page = 1;
				sortOrder = "2";
				selectorText
						.setText(getString(R.string.device_number_order_desc));
				loadDevices(true);
			} else {
				ascending = true;
				arrowImage.setBackgroundResource(R.mipmap.arrow_down);
				page = 1;
				sortOrder = "1";
				selectorText.setText(getString(R.string.device_number_order_asc));
				loadDevices(true);
			}
			break;

		}

	}

	@Override
	public void onComplete(String result) {

		if (result != null && !TextUtils.isEmpty(result)) {
			String returnCode = "";
			try {
				// If the reply is not valid JSON, returnCode stays "" and neither branch below
				// runs, so the list is left as it was.
				returnCode = new JSONObject(result).optString("returncode");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (returnCode.equals("0")) {

				Gson gson = new Gson();
				MaintenanceDeviceEntity entity = gson.fromJson(result,
						MaintenanceDeviceEntity.class);

				// Example: on page 1 a reply of 5 devices replaces the list and page becomes 2. A
				// later load-more returning 0 devices shows the toast and leaves page at 2.
				if (entity.getData().size() > 0) {
					List<MaintenanceDeviceEntity.DataEntity> data = entity.getData();
					if (page == 1) {
						dataList.clear();
					}
					dataList.addAll(data);
					page++;

				} else {
					showShortToast(getString(R.string.no_more_data));
					if (page == 1) {
						dataList.clear();
					}

				}
				adapter.notifyDataSetChanged();

			} else if (returnCode.equals("002")) {
				showShortToast(getString(R.string.no_more_data));
				if (page == 1) {
					dataList.clear();
				}
				adapter.notifyDataSetChanged();
			}
		}

		// Runs for every reply, including empty and unparseable ones, so indicators and the dialog
		// always close.
		finishRefresh();
		finishDialog();

	}

}
