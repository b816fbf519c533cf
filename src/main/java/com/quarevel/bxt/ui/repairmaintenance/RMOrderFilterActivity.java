/*
 * Builds a filter for repair and maintenance orders from three picker screens: a time range, a
 * fault project and a location. Each row click starts a picker for a result with request code 1, 2
 * or 3, and onActivityResult uses that code to store the returned values in fields and show them
 * as a label. Submit hands the times and the fault detail, place and store ids back to the caller
 * with result code 3, then closes. Selections can be made in any order and redone, and the latest
 * result wins.
 */
package com.quarevel.bxt.ui.repairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.devicedetail.TimeSelectorActivity;
import com.quarevel.bxt.ui.ordermanager.AddOrderChoseFaultActivity;
import com.quarevel.bxt.ui.ordermanager.AddOrderChoseStoreActivity;
import com.quarevel.bxt.utils.DateUtils;

public class RMOrderFilterActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView;
	private TextView timeText;
	private TextView projectText;
	private TextView locationText;
	private TextView submitView;
	private RelativeLayout timeLayout;
	private RelativeLayout projectLayout;
	private RelativeLayout locationLayout;
	/**
	 * The times stay empty strings until a range is returned, so submit sends "" for them instead
	 * of null.
	 */
	private String startTime = "";
	private String endTime = "";
	/**
	 * The ids stay null until their picker returns, and submit still puts them into the result as
	 * null extras.
	 */
	private String placeId;
	private String faultDetailId;
	private String storeId;
	//项目信息
	private String faultId;
	private String faultName;
	private String faultDetailName = "";
	//位置信息
	private String storeName = "";
	private String areaId,areaName,placeName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rm_order_filter);
		initViews();
	}
	
	/**
	 * Must run after setContentView so findViewById can find these views in the inflated layout.
	 * All four clickable views route to this activity's onClick.
	 */
	private void initViews(){
		titleView = (TextView)findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.rm_filter));
		
		timeLayout = (RelativeLayout)findViewById(R.id.rl_rm_time);
		projectLayout = (RelativeLayout)findViewById(R.id.rl_rm_project);
		locationLayout = (RelativeLayout)findViewById(R.id.rl_rm_location);
		
		timeText = (TextView)findViewById(R.id.tv_filter_time);
		projectText = (TextView)findViewById(R.id.tv_filter_project);
		locationText = (TextView)findViewById(R.id.tv_filter_location);
		
		submitView = (TextView)findViewById(R.id.tv_rm_submit);
		
		timeLayout.setOnClickListener(this);
		projectLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match the ones used in onClick. Each branch also needs that picker's own
		// result code (3, 22 or 21), so any other result leaves the earlier values and label
		// unchanged.
		switch(requestCode){
		case 1:
			if(resultCode == 3){
				startTime = data.getStringExtra("startTime");
				endTime = data.getStringExtra("endTime");
				// Both timestamps go through DateUtils and are joined by a dash to form the
				// "start-end" label.
				timeText.setText(DateUtils.timeStamp2Date(data.getStringExtra("startTime"))+"-"+ DateUtils.timeStamp2Date(data.getStringExtra("endTime")));
			}
			break;
		case 2:
			if(resultCode == 22){
				faultId = data.getExtras().getString("fault_id");
				faultName = data.getExtras().getString("fault_name");
				faultDetailId = data.getExtras().getString("faultdetail_id");
				faultDetailName = data.getExtras().getString("faultdetail_name");
				projectText.setText(faultName+"/"+faultDetailName);
			}
			break;
		case 3:
			if(resultCode == 21){
				areaId = data.getExtras().getString("area_id");
				areaName = data.getExtras().getString("area_name");
				placeId = data.getExtras().getString("place_id");
				placeName = data.getExtras().getString("place_name");
				storeId = data.getExtras().getString("stores_id");
				storeName = data.getExtras().getString("stores_name");
				// The store is optional. With area "A", place "B" and no store name the label is
				// "A/B", and with store "C" it is "A/B/C".
				if(storeName == null || "".equals(storeName)){
					locationText.setText(areaName+"/"+placeName);
				}else{
					locationText.setText(areaName+"/"+placeName+"/"+storeName);
				}
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_rm_time:
			Intent intent1 = new Intent(RMOrderFilterActivity.this,TimeSelectorActivity.class);
			startActivityForResult(intent1,1);
			break;
		case R.id.rl_rm_project:
			Intent intent2=new Intent(RMOrderFilterActivity.this,AddOrderChoseFaultActivity.class);
			intent2.putExtra("taskType", 2);
			startActivityForResult(intent2, 2);
			break;
		case R.id.rl_rm_location:
			Intent intent3 = new Intent(RMOrderFilterActivity.this,AddOrderChoseStoreActivity.class);
			startActivityForResult(intent3, 3);
			break;
		case R.id.tv_rm_submit:
			// Only ids and timestamps are returned, not names, faultId or areaId. The caller has
			// to read the fault detail id under the exact key "falutDetailId".
			Intent intent = new Intent();
			intent.putExtra("startTime", startTime);
			intent.putExtra("endTime", endTime);
			intent.putExtra("falutDetailId", faultDetailId);
			intent.putExtra("placeId", placeId);
			intent.putExtra("storeId", storeId);
			setResult(3, intent);
			finish();
			break;
		}
	}
}
