/*
 * Lets the user pick repairers and hands the picks back to the caller instead of dispatching them.
 * Two parallel lists from the launching intent, ids and names, are edited by the remove and update
 * callbacks from RepairerSelectAdapter, and the id list is also the adapter's selection list. Each
 * requestUserList call opens a loading dialog, and onComplete fills dataList page by page and
 * closes it. On confirm with at least one pick, both lists go back under "already_add_id" and
 * "already_add_name" with result code 22.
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
import com.quarevel.bxt.entity.UserListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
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
public class AddRepairerTwoActivity extends BaseActivity implements
		View.OnClickListener, XListView.XListViewListener, RepairerSelectAdapter.CallBack {
	private TextView titleView;
	private TextView peopleCountView;
	private TextView confirmView;
	private XListView listView;
	private ArrayList<UserListEntity.DataEntity> dataList;
	private RepairerSelectAdapter adapter;
	ExpandTabView expandTabView;
	ViewGroup tabContent;
	int pageIndex = 1;
	private int pageSize = 5;
	String searchKey;
	/**
	 * Shared with the adapter as its selection list, so changes made here change which rows it
	 * shows as chosen.
	 */
	private List alreadyAddIds;
	/**
	 * Starts at the number of ids passed in and moves by one in remove and update.
	 */
	private int selectedCount;
	private ArrayList<View> tabViews = new ArrayList<View>();
	/**
	 * Parallel to alreadyAddIds: the name at index i belongs to the id at index i.
	 */
	private List alreadyAddNames;

	private void initViews() {

		// Both extras have to be present, because the id list's size is read below and both lists
		// are edited later.
		alreadyAddIds = getIntent().getStringArrayListExtra("already_add");

		alreadyAddNames = getIntent()
				.getStringArrayListExtra("already_name_list");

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
		expandTabView.setValue(mTextArray, tabViews);
	}

	private void initListeners() {
		tabContent.setOnSelectListener(new ViewGroup.OnSelectListener() {

			@Override
			public void getValue(String groupName, String groupId) {
				expandTabView.onPressBack();

			}

		});
	}

	/**
	 * 请求维修人列表
	 */
	final void requestUserList() {
		// Empty strings take the place of a search term, so the whole list is paged; the reply
		// arrives in this activity's onComplete.
		ShopApi.getInstatnce().GetUserList(this,
				String.valueOf(pageIndex), String.valueOf(pageSize), "2", "",
				"", this);
		// Every request, including refresh and load-more, opens a loading dialog. onComplete
		// closes it on every reply.
		DialogUtils.createLoadingDialog(AddRepairerTwoActivity.this,
				"loading...");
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
			// At least one repairer has to be chosen, counting those passed in by the caller.
			if (selectedCount == 0) {
				showShortToast(getString(R.string.atleast_add_one));
			} else {
				LogUtils.i("AddRepairerTwoActivity----alreadyAdd&alreadyNameList",
						alreadyAddIds + "--" + alreadyAddNames);
				Intent intent = new Intent();
				// The cast holds because both lists came from getStringArrayListExtra, which
				// returns ArrayList.
				intent.putStringArrayListExtra("already_add_id",
						(ArrayList<String>) alreadyAddIds);

				intent.putStringArrayListExtra("already_add_name",
						(ArrayList<String>) alreadyAddNames);
				// Result code 22 carries both lists back to the caller, which reads them from the
				// intent.
				this.setResult(22, intent);
				AddRepairerTwoActivity.this.finish();

			}
			break;

		}
	}

	/**
	 * 请求服务器数据回调
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(String resultString) {
		LogUtils.d("AddRepairerTwoActivity", "the result string is "
				+ resultString);
		// An empty reply stops the indicators and closes the dialog without touching the list or
		// pageIndex.
		if (TextUtils.isEmpty(resultString)) {
			refreshComplete();
			DialogUtils.finishDialog();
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
				// Raised only after data arrives; for example, after page 1 loads the next
				// load-more asks for page 2.
				pageIndex++;
			}
		} else if (entity.getReturncode().equals("002")) {
			// Here both "002" and other codes show the no-more-data toast and leave pageIndex
			// unchanged.
			showShortToast(getString(R.string.no_more_data));
		} else {
			showShortToast(getString(R.string.no_more_data));
		}
		refreshComplete();
		// An empty reply closes the dialog in the early return above.
		DialogUtils.finishDialog();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_repairer_layout);
		initViews();
		// initViews has to come first, because it creates the views that initTabs and
		// initListeners use.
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
		// The row's id is looked up by position so the matching name can be removed; for example,
		// ids [a,b,c] and names [A,B,C] lose b and B at index 1.
		int index = alreadyAddIds.indexOf(entity.getId());
		// The name is removed at the index of the id, so both lists stay in parallel.
		if (index >= 0) {
			alreadyAddIds.remove(index);
			alreadyAddNames.remove(index);
		}
		selectedCount--;
		peopleCountView.setText(selectedCount + "");
	}

	@Override
	public void update(int position) {
		UserListEntity.DataEntity entity = dataList.get(position);
		alreadyAddIds.add(entity.getId());
		// The id and the name are appended together, so their indexes stay aligned for remove and
		// for the returned result.
		alreadyAddNames.add(entity.getName());
		selectedCount++;
		peopleCountView.setText(selectedCount + "");
	}
}
