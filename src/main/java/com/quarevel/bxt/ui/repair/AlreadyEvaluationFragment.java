/*
 * Shows a paged, pull-to-refresh list of evaluated repair orders for the branch user id stored in
 * preferences, and opens the order detail screen on tap. lazyLoad makes the first request once,
 * behind a loading dialog. onRefresh and onLoadMore set pageIndex and call loadEvaluations. The
 * shared apiCallback then clears the list only for page 1, appends the returned page, and stops
 * the list's refresh and load-more indicators in each callback method.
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
import com.quarevel.bxt.adapter.EvaluationAdapter;
import com.quarevel.bxt.entity.EvaluationEntity;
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

public class AlreadyEvaluationFragment extends BaseFragment implements XListView.IXListViewListener {
	private View rootView;
	private XListView listView;
	/**
	 * 分店userId
	 */
	String fenUserId;
	EvaluationAdapter adapter;
	ArrayList<EvaluationEntity.DataEntity> evaluationList;
	boolean isLoaded;
	int pageIndex = 1;
	private int pageSize = 5;// 每页返回的项目数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.evaluation_all_list_frg, container, false);
		listView = (XListView) rootView.findViewById(R.id.lv_evaluation);
		evaluationList = new ArrayList<EvaluationEntity.DataEntity>();
		adapter = new EvaluationAdapter(getActivity(), evaluationList, 2);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of evaluationList indices, so position 1 reads
				// index 0.
				EvaluationEntity.DataEntity entity = evaluationList.get(position - 1);

				// The evaluated order opens in the detail screen, without the cancel and
				// completion rows.
				Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
				// The entity travels both as the order id and as a Parcelable in the bundle.
				intent.putExtra("intent_type", "2");
				intent.putExtra("order_id", entity.getId());
				Bundle bundle = new Bundle();
				bundle.putParcelable("dataEntity", entity);
				intent.putExtras(bundle);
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
			// Set on any completed response, even one with a non-zero return code, so lazyLoad
			// will not fetch again. Failures leave it false, and the next lazyLoad retries.
			isLoaded = true;
			JSONObject responseObj = null;
			try {
				responseObj = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
				stopListRefresh();
				return;
			}
			EvaluationEntity repairListEntity = JSON.parseObject(responseObj.toString(), EvaluationEntity.class);
			if ("0".equals(repairListEntity.getReturncode())) {
				// Page 1 replaces the list and later pages append to it, so a refresh never
				// duplicates rows.
				if (pageIndex == 1) {
					evaluationList.clear();
				}
				evaluationList.addAll(repairListEntity.getData());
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

	private void loadEvaluations() {
		// Sends the current page and a page size of 5 as strings, together with the branch user
		// id.
		ShopApi.getInstatnce().GetEvaluationList(getActivity(), String.valueOf(pageIndex), String.valueOf(pageSize),
				fenUserId, "5", apiCallback);
	}

	/**
	 * 停止刷新和获取更多
	 */
	final void stopListRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the list's refresh time as hours and minutes, for example "14:05".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String dateTime = sdf.format(new Date());
		listView.setRefreshTime(dateTime);
	}

	public static AlreadyEvaluationFragment newInstance(Context context, Bundle args) {
		AlreadyEvaluationFragment fragment = new AlreadyEvaluationFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here, before lazyLoad can issue the first request that uses it.
		fenUserId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
	}

	@Override
	protected void lazyLoad() {

		if (!isLoaded) {
			DialogUtils.createLoadingDialog(getActivity(), "loading...");
			loadEvaluations();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the callback clear the list before adding the fresh page.
		pageIndex = 1;
		loadEvaluations();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Requests the next page.
		pageIndex++;
		loadEvaluations();
	}
}
