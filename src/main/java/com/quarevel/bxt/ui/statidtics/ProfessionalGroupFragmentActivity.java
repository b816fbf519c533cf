/*
 * Shows professional-group statistics in a single content container, putting one fragment type in
 * it for a year, month, day or picked-date period, each with a startTime/endTime bundle. onCreate
 * looks up the views and adds a fragment for today only when the container is empty. It then sizes
 * the tab underline and recolors the tabs if a restored year or month fragment is found by tag.
 * Tab clicks go through showPeriodFragment. The title opens a date picker, and setDate asks for
 * period type 3.
 */
package com.quarevel.bxt.ui.statidtics;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.util.Calendar;

public class ProfessionalGroupFragmentActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleText;
	private TextView yearText;
	private TextView monthText;
	private TextView dayText;
	
	private ImageView backButton;
	private ImageView selectButton;
	private LinearLayout titleLayout;
	
	private View blueLine;
	/**
	 * Display width in pixels from initLineWidth; updateTabColors places the underline at thirds
	 * of it.
	 */
	private int screenWidth;
	/**
	 * Used instead of today when useCustomDate is true; month is used as stored.
	 */
	int year;
	int month;
	int day;
	/**
	 * Picked date with a one-based month, set by setDate and used as both bounds by period type 3.
	 */
	private String dateText = "";
	boolean useCustomDate = false;

	private void bindClicks() {
		backButton.setOnClickListener(new ProfessionalGroupBackClickListener(this));
		yearText.setOnClickListener(this);
		monthText.setOnClickListener(this);
		dayText.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
	}
	
	/**
	 * 显示时段切换对应的展示Fragment
	 * @param dateSelectType
	 */
    private void showPeriodFragment(int dateSelectType) {

    	//获得FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        // 得到FragmentTransaction，开始事务
        FragmentTransaction ft = fm.beginTransaction();
        // Each case takes its bounds from one end-date string, built from the custom fields or
        // from today; if a fragment with the case's tag already exists it is shown without being
        // rebuilt.
        switch (dateSelectType) {
		case 0:
			updateTabColors(0);
			// This local shadows the year field, so the field is read through this.year.
			String year;
			if (useCustomDate) {
				year = this.year + "-12-31";
			} else {
				year = DateUtils.getYMDTime(System.currentTimeMillis());
			}
			// Keeps the text through the first dash and appends 1-1: a custom Y-12-31 gives Y-1-1
			// to Y-12-31, and today Y-M-D gives Y-1-1 to today.
			String startTimeYear = year.substring(0, year.indexOf("-")+1)+"1-1";
			String endTimeYear = year;

			//根据Tag查找Fragment
			ProfessionalGroupFragmentYear fragmentYear = (ProfessionalGroupFragmentYear) fm
					.findFragmentByTag("professionalGroupFragmentYear");
			if (fragmentYear == null) {//判断是否为第一次加载
				Bundle bundleYear = new Bundle();
				bundleYear.putString("startTime",startTimeYear);
		        bundleYear.putString("endTime",endTimeYear);
				ft.replace(R.id.fl_content, ProfessionalGroupFragmentYear
						.newInstance(this, bundleYear),"professionalGroupFragmentYear");
			} else {
				ft.show(fragmentYear);
			}
			break;
		case 1:
			updateTabColors(1);
			String monthDemo;
			if (useCustomDate) {
				// With 31 days this gives Y-M-31, and cutting at the last dash gives the start
				// Y-M-1.
				int monthDays = DateUtils.getDaysInMonth(this.year, this.month);
				monthDemo = this.year + "-" + this.month + "-" + monthDays;
			} else {
				monthDemo = DateUtils.getYMDTime(System.currentTimeMillis());
			}
			String startTimeMonth = monthDemo.substring(0,
					monthDemo.lastIndexOf("-") + 1)+"1";
			String endTimeMonth = monthDemo;
			ProfessionalGroupFragmentYear fragmentMonth = (ProfessionalGroupFragmentYear) fm
					.findFragmentByTag("professionalGroupFragmentMonth");
			if (fragmentMonth == null) {
				Bundle bundleMonth = new Bundle();
				bundleMonth.putString("startTime",startTimeMonth);
		        bundleMonth.putString("endTime",endTimeMonth);
				ft.replace(R.id.fl_content, ProfessionalGroupFragmentYear
						.newInstance(this, bundleMonth),"professionalGroupFragmentMonth");
			} else {
				ft.show(fragmentMonth);
			}
			break;
		case 2:
			updateTabColors(2);
			String dayDemo;
			if (useCustomDate) {
				dayDemo = this.year + "-" + this.month + "-" + this.day;
			} else {
				dayDemo = DateUtils.getYMDTime(System.currentTimeMillis());
			}
			// Day ranges start and end on the same date.
			String startTimeDay = dayDemo;
			String endTimeDay = dayDemo;
			ProfessionalGroupFragmentYear fragmentDay = (ProfessionalGroupFragmentYear) fm
					.findFragmentByTag("professionalGroupFragmentDay");
			if (fragmentDay == null) {
				Bundle bundleDay = new Bundle();
				bundleDay.putString("startTime",startTimeDay);
		        bundleDay.putString("endTime",endTimeDay);
				ft.replace(R.id.fl_content, ProfessionalGroupFragmentYear
						.newInstance(this, bundleDay),"professionalGroupFragmentDay");
			} else {
				ft.show(fragmentDay);
			}
			break;
		// A picked date always gets a new fragment under its own tag, with the day tab
		// highlighted.
		case 3:
			updateTabColors(2);
			Bundle bundleDay1 = new Bundle();
			bundleDay1.putString("startTime",dateText);
	        bundleDay1.putString("endTime",dateText);
			ft.replace(R.id.fl_content, ProfessionalGroupFragmentYear
					.newInstance(this, bundleDay1),"professionalGroupFragmentDay1");
			break;

        }
        ft.commit();
    }

    final void setDate(final int year, final int month, final int day) {
		// month is zero-based as in Calendar, so it is shifted by one for the title and for
		// dateText.
		String dateStr = year + "年" + (month+1) + "月" + day + "日";
		dateText = year + "-" + (month+1) + "-" + day;
		String week[] = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so 1 maps to index 0, 周日.
		int num = calendar.get(Calendar.DAY_OF_WEEK);
		dateStr = dateStr + " " + week[num - 1];

        titleText.setText(dateStr);
		showPeriodFragment(3);
	}


	private void initViews() {
       String todayTime = DateUtils.getYMDTimezh(System.currentTimeMillis());
       titleText = (TextView) findViewById(R.id.tv_topview_title);
       titleText.setText(todayTime);
       titleText.setTextSize(15);
       backButton = (ImageView) findViewById(R.id.iv_back);
       selectButton = (ImageView) findViewById(R.id.iv_select);
       selectButton.setVisibility(View.VISIBLE);
       yearText = (TextView) findViewById(R.id.tv_year);
       monthText = (TextView) findViewById(R.id.tv_month);
       dayText = (TextView) findViewById(R.id.tv_day);
       blueLine = findViewById(R.id.blue_line);
       
       titleLayout = (LinearLayout) findViewById(R.id.ll_title);
       
       Bundle bundleDay = new Bundle();
       String todayTime1 = DateUtils.getYMDTime(System.currentTimeMillis());
       bundleDay.putString("startTime",todayTime1);
       bundleDay.putString("endTime",todayTime1);

       // Returns when the container already holds a fragment, as after recreation, so no fragment
       // for today is added over the restored one.
       if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
           return;
       }
       final ProfessionalGroupFragmentYear fragment = ProfessionalGroupFragmentYear.newInstance(this, bundleDay);
		// 获得FragmentManager
		FragmentManager fm = getSupportFragmentManager();
		// 得到FragmentTransaction，开始事务
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fl_content, fragment, "professionalGroupFragmentDay");
		ft.commit();
	}

    /**
     * Flag 0 selects year, 1 month, and anything else day. With screenWidth 900 the underline
     * margins are 0, 300 and 600.
     */
    private void updateTabColors(int flag) {
        int blueColor = getResources().getColor(R.color.blue_text);
        int grayColor = getResources().getColor(R.color.gray_text);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
		
		if(flag == 0){
			params.leftMargin = 0;
			blueLine.setLayoutParams(params);
			yearText.setTextColor(blueColor);
			monthText.setTextColor(grayColor);
			dayText.setTextColor(grayColor);			
		}else if (flag == 1) {
			params.leftMargin = screenWidth/3;
			blueLine.setLayoutParams(params);
			yearText.setTextColor(grayColor);
			monthText.setTextColor(blueColor);
			dayText.setTextColor(grayColor);
		}else {
			params.leftMargin = screenWidth*2/3;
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

		// The picker starts on today, and the chosen date is passed to
		// ProfessionalGroupDateSetListener.
		new NonStopDatePickerDialog(this, new ProfessionalGroupDateSetListener(this), mYear, mMonth, mDay).show();
	}

	/**
	 * Needs blueLine from initViews. The underline is a third wide and starts under the day tab,
	 * which matches the initial fragment.
	 */
	private void initLineWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
		params.width = screenWidth/3;
		params.leftMargin = screenWidth*2/3;
		blueLine.setLayoutParams(params);
		dayText.setTextColor(getResources().getColor(R.color.blue_text));
	}

	@Override
	public void onClick(View v) {
		// The tabs map to period types 0, 1 and 2; the title bar opens the picker.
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
		setContentView(R.layout.activity_business_statistics_group_fragment);
		
		// initViews must run before bindClicks and initLineWidth, which use the views it looks up.
		initViews();
		bindClicks();
		
		initLineWidth();
		// Runs after initLineWidth so that screenWidth is set. A restored year or month fragment
		// re-highlights its tab; otherwise the day tab stays highlighted.
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentByTag("professionalGroupFragmentYear") != null) {
			updateTabColors(0);
		} else if (fm.findFragmentByTag("professionalGroupFragmentMonth") != null) {
			updateTabColors(1);
		}
	}
}
