/*
 * Shows order statistics for a shop as a pie chart of waiting, in-progress and finished orders,
 * plus a stacked bar chart per month or per day when the period type allows it. requestStatistics
 * sends the pie request and, for date types 1 and 2, a bar request; the two callbacks fill the
 * shared count fields, the bar list and the text views. Tapping a bar refreshes the summary row
 * and computeTimeRange stores that bar's time span in barStartTime and barEndTime. The order rows
 * open TotalOrderActivity with either the whole period or that bar span. Period fields such as
 * dateType, startTime, endTime, selectedYear, selectedMonth and shopId are inherited and set
 * before the requests run.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BarChartEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StatisticEntity;
import com.quarevel.bxt.entity.StatisticFixOverBarEntity;
import com.quarevel.bxt.entity.StatisticFixOverBarEntity.DataEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.ordermanager.TotalOrderActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.StatisticBarChart;

import java.util.ArrayList;
import java.util.List;

public class FixOverStatisticsActivity extends BaseNormalStatisticActivity implements View.OnClickListener {


    private PieChart pieChart;
    private FrameLayout mainLayout;

	private StatisticEntity statisticEntity;
	private List<DataEntity> barEntities = new ArrayList<DataEntity>();
	private StatisticBarChart barChart;

	/**
	 * Counts taken from the first element of the pie response; updatePieData reads them and builds
	 * one slice for each non-zero count.
	 */
	private int notAcceptNum;
	private int notCompletedNum;
	private int yesCompletedNum;

	private TextView sumNumTextView;
	private TextView finishNumTextView;
	private TextView workingNumTextView;
	private TextView waitNumTextView;

	private TextView chartTitleTextView;
	private TextView dateTextView;
	private TextView sumNumberTextView;
	private TextView orderWaitTextView;
	private TextView orderWorkingTextView;
	private TextView orderFinishTextView;
	private TextView chooseTimeTextView;
	private LinearLayout barChartLayout;
	private View marginView;

	/**
	 * Time span of the selected bar, in the form the DateUtils converters return; both stay empty
	 * until the first bar response arrives, so the wait, working and finish rows pass empty times
	 * before then.
	 */
	private String barStartTime = "";
	private String barEndTime="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before requestStatistics, since the requests and their callbacks use
		// the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_fixover);

		initViews();
		requestStatistics();

	}

	/**
	 * Handles the overall statistics response that feeds the pie chart and the total counts.
	 */
	private ResponseCallback statisticCallback = new ResponseCallback() {

		@Override
		public void onComplete(String data) {
			Gson gson = new Gson();
			// statisticEntity must be assigned before setupPieChart, because buildCenterText reads
			// the total from it; the response's data list needs at least one element, since only
			// get(0) is read.
			statisticEntity = gson.fromJson(data, StatisticEntity.class);
			
			
			notAcceptNum = statisticEntity.getData().get(0).getNot_accept();
			notCompletedNum = statisticEntity.getData().get(0)
					.getNot_completed_num();
			yesCompletedNum = statisticEntity.getData().get(0)
					.getYes_completed_num();

			sumNumTextView.setText(getString(R.string.statistic_num,
					String.valueOf(statisticEntity.getData().get(0)
							.getSum_number())));

			waitNumTextView.setText(String.valueOf(notAcceptNum));
			workingNumTextView.setText(String.valueOf(notCompletedNum));
			finishNumTextView.setText(String.valueOf(yesCompletedNum));

			setupPieChart();
			finishDialog();
			
			// The empty-data toast appears after the chart is built, so a zero total still shows
			// an empty pie with a zero center count.
			if (statisticEntity.getData().get(0).getSum_number()==0) {
				UiUtils.createToast(FixOverStatisticsActivity.this, getString(R.string.receive_no_data));
			}
		}

		@Override
		public void onError(NetResultEntity entity) {
			finishDialog();
			UiUtils.createToast(FixOverStatisticsActivity.this, getString(R.string.receive_data_error));
			// On any failure the pie chart shows the error string as its no-data text, and
			// invalidate redraws it.
			pieChart.setNoDataText(getString(R.string.receive_data_error));
			pieChart.invalidate();
		}

		@Override
		public void onFailure(String msg) {
			finishDialog();
			UiUtils.createToast(FixOverStatisticsActivity.this, getString(R.string.receive_data_error));
			pieChart.setNoDataText(getString(R.string.receive_data_error));
			pieChart.invalidate();
		}

		@Override
		public void onException() {
			finishDialog();
			UiUtils.createToast(FixOverStatisticsActivity.this, getString(R.string.receive_data_error));
			pieChart.setNoDataText(getString(R.string.receive_data_error));
			pieChart.invalidate();
		}
	};
	
	/**
	 * Handles the per-month or per-day breakdown behind the bar chart; failures only dismiss the
	 * dialog and toast, leaving any earlier bars in place.
	 */
	private ResponseCallback barCallback = new ResponseCallback() {
		
		@Override
		public void onException() {
			finishDialog();
			UiUtils.createToast(FixOverStatisticsActivity.this, getString(R.string.receive_data_error));
		}
		
		@Override
		public void onError(NetResultEntity error) {
			finishDialog();
			UiUtils.createToast(FixOverStatisticsActivity.this, getString(R.string.receive_data_error));
		}
		
		@Override
		public void onFailure(String msg) {
			finishDialog();
			UiUtils.createToast(FixOverStatisticsActivity.this, getString(R.string.receive_data_error));
		}

		@Override
		public void onComplete(String data) {
			finishDialog();
			Gson gson = new Gson();
			StatisticFixOverBarEntity entity = gson.fromJson(data, StatisticFixOverBarEntity.class);
			// The first element serves as the initial summary, and it is also the first bar.
			DataEntity summaryEntity = entity.getData().get(0);
			barEntities.clear();
			barChart.clear();
			barEntities = entity.getData();
			updateBarChart();
			updateSummary(summaryEntity);
			// Position 1 selects the first month or day, so the bar span matches the summary that
			// was just shown.
			computeTimeRange(1);
		}
	};


	private void updateSummary(DataEntity summaryEntity) {
		// The total is summed from the three counts, not read from a total field; for example 3
		// waiting, 5 working and 12 finished give "20".
		String sum = String.valueOf(summaryEntity.getNot_completed_num()+summaryEntity.getNot_accept()+summaryEntity.getYes_completed_num());
		// For any date type other than 1 or 2 the title and date labels keep their previous text.
		if (dateType == 1) {
			chartTitleTextView.setText(getString(R.string.single_month));
			dateTextView.setText(getString(R.string.single_month_data, summaryEntity.getMonth()));
		}else if (dateType == 2) {
			chartTitleTextView.setText(getString(R.string.single_day));
			dateTextView.setText(getString(R.string.single_day_data, summaryEntity.getDay()));
		}

		sumNumberTextView.setText(getString(R.string.statistic_num, String.valueOf(sum)));
		orderWaitTextView.setText(String.valueOf(summaryEntity.getNot_accept()));
		orderWorkingTextView.setText(String.valueOf(summaryEntity.getNot_completed_num()));
		orderFinishTextView.setText(String.valueOf(summaryEntity.getYes_completed_num()));
	}


	/**
	 * initialTab picks the tab the order list opens on; the state and time-field extras are fixed
	 * for every call from this screen.
	 */
	private void openOrderList(String startTime, String endTime, int initialTab) {
		Intent intent = new Intent(FixOverStatisticsActivity.this, TotalOrderActivity.class);
		intent.putExtra("timename", "fault_time");
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		intent.putExtra("state", "2");
		intent.putExtra("to", initialTab);
		startActivity(intent);
	}
	


	private void requestStatistics() {
		// Both callbacks call finishDialog, so a reply from either request reaches it.
		createLoadingDialog(FixOverStatisticsActivity.this, getString(R.string.dialog_toast));
		ShopApi.getInstatnce().getStatisticsInformation(this, statisticCallback, startTime, endTime, shopId);
    	if (dateType == 1) {
        	barChartLayout.setVisibility(View.VISIBLE);
        	marginView.setVisibility(View.VISIBLE);
        	// Type 1 fetches one bar for each month of selectedYear; type 2 fetches one bar for
        	// each day of selectedMonth.
        	ShopApi.getInstatnce().getInformationDetailByYear(FixOverStatisticsActivity.this, barCallback, String.valueOf(selectedYear), String.valueOf(selectedMonth), shopId);
		}else if (dateType == 2) {
        	barChartLayout.setVisibility(View.VISIBLE);
        	marginView.setVisibility(View.VISIBLE);
        	ShopApi.getInstatnce().getInformationDetailByMonth(FixOverStatisticsActivity.this, barCallback, String.valueOf(selectedYear), String.valueOf(selectedMonth), shopId);
		}else {
			barChartLayout.setVisibility(View.GONE);
			marginView.setVisibility(View.GONE);
		}
	}

    
	/**
	 * Sets barStartTime/barEndTime for the currently selected bar. With dateType 1, dateString holds a
	 * year and position a month; with dateType 2, dateString holds "year-month" and position a
	 * day. For other types both strings stay empty before conversion.
	 */
	private void computeTimeRange(int position) {
		String startTime = "";
		String endTime = "";
		switch (dateType) {
		case 1:
			//柱状图
			int year = Integer.parseInt(dateString);
			int month = position;
			startTime = year+"-"+month+"-1";
			endTime = year+"-"+month+"-"+ DateUtils.getDaysInMonth(year, month);
			break;
		case 2:
			//柱状图
			String[] time = dateString.split("-");
			startTime = Integer.parseInt(time[0])+"-"+Integer.parseInt(time[1])+"-"+position;
			endTime = Integer.parseInt(time[0])+"-"+Integer.parseInt(time[1])+"-"+position;
			break;
		case 3:
			
			break;
		default:
			break;
		}

		barStartTime = DateUtils.getStartTimeByDate(startTime);
		barEndTime = DateUtils.getEndTimeByDate(endTime);
		
	}

	private void initViews() {

		ImageView previous;
		ImageView next;
		TextView topTitle = (TextView) findViewById(R.id.tv_topview_title);
		topTitle.setText(getString(R.string.already_finish_precent));

		pieChart = (PieChart) findViewById(R.id.fixover_chart);
		barChart = (StatisticBarChart) findViewById(R.id.bar_chart);
		
		sumNumTextView = (TextView) findViewById(R.id.tv_sum_num);
		finishNumTextView = (TextView) findViewById(R.id.tv_finish_num);
		workingNumTextView = (TextView) findViewById(R.id.tv_working_num);
		waitNumTextView = (TextView) findViewById(R.id.tv_wait_num);
		
		chartTitleTextView = (TextView) findViewById(R.id.tv_chart_title);
		dateTextView = (TextView) findViewById(R.id.tv_date);
		sumNumberTextView = (TextView) findViewById(R.id.tv_sum_number);
		orderWaitTextView = (TextView) findViewById(R.id.tv_order_wait);
		orderWorkingTextView = (TextView) findViewById(R.id.tv_order_working);
		orderFinishTextView = (TextView) findViewById(R.id.tv_order_finish);
		chooseTimeTextView = (TextView) findViewById(R.id.tv_choose_time);
		// The date label starts at today's date until a picker choice or a loadData call replaces
		// it.
		chooseTimeTextView.setText(DateUtils.getYMDTime(System.currentTimeMillis()));
		mainLayout = (FrameLayout) findViewById(R.id.ll_main);

		previous = (ImageView) findViewById(R.id.iv_previous);
		next = (ImageView) findViewById(R.id.iv_next);

		previous.setOnClickListener(this);
		next.setOnClickListener(this);
		
		barChartLayout = (LinearLayout) findViewById(R.id.ll_bar_chart);
		marginView = findViewById(R.id.view_margin);


		LinearLayout alFinishOrder = (LinearLayout) findViewById(R.id.ll_al_finish_order);
		LinearLayout noFinishOrder = (LinearLayout) findViewById(R.id.ll_no_finish_order);
		LinearLayout specialOrder = (LinearLayout) findViewById(R.id.ll_special_order);
		LinearLayout waitOrder = (LinearLayout) findViewById(R.id.ll_wait_order);
		LinearLayout workingOrder = (LinearLayout) findViewById(R.id.ll_working_order);
		LinearLayout finishOrder = (LinearLayout) findViewById(R.id.ll_finish_order);

		// requestStatistics hides these too for every type other than 1 and 2.
		if (dateType == 3) {
			findViewById(R.id.ll_bar_chart).setVisibility(View.GONE);
			findViewById(R.id.view_margin).setVisibility(View.GONE);
		}
		specialOrder.setOnClickListener(this);
		noFinishOrder.setOnClickListener(this);
		alFinishOrder.setOnClickListener(this);
		waitOrder.setOnClickListener(this);
		workingOrder.setOnClickListener(this);
		finishOrder.setOnClickListener(this);
		chooseTimeTextView.setOnClickListener(this);
		
		
		// The bar chart reports a 0-based position; it indexes barEntities directly, and 1 is
		// added because months and days count from 1, so the third bar becomes month or day 3.
		barChart.setOnItemBarClickListener(new StatisticBarChart.OnItemBarClickListener() {
			
			@Override
			public void onClick(int position) {
				DataEntity entity = barEntities.get(position);
				updateSummary(entity);
				computeTimeRange(position+1 );
			}
		});
	}

	private void setupPieChart() {
		// With percent values on, each slice shows its share of the total, formatted by the
		// PercentFormatter set in updatePieData.
		pieChart.setUsePercentValues(true);
		pieChart.setDescription("");
		pieChart.setExtraOffsets(5F, 10F, 5F, 5F);
		pieChart.setDragDecelerationFrictionCoef(0.95f);

		pieChart.setCenterText(buildCenterText());
		pieChart.setCenterTextSize(16f);

		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setTransparentCircleAlpha(110);
		// The transparent circle is a little wider than the hole, which leaves a thin translucent
		// ring around the center text.
		pieChart.setHoleRadius(60f);
		pieChart.setTransparentCircleRadius(63f);

		pieChart.setDrawCenterText(true);
		pieChart.setRotationAngle(0);
		pieChart.setRotationEnabled(true);
		pieChart.setHighlightPerTapEnabled(true);

		// Slice labels and the legend are both turned off, so the slice categories appear only
		// through their colors; the counts are shown in the text views.
		pieChart.setDrawSliceText(false);
		 
		pieChart.getLegend().setEnabled(false);
		// The data must be in place before animateY, which animates the current data.
		updatePieData();

		 pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

	}

	private void updatePieData() {
		int count = 0;
		ArrayList<Integer> colors = new ArrayList<Integer>();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		ArrayList<String> labels = new ArrayList<String>();
		
		// Only non-zero counts get a slice, and count keeps x-indices next to each other; for
		// example counts 0, 4 and 6 give entries (4, 0) and (6, 1). The labels and colors lists
		// grow in the same order, so each one lines up with its entry.
		if (notAcceptNum!=0) {
			yVals1.add(new Entry(notAcceptNum, 0));
			labels.add(getString(R.string.order_wait));
			colors.add(Color.rgb(255, 178, 62));
			count++;
		}
		
		if (notCompletedNum!=0) {
			yVals1.add(new Entry(notCompletedNum, count));
			labels.add(getString(R.string.working1));
			colors.add(Color.rgb(111, 217, 228));
			count++;
		}
		
		if (yesCompletedNum!=0) {
			yVals1.add(new Entry(yesCompletedNum, count));
			labels.add(getString(R.string.already_over1));
			colors.add(Color.rgb(213, 247, 189));
		}

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		// A gap between slices is added only when there are two or more slices, so a single slice
		// draws as a full disc.
		if (colors.size()>1) {
			dataSet.setSliceSpace(2f);
		}
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);

		// instantiate pie data object now
		PieData data = new PieData(labels, dataSet);

		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		pieChart.setData(data);

		// This clears any highlight left from earlier data, since old highlight indices may not
		// match the new entries.
		pieChart.highlightValues(null);
		pieChart.invalidate();
	}
	
	/**
	 * 更新柱状图
	 */
	private void updateBarChart() {
		List<BarChartEntity> entities = new ArrayList<BarChartEntity>();
		// Each bar's values are ordered waiting, working, finished, which matches the color array
		// passed to setData below.
		for (int i = 0; i < barEntities.size(); i++) {
			float waitNum = barEntities.get(i).getNot_accept();
			float workingNum = barEntities.get(i).getNot_completed_num();
			float finishNum = barEntities.get(i).getYes_completed_num();
			String xLabel = "";
			// The bar label is the 1-based index formatted as a month for type 1 and as a day
			// otherwise, so the list order from the server sets the numbering.
			if (dateType == 1) {
				xLabel = getString(R.string.single_month_data, i+1);
			}else {
				xLabel = getString(R.string.single_day_data, i+1);
			}
			BarChartEntity entity = new BarChartEntity(xLabel, new Float[]{waitNum,workingNum,finishNum});
			entities.add(entity);
		}
		String yLabelUnit =getString(R.string.order_unit_num);
		// The x-axis unit defaults to days and switches to months only for type 1.
		String xLabelUnit = getString(R.string.order_unit_ri);
		if (dateType == 1) {
			xLabelUnit =getString(R.string.order_unit_yue);
		}
		barChart.setData(entities, 
				new int[]{ContextCompat.getColor(this, R.color.statistic_wait),
				ContextCompat.getColor(this, R.color.statistic_working),
				ContextCompat.getColor(this, R.color.statistic_finish)}, 
				xLabelUnit, yLabelUnit);
		barChart.startAnimation();
	}

	private String buildCenterText() {
		String str = this.getString(R.string.project_totale)
				+ statisticEntity.getData().get(0).getSum_number()
				+ getString(R.string.dan);

		return str;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_previous:
			// shiftDate gets 1 for the previous period and 2 for the next.
			shiftDate(1);
			break;
			
		case R.id.iv_next:
			shiftDate(2);
			break;
	
		case R.id.tv_choose_time:
			// showDatePicker has to run first, because it prepares datePopup before the popup is
			// shown on mainLayout.
			showDatePicker();
			datePopup.showAtLocation(mainLayout, Gravity.CENTER,
					0, 0);
			makeWindowDark();
			break;
		
		case R.id.ll_no_finish_order:
			// The no-finish, already-finished and special rows use the whole period's startTime
			// and endTime.
			openOrderList(startTime, endTime, 2);
			break;

		case R.id.ll_al_finish_order:
			openOrderList(startTime, endTime, 1);
			break;

		case R.id.ll_finish_order:

			// The finish, working and wait rows use the selected bar's span and open tabs 3, 2 and
			// 1.
			openOrderList(barStartTime, barEndTime, 3);
			break;

		case R.id.ll_working_order:
			openOrderList(barStartTime, barEndTime, 2);
			break;
		case R.id.ll_wait_order:
			openOrderList(barStartTime, barEndTime, 1);
			break;

		case R.id.ll_special_order:
			openOrderList(startTime, endTime, 3);
			break;
		default:
			break;
		}
	}
	
    @Override
    protected void loadData(int type) {
    	// Type 1 only updates the date label without sending requests; every other type reloads
    	// both charts.
    	if (type == 1) {
			chooseTimeTextView.setText(dateString);
		}else {
			requestStatistics();
		}

    }

}
