/*
 * Lists completed repair orders for the stored branch user, five per page, loaded on the first
 * loadData call. Each reply goes into the items list that backs the adapter, and page 1 replaces
 * it. Pull-to-refresh, update and a result of 22 from evaluation all restart at page 1. Tapping a
 * row opens evaluation for an unevaluated order, otherwise the detail screen.
 */
package com.quarevel.bxt.ui.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairListAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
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
 * 已完结 fragment
 */
public class RepairCompleteFragment extends BaseFragment implements EvaluationActivity.UpdateCallback,XListView.XListViewListener{
	private XListView 			listView;
	private View				rootView;
	/**
	 * Set true by the first onComplete, even when the reply is empty; the error callbacks leave it
	 * false, so a later loadData tries again.
	 */
	boolean						loaded;
	RepairListAdapter			adapter;
	ArrayList<RepairListEntity.DataEntity>		items;
	String						userId;
	/**
	 * Next page to fetch; it advances only after a page has been added.
	 */
	int pageIndex = 1;
	private int pageSize = 5;
	
	private void loadList(){
		// The empty strings and "2" are passed as they are to the list request; the reply goes to
		// requestCallback.
		ShopApi.getInstatnce().GetRepairList(getActivity(), 
				String.valueOf(pageIndex), String.valueOf(pageSize), "", userId, "2", "", requestCallback);
	}
	
	private ResponseCallback requestCallback = new ResponseCallback() {
		@Override
		public void onComplete(String result) {
			LogUtils.d(TAG, "the result string is "+result);
			loaded = true;
			if(!TextUtils.isEmpty(result)){
				RepairListEntity entity = new Gson().fromJson(result,
						RepairListEntity.class);
			
				if(entity.getReturncode().equals("0")){
					List<RepairListEntity.DataEntity> data = entity.getData();
					// Page 1 replaces items, for example after a refresh; later pages append.
					if(pageIndex==1)
						items.clear();
					items.addAll(data);
					adapter.notifyDataSetChanged();
					pageIndex++;
	    		}else{
	    			showShortToast(getString(R.string.no_more_data));//无数据了
	    		}
				
			}
			stopListLoading();
			// Reached for every reply, empty or not, so the indicators and dialog always stop.
			DialogUtils.finishDialog();
		}

		@Override
		public void onError(NetResultEntity result) {
			stopListLoading();
			DialogUtils.finishDialog();
		}

		@Override
		public void onFailure(String msg) {
			stopListLoading();
			DialogUtils.finishDialog();
		}

		@Override
		public void onException() {
			stopListLoading();
			DialogUtils.finishDialog();
		}
	};
	
	/**
	 * Stops both pull indicators and shows the current HH:mm as the last refresh time; every
	 * callback path calls it.
	 */
	final void stopListLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat   df   =   new   SimpleDateFormat("HH:mm");
		String time= df.format(new Date());
		listView.setRefreshTime(time);
	}
	
	/**
	 * The context parameter is not used; args become the fragment's arguments.
	 */
	public static RepairCompleteFragment newInstance(Context context, Bundle args) {
		RepairCompleteFragment f = new RepairCompleteFragment();
        f.setArguments(args);
        return f;
    }
	
	@Override
	protected void loadData() {
		if(!loaded){
			DialogUtils.createLoadingDialog(getActivity(), "loading...");
			loadList();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if(resultCode==22){
				items.clear();
				pageIndex=1;
				loadList();
				
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate so that loadList has the id before any request is sent.
		userId=SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.repair_all_list_frg, container, false);
		evaluationActivity = new EvaluationActivity();
		evaluationActivity.setCallBack(this);
		listView = (XListView) rootView.findViewById(R.id.lv_already_receive);
		items = new ArrayList<RepairListEntity.DataEntity>();
		adapter = new RepairListAdapter(getActivity(), items, 4);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent;
				// Unevaluated orders open EvaluationActivity with request 1, so a result of 22
				// reloads the list. Others open the detail screen with type "2", which hides
				// cancel and the completion rows.
				// The list header is row 0, so rows are one ahead of items.
				if(items.get(position - 1).getIs_evaluation().equals("2")){//2未评价
					intent=new Intent(getActivity(), EvaluationActivity.class);
					intent.putExtra("orderId", items.get(position - 1).getId());
					startActivityForResult(intent, 1);
				}else{
					intent=new Intent(getActivity(), OrderDetailActivity.class);
					intent.putExtra("intent_type", "2");
					Bundle bundle = new Bundle();
					bundle.putString("order_id", items.get(position - 1).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
	    	
	    });
		return rootView;
	}

	@Override
	public void update() {
		pageIndex=1;
		loadList();
	}

	@Override
	public void onRefresh() {
		pageIndex=1;
		loadList();
	}
	private EvaluationActivity evaluationActivity=null;

	@Override
	public void onLoadMore() {
		loadList();
	}
}
