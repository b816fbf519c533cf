/*
 * Shows a paged, pull-to-refresh list of repair orders for the user id kept in shared preferences,
 * fetched through ShopApi and parsed with Gson into RepairListEntity. lazyLoad makes the first
 * request once, behind a loading dialog. onRefresh resets pageIndex to 1, while onLoadMore keeps
 * it. requestCallback puts each page into dataList, which the adapter displays, and then advances
 * pageIndex. Each callback method ends by stopping the list's indicators and closing the dialog,
 * and tapping a row opens OrderDetailActivity with intent_type "1" and the row's id.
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
 * [正在维修]Fragment
 * 
 */
public class RepairingFragment extends BaseFragment implements XListView.XListViewListener {

	private View rootView; // 缓存Fragment view
	private XListView listView;

	RepairListAdapter adapter;
	ArrayList<RepairListEntity.DataEntity> dataList;
	/**
	 * Set by lazyLoad so that the first request and its loading dialog happen only once for each
	 * instance.
	 */
	boolean loaded;
	/**
	 * 1-based number of the next page to ask for. It is reset to 1 by onRefresh and goes up by one
	 * after each page that carries data; for example, after pages 1 and 2 have loaded it is 3.
	 */
	int pageIndex = 1;
	/**
	 * Rows requested per page, sent as the string "5".
	 */
	private int pageSize = 5;
	/**
	 * Read in onCreate; it is "" when nothing is stored.
	 */
	String userId;

	/**
	 * 请求list
	 */
	private void requestList() {
		// Sends pageIndex and pageSize as strings along with fixed arguments and userId; the reply
		// arrives in requestCallback.
		ShopApi.getInstatnce().GetRepairList(getActivity(),
				String.valueOf(pageIndex), String.valueOf(pageSize), "2",
				userId, "", "2", requestCallback);
	}

	/**
	 * 刷新加载状态
	 */
	final void refreshComplete() {
		// Both indicators are stopped because the same callback serves refresh and load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
		// 顶部显示最新的刷新时间
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String date = sdf.format(new Date());
		listView.setRefreshTime(date);
	}

	@SuppressWarnings("unchecked")
	private ResponseCallback requestCallback = new ResponseCallback() {
		@Override
		public void onComplete(String resultStr) {
			LogUtils.d("RepairResultFragment", "the String is " + resultStr);
			if (!TextUtils.isEmpty(resultStr)) {
				RepairListEntity entity = new Gson().fromJson(resultStr,
						RepairListEntity.class);
				if (entity != null) {
					// Only return code "0" fills the list. "002" shows a no-more-records toast and
					// leaves pageIndex unchanged, so the next load-more asks for the same page
					// again.
					if (entity.getReturncode().equals("0")) {
						if (entity.getData() != null) {
							List<RepairListEntity.DataEntity> entityList = entity.getData();
							// Page 1 (first load or refresh) replaces the list; later pages are
							// appended to it.
							if (pageIndex == 1) {
								dataList.clear();
							}
							dataList.addAll(entityList);
							adapter.notifyDataSetChanged();
							// Advanced only after a page with data, so failed or empty replies do
							// not skip a page.
							pageIndex++;
						}
					} else if (entity.getReturncode().equals("002")) {
						LogUtils.toastInfo(getActivity(), "无更多记录");
					} else {
						LogUtils.toastInfo(getActivity(), "网络请求失败！");
					}
				}
			}
			// Every reply, even an empty or unparsable one, stops the pull indicators and
			// closes the loading dialog.
			refreshComplete();
			DialogUtils.finishDialog();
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
	 * 返回RepairingFragment实例
	 */
	public static RepairingFragment newInstance(Context context, Bundle args) {
		RepairingFragment f = new RepairingFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads key "fen_user_id" from preferences "fendian_all_infor", with "" as the default.
		userId = SpUtils.getValue(getActivity(), "fendian_all_infor",
				"fen_user_id", "");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.repair_all_list_frg, container,
				false);
		listView = (XListView) rootView.findViewById(R.id.lv_already_receive);
		// A new list and adapter are built on each onCreateView, so a recreated view starts empty.
		// The adapter holds this same list, which is why the callback calls notifyDataSetChanged
		// after changing it.
		dataList = new ArrayList<RepairListEntity.DataEntity>();
		adapter = new RepairListAdapter(getActivity(), dataList, 3);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						OrderDetailActivity.class);
				intent.putExtra("intent_type", "1");
				// Subtracting 1 maps the list position to dataList, since position 0 belongs to
				// the list's header; tapping the first order gives position 1 and index 0.
				intent.putExtra("order_id", dataList.get(position - 1).getId());
				getActivity().startActivity(intent);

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

		// pageIndex was already advanced by the last successful page, so this fetches the next
		// one.
		requestList();

	}

	/**
	 * 尚未加载数据时显示加载框并请求list
	 */
	@Override
	protected void lazyLoad() {
		// The dialog is shown only for this first load; pulls rely on the list's own indicators.
		if (!loaded) {
			loaded = true;
			DialogUtils.createLoadingDialog(getActivity(), "loading...");
			requestList();
		}
	}

}
