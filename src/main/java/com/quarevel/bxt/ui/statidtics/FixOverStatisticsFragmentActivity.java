/*
 * Shows fix-over statistics in a single content container, putting one fragment type in it for a
 * year, month, day or picked-date period. onCreate looks up the views and adds a fragment for
 * today unless the container already holds one, then sizes the tab underline. Tab clicks go
 * through showPeriodFragment, which builds a start/end bundle and recolors the tabs. The title
 * opens a date picker, and setDate shows a fragment for a single picked day. A first-run guide
 * overlay depends on a stored preference, and onResumeFragments attaches its layout listener to
 * the initial fragment's view.
 */
package com.quarevel.bxt.ui.statidtics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.util.Calendar;

public class FixOverStatisticsFragmentActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private TextView yearText;
	private TextView monthText;
	private TextView dayText;
	private ImageView backButton;
	private ImageView selectButton;
	private LinearLayout titleLayout;

	private FrameLayout mainLayout;
	private View blueLine;
	/**
	 * Display width in pixels, set by initLineWidth; updateTabColors splits it into thirds to
	 * place the underline.
	 */
	private int screenWidth;
	/**
	 * Dates that showPeriodFragment uses instead of today when useCustomDate is true; month is
	 * used as stored, with no shift.
	 */
	int year;
	int month;
	int day;

	RelativeLayout guideBack, guidePrevious1, guidePrevious2, guideArrows;
	// 引导界面总界面
	FrameLayout guideLayout;
	/**
	 * The fragment added in initViews; onResumeFragments reads its view to decide whether to set
	 * up the guide.
	 */
	private FixOverFragmentYear dayFragment;
	/**
	 * Picked date as year-month-day with a one-based month, written by setDate and sent as both
	 * bounds by period type 3.
	 */
	private String dateText = "";
	boolean useCustomDate = false;

	/**
	 * Overwritten in initViews; 1 means the guide shows this session, even after the stored value
	 * becomes 2.
	 */
	private int guideFlag = 2;

	private void bindClicks() {
		backButton.setOnClickListener(new FixOverBackClickListener(this));
		yearText.setOnClickListener(this);
		monthText.setOnClickListener(this);
		dayText.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
	}

	/**
	 * 显示时段切换对应的展示Fragment
	 * 
	 * @param dateSelectType
	 */
	private void showPeriodFragment(int dateSelectType) {

		// 获得FragmentManager
		FragmentManager fm = getSupportFragmentManager();
		// 得到FragmentTransaction，开始事务
		FragmentTransaction ft = fm.beginTransaction();
		// Each case builds startTime, endTime and a yearOrMonthOrDay code (1 year, 2 month, 3
		// day); if a fragment with the case's tag is already in the manager it is shown with the
		// range it was built with.
		switch (dateSelectType) {
		case 0:
			updateTabColors(0);
			String startTimeYear;
			String endTimeYear;
			if (useCustomDate) {
				endTimeYear = year + "-12-31";
				startTimeYear = year + "-1-1";
			} else {
				String todayTime = DateUtils.getYMDTime(System.currentTimeMillis());
				endTimeYear = todayTime;
				// Keeps the text up to and including the first dash and appends 1-1, so a today
				// string Y-M-D becomes Y-1-1: this year so far.
				startTimeYear = todayTime.substring(0,
						todayTime.indexOf("-") + 1)
						+ "1-1";
			}

			// 根据Tag查找Fragment
			FixOverFragmentYear fragmentYear = (FixOverFragmentYear) fm
					.findFragmentByTag("fixOverFragmentYear");
			if (fragmentYear == null) {// 判断是否为第一次加载
				Bundle bundleYear = new Bundle();
				bundleYear.putString("startTime", startTimeYear);
				bundleYear.putString("endTime", endTimeYear);
				bundleYear
						.putInt("yearOrMonthOrDay", 1);
				ft.replace(R.id.fl_content, FixOverFragmentYear.newInstance(this,
						bundleYear), "fixOverFragmentYear");
			} else {
				ft.show(fragmentYear);
			}
			break;
		case 1:
			updateTabColors(1);
			String startTimeMonth;
			String endTimeMonth;
			if (useCustomDate) {
				// The end is the month's last day, e.g. 30 days gives Y-M-1 to Y-M-30.
				int monthDays = DateUtils.getDaysInMonth(year, month);
				endTimeMonth = year + "-" + month + "-" + monthDays;
				startTimeMonth = year + "-" + month + "-1";
			} else {
				String todayTime = DateUtils.getYMDTime(System.currentTimeMillis());
				endTimeMonth = todayTime;
				// Cuts after the last dash, so Y-M-D becomes Y-M-1: this month so far.
				startTimeMonth = todayTime.substring(0, todayTime
						.lastIndexOf("-") + 1)
						+ "1";
			}

			FixOverFragmentYear fragmentMonth = (FixOverFragmentYear) fm
					.findFragmentByTag("fixOverFragmentMonth");
			if (fragmentMonth == null) {
				Bundle bundleMonth = new Bundle();
				bundleMonth.putString("startTime", startTimeMonth);
				bundleMonth.putString("endTime", endTimeMonth);
				bundleMonth.putInt("yearOrMonthOrDay",
						2);

				ft.replace(R.id.fl_content, FixOverFragmentYear.newInstance(this,
						bundleMonth), "fixOverFragmentMonth");
			} else {
				ft.show(fragmentMonth);
			}
			break;
		case 2:
			updateTabColors(2);
			String startTimeDay;
			String endTimeDay;
			if (useCustomDate) {
				endTimeDay = year + "-" + month + "-" + day;
				startTimeDay = endTimeDay;
			} else {
				String todayTime = DateUtils.getYMDTime(System.currentTimeMillis());
				endTimeDay = todayTime;
				startTimeDay = endTimeDay;
			}
			FixOverFragmentYear fragmentDay = (FixOverFragmentYear) fm
					.findFragmentByTag("fixOverFragmentDay");
			if (fragmentDay == null) {
				Bundle bundleDay = new Bundle();
				bundleDay.putString("startTime", startTimeDay);
				bundleDay.putString("endTime", endTimeDay);
				bundleDay.putInt("yearOrMonthOrDay",
						3);

				ft.replace(R.id.fl_content, FixOverFragmentYear.newInstance(this,
						bundleDay), "fixOverFragmentDay");
			} else {
				ft.show(fragmentDay);
			}
			break;
		// A picked date always gets a new fragment under its own tag and highlights the day tab,
		// because its range is one day.
		case 3:
			updateTabColors(2);
			Bundle bundleDay1 = new Bundle();
			bundleDay1.putString("startTime", dateText);
			bundleDay1.putString("endTime", dateText);
			bundleDay1.putInt("yearOrMonthOrDay",
					3);

			ft.replace(R.id.fl_content, FixOverFragmentYear.newInstance(this,
					bundleDay1), "fixOverFragmentDay1");
			break;

		}
		ft.commit();
	}

	final void setDate(final int year, final int month, final int day) {
		// month is zero-based as in Calendar, so it is shifted by one for display and for
		// dateText.
		String dateStr = year + "年" + (month + 1) + "月" + day + "日";
		dateText = year + "-" + (month + 1) + "-" + day;
		String week[] = new String[] { "周日", "周一", "周二", "周三", "周四", "周五",
				"周六" };
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so num - 1 indexes the week array; 1
		// gives 周日.
		int num = calendar.get(Calendar.DAY_OF_WEEK);
		dateStr = dateStr + " " + week[num - 1];

		titleText.setText(dateStr);
		showPeriodFragment(3);
	}

	/**
	 * The back guide view is inside the fragment's layout, so the fragment's view must exist; the
	 * other guide views are looked up in the activity.
	 */
	private void setupGuide(Fragment fragament) {
		guideBack = (RelativeLayout) fragament.getView().findViewById(
				R.id.rl_guide_back);
		guidePrevious1 = (RelativeLayout) findViewById(R.id.rl_guide_previous1);
		guidePrevious2 = (RelativeLayout) findViewById(R.id.rl_guide_previous2);
		guideArrows = (RelativeLayout) findViewById(R.id.rl_guide_arrows);
		ViewTreeObserver vto2 = guideBack.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new FixOverGuideLayoutListener(this));
	}

	private void initViews() {
		String todayTime = DateUtils.getYMDTimezh(System.currentTimeMillis());
		titleText = (TextView) findViewById(R.id.tv_topview_title);
		mainLayout = (FrameLayout) findViewById(R.id.ll_main);

		titleText.setText(todayTime);

		titleText.setTextSize(15);
		backButton = (ImageView) findViewById(R.id.iv_back);
		selectButton = (ImageView) findViewById(R.id.iv_select);
		selectButton.setVisibility(View.VISIBLE);
		yearText = (TextView) findViewById(R.id.tv_year);
		monthText = (TextView) findViewById(R.id.tv_month);
		dayText = (TextView) findViewById(R.id.tv_day);
		blueLine = findViewById(R.id.blue_line);

		guideLayout = (FrameLayout) findViewById(R.id.fl_guide);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);

		Bundle bundleDay = new Bundle();
		String todayTime1 = DateUtils.getYMDTime(System.currentTimeMillis());
		bundleDay.putString("startTime", todayTime1);
		bundleDay.putString("endTime", todayTime1);
		bundleDay
				.putInt("yearOrMonthOrDay", 3);
		dayFragment = FixOverFragmentYear.newInstance(this,
				bundleDay);
		// 获得FragmentManager
		FragmentManager fm = getSupportFragmentManager();
		// Adds the fragment only to an empty container, so a fragment restored after recreation is
		// kept, not covered.
		if (fm.findFragmentById(R.id.fl_content) == null) {
			// 得到FragmentTransaction，开始事务
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.fl_content, dayFragment, "fixOverFragmentDay");
			ft.commit();
		}
		// 引导界面只在第一次进入时显示
		guideFlag = SpUtils.getValue(this, "user_infor",
				"guide_glag", 1);
		if (guideFlag == 1) {
			guideLayout.setVisibility(View.VISIBLE);
			SpUtils.putValue(this, "user_infor",
					"guide_glag", 2);
		}
		guideLayout.setOnClickListener(new FixOverGuideClickListener(this));
	}

	/**
	 * Moves the underline to the chosen third and colors that tab blue; any flag other than 0 or 1
	 * selects day. With screenWidth 1080 the margins are 0, 360 and 720.
	 */
	private void updateTabColors(int flag) {
		int blueColor = getResources().getColor(R.color.blue_text);
		int grayColor = getResources().getColor(R.color.gray_text);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine
				.getLayoutParams();

		if (flag == 0) {
			params.leftMargin = 0;
			blueLine.setLayoutParams(params);
			yearText.setTextColor(blueColor);
			monthText.setTextColor(grayColor);
			dayText.setTextColor(grayColor);
		} else if (flag == 1) {
			params.leftMargin = screenWidth / 3;
			blueLine.setLayoutParams(params);
			yearText.setTextColor(grayColor);
			monthText.setTextColor(blueColor);
			dayText.setTextColor(grayColor);
		} else {
			params.leftMargin = screenWidth * 2 / 3;
			blueLine.setLayoutParams(params);
			yearText.setTextColor(grayColor);
			monthText.setTextColor(grayColor);
			dayText.setTextColor(blueColor);
		}
	}

	private void showDatePicker() {
		// new一个Calendar
		Calendar c = Calendar.getInstance();
		// 获取实时年月日
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		// The picker opens on today, and the chosen date goes to FixOverDateSetListener.
		new NonStopDatePickerDialog(this, new FixOverDateSetListener(this), mYear, mMonth,
				mDay).show();
	}

	/**
	 * Needs blueLine from initViews. The underline starts one third wide under the day tab, which
	 * matches the initial day fragment.
	 */
	private void initLineWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine
				.getLayoutParams();
		params.width = screenWidth / 3;
		params.leftMargin = screenWidth * 2 / 3;
		blueLine.setLayoutParams(params);
		dayText.setTextColor(getResources().getColor(R.color.blue_text));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_year:
			showPeriodFragment(0);
			break;
		case R.id.tv_month:
			showPeriodFragment(1);
			break;
		case R.id.tv_day:
			showPeriodFragment(2);
			break;

		case R.id.ll_title:
			showDatePicker();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BXTApplication.getInstance().setMyTheme(this);
		setContentView(R.layout.activity_business_statistics_fragment);

		// initViews must run first, because bindClicks and initLineWidth use the views it looks
		// up.
		initViews();
		bindClicks();

		initLineWidth();
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// dayFragment has no view once a tab or a picked date replaced it, so the guide is set up
		// only while it is shown.
		if (guideFlag == 1 && dayFragment.getView() != null) {
			setupGuide(dayFragment);
		}
	}
}
