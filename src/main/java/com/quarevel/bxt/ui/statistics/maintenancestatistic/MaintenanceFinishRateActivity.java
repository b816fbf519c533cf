/*
 * Shows maintenance completion figures for the shop id kept in preferences. Year totals feed a pie
 * chart and counters, and "now" figures feed counters and three proportional bars. loadStatistics
 * asks with an empty date. Picking a date from the title re-requests with that date and keeps it
 * as endTime. onComplete parses each reply into MaintenanceFinishRateEntity and redraws the chart,
 * counters and bars. Tapping a summary row opens MaintenanceTaskActivity with a state code and
 * endTime. The three failure callbacks change the chart's empty-state text.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MaintenanceFinishRateEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class MaintenanceFinishRateActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private TextView yearOverText;
	private TextView yearWorkingText;
	private TextView yearUnoverText;
	private TextView yearUnstartText;
	private TextView yearTotalText;
	private TextView todayTotalText;
	private TextView todayOverText;
	private TextView todayWorkingText;
	private TextView todayUnoverText;
	private LinearLayout barPercentLayout;
	private TextView overBar;
	private TextView workingBar;
	private TextView unoverBar;
	private TextView overPercentText;
	/**
	 * selectedMonth is 1-based; showDatePicker subtracts 1 because the picker uses 0-based months.
	 */
	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	private String selectedDate = "";
	/**
	 * Decides whether the picker reopens at the last picked date or at today.
	 */
	private boolean dateSelected = false;
	private PieChart pieChart;
	private RelativeLayout todayLayout;
	private RelativeLayout alreadyOverLayout;
	private RelativeLayout workingLayout;
	private RelativeLayout noOverLayout;
	/**
	 * Null until a date is picked, so rows tapped before any pick send a null endTime extra.
	 */
	private String endTime;
	private String shopId;
	private LinearLayout titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance_finish_rate);
		initViews();
		loadStatistics();
		bindListeners();
	}

	/**
	 * Falls back to an empty shop id when none is stored. The first empty argument is the date
	 * slot, which showDatePicker fills with selectedDate.
	 */
	private void loadStatistics() {
		shopId = SpUtils.getValue(BXTApplication.getAppContext(),
				"global_shop_info", "global_shop_id", "");
		createLoadingDialog(MaintenanceFinishRateActivity.this, "正在加载...");
		ShopApi.getInstatnce().getMaintenanceFinishStatistic(
				MaintenanceFinishRateActivity.this, shopId, "", "", "", this);
	}

	/**
	 * Each bar width is the container width times the percent over 100. For example, a width of
	 * 600 px and over_per "25.5" give 153 px. A container that is still 0 wide gives 0-wide bars,
	 * and a percent string that is not numeric makes Float.parseFloat throw.
	 */
	private void updateBars(MaintenanceFinishRateEntity entity) {

		int totalWidth = barPercentLayout.getWidth();
		ViewGroup.LayoutParams params1 = overBar.getLayoutParams();
		int overWidth = (int) (totalWidth
				* Float.parseFloat(entity.getData().getNow().getOver_per()) / 100);
		params1.width = overWidth;
		overBar.setLayoutParams(params1);

		ViewGroup.LayoutParams params2 = workingBar.getLayoutParams();
		params2.width = (int) (totalWidth
				* Float.parseFloat(entity.getData().getNow().getWorking_per()) / 100);
		workingBar.setLayoutParams(params2);

		ViewGroup.LayoutParams params3 = unoverBar.getLayoutParams();
		params3.width = (int) (totalWidth
				* Float.parseFloat(entity.getData().getNow().getUnover_per()) / 100);
		unoverBar.setLayoutParams(params3);

		// A completed bar under 100 px puts its label in the separate text beside it. Wider bars
		// carry the label inside, so the 153 px example shows it inside.
		if (overWidth < 100) {
			overPercentText.setText(entity.getData().getNow().getOver_per()
					+ "%");
			overBar.setText("");
		} else {
			overBar.setText(entity.getData().getNow().getOver_per() + "%");
			overPercentText.setText("");
		}

	}

	private void bindListeners() {
		titleLayout.setOnClickListener(this);
		todayLayout.setOnClickListener(this);
		alreadyOverLayout.setOnClickListener(this);
		workingLayout.setOnClickListener(this);
		noOverLayout.setOnClickListener(this);
	}

	/**
	 * Values are drawn as percents of the slice total, with a hole that holds the total-count
	 * text. Data is filled before animateY so the animation runs over the new slices.
	 */
	private void setupPieChart(MaintenanceFinishRateEntity entity) {

		pieChart.setUsePercentValues(true);
		pieChart.setDescription("");
		pieChart.setExtraOffsets(5, 10, 5, 5);
		pieChart.setDragDecelerationFrictionCoef(0.95f);
		pieChart.setCenterText(buildCenterText(entity));
		pieChart.setCenterTextSize(16f);
		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setTransparentCircleAlpha(110);
		pieChart.setHoleRadius(58f);
		pieChart.setTransparentCircleRadius(61f);
		pieChart.setDrawCenterText(true);
		pieChart.setRotationAngle(0);
		pieChart.setRotationEnabled(true);
		pieChart.setHighlightPerTapEnabled(true);
		pieChart.setDrawSliceText(false);

		fillPieData(entity);

		pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
	}

	private void initViews() {

		String today = DateUtils.getYMDTimezh(System.currentTimeMillis());

		titleText = (TextView) findViewById(R.id.tv_topview_title);
		titleText.setText(today);
		titleText.setTextSize(15);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);

		barPercentLayout = (LinearLayout) findViewById(R.id.ll_bar_percent);

		ImageView arrow = (ImageView) findViewById(R.id.iv_select);
		arrow.setVisibility(View.VISIBLE);

		pieChart = (PieChart) findViewById(R.id.fix_over_chart);

		yearOverText = (TextView) findViewById(R.id.tv_already_over_num);
		yearWorkingText = (TextView) findViewById(R.id.tv_working_num);
		yearUnoverText = (TextView) findViewById(R.id.tv_tv_un_over_num);
		yearUnstartText = (TextView) findViewById(R.id.tv_un_start_num);
		yearTotalText = (TextView) findViewById(R.id.tv_total_num);

		todayTotalText = (TextView) findViewById(R.id.tv_as_of_today);
		todayOverText = (TextView) findViewById(R.id.tv_as_already_over_today);
		todayWorkingText = (TextView) findViewById(R.id.tv_as_working_today);
		todayUnoverText = (TextView) findViewById(R.id.tv_as_no_over_today);

		overBar = (TextView) findViewById(R.id.tv_already_finish);
		workingBar = (TextView) findViewById(R.id.tv_is_working);
		unoverBar = (TextView) findViewById(R.id.tv_un_finish);
		overPercentText = (TextView) findViewById(R.id.tv_already_finish_num);

		todayLayout = (RelativeLayout) findViewById(R.id.rl_as_of_today);
		alreadyOverLayout = (RelativeLayout) findViewById(R.id.rl_as_already_over_today);
		workingLayout = (RelativeLayout) findViewById(R.id.rl_as_working_today);
		noOverLayout = (RelativeLayout) findViewById(R.id.rl_as_no_over_today);

	}

	/**
	 * Only non-zero year categories become slices. count keeps entry indices contiguous so values,
	 * labels and colors stay aligned. For example, over 0, working 3 and unover 2 give two slices
	 * at indices 0 and 1. When every category is 0 the data set is empty.
	 */
	private void fillPieData(MaintenanceFinishRateEntity entity) {

		MaintenanceFinishRateEntity.DataEntity.YearEntity year = entity.getData().getYear();

		ArrayList<Integer> colors = new ArrayList<Integer>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<String> xVals = new ArrayList<String>();

		int count = 0;
		if (year.getOver() != 0) {
			yVals.add(new Entry(year.getOver(), count));
			xVals.add(getString(R.string.already_over1));
			colors.add(Color.rgb(14, 204, 191));
			count++;
		}
		if (year.getWorking() != 0) {
			yVals.add(new Entry(year.getWorking(), count));
			xVals.add(getString(R.string.working1));
			colors.add(Color.rgb(12, 135, 206));
			count++;
		}
		if (year.getUnover() != 0) {
			yVals.add(new Entry(year.getUnover(), count));
			xVals.add(getString(R.string.un_over1));
			colors.add(Color.rgb(255, 111, 111));
			count++;
		}

		if (year.getUnstart() != 0) {
			yVals.add(new Entry(year.getUnstart(), count));
			xVals.add(getString(R.string.un_start1));
			colors.add(Color.rgb(178, 174, 168));
			count++;
		}

		PieDataSet pieDataSet = new PieDataSet(yVals, "");
		// Slice gaps are added only with two or more slices, so a single category draws an
		// unbroken ring.
		if (colors.size() > 1) {
			pieDataSet.setSliceSpace(2f);
		}
		pieDataSet.setSelectionShift(5);

		pieDataSet.setColors(colors);

		PieData pieData = new PieData(xVals, pieDataSet);
		pieData.setValueFormatter(new PercentFormatter());
		pieData.setValueTextSize(11f);
		pieData.setValueTextColor(Color.BLACK);

		pieChart.setData(pieData);
		// Clears any slice highlighted from earlier data before redrawing.
		pieChart.highlightValues(null);
		pieChart.invalidate();

	}

	/**
	 * Builds a localized prefix, then the year total, then a localized suffix.
	 */
	private String buildCenterText(MaintenanceFinishRateEntity entity) {
		String prStr = getString(R.string.project_totale);
		String tmpStrValue = entity.getData().getYear().getTotal() + "";
		return prStr + tmpStrValue + getString(R.string.xiang);
	}

	/**
	 * The picker opens at the last date picked, or at today before any pick.
	 */
	private void showDatePicker() {
		final Calendar calendar = Calendar.getInstance();
		int year = dateSelected ? selectedYear : calendar.get(Calendar.YEAR);
		int month = dateSelected ? selectedMonth - 1 : calendar.get(Calendar.MONTH);
		int day = dateSelected ? selectedDay : calendar.get(Calendar.DAY_OF_MONTH);
		NonStopDatePickerDialog dialog = new NonStopDatePickerDialog(
				MaintenanceFinishRateActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// The title gets the Chinese-style year/month/day text. The request gets a
						// dash-separated date whose month and day are not zero-padded.
						String tempDate = year + "年" + (monthOfYear + 1) + "月"
								+ dayOfMonth + "日";
						selectedDate = year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth;
						titleText.setText(tempDate);
						selectedYear = year;
						selectedMonth = monthOfYear + 1;
						selectedDay = dayOfMonth;
						dateSelected = true;
						endTime = selectedDate;

						// Same request as loadStatistics, but with the picked date in the date
						// slot; the reply again lands in onComplete.
						createLoadingDialog(
								MaintenanceFinishRateActivity.this, "正在加载...");
						ShopApi.getInstatnce()
								.getMaintenanceFinishStatistic(
										MaintenanceFinishRateActivity.this,
										shopId, selectedDate, "", "",
										MaintenanceFinishRateActivity.this);

					}

				}, year, month, day);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The rows send state codes "0", "2" and "1" together with the picked endTime.
		switch (v.getId()) {
		case R.id.rl_as_of_today:
			intent = new Intent(MaintenanceFinishRateActivity.this,
					MaintenanceTaskActivity.class);
			intent.putExtra("state", "0");
			intent.putExtra("endTime", endTime);
			startActivity(intent);
			break;
		case R.id.rl_as_already_over_today:
			intent = new Intent(MaintenanceFinishRateActivity.this,
					MaintenanceTaskActivity.class);
			intent.putExtra("state", "2");
			intent.putExtra("endTime", endTime);
			startActivity(intent);
			break;
		case R.id.rl_as_working_today:
			intent = new Intent(MaintenanceFinishRateActivity.this,
					MaintenanceTaskActivity.class);
			intent.putExtra("state", "1");
			intent.putExtra("endTime", endTime);
			startActivity(intent);
			break;
		case R.id.ll_title:
			showDatePicker();
		}

	}

	@Override
	public void onComplete(String result) {
		// The dialog closes before parsing, so it is dismissed even if a later step throws. An
		// empty reply leaves every view as it was.
		finishDialog();
		if (result != null && !TextUtils.isEmpty(result)) {
			Gson gson = new Gson();
			MaintenanceFinishRateEntity entity = gson.fromJson(result,
					MaintenanceFinishRateEntity.class);

			setupPieChart(entity);

			yearOverText.setText(entity.getData().getYear().getOver() + "");
			yearWorkingText.setText(entity.getData().getYear().getWorking()
					+ "");
			yearUnoverText.setText(entity.getData().getYear().getUnover() + "");
			yearUnstartText.setText(entity.getData().getYear().getUnstart()
					+ "");
			yearTotalText.setText(entity.getData().getYear().getTotal() + "");

			// Bars use the "now" percentages, while the chart and the counters above use year
			// figures.
			updateBars(entity);

			todayTotalText.setText(entity.getData().getNow().getTotal() + "");
			todayOverText.setText(entity.getData().getNow().getOver() + "");
			todayWorkingText.setText(entity.getData().getNow().getWorking() + "");
			todayUnoverText.setText(entity.getData().getNow().getUnover() + "");
		}

	}

	@Override
	public void onError(NetResultEntity result) {
		super.onError(result);
		// The chart shows the no-data text only when it holds no data, so a chart already drawn
		// from an earlier reply stays visible.
		pieChart.setNoDataText(getString(R.string.receive_data_error));
		pieChart.invalidate();
	}

	@Override
	public void onFailure(String result) {
		super.onFailure(result);
		pieChart.setNoDataText(getString(R.string.receive_data_error));
		pieChart.invalidate();
	}

	@Override
	public void onException() {
		super.onException();
		pieChart.setNoDataText(getString(R.string.receive_data_error));
		pieChart.invalidate();
	}

}
