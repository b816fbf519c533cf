/*
 * Shows the shop's groups in a single-choice list and returns the chosen one to the caller.
 * onCreate sets up the views and requests the groups through ShopApi.GetHQGroup, using the shop id
 * from the global_shop_info preferences. The answer arrives in onComplete, which builds the
 * adapter and the tap handler. A tap stores the group's id and name, and submit returns them with
 * result code 22 and finishes.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.CooperationAdapter;
import com.quarevel.bxt.entity.HQGroupEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.List;

public class CooperationListActivity extends BaseActivity implements View.OnClickListener{

	private ListView listView;
	private TextView titleView;
	private TextView submitView;
	private ImageView backView;
	
	/**
	 * Created in onComplete, so it is null until the groups arrive.
	 */
	CooperationAdapter adapter;
	/**
	 * Set by the last tapped row and null until then, which submit refuses.
	 */
	String groupId;
	String groupName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cooperation_list);
		
		initViews();
		
		loadGroups();
	}
	
	/**
	 * 初始化views
	 */
	private void initViews(){
		listView = (ListView) findViewById(R.id.lv_cooperation);
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		submitView = (TextView) findViewById(R.id.tv_submit);
		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setImageResource(R.drawable.close_btn_selector);
		
		titleView.setText(getString(R.string.operate_order));
		submitView.setOnClickListener(this);
	}

	/**
	 * 获取属于的所有组
	 */
	private void loadGroups(){
		ShopApi.getInstatnce().GetHQGroup(this, SpUtils.getValue(BXTApplication.getAppContext(), 
				"global_shop_info", "global_shop_id", ""), this);
	}
	
	@Override
	public void onComplete(String result) {
		LogUtils.d("CooperationListActivity", "the result string is " + result);
		// An empty answer leaves the list empty, so no group can be chosen and submit keeps
		// refusing.
		if(TextUtils.isEmpty(result)){
			return;
		}
		
		HQGroupEntity gropEntity = new Gson().fromJson(result, HQGroupEntity.class);
		// Final so that the tap handler reads ids and names from the same list the adapter shows.
		final List<HQGroupEntity.DataEntity> groupLists = gropEntity.getData();
		
		adapter = new CooperationAdapter(this, groupLists);
		listView.setAdapter(adapter);
		
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped position to the adapter, then records that row's id and
				// subgroup name.
				adapter.seletedItem(position);
				
				groupId = groupLists.get(position).getId();
				groupName = groupLists.get(position).getSubgroup();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_submit:
			// Nothing is returned until a row has been tapped.
			if (TextUtils.isEmpty(groupId)) {
				showShortToast("请选择组");
				return;
			}
			
			Intent orderIntent = new Intent();
			orderIntent.putExtra("groupId", groupId);
			orderIntent.putExtra("groupName", groupName);
			// Result code 22 carries the "groupId" and "groupName" extras.
			setResult(22, orderIntent);
			finish();
			break;
		default:
			break;
		}
	}

}
