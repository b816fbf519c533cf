/*
 * Shows one repair order that a repairer can grab. onCreate starts a detail request for the order
 * and shop named in the intent, and onComplete later fills the views from the JSON reply.
 * Comparing the intent's shop id with the stored global shop id decides whether the grab button is
 * hidden and a notice dialog shown. showRobPopup builds a full-screen popup of arrival-time
 * choices from the cached shop config and hands its taps to separate listener objects. onDestroy
 * releases the countdown view and media player, so both must have been created by then.
 */
package com.quarevel.bxt.ui.repairer;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.TimeWheelAdapter;
import com.quarevel.bxt.bean.ToTimeItem;
import com.quarevel.bxt.entity.ConfigInfo;
import com.quarevel.bxt.entity.OrderDetailEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.TimerCountdownView;

import java.util.ArrayList;
import java.util.List;

public class RobOrderActivity extends BaseActivity{
	protected static String TAG = "RobOrderActivity";
	private TextView titleView;   //标题
	private ImageView backView;   //返回
	private ImageView robImage;     //图片
	private TextView respondTimeView;
	private TextView  orderNumView;   //工单号
	private TextView  locationView;   //位置
	private TextView  faultTypeView;   //故障类型
	private TextView  faultTypeBlueView;   //故障类型
	private TextView faultDescribeView;      //故障描述
	private TextView  levelView;      //紧急程度
	private TextView  robOrderView;      //抢单
	
	private LinearLayout infoBgLayout;
	FrameLayout mainLayout;
	TimerCountdownView countdownView;
	PopupWindow popupWindow;
	
	private View popupView;
	/**
	 * Read from shared preferences in initView; compared with shopId both there and in onComplete.
	 */
	private String globalShopId;
	MediaPlayer mediaPlayer;
	String extraText;
	String extraTextB;
	List extraList;
	/**
	 * Order id from the intent's "about_id" extra; sent with every detail request.
	 */
	String aboutId;
	String shopId;
	List<ToTimeItem> toTimeItems;
	
	private ResponseCallback apiCallback = new RepairDetailCallback(this);
	
	TimerCountdownView.CountdownListener countdownListener = new CountdownFinishListener(this);

