/*
 * Shows a pull-to-refresh list of orders fetched page by page, five rows a page, for the user id
 * kept in shared preferences. loadOrders sends the request for the current pageIndex, and
 * requestCallback handles the reply: page 1 replaces the rows, later pages are appended, and
 * pageIndex then moves on. The first load runs from lazyLoad, pulls on the list call onRefresh or
 * onLoadMore, and a REFRESH broadcast with refresh set to 1 restarts from page 1. onCreateView
 * must run before any reply arrives, since it creates the list view, the row list and the adapter
 * that the callback writes to.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairFragmentAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ErWaitRepairFragment extends BaseFragment implements XListView.XListViewListener {

	private View rootView;
	/**待接单数据列表**/
	ArrayList<RepairListEntity.DataEntity> dataList;
	/**当前用户id**/
	String userId;
	/**
	 * Set by the first reply with return code 0, even one without data; once true, lazyLoad no
	 * longer starts a load.
	 */
	boolean dataLoaded;
	RepairFragmentAdapter adapter;
	
	private XListView listView;
	
	/**请求第几页数据**/
	int pageIndex = 1;
	/**一页多少条数据**/
	private int pageSize = 5;
	
	public static ErWaitRepairFragment newInstance(Context c, Bundle b) {  
		ErWaitRepairFragment errepair = new ErWaitRepairFragment();  
		errepair.setArguments(b);  
        return errepair;  
    }
	
	/**
	 * 响应刷新广播
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only an extra refresh equal to 1 reloads; Bundle.getInt gives 0 for a missing key,
			// so such a broadcast does nothing. Setting pageIndex to 1 first makes the callback
			// clear the old rows.
			if (intent.getAction().equals("com.quarevel.bxt.REFRESH")) {
				Bundle b = intent.getExtras();
				int s = b.getInt("refresh");
				if(s == 1){
					pageIndex = 1;
					loadOrders();
				}
			}
		}
	};
	
	/**
	 * 工单列表接口调用后的回调
	 */
	private ResponseCallback requestCallback = new ResponseCallback() {

		@Override
		public void onComplete(String result) {
			LogUtils.d("ErWaitRepairFragment", "the result string is " +result);
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				RepairListEntity listEntity = gson.fromJson(result, RepairListEntity.class);
				// A return code of 0 with data appends that page (page 1 replaces the rows) and
				// advances pageIndex, so the next load-more asks for the following page. For
				// example, after page 1 (up to 5 items) pageIndex becomes 2.
				if("0".equals(listEntity.getReturncode())){
					dataLoaded = true;
					if(listEntity.getData() != null){
						if(pageIndex == 1){
							dataList.clear();
						}
						dataList.addAll(listEntity.getData());
						adapter.notifyDataSetChanged();
						pageIndex++;
					}
				}else {
					// Any other code leaves pageIndex as it was, so the next load-more asks for
					// the same page again.
					Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
				}
			}
			// The indicators and the loading dialog stop for every reply, whether it succeeded or
			// not.
			finishRefresh();
			DialogUtils.finishDialog();
		}

		@Override
		public void onError(NetResultEntity result) {
			DialogUtils.finishDialog();
			finishRefresh();
		}

		@Override
		public void onFailure(String msg) {
			DialogUtils.finishDialog();
			finishRefresh();
		}

		@Override
		public void onException() {
			DialogUtils.finishDialog();
			finishRefresh();
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	
	/**
	 * 加载数据请求
	 */
	final void loadOrders(){
		// The reply goes to requestCallback, and pageIndex only moves there, so the page requested
		// is the one after the last successful reply.
		ShopApi.getInstatnce().GetJiedanList(getActivity(), String.valueOf(pageIndex), String.valueOf(pageSize), "2", userId, "", "", "", "", "", "", "", "1", "", "", requestCallback);
	}
	
	/**
	 * 结束刷新
	 */
	final void finishRefresh(){
		// Both indicators are stopped because the same callback serves pull-to-refresh and
		// load-more; the refresh time is stamped as hours and minutes, such as 14:05.
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		listView.setRefreshTime(format.format(new Date()));
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the view exists, so the first request already carries it; an empty string is
		// used when nothing is stored.
		userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
	}

	@Override
	protected void lazyLoad() {
		if(dataLoaded){
			return;
		}else {
			DialogUtils.createLoadingDialog(getActivity(), getString(R.string.loading));
			loadOrders();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.repair_all_list_frg, container, false);
		
		//注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quarevel.bxt.REFRESH");
		getActivity().registerReceiver(refreshReceiver, filter);
		
		listView = (XListView) rootView.findViewById(R.id.lv_already_receive);
		// The adapter holds this same list, so the callback's clear and addAll followed by
		// notifyDataSetChanged are what update the rows.
		dataList = new ArrayList<RepairListEntity.DataEntity>();
		adapter = new RepairFragmentAdapter(getActivity(), dataList, 2, 1);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OrderItemClickListener2(this));
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onLoadMore() {
		loadOrders();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadOrders();
	}
}
