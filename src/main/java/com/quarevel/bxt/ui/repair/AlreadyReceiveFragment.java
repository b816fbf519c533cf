/*
 * Shows a paged, pull-to-refresh list of received repair orders for the branch user id stored in
 * preferences, and opens the evaluation screen for a tapped order. lazyLoad makes the first
 * request once, behind a loading dialog. onRefresh and onLoadMore set pageIndex and call
 * loadRepairs. The shared apiCallback clears the list only for page 1, appends each returned page,
 * and stops the list's indicators in every callback method.
 */
package com.quarevel.bxt.ui.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairListAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AlreadyReceiveFragment extends BaseFragment implements XListView.IXListViewListener {
	private View rootView;
	private XListView listView;
	/**
	 * 分店userId
	 */
	String fenUserId;
	RepairListAdapter adapter;
	ArrayList<RepairListEntity.DataEntity> repairList;
	boolean isLoaded;
	int pageIndex = 1;
	private int pageSize = 5;// 每页返回的项目数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.repair_all_list_frg, container, false);
		listView = (XListView) rootView.findViewById(R.id.lv_already_receive);
		repairList = new ArrayList<RepairListEntity.DataEntity>();
		adapter = new RepairListAdapter(getActivity(), repairList, 2);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of repairList indices, so position 1 reads index 0.
				RepairListEntity.DataEntity dataEntity = repairList.get(position - 1);
				Intent intent = new Intent(getActivity(), EvaluationActivity.class);
				// Only the order id is passed, under the "orderId" key.
				intent.putExtra("orderId", dataEntity.getId());
				startActivity(intent);
			}
		});

		return rootView;
	}

	/**
	 * Rest api接口回调
	 */
	private ResponseCallback apiCallback = new ResponseCallback() {
		@Override
		public void onComplete(String json) {
			DialogUtils.dismissDialog();
			// Set on any completed response, even a non-zero return code, so lazyLoad does not
			// fetch again. Failures leave it false for a retry.
			isLoaded = true;
			JSONObject responseObj = null;
			try {
				responseObj = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
				stopListRefresh();
				return;
			}
			RepairListEntity repairListEntity = JSON.parseObject(responseObj.toString(), RepairListEntity.class);
			if ("0".equals(repairListEntity.getReturncode())) {
				// Page 1 replaces the list and later pages append, so pulling to refresh does not
				// duplicate rows.
				if (pageIndex == 1) {
					repairList.clear();
				}
				repairList.addAll(repairListEntity.getData());
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), repairListEntity.getE(), Toast.LENGTH_SHORT).show();
			}
			stopListRefresh();
		}

		@Override
		public void onFailure(String message) {
			DialogUtils.dismissDialog();
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			stopListRefresh();
		}

		@Override
		public void onError(NetResultEntity result) {
			DialogUtils.dismissDialog();
			Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
			stopListRefresh();
		}

		@Override
		public void onException() {
			DialogUtils.dismissDialog();
			stopListRefresh();
		}
	};

	private void loadRepairs() {
		// Sends page and size 5 as strings, the branch user id, and the fixed filter strings
		// shown, with empty strings for the unused slots.
		ShopApi.getInstatnce().GetRepairList(getActivity(), String.valueOf(pageIndex), String.valueOf(pageSize), "",
				fenUserId, "", "1", apiCallback);
	}

	/**
	 * 停止刷新和获取更多
	 */
	final void stopListRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the refresh time as hours and minutes, for example "09:30".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String dateTime = sdf.format(new Date());
		listView.setRefreshTime(dateTime);
	}

	public static AlreadyReceiveFragment newInstance(Context context, Bundle args) {
		AlreadyReceiveFragment fragment = new AlreadyReceiveFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate, so the id is set before lazyLoad issues the first request.
		fenUserId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
	}

	@Override
	protected void lazyLoad() {
		if (!isLoaded) {
			DialogUtils.createLoadingDialog(getActivity(), "loading...");
			loadRepairs();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the callback replace the list instead of appending.
		pageIndex = 1;
		loadRepairs();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Advances pageIndex and requests that page.
		pageIndex++;
		loadRepairs();
	}
}
