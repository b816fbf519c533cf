/*
 * Tab fragment that lists orders five per request through GetJiedanList, sending the stored userId
 * and a "2" argument, and fills a RepairFragmentAdapter. lazyLoad fetches only while hasLoaded is
 * false. A "0" reply sets the flag. Failures, exceptions and other return codes clear it so the
 * next lazyLoad tries again. Pull-to-refresh and load-more reuse the shared pageIndex, which
 * requestCallback advances after each page with data. Tapping a row opens ErOrderDetailActivity
 * with intent_type "3".
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Context;
import android.content.Intent;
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

public class ErRepairCompleteFragment extends BaseFragment implements XListView.XListViewListener{
	RepairFragmentAdapter adapter;
    private XListView listView;
    ArrayList<RepairListEntity.DataEntity> orders;
    int pageIndex = 1;
	private int pageSize = 5;
    private View rootView;
	String userId;
	/**
	 * Gate for lazyLoad; true only after a reply with return code "0".
	 */
	boolean hasLoaded;
	/**
	 * Only the Bundle is used; it becomes the fragment's arguments.
	 */
	public static ErRepairCompleteFragment newInstance(Context context, Bundle args) {
		ErRepairCompleteFragment fragment = new ErRepairCompleteFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected void lazyLoad() {
		if (!hasLoaded) {
			// The dialog is closed by whichever requestCallback method handles the reply.
			DialogUtils.createLoadingDialog(getActivity(), "loading...");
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
        listView = (XListView) rootView.findViewById(R.id.lv_already_receive);
        orders = new ArrayList<RepairListEntity.DataEntity>();
        adapter = new RepairFragmentAdapter(getActivity(), orders,3,3);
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
				// XListView's header takes position 0, so tapping position 1 opens orders.get(0).
				intent.putExtra("order_id", orders.get(position-1).getId());
				intent.putExtra("intent_type", "3");
				intent.putExtra("orders", orders.get(position-1));
				intent.putExtra("position", position);
				// Started without a request code, so coming back from the detail screen does not
				// reload this list.
				startActivity(intent);
			}
		});
		return rootView;
	}
	
	private void loadOrders() {
		ShopApi.getInstatnce().GetJiedanList(getActivity(),String.valueOf(pageIndex),String.valueOf(pageSize),"",userId,
				"2","","","","","","","","","",requestCallback);
	}
	
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String date=df.format(new Date());// new Date()为获取当前系统时间
        listView.setRefreshTime(date);
	}
	
	/**
	 * Every path ends by stopping the pull indicators and closing the loading dialog, so neither
	 * is left running after a reply.
	 */
	private ResponseCallback requestCallback = new ResponseCallback() {

		@Override
		public void onError(NetResultEntity result) {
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
				// Page 1 replaces the rows and later pages append. After page 1 arrives, pageIndex
				// becomes 2, so the next load-more asks for page 2.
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
					// Any other code clears the flag so the next lazyLoad retries. The rows
					// already shown are kept.
					hasLoaded = false;
					adapter.notifyDataSetChanged();
				}
			}
			// An empty reply string stops the indicators and the dialog too.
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
}