	ResponseCallback robApiCallback = new ReceiveOrderCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rob_order_layout);
		initView();
		// Created after initView; onDestroy stops and releases this player.
		mediaPlayer=MediaPlayer.create(this, R.raw.audition);
	}
	
	private void initView() {
		globalShopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
		aboutId = getIntent().getStringExtra("about_id");
		shopId = getIntent().getStringExtra("shop_id");
		
		titleView = (TextView)findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.rob_order));
		backView = (ImageView)findViewById(R.id.iv_back);
		backView.setImageResource(R.drawable.close_btn_selector);

		robImage = (ImageView)findViewById(R.id.iv_rob_image);
		respondTimeView = (TextView)findViewById(R.id.tv_end_respond_time);
		orderNumView = (TextView)findViewById(R.id.tv_order_num);
		locationView = (TextView)findViewById(R.id.tv_location);
		faultTypeView = (TextView)findViewById(R.id.tv_fault_type);
		faultTypeBlueView = (TextView)findViewById(R.id.tv_fault_type_blue);
		faultDescribeView = (TextView)findViewById(R.id.tv_fault_discribe);
		levelView = (TextView)findViewById(R.id.tv_level);
		robOrderView = (TextView)findViewById(R.id.tv_rob_order);
		infoBgLayout = (LinearLayout)findViewById(R.id.ll_rob_info_bg);
		mainLayout = (FrameLayout)findViewById(R.id.rl_main);
		
		// Both branches send an id equal to shopId, because the else branch runs only when the two
		// strings are equal.
		if (!globalShopId.equals(shopId)) {
			requestRepairDetail(shopId);
		}else {
			requestRepairDetail(globalShopId);			
		}
		
		countdownView = (TimerCountdownView) findViewById(R.id.view2);
		countdownView.setMaxTime(1);
		countdownView.updateView();
		// The countdown is given its maximum and redrawn before countdownListener is registered
		// for its callbacks.
		countdownView.addCountdownTimerListener(countdownListener);
		// A tap anywhere on the main layout is handled by RobClickListener.
		mainLayout.setOnClickListener(new RobClickListener(this));
	}
	
	/**
	 * Rebuilds toTimeItems from the cached shop config. It adds one unselected item per arrive_arr
	 * entry of the first data entry, then a final "自定义" (custom) item. For example, three arrival
	 * times give four items. Clearing first means repeated popups never pile up duplicates.
	 */
	private void initTimeItems() {
		if (toTimeItems==null) {
			toTimeItems = new ArrayList<ToTimeItem>();
		}
		toTimeItems.clear();
		
		String configString = SpUtils.getValue(getApplicationContext(), "fendian_all_infor", "shop_config_all", "");
		ConfigInfo info = new Gson().fromJson(configString, ConfigInfo.class);
		List<com.quarevel.bxt.entity.ConfigInfo.DataEntity.ArriveArrEntity> arriveTime = info.getData().get(0).getArrive_arr();
		for (int i=0;i<arriveTime.size();i++) {
			toTimeItems.add(new ToTimeItem(arriveTime.get(i).getArrive_time(),false));
		}
		toTimeItems.add(new ToTimeItem("自定义", false));
	}

	/**
	 * Passes this activity as the callback, so the reply arrives in onComplete.
	 */
	private void requestRepairDetail(String shopId) {
		ShopApi.getInstatnce().GetRepairDetail(this, aboutId, shopId, "", this);
	}
	
	/**
	 * Shows a one-button notice that another shop has a new repair order; the OK tap goes to
	 * NoticeOkListener.
	 */
	private void showOtherShopDialog(String otherShopId) {
		new AlertDialog.Builder(this)  
        .setTitle("")  
        .setMessage("其他店铺有报修新工单!")
        .setPositiveButton("确定", new NoticeOkListener(this))
        .show();
	}
	
	@SuppressWarnings("deprecation")
	final void showRobPopup(final String aboutId){//显示popupwindow
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.receive_order_pup, null);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupAnimation);//设置动画
        // Must run before TimeWheelAdapter is built, because the adapter takes toTimeItems as its
        // data.
        initTimeItems();  //时间列表数据
        final ListView listView = (ListView) popupView.findViewById(R.id.lv_to_time);
        final LinearLayout timePickerLayout = (LinearLayout)popupView.findViewById(R.id.ll_time_picker);
        final TimeWheelAdapter adapter = new TimeWheelAdapter(this,toTimeItems);
        listView.setAdapter(adapter);
        adapter.initWheelView(popupView); //初始化滚轮
        final TextView cancelView = (TextView)popupView.findViewById(R.id.tv_cancel);
       
        final TextView okView = (TextView)popupView.findViewById(R.id.tv_ok);
       
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The item and cancel listeners receive the same picker layout, OK view and list, so both
        // act on the same views.
        listView.setOnItemClickListener(new TimeItemClickListener(this,timePickerLayout,okView,listView,aboutId));
        okView.setOnClickListener(new TimeConfirmListener(this,adapter,aboutId));
        cancelView.setOnClickListener(new TimeCancelListener(this,timePickerLayout,okView,listView));
	}
	
	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit transition with the close animation.
		overridePendingTransition(0, R.anim.activity_close);
	}
	@Override
	public void onComplete(String result) {
		LogUtils.d(TAG, "the result string is " + result);
		if(!TextUtils.isEmpty(result)){
			OrderDetailEntity orderDetailEntity = new Gson().fromJson(result, OrderDetailEntity.class);
			if(orderDetailEntity.getReturncode().equals("0")){
				// For another shop's order, the grab button is hidden and a notice shown, but the
				// details below are still filled in.
				if (!globalShopId.equals(shopId)) {
					robOrderView.setVisibility(View.GONE);
					showOtherShopDialog(shopId); //显示提示
				}
				List<OrderDetailEntity.DataEntity.FaultPicEntity> faultPicEntities= orderDetailEntity.getData().get(0).getFault_pic();
				// Only the first fault photo is loaded, and only if the list is non-null and
				// non-empty.
				if(faultPicEntities != null && faultPicEntities.size()!=0){
					BXTImageLoader.setImageView(faultPicEntities.get(0).getPhoto_file(), robImage);
				}
				
				// long_time is parsed as a long and passed to DateUtils.long2HHmm for display.
				respondTimeView.setText("工单响应截止时间："+ DateUtils.long2HHmm(Long.parseLong(orderDetailEntity.getData().get(0).getLong_time())));
				orderNumView.setText(orderDetailEntity.getData().get(0).getOrderid());
				// Joins area, place and store names with slashes, e.g. "A/B/C".
				locationView.setText(orderDetailEntity.getData().get(0).getArea_name()+"/"+orderDetailEntity.getData().get(0).getPlace_name()+"/"+orderDetailEntity.getData().get(0).getStores_name());
				faultTypeView.setText(orderDetailEntity.getData().get(0).getFaulttype_name());
				// An empty subgroup_name shows "其他" (other). Otherwise faulttype_type_name is
				// shown with "问题" appended.
				if (TextUtils.isEmpty(orderDetailEntity.getData().get(0).getSubgroup_name())) {
					faultTypeBlueView.setText("其他");
				}else {
					faultTypeBlueView.setText(orderDetailEntity.getData().get(0).getFaulttype_type_name()+"问题");
				}
				faultDescribeView.setText(orderDetailEntity.getData().get(0).getCause());
				// Urgent "1" turns the text red and "2" black. Any other value keeps the current
				// colour, while the text always comes from urgent_state.
				if (orderDetailEntity.getData().get(0).getUrgent().equals("1")) { //关键
					levelView.setTextColor(Color.RED);
				}else if (orderDetailEntity.getData().get(0).getUrgent().equals("2")) { //一般
					levelView.setTextColor(Color.BLACK);
				}
				levelView.setText(orderDetailEntity.getData().get(0).getUrgent_state());
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		countdownView.destroy();
		mediaPlayer.stop();
		mediaPlayer.release();
	}
	
}
