/*
 * Lets the user pick one special-order type and returns it to the calling screen. onCreate sets up
 * the views and requests the type list with this activity as the callback. onComplete then shows
 * the list in single-choice mode and hands its taps to SpecialItemClickListener with the same
 * entries. The submit button reads specialOrderId and specialName, refusing to return until an id
 * is present.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.SpecialListAdapter;
import com.quarevel.bxt.entity.SpecialEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;

import java.util.List;

public class SpecialOrderListActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView; //标题
	private ListView listView;
	private ImageView backView;
	private TextView submitView;
	SpecialListAdapter specialListAdapter;
	
	/**
	 * Null until assigned. onClick treats null or empty as "nothing selected".
	 */
	String specialOrderId;  //参数
	String specialName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_order_list);
		initView();
		requestSpecial();
	}
	
	private void initView() {
		listView = (ListView)findViewById(R.id.lv_special);
		titleView = (TextView)findViewById(R.id.tv_topview_title);
		submitView = (TextView)findViewById(R.id.tv_submit);
		backView = (ImageView)findViewById(R.id.iv_back);
		backView.setImageResource(R.drawable.close_btn_selector);
		titleView.setText(getString(R.string.special_order));
		submitView.setOnClickListener(this);
	}
	
	private void requestSpecial() {
		ShopApi.getInstatnce().GetSpecial(this,this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			// Shows "请选择特殊类型" (please choose a special type) and stays on this screen.
			if(TextUtils.isEmpty(specialOrderId)){
				showShortToast("请选择特殊类型");
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("specialOrderId", specialOrderId);
			intent.putExtra("specialName", specialName);
			// Result code 22 carries both extras back to the caller, then the screen closes.
			setResult(22,intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onComplete(String result) {
		LogUtils.d("SpecialOrderListActivity", "the result string is " + result);
		if(!TextUtils.isEmpty(result)){
			SpecialEntity specialEntity = new Gson().fromJson(result, SpecialEntity.class);
			if(specialEntity.getReturncode().equals("0")){
				List<SpecialEntity.DataEntity> dataEntities = specialEntity.getData();
				specialListAdapter = new SpecialListAdapter(this, dataEntities);
				listView.setAdapter(specialListAdapter);
				// Single-choice mode lets the list keep one highlighted row for the chosen type.
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				listView.setOnItemClickListener(new SpecialItemClickListener(this, dataEntities));
			}
		}
	}

}
