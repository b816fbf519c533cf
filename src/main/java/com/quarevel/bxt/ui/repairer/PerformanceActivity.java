/*
 * Shows a list of performance entries for the user id kept in shared preferences. onCreate finds
 * the views and sends one request with a loading dialog. The activity itself is the callback, so
 * the reply comes to onComplete, which parses it, adds its rows and attaches a new adapter.
 */
package com.quarevel.bxt.ui.repairer;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PerformanceAdapter;
import com.quarevel.bxt.entity.PerformanceEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class PerformanceActivity extends BaseActivity {
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 绩效列表
	 */
	private ListView listView;
	/**
	 * 绩效列表适配器
	 */
	private PerformanceAdapter adapter;
	/**
	 * 绩效数据列表
	 */
	private ArrayList<PerformanceEntity.DataEntity> dataList;
	/**
	 * 用户id
	 */
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.er_jixiao_layout);
		listView = (ListView) findViewById(R.id.lv_jixiao);
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.performance));
		userId = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
		dataList = new ArrayList<PerformanceEntity.DataEntity>();
		requestPerformance();
	}
	
	/**
	 * 请求绩效数据
	 */
	private void requestPerformance(){
		DialogUtils.createLoadingDialog(this, "loading...");
		// The activity is passed as the callback, so the result arrives in onComplete, which
		// closes the dialog opened above.
		ShopApi.getInstatnce().GetAcievements(this, userId, "5", this);
	}
	
	@Override
	public void onComplete(String result) {
		LogUtils.d("PerformanceActivity", "the result string is " + result);
		if(!TextUtils.isEmpty(result)){
			Gson gson = new Gson();
			PerformanceEntity entity = gson.fromJson(result, PerformanceEntity.class);
			// Here the return code is compared as a number.
			if(entity.getReturncode() == 0){
				if(entity.getData() != null){
					List<PerformanceEntity.DataEntity> list = entity.getData();
					dataList.addAll(list);
					// The list has no adapter until a reply with return code 0 and data arrives;
					// rows are added to dataList rather than replacing it.
					adapter = new PerformanceAdapter(this, dataList);
					listView.setAdapter(adapter);
				}
			}else {
				showShortToast(getString(R.string.no_more_data));
			}
		}
		// The dialog is closed on every reply, empty or not.
		DialogUtils.finishDialog();
	}

	
}
