/*
 * Requests in-progress orders through GetJiedanList with the stored userId and two "2" arguments,
 * then turns each reply into rows for a RepairFragmentAdapter. hasLoaded is shared by lazyLoad,
 * requestCallback and the refresh receiver. A "0" reply sets it, and every error path (onError,
 * onFailure, onException) and any other return code clear it. The receiver is registered on the
 * host activity when the view is created and removed in onDestroy. pageIndex goes back to 1 on
 * refresh or broadcast and moves forward one step per page with data.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairFragmentAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * In-progress orders tab, five per page. It loads lazily and reloads when a "com.quarevel.bxt.REFRESH"
 * broadcast arrives.
 */
public class ErRepairingFragment extends BaseFragment implements XListView.XListViewListener{
	RepairFragmentAdapter adapter;
    private XListView listView;
    ArrayList<RepairListEntity.DataEntity> orders;
    int pageIndex = 1;
	private int pageSize = 5;
    private View rootView;
	String userId;
	/**
	 * While false, lazyLoad shows the loading dialog and requests the current page.
	 */
	boolean hasLoaded;
	public static ErRepairingFragment newInstance(Context context, Bundle args) {
		ErRepairingFragment fragment = new ErRepairingFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected void lazyLoad() {
		if (!hasLoaded) {
			DialogUtils.createLoadingDialog(getActivity(), getString(R.string.loading));
			loadOrders();
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once when the fragment is created and sent with every request.
		userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id","");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.repair_all_list_frg, container,false);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quarevel.bxt.REFRESH");
		// The receiver is registered on the host activity, so it is tied to the activity rather
		// than to this fragment's view.
		getActivity().registerReceiver(refreshReceiver, filter);
        listView = (XListView) rootView.findViewById(R.id.lv_already_receive);
        orders = new ArrayList<RepairListEntity.DataEntity>();
        adapter = new RepairFragmentAdapter(getActivity(), orders,2,2);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ErOrderDetailActivity.class);
				// XListView's header sits at position 0, so the tapped position minus one is the
				// index into orders.
				intent.putExtra("order_id", orders.get(position-1).getId());
				intent.putExtra("intent_type", "2");
				// Along with intent_type "2", this extra is what the detail screen receives for an
				// order opened from this tab.
				intent.putExtra("is_repair_state", "2");
				intent.putExtra("orders", orders.get(position-1));
				intent.putExtra("position", position);
				// Launched without a request code, so returning from the detail screen does not
				// reload this list; the REFRESH broadcast is what triggers a reload.
				getActivity().startActivity(intent);
			}
		});
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		// Removes the activity-level registration made in onCreateView before the fragment is
		// destroyed.
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	final void loadOrders() {
		// The reply goes to requestCallback rather than to the fragment itself.
		ShopApi.getInstatnce().GetJiedanList(getActivity(),String.valueOf(pageIndex),String.valueOf(pageSize),"2",userId,
				"","","","","","","",
				"2","","",requestCallback);
	}
	
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String date=df.format(new Date());// new Date()为获取当前系统时间
        listView.setRefreshTime(date);
	}
	
	/**
	 * Every method stops the pull indicators and closes the dialog, so a failed request still
	 * leaves the list usable.
	 */
	private ResponseCallback requestCallback = new ResponseCallback() {

		@Override
		public void onError(NetResultEntity result) {
			hasLoaded = false;
			finishRefresh();
			DialogUtils.finishDialog();
		}
		
		@Override
		public void onFailure(String message) {
			hasLoaded = false;
			finishRefresh();
			DialogUtils.finishDialog();

		}
		
		@Override
		public void onException() {
			hasLoaded = false;
			finishRefresh();
			DialogUtils.finishDialog();

		}
		
		@Override
		public void onComplete(String result) {
			LogUtils.d("ErIreceiveOrderActivity","the result string is " + result);
			if (!TextUtils.isEmpty(result)) {
				Gson parser = new Gson();
				RepairListEntity returnOrder = parser.fromJson(result, RepairListEntity.class);
				// Page 1 replaces the rows and later pages append. Five rows on page 1 move
				// pageIndex to 2 for the next load-more.
				if (returnOrder.getReturncode().equals("0")) {
					hasLoaded = true;
					if (returnOrder.getData() != null) {
						List<RepairListEntity.DataEntity> list;
						list = returnOrder.getData();
						if (pageIndex == 1) {
							orders.clear();
						}
						orders.addAll(list);
						adapter.notifyDataSetChanged();
						pageIndex++;
					}
					
				}
				else {
					// A non-"0" code keeps the current rows but allows the next lazyLoad to try
					// again.
					hasLoaded = false;
					adapter.notifyDataSetChanged();
				}
			}
			finishRefresh();
			DialogUtils.finishDialog();
		}
	};
	
	@Override
	public void onRefresh() {
		// The old rows stay visible until the page 1 reply clears them.
		pageIndex = 1;
		loadOrders();
	}
	
	@Override
	public void onLoadMore() {
		// pageIndex already points at the next page because requestCallback increments it after
		// each page with data.
		loadOrders();
	}
	/**
	 * Clearing hasLoaded first makes lazyLoad fetch even when the tab has already loaded.
	 * pageIndex is reset to 1 so the list reloads from the first page.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			hasLoaded = false;
			pageIndex = 1;
			// The current rows stay on screen until the page 1 reply replaces them.
			lazyLoad();
		}
	};
}
