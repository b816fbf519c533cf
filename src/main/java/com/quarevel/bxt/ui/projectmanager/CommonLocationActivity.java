/*
 * Shows a paged, pull-to-refresh list of common locations for a store and shop, loaded through
 * ShopApi, and lets the user pick one to bind. The activity is both the list listener and the
 * callback for list loads: onComplete parses each page with Gson, replaces the list on page 1 or
 * appends otherwise, then advances pageIndex. searchMode decides whether loads send an empty
 * filter or the search box text. Tapping an item sends a bind request whose separate callback, on
 * returncode "0", returns the place name and id with result code 19 and finishes.
 */
package com.quarevel.bxt.ui.projectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.CommonLocationAdapter;
import com.quarevel.bxt.entity.CommonLocationEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonLocationActivity extends BaseActivity implements
		com.quarevel.bxt.widgets.xlistview.XListView.XListViewListener {
	private XListView listView;
	private List<CommonLocationEntity.DataEntity> dataList;
	private CommonLocationAdapter adapter;
	/**
	 * Next page to request, starting at 1; reset to 1 before a fresh load and incremented only
	 * after a successful page.
	 */
	private int pageIndex = 1;
	private EditText searchEditText;
	/**
	 * userId comes from shared preferences, storeId and shopId from the intent, and
	 * selectedPlaceId is set when an item is tapped.
	 */
	private String userId, storeId, shopId, selectedPlaceId;
	private TextView screenView;
	/**
	 * 1 loads with an empty filter, 2 uses the trimmed search text; onRefresh and onLoadMore read
	 * it.
	 */
	private int searchMode = 1;
	/**
	 * Kept from the tapped item so requestCallback can return it once the server confirms the
	 * bind.
	 */
	private String placeName = "";

	private void loadData(String value, boolean isDialog) {
		if (isDialog)
			createLoadingDialog(this, getString(R.string.loading));
		// Asks for 15 items of page pageIndex filtered by value; the reply arrives in this
		// activity's onComplete.
		ShopApi.getInstatnce().getCommonLocation(this, pageIndex, 15, storeId,
				shopId, value, this);
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
		screenView = (TextView) findViewById(R.id.tv_screening);
		titleView.setText(getString(R.string.common_location));
		listView = (XListView) findViewById(R.id.lv_store);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		dataList = new ArrayList<CommonLocationEntity.DataEntity>();
		adapter = new CommonLocationAdapter(this, dataList);
		listView.setAdapter(adapter);
		searchEditText = (EditText) findViewById(R.id.et_search);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_location);

		userId = SpUtils.getValue(this, "user_infor", "user_id", "");
		storeId = getIntent().getStringExtra("storeId");
		shopId = getIntent().getStringExtra("shopId");
		initViews();
		initListeners();
		// First load: page 1, empty filter, with a loading dialog.
		loadData("", true);
	}

	private void initListeners() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the list has a header view, so positions start at 1
				selectedPlaceId = dataList.get(position-1).getId();
				placeName = dataList.get(position-1).getPlace_name();
				createLoadingDialog(CommonLocationActivity.this, getString(R.string.loading));
				// The answer goes to requestCallback, not to the activity's onComplete, so the
				// list is not touched.
				ShopApi.getInstatnce().changeCommonLocation(CommonLocationActivity.this,userId,shopId,selectedPlaceId,requestCallback);
			}
		});

		searchEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the field only resets paging and enters search mode; the search itself
				// starts from the screening button.
				pageIndex = 1;
				searchMode = 2;
			}
		});

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Clearing the field falls back to the unfiltered list from page 1.
				if (s.toString().equals("")) {
					searchMode = 1;
					pageIndex = 1;
					loadData("", true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		screenView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches to search mode and starts the search from page 1.
				pageIndex = 1;
				searchMode = 2;
				loadData(searchEditText.getText().toString().trim(), true);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Restarting at page 1 makes onComplete clear the list before adding the new rows.
		pageIndex = 1;
		loadData(searchMode == 1 ? "" : searchEditText.getText().toString()
				.trim(), false);
	}

	@Override
	public void onLoadMore() {
		// Keeps pageIndex, which onComplete already moved past the last loaded page.
		loadData(searchMode == 1 ? "" : searchEditText.getText().toString()
				.trim(), false);
	}

	private void refreshComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Shows the time of the last completed load as hours and minutes.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		listView.setRefreshTime(format.format(new Date()));
	}

	@Override
	public void onComplete(String result) {
		super.onComplete(result);
		finishDialog();
		if (!TextUtils.isEmpty(result)) {
			CommonLocationEntity entity = new Gson().fromJson(result,CommonLocationEntity.class);
			// Any other returncode is shown as no more data and pageIndex stays, so the next
			// load-more asks for the same page again.
			if (entity.getReturncode().equals("0")) {
				if (pageIndex == 1) {
					dataList.clear();
				}
				dataList.addAll(entity.getData());
				adapter.notifyDataSetChanged();
				pageIndex++;
			}else{
				showShortToast(getString(R.string.no_more_data));
			}
		}
		// Runs after every reply, so the pull indicators stop even for an empty result or an error
		// code.
		refreshComplete();
	}
	
	/**
	 * Handles only the bind request; every path closes the loading dialog, and only returncode "0"
	 * closes the screen.
	 */
	ResponseCallback requestCallback = new ResponseCallback() {

		@Override
		public void onFailure(String error) {
			finishDialog();
		}

		@Override
		public void onException() {
			finishDialog();
		}

		@Override
		public void onComplete(String result) {
			finishDialog();
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject mainObject = new JSONObject(result);
					// Other return codes leave the screen open with no message.
					if (mainObject.optString("returncode").equals("0")) {
						UiUtils.createToast(CommonLocationActivity.this, getString(R.string.set_success));
						Intent intent = new Intent();
						intent.putExtra("placeName", placeName);
						intent.putExtra("bindPlaceIds", selectedPlaceId);
						setResult(19,intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(NetResultEntity rse) {
			finishDialog();
		}
	};
}
