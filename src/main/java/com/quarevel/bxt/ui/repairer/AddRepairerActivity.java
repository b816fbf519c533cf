/*
 * Lets the user pick repairers for an order and dispatch the order to them. The launching intent
 * supplies orderId and the ids already chosen. That id list is shared with RepairerSelectAdapter
 * and changed in place by remove and update, which also keep selectedCount and the count label in
 * step. The activity is its own callback for the paged user list: page 1 replaces dataList and
 * later pages append. Confirm sends the comma-joined ids through DispatchOrder, and
 * dispatchCallback closes the screen with result code 22 when the return code is "0".
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairerSelectAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.UserListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewGroup;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择维修人界面
 * 
 * 
 */
public class AddRepairerActivity extends BaseActivity implements
		View.OnClickListener, XListView.XListViewListener, RepairerSelectAdapter.CallBack {
	private TextView titleView;
	private TextView peopleCountView;
	private TextView confirmView;
	private XListView listView;
	ArrayList<UserListEntity.DataEntity> dataList;
	private RepairerSelectAdapter adapter;
	ExpandTabView expandTabView;
	private String orderId;
	ViewGroup tabContent;
	int pageIndex = 1;
	private int pageSize = 5;
	String searchKey;
	/**
	 * The same object is given to the adapter, so ids added or removed here are the ones the
	 * adapter sees as selected.
	 */
	private List alreadyAddIds;
	/**
	 * Starts at the size of the incoming list and moves by one in remove and update.
	 */
	private int selectedCount;
	private ArrayList<View> tabViews = new ArrayList<View>();

	private void initViews() {
		orderId = getIntent().getStringExtra("orderId");
		// The caller has to supply this extra, because its size is read below to seed
		// selectedCount.
		alreadyAddIds = getIntent().getStringArrayListExtra("already_add");

		titleView = (TextView) findViewById(R.id.tv_topview_title);
		peopleCountView = (TextView) findViewById(R.id.tv_people_num);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		confirmView = (TextView) findViewById(R.id.tv_confirm);
		titleView.setText(getString(R.string.add_repairer));
		listView = (XListView) findViewById(R.id.lv_add_repairer);
		dataList = new ArrayList<UserListEntity.DataEntity>();
		adapter = new RepairerSelectAdapter(this, dataList, alreadyAddIds);
		adapter.setCallBack(this);
		listView.setAdapter(adapter);
		selectedCount = alreadyAddIds.size();
		peopleCountView.setText(selectedCount + "");

		// The project's own widgets ViewGroup. It is created here because initTabs and
		// initListeners both use it, so initViews has to run first.
		tabContent = new ViewGroup(this);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		confirmView.setOnClickListener(this);
	}

	private void initTabs() {
		tabViews.add(tabContent);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("分组");
		// Builds a single tab whose label is the one string in mTextArray and whose content is
		// tabContent.
		expandTabView.setValue(mTextArray, tabViews);
	}

	private void initListeners() {
		tabContent.setOnSelectListener(new ViewGroup.OnSelectListener() {

			@Override
			public void getValue(String groupName, String groupId) {
				// Choosing a group only collapses the open tab; the user list request does not
				// change.
				expandTabView.onPressBack();

			}

		});
	}

	/**
	 * 请求维修人列表
	 */
	final void requestUserList() {
		// Sends the current page and size along with searchKey; the reply arrives in this
		// activity's onComplete.
		ShopApi.getInstatnce().GetUserList(this,
				String.valueOf(pageIndex), String.valueOf(pageSize), "2",
				searchKey, "", this);
	}

	private void refreshComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// 顶部显示最新的刷新时间
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String date = sdf.format(new Date());
		listView.setRefreshTime(date);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			// Dispatch needs at least one selected repairer; the count includes ids passed in by
			// the caller.
			if (selectedCount == 0) {
				showShortToast(getString(R.string.atleast_add_one));
			} else {
				LogUtils.i("alreadyAdd-----------", alreadyAddIds + "");
				// Sends orderId, the stored user id and the chosen ids joined with commas; for
				// example, ids ["12","15"] become "12,15".
				ShopApi.getInstatnce().DispatchOrder(this,
						orderId,
						SpUtils.getValue(this, "fendian_all_infor",
								"fen_user_id", ""), TextUtils.join(",", alreadyAddIds), "0", "",
						dispatchCallback);
				// The dialog is opened after the request is sent, and each dispatchCallback method
				// closes it.
				DialogUtils.createLoadingDialog(AddRepairerActivity.this,
						"wait...");
			}
			break;

		}
	}

	private ResponseCallback dispatchCallback = new ResponseCallback() {

		@Override
		public void onComplete(String result) {
			LogUtils.d("--addRepairer--", "the result string is " + result);
			if (!TextUtils.isEmpty(result)) {
				NetResultEntity dataEntity = new Gson().fromJson(
						result, NetResultEntity.class);
				// Only return code "0" counts as a successful dispatch; any other code shows the
				// failure toast and keeps the screen open.
				if (dataEntity.getReturncode().equals("0")) {
					showShortToast(getString(R.string.dispatch_success));

					Intent intent = new Intent();
					// Result code 22 with an empty intent tells the caller that the dispatch
					// succeeded.
					AddRepairerActivity.this.setResult(22, intent);
					AddRepairerActivity.this.finish();
				} else {
					showShortToast(getString(R.string.dispatch_fail));
				}
			}
			DialogUtils.finishDialog();
		}

		@Override
		public void onError(NetResultEntity result) {
			DialogUtils.finishDialog();
			showShortToast(getString(R.string.dispatch_fail));
		}

		@Override
		public void onFailure(String msg) {
			DialogUtils.finishDialog();
			showShortToast(getString(R.string.dispatch_fail));
		}

		@Override
		public void onException() {
			DialogUtils.finishDialog();
			showShortToast(getString(R.string.dispatch_fail));
		}

	};

	/**
	 * 请求服务器数据回调
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(String resultString) {
		LogUtils.d("AddRepairerActivity", "the result string is "
				+ resultString);
		// An empty reply only stops the pull indicators; the list and pageIndex stay as they were.
		if (TextUtils.isEmpty(resultString)) {
			refreshComplete();
			return;
		}
		UserListEntity entity = new Gson().fromJson(resultString,
				UserListEntity.class);
		if (entity.getReturncode().equals("0")) {
			if (entity.getData() != null) {
				List<UserListEntity.DataEntity> entityList = entity.getData();
				// A reply to page 1 (first load or refresh) replaces the rows, and later pages
				// append to them.
				if (pageIndex == 1) {
					dataList.clear();
				}
				dataList.addAll(entityList);
				adapter.notifyDataSetChanged();
				// Advanced only after a page with data, so the next load-more asks for the
				// following page.
				pageIndex++;
			}
		} else if (entity.getReturncode().equals("002")) {
			// "002" leaves pageIndex unchanged, so another load-more asks for the same page again.
			adapter.notifyDataSetChanged();
			showShortToast(getString(R.string.no_more_data));
		} else {
			showShortToast(getString(R.string.no_more_data));
		}
		refreshComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_repairer_layout);
		// The order matters: initViews creates tabContent and expandTabView, which initTabs and
		// initListeners then use.
		initViews();
		initTabs();
		initListeners();
		requestUserList();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		requestUserList();
	}

	@Override
	public void onLoadMore() {
		requestUserList();
	}

	@Override
	public void remove(int position) {
		UserListEntity.DataEntity entity = dataList.get(position);
		// Removes this row's id from the shared selection list, so the adapter stops showing the
		// row as chosen.
		alreadyAddIds.remove(entity.getId());
		selectedCount--;
		peopleCountView.setText(selectedCount + "");
		adapter.notifyDataSetChanged();

	}

	@Override
	public void update(int position) {
		UserListEntity.DataEntity entity = dataList.get(position);
		// Adds the row's id to the shared list; it is sent to DispatchOrder when the user
		// confirms.
		alreadyAddIds.add(entity.getId());
		selectedCount++;
		peopleCountView.setText(selectedCount + "");
		adapter.notifyDataSetChanged();
	}
}
