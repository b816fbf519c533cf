/*
 * Shows a newly arrived order and lets the user accept or refuse it. initViews reads about_id and
 * shop_id from the starting intent, wires the views and sends the detail request, and onComplete
 * uses the reply to fill in the contact, photos, location, fault and urgency. Accepting goes
 * through showTimePicker, which builds a popup of arrival times from the shop config stored in
 * shared preferences. The back key does not close the screen but opens RefuseCauseActivity for a
 * result, and a result code of 1 from it finishes this activity. The countdown view and the media
 * player created at start are torn down in onDestroy.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PhotoAdapter;
import com.quarevel.bxt.adapter.TimeWheelAdapter;
import com.quarevel.bxt.bean.ToTimeItem;
import com.quarevel.bxt.entity.ConfigInfo;
import com.quarevel.bxt.entity.OrderDetailEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.TimerCountdownView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveNewActivity extends BaseActivity {
	
	protected static String TAG = "ReceiveNewActivity";
	private TextView titleView;
	private ImageView backButton;
	
	private ImageView headImage;
	private TextView nameView;
	private TextView teamView;
	/**
	 * 联系按钮
	 */
	private TextView connectView;
	private TextView toRepairTimeView;
	private TextView toRepairContentView;
	private TextView orderNumView;
	private TextView locationView;
	private TextView faultTypeView;
	private TextView faultTypeBlueView;
	private TextView faultDescView;
	private TextView levelView;
	/**
	 * 接单
	 */
	private TextView robOrderView;
	/**
	 * 拒绝接单
	 */
	private TextView noRobView;
	
	/**
	 * 倒计时控件
	 */
	TimerCountdownView countdownView;
	/**
	 * 显示时间剩余
	 */
	TextView timerText;
	private GridView photoGrid;
	private PhotoAdapter photoAdapter;
	
	private String shopId;
	private String globalShopId;
	/**
	 * 订单号
	 */
	String aboutId;
	String repairerId;
	String repairerName;
	List pendingItems;
	/**
	 * 到场时间项列表
	 */
	List<ToTimeItem> timeItems;
	/**
	 * 到场时间PopupWindow
	 */
	PopupWindow timePopup;
	/**
	 * 联系人ID和名字
	 */
	String outUserId, contactName;
	/**
	 * 到场时间布局，接单按钮布局，父layout
	 */
	private View popupView;
	
	FrameLayout mainLayout;
	
	/**
	 * Built with this activity at field initialization and attached to the countdown view in
	 * initViews.
	 */
	TimerCountdownView.CountdownListener countdownListener = new CountdownFinishListener(this);
	
	/**
	 * 初始化到场时间项列表
	 */
	private void initTimeItems(){
		// The list is reused and cleared on every call, so opening the time picker again does not
		// repeat entries. The stored config JSON must hold at least one data entry. Its arrive_arr
		// times are added in order and one custom entry is always last, so two configured times
		// give three items.
		if(timeItems == null){
			timeItems = new ArrayList<ToTimeItem>();
		}
		timeItems.clear();
		String timeListInfo = SpUtils.getValue(getApplicationContext(), "fendian_all_infor", "shop_config_all", "");
		Gson gson = new Gson();
		ConfigInfo shopInfo = gson.fromJson(timeListInfo, ConfigInfo.class);
		ConfigInfo.DataEntity data = shopInfo.getData().get(0);
		List<ConfigInfo.DataEntity.ArriveArrEntity> list = data.getArrive_arr();
		for(ConfigInfo.DataEntity.ArriveArrEntity arItem : list){
			timeItems.add(new ToTimeItem(arItem.getArrive_time(), false));
		}
		timeItems.add(new ToTimeItem("自定义", false));
	}
	
	
	/**
	 * 缩略图地址
	 */
	List<String> thumbUrls = new ArrayList<String>();
	/**
	 * 原图文件
	 */
	List<String> photoUrls = new ArrayList<String>();
	/**
	 * Sized to the photo count of each reply and filled with the same indexes as the thumbnails
	 * and original URLs gathered in onComplete. Photo i gets the image_baoxiu string followed by
	 * i+1, so the first is numbered 1.
	 */
	String[] photoFiles = null;
	String[] photoTitles = null;
	
	private void initViews(){
		globalShopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
		Intent intent = getIntent();
		aboutId = intent.getStringExtra("about_id");
		shopId = intent.getStringExtra("shop_id");
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText("新工单");
		backButton = (ImageView) findViewById(R.id.iv_back);
		// With the back arrow hidden, leaving this screen goes through the back key handling in
		// onKeyDown.
		backButton.setVisibility(View.GONE);
		
		headImage = (ImageView) findViewById(R.id.iv_head);
		nameView = (TextView) findViewById(R.id.tv_name);
		teamView = (TextView) findViewById(R.id.tv_team);
		connectView = (TextView) findViewById(R.id.tv_connect);
		toRepairTimeView = (TextView) findViewById(R.id.tv_to_repair_time);
		toRepairContentView = (TextView) findViewById(R.id.tv_to_repair_content);
		orderNumView = (TextView) findViewById(R.id.tv_order_num);
		locationView = (TextView) findViewById(R.id.tv_location);
		faultTypeView = (TextView) findViewById(R.id.tv_fault_type);
		faultTypeBlueView = (TextView) findViewById(R.id.tv_fault_type_blue);
		faultDescView = (TextView) findViewById(R.id.tv_fault_discribe);
		levelView = (TextView) findViewById(R.id.tv_level);
		robOrderView = (TextView) findViewById(R.id.tv_rob_order);
		noRobView = (TextView) findViewById(R.id.tv_no_rob);
		mainLayout = (FrameLayout) findViewById(R.id.rl_main);
		photoGrid = (GridView) findViewById(R.id.gv_show_photo);
		//调用请求订单详情的方法
		requestDetail(shopId);
		
		countdownView = (TimerCountdownView) findViewById(R.id.view2);
		timerText = (TextView) findViewById(R.id.timer);
		countdownView.setMaxTime(1);
		countdownView.updateView();
		countdownView.addCountdownTimerListener(countdownListener);
		
		robOrderView.setOnClickListener(new RobOrderClickListener(this));
		noRobView.setOnClickListener(new NoRobClickListener(this));
		
		//联系按钮的点击监听器
		connectView.setOnClickListener(new ConnectClickListener(this));
	}
	
	/**
	 * 请求订单详情
	 * @param shopId
	 */
	private void requestDetail(String shopId){
		// Sends the order id from the intent along with the shop id; the activity is the callback,
		// so the reply is handled by onComplete.
		ShopApi.getInstatnce().GetRepairDetail(this, aboutId, shopId, "", this);
	}
	
	/**
	 * Each call inflates a new popup and rebuilds the time items, and toTimeValue is handed
	 * unchanged to both the item click listener and the confirm listener.
	 */
	final void showTimePicker(String toTimeValue){
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		//popupView对于时间列表和接单按钮来说，都是父布局
		popupView = inflater.inflate(R.layout.receive_order_pup, null);
		timePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		timePopup.setBackgroundDrawable(new BitmapDrawable());
		// Together with the non-null background set above, this lets a touch outside the popup
		// dismiss it.
		timePopup.setOutsideTouchable(true);
		timePopup.setAnimationStyle(R.style.popupAnimation);
		initTimeItems();
		final ListView timeList = (ListView) popupView.findViewById(R.id.lv_to_time);
		final LinearLayout timeLayout = (LinearLayout) popupView.findViewById(R.id.ll_time_picker);
		final TimeWheelAdapter timeAdapter = new TimeWheelAdapter(this, timeItems);
		timeList.setAdapter(timeAdapter);
		timeAdapter.initWheelView(popupView);
		//接单布局的内部控件
		final TextView cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
		final TextView orderConfirmView = (TextView) popupView.findViewById(R.id.tv_ok);
		
		// Shown at the bottom centre of mainLayout, so initViews must have found mainLayout first.
		timePopup.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		timeList.setOnItemClickListener(new TimeItemClickListener(this, timeLayout, orderConfirmView, timeList, toTimeValue));
		orderConfirmView.setOnClickListener(new TimeConfirmListener(this, timeAdapter, toTimeValue));
		
		cancelView.setOnClickListener(new TimeCancelListener(this));
	}
	
	ResponseCallback orderListener = new ReceiveOrderCallback(this);
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the close animation replaces the default exit transition.
		overridePendingTransition(0, R.anim.activity_close);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the refusal screen started from onKeyDown. It sets result 1 after a
		// successful submit, so this activity then finishes as well.
		switch (requestCode) {
		case 1:
			if(resultCode == 1)	finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onComplete(String result) {
		LogUtils.d(TAG, "the result string is "+ result);
		if (!TextUtils.isEmpty(result)) {
			Gson gson = new Gson();
			OrderDetailEntity detailEntity = gson.fromJson(result, OrderDetailEntity.class);
			// The return code is compared as a string. Every field below comes from the first data
			// entry, and the contact fields come from its first repair_fault_arr entry.
			if(detailEntity.getReturncode().equals("0")){
				//设置联系人头像
				BXTImageLoader.setImageView(detailEntity.getData().get(0).getRepair_fault_arr().get(0).getHead_pic(), headImage);
				//设置联系人ID和name
				outUserId = detailEntity.getData().get(0).getRepair_fault_arr().get(0).getOut_userid();
				contactName = detailEntity.getData().get(0).getRepair_fault_arr().get(0).getName();
				//设置联系人姓名
				nameView.setText(detailEntity.getData().get(0).getRepair_fault_arr().get(0).getName());
				//联系人部门
				teamView.setText(detailEntity.getData().get(0).getRepair_fault_arr().get(0).getDepartment());
				//设置联系按钮状态
				connectView.setVisibility(View.VISIBLE);
				//本机中保存的用户ID与接口返回的联系人ID相同时，隐藏联系按钮
				if(outUserId.equals(SpUtils.getValue(this, "user_infor", "user_id", ""))){
					// Reached only when the contact id equals the user_id stored in shared
					// preferences; otherwise the button stays visible as just set.
					connectView.setVisibility(View.GONE);
				}
				List<OrderDetailEntity.DataEntity.FaultPicEntity> photoList = detailEntity.getData().get(0).getFault_pic();
				// A null photo list counts as zero, so the arrays are empty rather than null and
				// the loop is skipped.
				int length = photoList == null ? 0 : photoList.size();
				photoFiles = new String[length];
				photoTitles = new String[length];
				if(photoList != null && photoList.size() != 0){
					for(int i = 0; i < photoList.size(); i++){
						thumbUrls.add((photoList.get(i).getPhoto_thumb_file()));
						photoUrls.add(photoList.get(i).getPhoto_file());
						photoFiles[i] = photoList.get(i).getPhoto_file();
						photoTitles[i] = getString(R.string.image_baoxiu)+(i+1);
					}
				}
				// The adapter is set even with no photos, giving an empty grid.
				photoAdapter = new PhotoAdapter(this, thumbUrls);
				photoGrid.setAdapter(photoAdapter);
				//照片点击监听器
				photoGrid.setOnItemClickListener(photoClickListener);
				//订单号
				orderNumView.setText(detailEntity.getData().get(0).getOrderid());
				//订单位置信息
				locationView.setText(detailEntity.getData().get(0).getArea_name()+"/"+detailEntity.getData().get(0).getPlace_name());
				//故障分组
				faultTypeView.setText(detailEntity.getData().get(0).getFaulttype_name());
				//故障蓝色分组
				if(TextUtils.isEmpty(detailEntity.getData().get(0).getSubgroup_name())){
					// An empty subgroup name is shown as the fixed text 其他.
					faultTypeBlueView.setText("其他");
				}else {
					faultTypeBlueView.setText(detailEntity.getData().get(0).getSubgroup_name());
				}
				//故障描述
				faultDescView.setText(detailEntity.getData().get(0).getCause());
				//故障等级
				if(detailEntity.getData().get(0).getUrgent().equals("1")){
					// Urgency 1 shows red and 2 shows black; any other value keeps the current
					// text color, while the urgent_state text is set in every case.
					levelView.setTextColor(Color.RED);
				}else if(detailEntity.getData().get(0).getUrgent().equals("2")){
					levelView.setTextColor(Color.BLACK);
				}
				levelView.setText(detailEntity.getData().get(0).getUrgent_state());
			}
		}
	}

	MediaPlayer player;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_new_order_layout);
		initViews();
		// Created after initViews; onDestroy stops and releases it.
		player = MediaPlayer.create(ReceiveNewActivity.this, R.raw.audition);
	}
	/**
	 * 照片点击监听器
	 */
	AdapterView.OnItemClickListener photoClickListener = new PhotoItemClickListener2(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		countdownView.destroy();
		player.stop();
		player.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, and it opens the refusal screen with the
		// order id for a result; any other key gets the default handling.
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, RefuseCauseActivity.class);
			intent.putExtra("order_id", aboutId);
			startActivityForResult(intent, 1);
		}else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
