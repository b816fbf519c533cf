/*
 * Shows one repair order fetched from the server and lets the user act on it, with the screen's
 * sections chosen by the "intent_type" extra. onCreate sets up the views and reads stored
 * preferences, then requests the order detail, and onComplete fills every view from the first data
 * entry of the reply. Clicks open other screens (people, chat, close, dispatch, add repairer,
 * repair process, start repair) with request code 1, and onActivityResult acts on the result codes
 * they send back. onComplete appends to thumbUrls, repairUsers and alreadyAddIds, so the reload
 * path clears all three before it asks for the detail again.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceAdapter;
import com.quarevel.bxt.adapter.PhotoAdapter;
import com.quarevel.bxt.adapter.RepairerAdapter;
import com.quarevel.bxt.adapter.TimeWheelAdapter;
import com.quarevel.bxt.bean.ToTimeItem;
import com.quarevel.bxt.entity.ConfigInfo;
import com.quarevel.bxt.entity.ConfigInfo.DataEntity.ArriveArrEntity;
import com.quarevel.bxt.entity.OrderDetailEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.CloseInfoEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.DeviceListEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.EvaluationPicEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.FaultPicEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.FixedPicEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.RepairUserArrEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.PersonalInformation;
import com.quarevel.bxt.ui.im.RongHelper;
import com.quarevel.bxt.ui.repairer.AddRepairerActivity;
import com.quarevel.bxt.ui.repairer.CloseCauseActivity;
import com.quarevel.bxt.ui.repairer.RepairProcessActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.Circle;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.MyScollview1;

import java.util.ArrayList;
import java.util.List;

public class OrderManDetailActivity extends BaseActivity implements OnClickListener, RepairProcessActivity.UpdateListener{
	private TextView titleView;
	private TextView rightTextView;
	private RelativeLayout statusButtonLayout;
	private TextView orderNumView;
	private TextView repairTimeView;
	private TextView locationView;
	private TextView repairerView;
	private TextView mobileView;
	private TextView faultTypeView;
	private TextView faultDescView;
	private TextView levelView;
	private TextView repairContentView;
	private GridView photoGridView;
	private PhotoAdapter photoAdapter;
	private TextView repairButton;
	private TextView dispatchButton;
	private LinearLayout orderManageLayout;
	private TextView dispatchTimeView;
	private TextView repairProcessView;
	private TextView consumingView;
	private TextView completeTimeView;
	private IndexListView repairerListView;
	private LinearLayout closerLayout;
	private TextView closerNameView;
	private TextView closerLogView;
	private RepairerAdapter repairerAdapter;
	private String orderId;
	private String intentType;
	private LinearLayout functionButtonsLayout;
	private IndexListView deviceListView;
	private DeviceAdapter deviceAdapter;
	private LinearLayout deviceListLayout;
	private LinearLayout addPeopleLayout;
	/**
	 * Repairers in the type the repairer list adapter takes, filled from a second parse of the raw
	 * reply in onComplete.
	 */
	List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairUsers;
	private String receiveTime;
	private String faultType;
	private String faultTypeName;
	private TextView arriveButton;
	/**
	 * Repairer ids from the order, passed to the add-repairer screen as the people already on the
	 * order.
	 */
	private List alreadyAddIds;
	private TextView orderTypeView;
	private TextView faultTypeBlueView;
	private RelativeLayout headInfoLayout;
	private ImageView headImageView;
	private TextView nameView;
	private TextView teamView;
	private TextView connectView;
	/**
	 * Id of the first repair_fault_arr entry, filled in by onComplete and sent to the personal
	 * information screen when the head image is tapped.
	 */
	private String userId;
	private LinearLayout applyDeviceLayout;
	private RepairProcessActivity repairProcessActivity;
	private LinearLayout repairProcessLayout;
	private View popupView;
	PopupWindow timePopupWindow;
	/**
	 * Choices for the arrive-time popup: one per configured arrive time, then a custom entry that
	 * is always last.
	 */
	List<ToTimeItem> toTimeItems;
	String arriveTimeText;
	String customTimeText;
	/**
	 * Full-size photo files in grid order: fault photos first, then fixed photos, then evaluation
	 * photos. Each index matches the same index in thumbUrls.
	 */
	String[] faultPicUrls = null;
	String[] picDescriptions = null;
	private ProgressBar progressBar;
	private Circle circleProgress;
	private String roleConfig;
	private String isRepairPermission;
	private String isRepairState;
	private MyScollview1 scrollView;
	List repairerIds;
    /**
     * Chat id and display name of the first repair_fault_arr entry, set by onComplete and used by
     * the connect button.
     */
    String outUserId;
    String userName;
	/**
	 * Thumbnails shown by the photo grid. The list is never replaced, so the reload path must
	 * clear it first or the photos would appear twice.
	 */
	List<String> thumbUrls = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_man_detail);
		initViews();
		// Views and the intent extras must be ready first, because the request uses orderId and
		// onComplete writes into these views.
		requestOrderDetail();
	}
	
	private void initViews(){
		// Registers this screen as the update listener. Its update() closes this screen.
		repairProcessActivity = new RepairProcessActivity();
		repairProcessActivity.setCallBack(this);
		// Both values come from the "fendian_all_infor" store with empty defaults. onClick checks
		// roleConfig for dispatch and isRepairPermission for the repair button.
		roleConfig = SpUtils.getValue(this, "fendian_all_infor", "role_con", "");
		isRepairPermission = SpUtils.getValue(this, "fendian_all_infor", "is_repair", "");
		scrollView = (MyScollview1) findViewById(R.id.my_scollview);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		circleProgress = (Circle) findViewById(R.id.circle);
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		rightTextView = (TextView) findViewById(R.id.tv_right_text);
		statusButtonLayout = (RelativeLayout) findViewById(R.id.rl_button_status);
		titleView.setText(getString(R.string.order_detail));
		arriveButton = (TextView) findViewById(R.id.tv_arrive_place);
		faultTypeBlueView = (TextView) findViewById(R.id.tv_fault_type_blue);
		orderTypeView = (TextView) findViewById(R.id.tv_order_type);
		headInfoLayout = (RelativeLayout) findViewById(R.id.rl_head_info);
		headImageView = (ImageView) findViewById(R.id.iv_head);
		nameView = (TextView) findViewById(R.id.tv_name);
		teamView = (TextView) findViewById(R.id.tv_team);
		connectView = (TextView) findViewById(R.id.tv_connect);
		orderNumView = (TextView) findViewById(R.id.tv_order_num);
		repairTimeView = (TextView) findViewById(R.id.tv_to_repair_time);
		locationView = (TextView) findViewById(R.id.tv_location);
		repairerView = (TextView) findViewById(R.id.tv_repairer);
		mobileView = (TextView) findViewById(R.id.tv_visit_mobile);
		mobileView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mobileView.getPaint().setAntiAlias(true);
		mobileView.setOnClickListener(this);
		faultTypeView = (TextView) findViewById(R.id.tv_fault_type);
		faultDescView = (TextView) findViewById(R.id.tv_fault_discribe);
		levelView = (TextView) findViewById(R.id.tv_level);
		repairContentView = (TextView) findViewById(R.id.tv_to_repair_content);
		photoGridView = (GridView) findViewById(R.id.gv_show_photo);
		repairButton = (TextView) findViewById(R.id.tv_i_repair);
		dispatchButton = (TextView) findViewById(R.id.tv_dispatch);
		functionButtonsLayout = (LinearLayout) findViewById(R.id.ll_all_funciton_btn);
		deviceListLayout = (LinearLayout) findViewById(R.id.ll_device_list);
		deviceListView = (IndexListView) findViewById(R.id.lv_device);
		orderManageLayout = (LinearLayout) findViewById(R.id.ll_ordermanage);
		dispatchTimeView = (TextView) findViewById(R.id.tv_dispatch_time);
		repairProcessView = (TextView) findViewById(R.id.tv_repair_process_discribe);
		consumingView = (TextView) findViewById(R.id.tv_consuming);
		completeTimeView = (TextView) findViewById(R.id.tv_complete_time);
		repairerListView = (IndexListView) findViewById(R.id.lv_repairer_info);
		closerLayout = (LinearLayout) findViewById(R.id.ll_closer_info);
		closerNameView = (TextView) findViewById(R.id.tv_closer_name);
		closerLogView = (TextView) findViewById(R.id.tv_closer_log);
		addPeopleLayout = (LinearLayout) findViewById(R.id.ll_add_people);
		applyDeviceLayout = (LinearLayout) findViewById(R.id.ll_apply_device);
		repairProcessLayout = (LinearLayout) findViewById(R.id.ll_repair_process);
		addPeopleLayout.setOnClickListener(this);
		repairProcessLayout.setOnClickListener(this);
		headImageView.setOnClickListener(this);
		repairUsers = new ArrayList<AllOrderDetailEntity.DataEntity.RepairUserArrEntity>();
		alreadyAddIds = new ArrayList();
		intentType = getIntent().getStringExtra("intent_type");
		isRepairState = getIntent().getStringExtra("is_repair_state");
		// intent_type picks which sections show. "1" hides the order-management section. "2", "3"
		// and "1003" hide the arrive button, the function buttons and the status bar. "3" also
		// shows the closer info, and only "1003" labels the right text as close-order. Any other
		// value leaves the layout as inflated.
		if(intentType.equals("1")){
			orderManageLayout.setVisibility(View.GONE);
			rightTextView.setText("");
		}else if(intentType.equals("2")){
			arriveButton.setVisibility(View.GONE);
			functionButtonsLayout.setVisibility(View.GONE);
			statusButtonLayout.setVisibility(View.GONE);
			rightTextView.setText("");
		}else if(intentType.equals("3")){
			arriveButton.setVisibility(View.GONE);
			functionButtonsLayout.setVisibility(View.GONE);
			statusButtonLayout.setVisibility(View.GONE);
			closerLayout.setVisibility(View.VISIBLE);
			rightTextView.setText("");
		}else if(intentType.equals("1003")){
			arriveButton.setVisibility(View.GONE);
			functionButtonsLayout.setVisibility(View.GONE);
			statusButtonLayout.setVisibility(View.GONE);
			rightTextView.setText(getString(R.string.close_order));
		}
		orderId = getIntent().getStringExtra("order_id");
		repairButton.setOnClickListener(this);
		dispatchButton.setOnClickListener(this);
		connectView.setOnClickListener(this);
		arriveButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		// Gives the header layout focus when the screen opens, so focus starts there instead of on
		// a view further down.
		headInfoLayout.setFocusable(true);
		headInfoLayout.setFocusableInTouchMode(true);
		headInfoLayout.requestFocus();
	}
	
	private void requestOrderDetail(){
		// Sends the order id, the global shop id and the stored user id. The activity itself is
		// the callback, so the reply arrives in onComplete below.
		ShopApi.getInstatnce().GetRepairDetail(this, orderId, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", ""), this);
		// onComplete closes this dialog whether or not the reply has a body.
		DialogUtils.createLoadingDialog(this, getString(R.string.loading));
	}
	
	private void loadArriveTimes(){
		if(toTimeItems == null){
			toTimeItems = new ArrayList<ToTimeItem>();
		}
		// The list is reused and cleared, so opening the picker again does not stack old entries.
		toTimeItems.clear();
		String arriveTimeJson = SpUtils.getValue(getApplicationContext(), "fendian_all_infor", "shop_config_all", "");
		Gson gson = new Gson();
		ConfigInfo config =  gson.fromJson(arriveTimeJson, ConfigInfo.class);
		// Only the first config data entry is read. With three arrive times there, the list ends
		// with four items and index 3 is the custom entry.
		List<ArriveArrEntity> list = config.getData().get(0).getArrive_arr();
		for(ArriveArrEntity entity:list){
			ToTimeItem toTimeItem = new ToTimeItem(entity.getArrive_time(),false);
			toTimeItems.add(toTimeItem);
		}
		ToTimeItem toTimeItem = new ToTimeItem("自定义",false);
		toTimeItems.add(toTimeItem);
	}
	
	@SuppressLint("InflateParams") private void showTimePicker(final String orderId){
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated fresh each time, so each opening gets new wheels and a new adapter.
		popupView = layoutInflater.inflate(R.layout.receive_order_pup, null);
		timePopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// A background drawable lets the popup close on an outside touch, which older Android
		// versions need.
		timePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		timePopupWindow.setOutsideTouchable(true);
		timePopupWindow.setAnimationStyle(R.style.popupAnimation);
		loadArriveTimes();
		final ListView listView = (ListView) popupView.findViewById(R.id.lv_to_time);
		final LinearLayout timePickerLayout = (LinearLayout) popupView.findViewById(R.id.ll_time_picker);
		final TimeWheelAdapter timeWheelAdapter = new TimeWheelAdapter(OrderManDetailActivity.this, toTimeItems); 
		listView.setAdapter(timeWheelAdapter);
		// The adapter finds the month, day and hour wheels inside the popup view, and the confirm
		// handler later reads them.
		timeWheelAdapter.initWheelView(popupView);
		final TextView cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
		TextView confirmView = (TextView) popupView.findViewById(R.id.tv_ok);
		timePopupWindow.showAtLocation(cancelView, Gravity.CENTER, 0, 0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the selection for the confirm handler. Picking the last, custom item
				// swaps the list for the wheel picker.
				timeWheelAdapter.setCurrentIndex(position);
				timeWheelAdapter.notifyDataSetChanged();
				if(position == toTimeItems.size()-1){
					timePickerLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		});
		confirmView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The custom entry sends the month, day and hour that the wheels stand on.
				if(timeWheelAdapter.getCurrentIndex() != toTimeItems.size() - 1){
					// A preset entry sends its own time text unchanged.
					arriveTimeText = toTimeItems.get(timeWheelAdapter.getCurrentIndex()).getTime();
				}else{
					arriveTimeText = timeWheelAdapter.mMonth.mWheelItems.get(timeWheelAdapter.mMonth.mCurrentIndex).getTime()
							+ timeWheelAdapter.mDay.mWheelItems.get(timeWheelAdapter.mDay.mCurrentIndex).getTime()
							+ timeWheelAdapter.mHour.mWheelItems.get(timeWheelAdapter.mHour.mCurrentIndex).getTime() + "时";
				}
				// The arrive time and order id go to StartNewActivity with request code 1, so its
				// result comes back through onActivityResult.
				timePopupWindow.dismiss();
				Intent startNewIntent = new Intent(OrderManDetailActivity.this, StartNewActivity.class);
				startNewIntent.putExtra("order_id", orderId);
				startNewIntent.putExtra("arrive_time", arriveTimeText);
				startActivityForResult(startNewIntent, 1);
			}
		});
		cancelView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				timePopupWindow.dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every screen started for a result from here uses request code 1, so the result code
		// alone tells what happened.
		switch (requestCode) {
		case 1:
			// 22 reloads the order in place. onComplete appends to these lists, so without
			// clearing them the photos, repairers and ids would be doubled.
			if(resultCode == 22){
				repairUsers.clear();
				alreadyAddIds.clear();
				thumbUrls.clear();
				requestOrderDetail();
			}
			// 23 is passed up to the caller unchanged and this screen closes.
			if(resultCode == 23){
				repairUsers.clear();
				alreadyAddIds.clear();
				thumbUrls.clear();
				setResult(23);
				finish();
			}
			// 24 is passed up as 22 before this screen closes.
			if(resultCode == 24){
				setResult(22);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// userId is only set after the detail reply arrives, so a tap before then sends a null id.
		case R.id.iv_head:
			String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
			Intent in = new Intent(OrderManDetailActivity.this,PersonalInformation.class);
			in.putExtra("userId", userId);
			in.putExtra("shopId", shopId);
			startActivity(in);
			break;
		case R.id.tv_connect:
			// Opens a chat with the order's first repair_fault_arr person. The button is hidden
			// when that person is the logged-in user.
			RongHelper.startPrivateChat(this, outUserId, userName);
			break;
		case R.id.tv_right_text:
			// 关闭工单
			Intent intent1 = new Intent(this,CloseCauseActivity.class);
			intent1.putExtra("order_id", orderId);
			startActivityForResult(intent1, 1);
			break;
		case R.id.tv_i_repair:
			// A permission value of "1" shows a toast and "2" opens the arrive-time picker. Any
			// other value does nothing.
			if((isRepairPermission.equals("1"))){
				showShortToast(getString(R.string.no_permissions));
			}else if(isRepairPermission.equals("2")){
				showTimePicker(orderId);
			}
			break;
		case R.id.tv_visit_mobile:
			String phone = mobileView.getText().toString().trim();
			// ACTION_CALL starts the call directly, which on Android needs the CALL_PHONE
			// permission.
			if((phone != null) && (!(TextUtils.isEmpty(phone)))){
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
			}
			break;
		case R.id.tv_arrive_place:
			// 我到达现场
			ShopApi.getInstatnce().StartRepair(this, orderId, SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", ""), startRepairListener);
			break;
		case R.id.ll_add_people:
			Intent intent = new Intent(OrderManDetailActivity.this,AddRepairerActivity.class);
			if(alreadyAddIds !=null){
				// alreadyAddIds is created as an ArrayList in initViews, so the cast holds. It
				// only has entries for intent types 2, 3 and 1003.
				intent.putStringArrayListExtra("already_add", (ArrayList<String>) alreadyAddIds);
			}
			intent.putExtra("orderId", orderId);
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_repair_process:
			Intent intent2 = new Intent(OrderManDetailActivity.this, RepairProcessActivity.class);
			intent2.putExtra("orderId", orderId);
			// receiveTime, faultType and faultTypeName come from the detail reply. faultType and
			// faultTypeName are only set for intent types 2, 3 and 1003.
			intent2.putExtra("receive_time", receiveTime);
			intent2.putExtra("fault_type", faultType);
			intent2.putExtra("fault_type_name", faultTypeName);
			startActivity(intent2);
			break;
		case R.id.tv_cancel_repair:
            showTimePicker(orderId);
			break;
		case R.id.tv_dispatch:
			// Dispatch is allowed only when the stored role config string contains "117".
			// Otherwise the user sees a no-permission toast.
			if(roleConfig.contains(("117"))){
				Intent intent3 = new Intent(OrderManDetailActivity.this,DispathActivity.class);
				intent3.putExtra("orderId", orderId);
				startActivityForResult(intent3, 1);
			}else{
				showShortToast(getString(R.string.no_permissions));
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * A completed response with return code "0" counts as success. The caller is told 22 and this
	 * screen closes. Any other outcome shows a toast.
	 */
	private ResponseCallback startRepairListener = new ResponseCallback() {
		
		@Override
		public void onComplete(String rawData) {
			// Gson returns null for an empty body, so the null check sends that case to the
			// failure toast too.
			JsonObject json = new Gson().fromJson(rawData, JsonObject.class);
			// The return code is compared as text, so a numeric 0 in the JSON also matches after
			// getAsString.
			if(json != null && json.has("returncode") && "0".equals(json.get("returncode").getAsString())){
				setResult(22);
				finish();
			}else{
				// A reply that parsed but carried any other return code gets the same failure
				// toast as network errors.
				showShortToast("操作失败");
			}
		}

		@Override
		public void onError(NetResultEntity result) {
			showShortToast("操作失败");
		}

		@Override
		public void onFailure(String msg) {
			showShortToast("操作失败");
		}

		@Override
		public void onException() {
			showShortToast("操作失败");
		}
	};
	/**
	 * Response for GetRepairDetail. Only the first data entry is read, and the loading dialog is
	 * closed whether or not the body is empty.
	 */
	@Override
	public void onComplete(String result) {
		LogUtils.d("OrderManDetailActivity", "the result string is " + result);
		if(!TextUtils.isEmpty(result)){
			OrderDetailEntity orderDetailEntity = new Gson().fromJson(result, OrderDetailEntity.class);
			// Any return code other than "0" leaves every view untouched.
			if((orderDetailEntity.getReturncode()).equals("0")){
				List<FaultPicEntity> faultPic = orderDetailEntity.getData().get(0).getFault_pic();
				List<FixedPicEntity> fixPic = orderDetailEntity.getData().get(0).getFixed_pic();
				List<EvaluationPicEntity> evaluatePic = orderDetailEntity.getData().get(0).getEvaluation_pic();
				//显示图片数
				int tatalPic = faultPic.size() + fixPic.size() + evaluatePic.size();
				faultPicUrls = new String[tatalPic];
				picDescriptions = new String[tatalPic];
				if(!((faultPic.size() == 0) && (faultPic == null))){
					for(int i=0;i<faultPic.size();i++){
						// Thumbnails are appended in the same order the full files are indexed,
						// which keeps grid position and faultPicUrls index in step.
						thumbUrls.add(faultPic.get(i).getPhoto_thumb_file());
						faultPicUrls[i] = faultPic.get(i).getPhoto_file();
						picDescriptions[i] = getString(R.string.image_baoxiu) + (i+1);
					}
				}
				if(!((fixPic.size() == 0) && (fixPic == null))){
					for(int i=0;i<fixPic.size();i++){
						thumbUrls.add(fixPic.get(i).getPhoto_thumb_file());
						// Fixed photos start right after the fault photos, at offset
						// faultPic.size().
						faultPicUrls[i+faultPic.size()] = fixPic.get(i).getPhoto_file();
						picDescriptions[i+faultPic.size()] = getString(R.string.image_weixiuok) + (i+1);
					}
				}
				if(!((evaluatePic.size() == 0) && (evaluatePic == null))){
					for(int i=0;i<evaluatePic.size();i++){
						thumbUrls.add(evaluatePic.get(i).getPhoto_thumb_file());
						// Evaluation photos start after both earlier kinds, at offset
						// faultPic.size() + fixPic.size().
						faultPicUrls[i+faultPic.size()+fixPic.size()] = evaluatePic.get(i).getPhoto_file();
						picDescriptions[i+faultPic.size()+fixPic.size()] = getString(R.string.image_pingjia) + (i+1);
					}
				}
				// The header comes from the first repair_fault_arr entry. The same entry also
				// supplies the chat id, the name and the profile id.
				BXTImageLoader.setImageView(orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getHead_pic(), headImageView);
                outUserId = orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getOut_userid();
                userName = orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getName();
				nameView.setText(orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getName());
				teamView.setText(orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getDepartment());
				userId = orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getId();
                // Compared with the logged-in user id from "user_infor", so nobody is offered a
                // chat with themselves.
                if(outUserId.equals(SpUtils.getValue(OrderManDetailActivity.this, "user_infor", "user_id", ""))){
                	connectView.setVisibility(View.GONE);
                }
				orderNumView.setText(orderDetailEntity.getData().get(0).getOrderid());
				if(!(TextUtils.isEmpty(orderDetailEntity.getData().get(0).getRepair_time()))){
					// The repair time arrives as a numeric string, parsed to a long and formatted
					// by DateUtils. An empty value leaves the view as it is.
					repairTimeView.setText(DateUtils.long2StringHHmm(Long.parseLong(orderDetailEntity.getData().get(0).getRepair_time())));
				}
				faultTypeBlueView.setText(orderDetailEntity.getData().get(0).getSubgroup_name());
				// Order types 2, 3 and 4 each get a label. Any other type keeps the layout's text.
				if((orderDetailEntity.getData().get(0).getOrder_type()).equals("2")){
					orderTypeView.setText(getString(R.string.operate_order));
				}else if((orderDetailEntity.getData().get(0).getOrder_type()).equals("3")){
					orderTypeView.setText(getString(R.string.special_order));
				}else if((orderDetailEntity.getData().get(0).getOrder_type()).equals("4")){
					orderTypeView.setText(getString(R.string.over_time_order));
				}
				locationView.setText(orderDetailEntity.getData().get(0).getArea_name()+ "/" + 
								orderDetailEntity.getData().get(0).getPlace_name() + "/" +  
								orderDetailEntity.getData().get(0).getStores_name());
				repairerView.setText(orderDetailEntity.getData().get(0).getFault());
				mobileView.setText(orderDetailEntity.getData().get(0).getVisitmobile());
				faultTypeView.setText(orderDetailEntity.getData().get(0).getFaulttype_name());
				faultDescView.setText(getString(R.string.fault_discribe) + orderDetailEntity.getData().get(0).getCause());
				// Urgency "1" turns the level text red and "2" black. The text itself comes from
				// urgent_state.
				if((orderDetailEntity.getData().get(0).getUrgent()).equals("1")){
					levelView.setTextColor(Color.RED);
				}else if((orderDetailEntity.getData().get(0).getUrgent()).equals("2")){
					levelView.setTextColor(Color.BLACK);
				}
				levelView.setText((orderDetailEntity.getData().get(0).getUrgent_state()));
				repairContentView.setText(getString(R.string.to_repair_content) + orderDetailEntity.getData().get(0).getNotes());
				receiveTime = orderDetailEntity.getData().get(0).getReceive_time();
				// The grid shows thumbUrls. A tap opens the full files from faultPicUrls at the
				// same position.
				photoAdapter = new PhotoAdapter(this,thumbUrls);
				photoGridView.setAdapter(photoAdapter);
				photoGridView.setOnItemClickListener(photoItemClickListener);
				List<DeviceListEntity> deviceList = orderDetailEntity.getData().get(0).getDevice_list();
				// The device adapter gets the device list, a fixed "2" and the order's task type.
				deviceAdapter = new DeviceAdapter(this, deviceList,"2",orderDetailEntity.getData().get(0).getTask_type());
				deviceListView.setAdapter(deviceAdapter);
				// Only these intent types show the dispatch, process and repairer section, so only
				// they fill it.
				if((intentType.equals("2"))||(intentType.equals("3"))||(intentType.equals("1003"))){
					if(!(TextUtils.isEmpty(result))){
						faultType = orderDetailEntity.getData().get(0).getFaulttype();
						faultTypeName = orderDetailEntity.getData().get(0).getFaulttype_name();
						if(!(TextUtils.isEmpty(orderDetailEntity.getData().get(0).getDispatching_time()))){
							dispatchTimeView.setText(DateUtils.long2StringHHmm(Long.parseLong(orderDetailEntity.getData().get(0).getDispatching_time())));
						}
						repairProcessView.setText(getString(R.string.repair_process_) + orderDetailEntity.getData().get(0).getWorkprocess());
						consumingView.setText(orderDetailEntity.getData().get(0).getMan_hours());
						if(!(TextUtils.isEmpty(orderDetailEntity.getData().get(0).getEnd_time()))){
							completeTimeView.setText(DateUtils.long2StringHHmm(Long.parseLong(orderDetailEntity.getData().get(0).getEnd_time())));
						}
						List<RepairUserArrEntity> users = orderDetailEntity.getData().get(0).getRepair_user_arr();
						for(int i=0;i<users.size();i++){
							// These ids feed the already-added list passed to the add-repairer
							// screen.
							alreadyAddIds.add(users.get(i).getId());
						}
						// The raw reply is parsed a second time as AllOrderDetailEntity, because
						// the repairer adapter and repairUsers use that type.
						repairUsers.addAll(new Gson().fromJson(result, AllOrderDetailEntity.class).getData().get(0).getRepair_user_arr());
						repairerAdapter = new RepairerAdapter(this, repairUsers);
						repairerListView.setAdapter(repairerAdapter);
						List<CloseInfoEntity> closers = orderDetailEntity.getData().get(0).getClose_info();
						// Only the first close_info entry is shown.
						closerNameView.setText(closers.get(0).getClose_name());
						closerLogView.setText("关闭原因：" + closers.get(0).getClose_cause());
						String repairState = orderDetailEntity.getData().get(0).getRepairstate();
						String isRepairing = orderDetailEntity.getData().get(0).getIs_repairing();
						// Maps the repair state to the progress bar and circle. State 1 gives 1.
						// State 2 gives 50 while is_repairing is "2" and 25 otherwise. State 3
						// gives 75 and state 5 gives 100. Any other state leaves the progress
						// unchanged.
						if(repairState.equals("1")){
							progressBar.setProgress(1);
							circleProgress.updateCircleByProgress(1);
						}else if(repairState.equals("2")){
							if(isRepairing.equals("2")){
								progressBar.setProgress(50);
								circleProgress.updateCircleByProgress(50);
							}else{
								progressBar.setProgress(25);
								circleProgress.updateCircleByProgress(25);
							}
						}else if(repairState.equals("3")){
							progressBar.setProgress(75);
							circleProgress.updateCircleByProgress(75);
						}else if(repairState.equals("5")){
							progressBar.setProgress(100);
							circleProgress.updateCircleByProgress(100);
						}
					}
				}
				// The repair and dispatch buttons are shown only while the numeric repair state is
				// 1 or below. For example, state "1" shows them and "2" does not.
				if (Integer.parseInt(orderDetailEntity.getData().get(0).getRepairstate()) <= 1) {
					repairButton.setVisibility(View.VISIBLE);
					dispatchButton.setVisibility(View.VISIBLE);
				}
			}
		}
		// Reached for an empty body, a non-zero return code and success alike, closing the dialog
		// opened by requestOrderDetail.
		DialogUtils.finishDialog();
	}
	
	AdapterView.OnItemClickListener photoItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// Sends every full-size photo and the tapped index. The viewer starts at that photo,
			// because faultPicUrls matches the grid order.
			intent.putExtra("images", faultPicUrls);
			intent.putExtra("image_index", position);
			intent.setClass(OrderManDetailActivity.this, PicBrowseActivity.class);
			startActivity(intent);
		}

	};
	/**
	 * Passes a completed reply to the activity's own onComplete. Errors, failures and exceptions
	 * are ignored here, so the loading dialog stays open in those cases.
	 */
	ResponseCallback repairDetailListener = new ResponseCallback() {

		@Override
		public void onComplete(String rawData) {
			OrderManDetailActivity.this.onComplete(rawData);
		}

		@Override
		public void onError(NetResultEntity result) {
		}

		@Override
		public void onFailure(String msg) {
		}

		@Override
		public void onException() {
		}
		
	};
	@Override
	public void update() {
		// Called through the update listener registered in initViews. It closes this screen.
		finish();
	}
}
