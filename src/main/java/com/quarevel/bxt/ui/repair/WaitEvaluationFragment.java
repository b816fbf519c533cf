/*
 * Lists orders waiting for evaluation for the stored user id, paging through
 * ShopApi.GetEvaluationList. pageIndex 1 replaces dataList, later pages append to it, and each
 * page with data advances pageIndex. lazyLoad makes the first request once, behind a loading
 * dialog. refreshReceiver reloads from page 1 with a new dialog when the refresh action arrives.
 * onComplete resets the indicators and the dialog before it parses, and tapping a row opens
 * OrderDetailActivity with intent_type "3" and the row's id.
 */
package com.quarevel.bxt.ui.repair;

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
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EvaluationAdapter;
import com.quarevel.bxt.entity.EvaluationEntity;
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
 * [待评价]Fragment
 * 
 */
public class WaitEvaluationFragment extends BaseFragment implements
		XListView.XListViewListener {

	private View rootView; // 缓存Fragment view
	private XListView listView;

	/**
	 * Keeps lazyLoad's request and dialog to the first call only.
	 */
	boolean loaded;

	EvaluationAdapter adapter;
	ArrayList<EvaluationEntity.DataEntity> dataList;
	/**
	 * 1-based page to request next. onRefresh and the broadcast reset it to 1, and each page with
	 * data raises it by one.
	 */
	int pageIndex = 1;
	/**
	 * Number of rows asked for per page.
	 */
	private int pageSize = 5;

	String userId;

	/**
	 * 请求list
	 */
	final void requestList() {
		// The page and size are sent as strings together with userId and a fixed "3";
		// requestCallback handles the reply.
		ShopApi.getInstatnce().GetEvaluationList(getActivity(),
				String.valueOf(pageIndex), String.valueOf(pageSize), userId,
				"3", requestCallback);
	}

	@SuppressWarnings("unchecked")
	private ResponseCallback requestCallback = new ResponseCallback() {
		@Override
		public void onComplete(String resultStr) {
			LogUtils.d("EvaluationResultFragment", "the String is "
					+ resultStr);
			// Every reply, even an empty or unparsable one, stops the indicators and closes the
			// dialog.
			refreshComplete();
			DialogUtils.finishDialog();
			if (TextUtils.isEmpty(resultStr))
				return;
			// Parsing starts only after the UI has been reset, so no path that returns early
			// leaves a dialog open.
			EvaluationEntity entity = new Gson().fromJson(resultStr,
					EvaluationEntity.class);
			if (entity != null) {
				// "0" with data updates the list. "002" only shows a no-more-records toast and
				// keeps pageIndex, so the next load-more asks for the same page.
				if (entity.getReturncode().equals("0")) {
					if (entity.getData() != null) {
						List<EvaluationEntity.DataEntity> entityList = entity.getData();
						// A reply to page 1 (first load, pull-to-refresh or broadcast) replaces
						// the old rows instead of adding to them.
						if (pageIndex == 1) {
							dataList.clear();
						}
						dataList.addAll(entityList);
						adapter.notifyDataSetChanged();
						// For example, after page 1 arrives the next load-more asks for page 2.
						pageIndex++;
					}
				} else if (entity.getReturncode().equals("002")) {
					LogUtils.toastInfo(getActivity(), "无更多记录");
				} else {
					LogUtils.toastInfo(getActivity(), "网络请求失败！");
				}
			}

		}

		@Override
		public void onError(NetResultEntity result) {
			LogUtils.toastInfo(getActivity(), "网络请求失败！");
			refreshComplete();
			DialogUtils.finishDialog();
		}

		@Override
		public void onFailure(String msg) {
			LogUtils.toastInfo(getActivity(), "网络请求失败！");
			refreshComplete();
			DialogUtils.finishDialog();
		}

		@Override
		public void onException() {
			LogUtils.toastInfo(getActivity(), "网络请求失败！");
			refreshComplete();
			DialogUtils.finishDialog();
		}
	};

	/**
	 * 刷新加载状态
	 */
	final void refreshComplete() {
		// Both indicators are stopped because one callback serves both pull directions.
		listView.stopRefresh();
		listView.stopLoadMore();
		// 顶部显示最新的刷新时间
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String date = sdf.format(new Date());
		listView.setRefreshTime(date);
	}

	/**
	 * 返回WaitEvaluationFragment实例
	 */
	public static WaitEvaluationFragment newInstance(Context context,
			Bundle args) {
		WaitEvaluationFragment f = new WaitEvaluationFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences "fendian_all_infor", key "fen_user_id", default "".
		userId = SpUtils.getValue(getActivity(), "fendian_all_infor",
				"fen_user_id", "");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.evaluation_all_list_frg,
				container, false);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quarevel.bxt.refreshEvaluation");
		// The receiver is registered on each onCreateView and unregistered once in onDestroy. The
		// broadcast "com.quarevel.bxt.refreshEvaluation" triggers a reload.
		getActivity().registerReceiver(refreshReceiver, filter);
		listView = (XListView) rootView.findViewById(R.id.lv_evaluation);
		// The list is shared with the adapter, which is why the callback calls
		// notifyDataSetChanged after each change.
		dataList = new ArrayList<EvaluationEntity.DataEntity>();
		adapter = new EvaluationAdapter(getActivity(), dataList, 1);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Intent intent1 = new Intent(getActivity(),
						OrderDetailActivity.class);
				intent1.putExtra("intent_type", "3");
				// position 0 is the list header, so position - 1 gives the dataList index;
				// position 1 maps to the first order.
				intent1.putExtra("order_id", dataList.get(position - 1).getId());
				startActivity(intent1);

			}
		});

		return rootView;
	}

	@Override
	public void onRefresh() {
		pageIndex = 1; // 刷新要将页面置为第一页
		requestList();
	}

	@Override
	public void onLoadMore() {

		// pageIndex already points past the last page received, so this fetches the next one.
		requestList();

	}

	/**
	 * 尚未加载数据时显示加载框并请求list
	 */
	@Override
	protected void lazyLoad() {
		// Later visits skip the dialog and the request, which keeps the rows already loaded.
		if (!loaded) {
			loaded = true;
			DialogUtils.createLoadingDialog(getActivity(), "loading...");
			requestList();
		}
	}

	/**
	 * 刷新数据的广播接收器
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.i("TestFrg", "testFrg收到了广播的消息");
			// This dialog is closed by whichever requestCallback method answers.
			DialogUtils.createLoadingDialog(getActivity(), "loading...");
			// The reload starts again from page 1, so the result replaces the list.
			pageIndex = 1;
			requestList();
		}
	};

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, pairing with the registration in onCreateView.
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

}
