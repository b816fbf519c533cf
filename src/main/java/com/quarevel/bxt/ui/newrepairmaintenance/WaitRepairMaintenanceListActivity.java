/*
 * Shows a paged, pull-to-refresh list of pending maintenance tasks and opens a task's order screen
 * on tap. Each request sends the current sort order, page index and page size through ShopApi, and
 * the JSON reply arrives in onComplete. onComplete replaces the list when page one comes back,
 * appends later pages, and advances pageIndex only on success. Pull refresh, a DeviceUpdateBean
 * event and the sort toggle all reset pageIndex to 1 before reloading, while load-more reuses the
 * index left by the last successful page.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.WaitRepairMaintenanceListAdapter;
import com.quarevel.bxt.bean.DeviceUpdateBean;
import com.quarevel.bxt.entity.RMWaitMaintenanceEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待维保任务列表
 */
public class WaitRepairMaintenanceListActivity extends BaseActivity implements XListView.IXListViewListener {

	TextView mTvTopviewTitle;
	XListView mLvRepairMaintenance;
	TextView mTvTimeState;
	LinearLayout mNoTask;
	LinearLayout mLlMain;

	private List<RMWaitMaintenanceEntity.DataEntity> dataList;
	private WaitRepairMaintenanceListAdapter adapter;
	/**
	 * Page number of the next request; it starts at 1 and rises by one per successful page, so
	 * after two pages load-more asks for page 3.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;
	/**
	 * Sort code sent with each request: 2 while sortReversed is true, 1 otherwise, and the two
	 * flip together in onViewClicked.
	 */
	private int sortOrder = 2;
	private boolean sortReversed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_repair_maintenance_list);
		// Must follow setContentView, because the binding searches the window's view tree; the
		// view fields stay null until this call.
		ButterKnife.bind(this);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setupListView();
		loadWaitMaintenanceList(true);

	}

	private void loadWaitMaintenanceList(Boolean showMD) {
		// Only the first load shows the dialog, and pulls rely on the list's own indicators;
		// onComplete still calls finishDialog either way.
		if (showMD){
			createLoadingDialog(this, getString(R.string.load_ing));
		}
		ShopApi.getInstatnce().getWaitMaintenanceList(this,fendianUserId,sortOrder,pageIndex, pageSize,this);
	}

	private void setupListView(){
		mTvTopviewTitle.setText(getString(R.string.wait_maintenance_task));
		dataList = new ArrayList<>();
		mLvRepairMaintenance.setPullLoadEnable(true);
		mLvRepairMaintenance.setPullRefreshEnable(true);
		mLvRepairMaintenance.setXListViewListener(this);
		adapter = new WaitRepairMaintenanceListAdapter(this,dataList);
		mLvRepairMaintenance.setAdapter(adapter);
		mLvRepairMaintenance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent =new Intent(WaitRepairMaintenanceListActivity.this,
						WaitRepairMaintenanceOrderActivity.class);
				// Rows are offset by one from dataList, so tapping position 1 passes
				// dataList.get(0).
				intent.putExtra("taskData",(Serializable) dataList.get(position - 1));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onComplete(String response) {
		finishDialog();
		stopListRefreshing();
		if (!TextUtils.isEmpty(response)){
			RMWaitMaintenanceEntity entity =new Gson().fromJson(response,RMWaitMaintenanceEntity.class);
			if (entity != null){
				if ("0".equals(entity.getReturncode())){
					// Old rows stay on screen until the new first page arrives and are then
					// replaced, not appended to.
					if (pageIndex == 1){
						dataList.clear();
					}
					mNoTask.setVisibility(View.GONE);
					mLlMain.setVisibility(View.VISIBLE);
					mTvTimeState.setVisibility(View.VISIBLE);
					List<RMWaitMaintenanceEntity.DataEntity> dataEntityList =entity.getData();
					dataList.addAll(dataEntityList);
					adapter.notifyDataSetChanged();
					pageIndex++;
				}else if ("002".equals(entity.getReturncode())){
					showShortToast(getString(R.string.no_more_data));
					if (pageIndex == 1){
						dataList.clear();
						mNoTask.setVisibility(View.VISIBLE);
						mLlMain.setVisibility(View.GONE);
						mTvTimeState.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				} else {
					showShortToast(getString(R.string.no_more_data));
					adapter.notifyDataSetChanged();
				}
			}

		}
	}

	@Subscribe
	public void updateData(DeviceUpdateBean bean){
		onRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 停止下拉刷新
	 */
	private void stopListRefreshing(){
		// Both indicators are stopped because the reply does not record whether a pull or a
		// load-more started the request.
		mLvRepairMaintenance.stopRefresh();
		mLvRepairMaintenance.stopLoadMore();
		SimpleDateFormat sdf =new SimpleDateFormat("HH:mm");
		String timeDate = sdf.format(new Date());
		mLvRepairMaintenance.setRefreshTime(timeDate);
	}

	@Override
	public void onLoadMore() {
		loadWaitMaintenanceList(false);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadWaitMaintenanceList(false);
	}

	public void onViewClicked() {
		if(sortReversed){
			mTvTimeState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_order,0);
			sortReversed =false;
			sortOrder=1;
		}else{
			mTvTimeState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_reverse,0);
			sortReversed =true;
			sortOrder=2;
		}
		onRefresh();
	}
}
