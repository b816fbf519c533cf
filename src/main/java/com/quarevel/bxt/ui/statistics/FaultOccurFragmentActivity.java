/*
 * Shows fault-occurrence statistics for a year, a month or a day in one FaultOccurFragmentNew that
 * fills fl_content. A tab tap or a date picked in the title's date picker runs showPeriod. It
 * builds start and end date strings, converts them with DateUtils, and passes them in the
 * fragment's Bundle with a period code: 1 for year, 2 for month, 3 for day. Until a date is
 * picked, the ranges are built from today; after a pick, customDateSelected makes every tab use
 * the picked year, month and day. A blue bar one third of the screen wide slides under the chosen
 * tab.
 */
package com.quarevel.bxt.ui.statistics;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.util.Calendar;

/**
 * 故障发生类型统计界面（年，月，日）
 *
 */
public class FaultOccurFragmentActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 根据点击获得的时间来显示图表
	 * 
	 * @param index
	 *            0代表显示年度图表；1代表显示月度图表；2代表显示日度图表；3代表显示所选日期的图表
	 */
	private void showPeriod(int index) {
		FragmentManager fm = getSupportFragmentManager();
		// 获取功能管理类，进行Fragment的切换
		FragmentTransaction ft = fm.beginTransaction();
		FaultOccurFragmentNew fragment = null; // 定义fragment
		// 开始时间
		String startTime = "";
		// 结束时间
		String eTime = "";
		Bundle bundle;
		// Year, month and day fragments are looked up by their own tags. One that already exists
		// is shown as it is, with no new Bundle, while case 3 always builds a new fragment.
		switch (index) {
		case 0:
			updateTabColors(0);
			// 如果用户没有选择时间,就显示今年的统计数据
			if (!customDateSelected) {
				// 获取当前的时间
				eTime = DateUtils.getYMDTime(System.currentTimeMillis());
				// Keeps the text up to and including the first "-", the year, then appends "1-1",
				// so "Y-M-D" becomes "Y-1-1"; the range runs from the first day of the year to
				// today.
				startTime = eTime.substring(0, eTime.indexOf("-") + 1) + "1-1";
			} else {
				// A picked date covers the whole of the picked year.
				startTime = selectedYear + "-1-1";
				eTime = selectedYear + "-12-31";
			}
			fragment = (FaultOccurFragmentNew) fm
					.findFragmentByTag("FaultOccurFragmentNew");
			if (fragment == null) { // 指定年度图表的Fragment
				bundle = new Bundle();
				bundle.putString("startTime", DateUtils.getStartTimeByDate(startTime));
				bundle.putString("endTime", DateUtils.getEndTimeByDate(eTime));
				bundle.putInt("currentSelected", 1);
				fragment = FaultOccurFragmentNew.newInstance(this, bundle);
				// replace removes whatever fragment fills fl_content, so only one period is shown
				// at a time.
				ft.replace(R.id.fl_content, fragment, "FaultOccurFragmentNew");
			} else {
				ft.show(fragment);
			}
			break;
		case 1:
			updateTabColors(1);
			if (!customDateSelected) {
				// 获取当前的时间
				eTime = DateUtils.getYMDTime(System.currentTimeMillis());
				// lastIndexOf keeps the year and month, so "Y-M-D" becomes "Y-M-1", and the range
				// runs from the first of the current month to today.
				startTime = eTime.substring(0, eTime.lastIndexOf("-") + 1) + "1";
			} else {
				// The range ends on the last day of the picked month; selectedMonth is 1-based,
				// for example 2 for February.
				int day = DateUtils.getDaysInMonth(selectedYear, selectedMonth);
				startTime = selectedYear + "-" + selectedMonth + "-1";
				eTime = selectedYear + "-" + selectedMonth + "-" + day;
			}
			fragment = (FaultOccurFragmentNew) fm
					.findFragmentByTag("faultOccurFragmentMonth");
			if (fragment == null) { // 指定月度图表的Fragment
				bundle = new Bundle();
				bundle.putString("startTime", DateUtils.getStartTimeByDate(startTime));
				bundle.putString("endTime", DateUtils.getEndTimeByDate(eTime));
				bundle.putInt("currentSelected", 2);
				fragment = FaultOccurFragmentNew.newInstance(this, bundle);
				ft.replace(R.id.fl_content, fragment,
						"faultOccurFragmentMonth");
			} else {
				ft.show(fragment);
			}
			break;
		case 2:
			updateTabColors(2);
			// Start and end come from the same date, so the range is a single day.
			String dTime = "";
			if (!customDateSelected) {
				// 获取当前的时间
				dTime = DateUtils.getYMDTime(System.currentTimeMillis());
			} else {
				dTime = selectedYear + "-" + selectedMonth + "-" + selectedDay;
			}
			fragment = (FaultOccurFragmentNew) fm
					.findFragmentByTag("faultOccurFragmentDay");
			if (fragment == null) { // 指定日度图表的Fragment
				bundle = new Bundle();
				bundle.putString("startTime", DateUtils.getStartTimeByDate(dTime));
				bundle.putString("endTime", DateUtils.getEndTimeByDate(dTime));
				bundle.putInt("currentSelected", 3);
				fragment = FaultOccurFragmentNew.newInstance(this, bundle);
				ft.replace(R.id.fl_content, fragment, "faultOccurFragmentDay");
			} else {
				ft.show(fragment);
			}
			break;
		case 3:
			// The picked date is shown under the day tab.
			updateTabColors(2);
			dTime = selectedDate;
			bundle = new Bundle();
			bundle.putString("startTime", DateUtils.getStartTimeByDate(dTime));
			bundle.putString("endTime", DateUtils.getEndTimeByDate(dTime));
			bundle.putInt("currentSelected", 3);
			fragment = FaultOccurFragmentNew.newInstance(this, bundle);
			// Its own tag keeps it apart from the tab fragments; with no lookup, each pick makes a
			// new fragment for the new range.
			ft.replace(R.id.fl_content, fragment, "faultOccurFragmentDay1");
			break;
		}
		ft.commit(); // 提交事物
	}

	private TextView yearView;

	private void bindClickListeners() {
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yearView.setOnClickListener(this);
		monthView.setOnClickListener(this);
		dayView.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
	}

	private TextView monthView;
	private TextView dayView;

	/** 底部的蓝色移动横线 */
	private View blueLine;

	private void initViews() {
		
		String title = DateUtils.getYMDTimezh(System.currentTimeMillis());
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(title);
		titleView.setTextSize(15);
		backView = (ImageView) findViewById(R.id.iv_back);
		selectView = (ImageView) findViewById(R.id.iv_select);
		selectView.setVisibility(View.VISIBLE);
		yearView = (TextView) findViewById(R.id.tv_year);
		monthView = (TextView) findViewById(R.id.tv_month);
		dayView = (TextView) findViewById(R.id.tv_day);
		blueLine = findViewById(R.id.blue_line);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		// 默认显示日度维报
		Bundle bundle = new Bundle();
		// The first view is today's range with period code 3, matching the day tab that
		// initIndicatorWidth highlights.
		bundle.putString("startTime",
				DateUtils.getStartTime(System.currentTimeMillis()));
		bundle.putString("endTime",
				DateUtils.getEndTime(System.currentTimeMillis()));
		bundle.putInt("currentSelected", 3);
		FaultOccurFragmentNew fragment = FaultOccurFragmentNew.newInstance(
				this, bundle);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The fragment is added only when fl_content is empty, for example not when the fragment
		// manager has already restored one after recreation; commit still runs on the empty
		// transaction.
		if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
			// Uses the day tab's tag, so a later tap on the day tab finds and shows this fragment
			// instead of building a new one.
			transaction.add(R.id.fl_content, fragment, "faultOccurFragmentDay");
		}
		transaction.commit();
	}

	private TextView titleView;

	/**
	 * Moves the bar by its left margin to the chosen third; on a 1080-pixel screen that is 0, 360
	 * or 720. Any index other than 0 or 1 selects the day tab. screenWidth must already be set by
	 * initIndicatorWidth.
	 */
	private void updateTabColors(int index) {
		int blueColor = getResources().getColor(R.color.blue_text);
		int grayColor = getResources().getColor(R.color.gray_text);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine
				.getLayoutParams();
		if (index == 0) {
			params.leftMargin = 0;
			blueLine.setLayoutParams(params);
			yearView.setTextColor(blueColor);
			monthView.setTextColor(grayColor);
			dayView.setTextColor(grayColor);
		} else if (index == 1) {
			params.leftMargin = screenWidth / 3;
			blueLine.setLayoutParams(params);
			yearView.setTextColor(grayColor);
			monthView.setTextColor(blueColor);
			dayView.setTextColor(grayColor);
		} else {
			params.leftMargin = screenWidth * 2 / 3;
			blueLine.setLayoutParams(params);
			yearView.setTextColor(grayColor);
			monthView.setTextColor(grayColor);
			dayView.setTextColor(blueColor);
		}
	}

	private LinearLayout titleLayout;
	private String selectedDate = ""; // 当前所选日期
	private int selectedYear; // 当前所选年份
	private int selectedMonth; // 当前所选月份（1-12）
	private int selectedDay; // 当前所选天
	/** 自定义日期被选标志 */
	private boolean customDateSelected = false;

	/** 显示一个日期选择器 */
	private void showDatePicker() {
		// The picker opens on today. Calendar months are 0-based, so the listener adds 1 before
		// storing or showing them.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				String tempDate = year + "年" + (monthOfYear + 1) + "月"
						+ dayOfMonth + "日";
				// Unpadded "Y-M-D" text, for example "Y-3-7" for March 7, used as the range for
				// case 3.
				selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				titleView.setText(tempDate);
				selectedYear = year;
				selectedMonth = monthOfYear + 1;
				selectedDay = dayOfMonth;
				// From here the year, month and day tabs build their ranges from the picked date
				// instead of today.
				customDateSelected = true;
				showPeriod(3);

			}
		};
		NonStopDatePickerDialog dp = new NonStopDatePickerDialog(this, dateListener, year,
				month, day);
		dp.show();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.tv_year:
			showPeriod(0);
			break;
		case R.id.tv_month:
			showPeriod(1);
			break;
		case R.id.tv_day:
			showPeriod(2);
			break;
		case R.id.ll_title:
			showDatePicker();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.activity_business_statistics_fault_fragment);
		// initViews must run first, because the listeners and the indicator use the views it
		// finds.
		initViews();
		bindClickListeners();
		// 初始化滑动标志的宽度为屏幕的1/3
		initIndicatorWidth();
	}

	private ImageView backView;
	private ImageView selectView;
	/**
	 * Display width in pixels, set in initIndicatorWidth and split into thirds to place the bar.
	 */
	private int screenWidth;

	/** 初始化标志条的宽度 */
	private void initIndicatorWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		// 获取窗口管理
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine
				.getLayoutParams();
		params.width = screenWidth / 3;
		// The bar starts over the third tab, day, because the first fragment shows a single day.
		params.leftMargin = screenWidth * 2 / 3;
		blueLine.setLayoutParams(params);
		dayView.setTextColor(getResources().getColor(R.color.blue_text));
	}
}
