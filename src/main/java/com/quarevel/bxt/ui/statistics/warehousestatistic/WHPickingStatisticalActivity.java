/*
 * Shows warehouse picking statistics as order counts, material counts, material costs and a
 * two-series bar chart, for a chosen type, subgroup and time range. The type, subgroup and time
 * filters live in shared fields. Changing any of them reloads the data through one of two ShopApi
 * calls, and both share pickingCallback. That callback parses the reply, fills the text views and
 * hands two value lists to setTwoBarChart for drawing. The subgroup list arrives on its own
 * through the activity's onComplete, which must run before the subgroup popup has anything to
 * show.
 */
package com.quarevel.bxt.ui.statistics.warehousestatistic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.SubgroupListAdapter;
import com.quarevel.bxt.entity.HQGroupEntity;
import com.quarevel.bxt.entity.HQGroupEntity.DataEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PickingStatisticalEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.warehouse.PartsTimeSelectActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WHPickingStatisticalActivity extends BaseActivity{
	@BindView(R.id.tv_topview_title)TextView mTvTopviewTitle;
	
	@BindView(R.id.tv_wh_order1)TextView mTvWhOrder1;
	@BindView(R.id.tv_wh_order2)TextView mTvWhOrder2;	
	@BindView(R.id.tv_wh_order3)TextView mTvWhOrder3;
	
	@BindView(R.id.tv_use_count1)TextView mTvUseCount1;
	@BindView(R.id.tv_use_count2)TextView mTvUseCount2;
	@BindView(R.id.tv_use_count3)TextView mTvUseCount3;
	
	@BindView(R.id.tv_use_money1)TextView mTvUseMoney1;
	@BindView(R.id.tv_use_money2)TextView mTvUseMoney2;
	@BindView(R.id.tv_use_money3)TextView mTvUseMoney3;
	
	@BindView(R.id.bar_chart)BarChart mBarChart;
	
	@BindView(R.id.tv_time_income)TextView mTvTimeIncome;
	@BindView(R.id.tv_materiel_income)TextView mTvMaterielIncome;
	@BindView(R.id.tv_materiel_cost)TextView mTvMaterielCost;
	@BindView(R.id.tv_materiel_profit)TextView mTvMaterielProfit;

	@BindView(R.id.iv_select_subgroup)ImageView mIvSelectSubgroup;
	@BindView(R.id.tv_select_subgroup)TextView mTvSelectSubgroup;
	@BindView(R.id.rl_select_subgroup)RelativeLayout mRlSelectSubgroup;
	
	@BindView(R.id.iv_select_type)ImageView mIvSelectType;
	@BindView(R.id.tv_select_type)TextView mTvSelectType;

	@BindView(R.id.tv_select_time)TextView mTvSelectTime;
	
	/**
	 * Holds whichever popup is open; the subgroup and type popups both write this field, so their
	 * item listeners dismiss the current one.
	 */
	private PopupWindow popupWindow;
	
	/**
	 * Filled by onComplete with an "all subgroups" entry first, then the server's groups; it is
	 * empty until that reply arrives.
	 */
	private List<HQGroupEntity.DataEntity> subgroupList = new ArrayList<HQGroupEntity.DataEntity>();
	private List<HQGroupEntity.DataEntity> typeList = new ArrayList<HQGroupEntity.DataEntity>();
	private int screenWidth;
	private SubgroupListAdapter subgroupAdapter;
	private SubgroupListAdapter typeAdapter;
	
	/**
	 * Holds the most recent parsed statistics reply; it is replaced on each successful response.
	 */
	private PickingStatisticalEntity statisticEntity;
	
	/**
	 * An empty id matches the "all subgroups" entry added in onComplete, so the first load covers
	 * every subgroup.
	 */
	private String subgroupId = "";
	private String startTime = "";
	private String endTime = "";
	private String timeName = "";
	/**
	 * "1" is the take-order type and "2" is repair and maintenance, as set in initTypeList; the
	 * default matches the entry marked clicked there.
	 */
	private String typeId = "1";
	
	/**
	 * Pairs entry i of both value lists with label i, so each value list needs at least as many
	 * items as xString or get(i) throws. The first set is drawn light and the second dark, and the
	 * two sets are grouped per label.
	 */
	private static void drawTwoBarChartData(BarChart mBarChart,List<String> xString, List<Float> yFloat1, List<Float> yFloat2, String yName1, String yName2) {  
		
	    List<BarEntry> yVals1 = new ArrayList<BarEntry>();  
	    List<BarEntry> yVals2 = new ArrayList<BarEntry>();  
	  
	    int k = xString.size();  
	  
	    for (int i = 0; i < k; i++) {  
	        yVals1.add(new BarEntry(yFloat1.get(i), i));  
	        yVals2.add(new BarEntry(yFloat2.get(i), i));  
	    } 
	    
	    BarDataSet set1 = new BarDataSet(yVals1, yName1);  
	    BarDataSet set2 = new BarDataSet(yVals2, yName2);  
	  
	    set1.setColor(Color.rgb(223, 247, 249)); 
	    set2.setColor(Color.rgb(77, 186, 192));  
	  
	    List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();  
	    dataSets.add(set1);  
	    dataSets.add(set2);  
	  
	    BarData data = new BarData(xString, dataSets);
	    data.setValueTextSize(10);
	    mBarChart.setData(data);  
	} 
	
	/**
	 * Must run after ButterKnife.bind, since it writes to bound views, and before the first load,
	 * since it sets startTime and endTime.
	 */
	private void initData(){
		mTvTopviewTitle.setText(getString(R.string.warehouse_picking_statistical));
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		
		long currentTime = System.currentTimeMillis();
		String currentTimeString = DateUtils.getYMDTime1(currentTime);
		// Keeps the text up to and including the last "/" and replaces the day with 1 at midnight.
		// For example, "Y/M/D" becomes "Y/M/1 00/00/00", so the default range runs from the start
		// of this month to the end of today's period.
		int k = currentTimeString.lastIndexOf("/");
		String beginTimeString = currentTimeString.substring(0,(k+1))+"1 00/00/00";
		try {
			startTime = DateUtils.ymdhms2Timestamp(beginTimeString);
			endTime = DateUtils.getEndTime(currentTime);
			// "本月" means "this month" and labels the default range.
			timeName = "本月";
			mTvSelectTime.setText(timeName);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Paint paint = new Paint();
		paint.setColor(ContextCompat.getColor(this,R.color.warehouse_green));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);  
		// Passes a filled paint in the warehouse green colour to the chart's setSanjiaoPaint hook.
		mBarChart.setSanjiaoPaint(paint);  
		
	}
	
	/**
	 * Serves both the picking and the maintenance requests. Each failure path closes the loading
	 * dialog and shows the same error toast.
	 */
	private ResponseCallback pickingCallback = new ResponseCallback() {
		
		@Override
		public void onFailure(String msg) {
			finishDialog();
			UiUtils.createToast(WHPickingStatisticalActivity.this, getString(R.string.receive_data_error));
		}
		
		@Override
		public void onException() {
			finishDialog();
			UiUtils.createToast(WHPickingStatisticalActivity.this, getString(R.string.receive_data_error));
		}
		
		@Override
		public void onError(NetResultEntity netResultEntity) {
			finishDialog();
			UiUtils.createToast(WHPickingStatisticalActivity.this, getString(R.string.receive_data_error));
		}
		
		@Override
		public void onComplete(String response) {
			// An empty response skips all updates but still falls through to finishDialog at the
			// end.
			if(!TextUtils.isEmpty(response)){
				Gson gson = new Gson();
				statisticEntity = gson.fromJson(response, PickingStatisticalEntity.class);
				
				List<String> strList = new ArrayList<String>();
				List<Float> yFloat1 = new ArrayList<Float>();
				List<Float> yFloat2 = new ArrayList<Float>();
				
				strList.add(getString(R.string.warehouse_sale_order));
				strList.add(getString(R.string.warehouse_free_order));
				
				// Only a return code of "0" updates the views, and only the first data element is
				// read.
				if("0".equals(statisticEntity.getReturncode())){
					mTvWhOrder1.setText(statisticEntity.getData().get(0).getSale_workorder_num());
					mTvWhOrder2.setText(statisticEntity.getData().get(0).getFree_workorder_num());
					mTvWhOrder3.setText(statisticEntity.getData().get(0).getSum_workorder_num());
					
					// The prefix means "materials used:", followed by the raw count string.
					mTvUseCount1.setText("使用物料数："+statisticEntity.getData().get(0).getSale_num());
					mTvUseCount2.setText("使用物料数："+statisticEntity.getData().get(0).getFree_num());
					mTvUseCount3.setText("使用物料数："+statisticEntity.getData().get(0).getSum_num());
					
					// The prefix means "material cost:" and the suffix is yuan; the amount passes
					// through formatMoney first.
					mTvUseMoney1.setText("物料成本："+formatMoney(statisticEntity.getData().get(0).getSale_money())+"元");
					mTvUseMoney2.setText("物料成本："+formatMoney(statisticEntity.getData().get(0).getFree_money())+"元");
					mTvUseMoney3.setText("物料成本："+formatMoney(statisticEntity.getData().get(0).getSum_money())+"元");
					
					mTvTimeIncome.setText(formatMoney(statisticEntity.getData().get(0).getManhour_money()));
					mTvMaterielIncome.setText(formatMoney(statisticEntity.getData().get(0).getDepot_bill_money()));
					mTvMaterielCost.setText(formatMoney(statisticEntity.getData().get(0).getSum_money()));
					mTvMaterielProfit.setText(formatMoney(statisticEntity.getData().get(0).getProfit()));
					
					// Values that are empty or "-" are added as 0, so the chart lists always hold
					// one value per label. Sale is added before free so that index 0 and 1
					// line up with the labels.
					if(!TextUtils.isEmpty(statisticEntity.getData().get(0).getSale_num()) && !"-".equals(statisticEntity.getData().get(0).getSale_num())){
						yFloat1.add(Float.valueOf(statisticEntity.getData().get(0).getSale_num()));
					}else{
						yFloat1.add(0f);
					}
					if(!TextUtils.isEmpty(statisticEntity.getData().get(0).getFree_num()) && !"-".equals(statisticEntity.getData().get(0).getFree_num())){
						yFloat1.add(Float.valueOf(statisticEntity.getData().get(0).getFree_num()));
					}else{
						yFloat1.add(0f);
					}
					
					if(!TextUtils.isEmpty(statisticEntity.getData().get(0).getSale_money()) && !"-".equals(statisticEntity.getData().get(0).getSale_money())){
						yFloat2.add(Float.valueOf(statisticEntity.getData().get(0).getSale_money()));
					}else{
						yFloat2.add(0f);
					}
					if(!TextUtils.isEmpty(statisticEntity.getData().get(0).getFree_money()) && !"-".equals(statisticEntity.getData().get(0).getFree_money())){
						yFloat2.add(Float.valueOf(statisticEntity.getData().get(0).getFree_money()));
					}else{
						yFloat2.add(0f);
					}
					
					// The series names are empty because setTwoBarChart turns the legend off.
					setTwoBarChart(mBarChart, strList, yFloat1, yFloat2, "", "");
				}
			}
			// Closes the loading dialog on both the success path and the empty-response path.
			finishDialog();
		}
	};
	
	/**
	 * Returns empty or "-" input unchanged, and null as null; any other value is parsed as a
	 * double and formatted with the default-locale NumberFormat. For example, in a US locale
	 * "12345.678" becomes "12,345.678", because the default keeps at most three fraction digits.
	 * Text that isn't numeric makes Double.valueOf throw NumberFormatException.
	 */
	private String formatMoney(String str){
		String string = str;
		if(!TextUtils.isEmpty(str) && !"-".equals(str)){
			NumberFormat format = NumberFormat.getInstance();
			double douNum = Double.valueOf(str);
			string = format.format(douNum);
		}
		return string;
	}
	
	/**
	 * Filters by subgroupId and the current time range; the callback closes the dialog opened
	 * here.
	 */
	private void loadPickingStatistic(){
		createLoadingDialog(this, getString(R.string.loading));
		ShopApi.getInstatnce().getPickingStatistic(this,subgroupId,startTime,endTime,pickingCallback);
	}
	/**
	 * Sends no subgroup, which is why choosing this type hides the subgroup selector.
	 */
	private void loadMaintenanceStatistic(){
		createLoadingDialog(this, getString(R.string.loading));
		ShopApi.getInstatnce().getPickingStatisticMaintenance(this,startTime,endTime,pickingCallback);
	}
	
	/**
	 * Builds the two fixed choices for the type popup; the ids here are the values compared
	 * against typeId elsewhere.
	 */
	private void initTypeList() {
		DataEntity i_want_take_order = new HQGroupEntity.DataEntity();
		i_want_take_order.setSubgroup(getString(R.string.i_want_take_order));
		i_want_take_order.setId("1");
		i_want_take_order.setClicked(true);
		
		DataEntity repair_mantenance = new HQGroupEntity.DataEntity();
		repair_mantenance.setSubgroup(getString(R.string.repair_mantenance_order));
		repair_mantenance.setId("2");
		repair_mantenance.setClicked(false);
		
		typeList.add(i_want_take_order);
		typeList.add(repair_mantenance);
	}
	/**
	 * 显示选择小组的popupwindow
	 */
	private void showSubgroupPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
		ListView lv_group = (ListView) view.findViewById(R.id.lv_rooms);
		// The adapter is created once and reused, so clicked flags set in the list carry over
		// between popup openings.
		if(subgroupAdapter == null){
			subgroupAdapter = new SubgroupListAdapter(this,subgroupList);
		}
		lv_group.setAdapter(subgroupAdapter);
		lv_group.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks only the tapped row as clicked so the adapter highlights a single choice.
				for(int i = 0;i<subgroupList.size();i++){
					DataEntity dataEntity = subgroupList.get(i);
					if(position == i){
						dataEntity.setClicked(true);
					}else{
						dataEntity.setClicked(false);	
					}
				}
				subgroupId = subgroupList.get(position).getId();
				mTvSelectSubgroup.setText(subgroupList.get(position).getSubgroup());
				loadPickingStatistic();
				subgroupAdapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
		});

		// The popup is four ninths of the screen wide, and the focusable flag lets a tap outside
		// dismiss it.
		popupWindow = new PopupWindow(view, (4 * screenWidth / 9), LayoutParams.WRAP_CONTENT,true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the collapsed arrow icon that onClick swapped for the pull-down icon.
				mIvSelectSubgroup.setBackgroundResource(R.mipmap.patrol_not_spread);
			}
		});
		int width = mIvSelectSubgroup.getWidth();
		// Shifting the popup left by its width minus the anchor's width lines up their right
		// edges. For example, with screenWidth 1080 the popup is 480 wide; a 60-wide anchor gives
		// xoff 420. The popup is also raised by 6 dp.
		int xoff = 4 * screenWidth / 9 - width;
		popupWindow.showAsDropDown(mIvSelectSubgroup,-xoff,-DensityUtils.dip2px(this, 6));     
	}
	/**
	 * 显示选择类型（我要带单&维修保养）的popupwindow
	 */
	private void showTypePopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
		ListView lv_type = (ListView) view.findViewById(R.id.lv_rooms);
		if(typeAdapter == null){
			typeAdapter = new SubgroupListAdapter(this,typeList);
		}
		lv_type.setAdapter(typeAdapter);
		lv_type.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for(int i = 0;i<typeList.size();i++){
					DataEntity dataEntity = typeList.get(i);
					if(position == i){
						dataEntity.setClicked(true);
					}else{
						dataEntity.setClicked(false);	
					}
				}
				typeId = typeList.get(position).getId();
				mTvSelectType.setText(typeList.get(position).getSubgroup());
				// The picking type shows the subgroup row again and reloads with the current
				// subgroupId; the other type hides it and loads maintenance data.
				if("1".equals(typeId)){
					loadPickingStatistic();
					mRlSelectSubgroup.setVisibility(View.VISIBLE);
				}else{
					loadMaintenanceStatistic();
					mRlSelectSubgroup.setVisibility(View.GONE);
				}
				
				typeAdapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(view, (4 * screenWidth / 9), LayoutParams.WRAP_CONTENT,true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mIvSelectType.setBackgroundResource(R.mipmap.patrol_not_spread);
			}
		});
		int width = mIvSelectType.getWidth();
		int xoff = 4 * screenWidth / 9 - width;
		popupWindow.showAsDropDown(mIvSelectType,-xoff,-DensityUtils.dip2px(this, 6));     
	}
	
	/**
	 * Applies fixed styling and then the data: no description or legend, scaling off, bottom x
	 * axis, no grid lines, and a left axis that starts at 0 with 30 percent headroom. The right
	 * axis is disabled. It animates along x for 1500 ms and then invalidates so the chart redraws.
	 */
	public static void setTwoBarChart(BarChart mBarChart,List<String> strList, 
			List<Float> yFloat1, List<Float> yFloat2, String yName1, String yName2) {
		mBarChart.setDescription("");  
		mBarChart.setPinchZoom(true);  
		mBarChart.setExtraBottomOffset(10f);
		mBarChart.setExtraTopOffset(30f);
		mBarChart.setScaleEnabled(false);
		
        //图表最下方
        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);
		
		XAxis xAxis = mBarChart.getXAxis();  
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  
		xAxis.setDrawGridLines(false);  
		
		YAxis leftAxis = mBarChart.getAxisLeft();  
		leftAxis.setDrawGridLines(false);  
		leftAxis.setSpaceTop(30f);
		leftAxis.setAxisMinValue(0f);
		
		YAxis rightAxis = mBarChart.getAxisRight();  
		rightAxis.setEnabled(false);  
		
		//set data  
		drawTwoBarChartData(mBarChart,strList, yFloat1, yFloat2, yName1, yName2);  
		
		//动画  
		mBarChart.animateX(1500); 
		
		//刷新  
		mBarChart.invalidate(); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the time picker started in onClick, and result code 2 is the only
		// result that applies a new range.
		if(requestCode== 1){
			if(resultCode == 2){
				// The start, end and label come from the picker's extras, then the data reloads
				// for whichever type is selected.
				startTime = data.getStringExtra("timeStart");
				endTime = data.getStringExtra("timeEnd");
				timeName = data.getStringExtra("timeName");
				mTvSelectTime.setText(timeName);
				if("1".equals(typeId)){
					loadPickingStatistic();
				}else{
					loadMaintenanceStatistic();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wh_picking_statistical);
		ButterKnife.bind(this);
		// Passes this activity as the callback, so the group list comes back through the
		// onComplete override below; the shop id is read from shared preferences with an empty
		// default.
		ShopApi.getInstatnce().GetHQGroup(this, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""),this);
		initData();
		// Loads picking data because typeId starts as "1"; the start and end times were set by
		// initData just before.
		loadPickingStatistic();
		// Runs after the first load, which is fine because the list is read only when the type
		// popup opens.
		initTypeList();
	}
	@OnClick({R.id.rl_select_subgroup,R.id.rl_select_time,R.id.rl_select_type})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_select_subgroup:
			// Switches to the expanded arrow before showing the popup; the popup's dismiss
			// listener switches it back.
			mIvSelectSubgroup.setBackgroundResource(R.mipmap.patrol_pull_down);	
			showSubgroupPopup();
			break;
		case R.id.rl_select_type:
			mIvSelectType.setBackgroundResource(R.mipmap.patrol_pull_down);	
			showTypePopup();
			break;
		case R.id.rl_select_time:
			Intent intent = new Intent(this,PartsTimeSelectActivity.class);
			// The reply arrives in onActivityResult under request code 1.
			startActivityForResult(intent,1);
			break;

		default:
			break;
		}
	}
	/**
	 * Receives the group-list reply requested in onCreate. Entries are appended and never cleared,
	 * so each call adds another "all subgroups" entry and another copy of the groups.
	 */
	@Override
	public void onComplete(String json) {
		super.onComplete(json);
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			HQGroupEntity hqGroupEntity = gson.fromJson(json, HQGroupEntity.class);
			if (hqGroupEntity != null) {
				HQGroupEntity.DataEntity entity = new DataEntity();
				// The empty id makes choosing this entry send an empty subgroup filter; it starts
				// clicked to match subgroupId's initial empty value.
				entity.setSubgroup(getString(R.string.parts_all_subgroup));
				entity.setId("");
				entity.setClicked(true);
				subgroupList.add(entity);
				subgroupList.addAll(hqGroupEntity.getData());
			}
		}
	}
}
