/*
 * Hosts the workload statistics screen: a tab row for year, month and day with a sliding
 * indicator, a title row that opens a date picker, and a content area holding one
 * WorkLoadFragmentYear for the chosen period. onCreate sets the layout, then initViews finds the
 * views and adds a fragment covering today, bindListeners wires the clicks, and setupIndicator
 * sizes the indicator and places it on the day tab. Tab clicks reach switchPeriod, which builds
 * start and end date strings and either shows a fragment found by its tag or replaces the content
 * with a new one. onDateSelected puts the picked day in the title and loads that day.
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

public class WorkLoadStatisticsFragmentActivity extends BaseActivity
  implements View.OnClickListener
{
  private ImageView backButton;
  private ImageView selectButton;
  private TextView titleView;
  private TextView yearView;
  private TextView monthView;
  private TextView dayView;
  private View blueLine;
  /**
   * Set once by setupIndicator; highlightTab places the indicator at thirds of this width.
   */
  private int screenWidth;
  private LinearLayout titleLayout;
  /**
   * The picked date as year-month-day, with a 1-based month and no zero padding; switchPeriod case
   * 3 uses it as both ends of the period.
   */
  private String selectedDate = "";

  /**
   * When true, the year, month and day fields below set the ranges for the year, month and day
   * periods in switchPeriod instead of today.
   */
  boolean hasSelectedDate = false;

  /**
   * Needs the views found by initViews; the title row and all three tabs go to onClick.
   */
  private void bindListeners() {
    this.backButton.setOnClickListener(new BackButtonClickListener(this));

    this.yearView.setOnClickListener(this);
    this.monthView.setOnClickListener(this);
    this.dayView.setOnClickListener(this);
    this.titleLayout.setOnClickListener(this);
  }

  int year;
  int month;
  int day;

  /**
   * Period 0 is the year, 1 the month, 2 the day and 3 a picked day. Cases 0 to 2 only show a
   * fragment already found by its tag; otherwise a new fragment with the computed range replaces
   * the content. Case 3 always builds a new fragment, so each pick sends a new request.
   */
  private void switchPeriod(int period) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();

    switch (period)
    {
    case 0:
      highlightTab(0);

      String endTime = "";
      String startTime = "";
      if (this.hasSelectedDate)
      {
        endTime = this.year + "-12-31";
        startTime = this.year + "-1-1";
      } else {
        // Without a picked date the range runs from the first of January of the current year to
        // today: the text up to and including the first '-' is kept and "1-1" is appended.
        String todayTime = DateUtils.getYMDTime(System.currentTimeMillis());
        int index = todayTime.indexOf("-");
        String yearTime = todayTime.substring(0, index + 1);
        endTime = todayTime;
        startTime = yearTime + "1-1";
      }

      WorkLoadFragmentYear f = (WorkLoadFragmentYear)fm.findFragmentByTag("workLoadFragmentYear");

      if (f == null) {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);

        f = WorkLoadFragmentYear.newInstance(this, bundle);
        transaction.replace(R.id.fl_content, f, "workLoadFragmentYear");
      } else {
        transaction.show(f);
      }
      break;
    case 1:
      highlightTab(1);

      endTime = "";
      startTime = "";
      if (this.hasSelectedDate)
      {
        int days = DateUtils.getDaysInMonth(this.year, this.month);
        endTime = this.year + "-" + this.month + "-" + days;
        startTime = this.year + "-" + this.month + "-1";
      } else {
        String todayTime = DateUtils.getYMDTime(System.currentTimeMillis());
        // Keeps the text up to and including the last '-', so the range starts at day 1 of the
        // current month and ends today.
        int index = todayTime.lastIndexOf("-");
        String yearMonthTime = todayTime.substring(0, index + 1);
        endTime = todayTime;
        startTime = yearMonthTime + "1";
      }

      f = (WorkLoadFragmentYear)fm.findFragmentByTag("workLoadFragmentMonth");

      if (f == null) {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);

        f = WorkLoadFragmentYear.newInstance(this, bundle);
        transaction.replace(R.id.fl_content, f, "workLoadFragmentMonth");
      } else {
        transaction.show(f);
      }
      break;
    case 2:
      highlightTab(2);

      // Both ends are the same day, so the fragment covers a single date.
      if (this.hasSelectedDate) {
        String dayTime = this.year + "-" + this.month + "-" + this.day;
        f = (WorkLoadFragmentYear)fm.findFragmentByTag("workLoadFragmentDay");

        if (f == null) {
          Bundle bundle = new Bundle();
          bundle.putString("startTime", dayTime);
          bundle.putString("endTime", dayTime);
          f = WorkLoadFragmentYear.newInstance(this, bundle);
          transaction.replace(R.id.fl_content, f, "workLoadFragmentDay");
        } else {
          transaction.show(f);
        }
      } else {
        String dayTime = DateUtils.getYMDTime(System.currentTimeMillis());
        f = (WorkLoadFragmentYear)fm.findFragmentByTag("workLoadFragmentDay");

        if (f == null) {
          Bundle bundle = new Bundle();
          bundle.putString("startTime", dayTime);
          bundle.putString("endTime", dayTime);
          f = WorkLoadFragmentYear.newInstance(this, bundle);
          transaction.replace(R.id.fl_content, f, "workLoadFragmentDay");
        } else {
          transaction.show(f);
        }
      }
      break;
    case 3:
      // A picked day highlights the day tab, and the new fragment's tag differs from the one that
      // initViews and case 2 use.
      highlightTab(2);
      endTime = this.selectedDate;
      startTime = this.selectedDate;
      Bundle bundle = new Bundle();
      bundle.putString("startTime", endTime);
      bundle.putString("endTime", startTime);
      f = WorkLoadFragmentYear.newInstance(this, bundle);
      transaction.replace(R.id.fl_content, f, "workLoadFragmentDay1");
    }

    transaction.commit();
  }

  /**
   * monthOfYear is 0-based, as Calendar.set expects, so 1 is added only for the title and the
   * stored date. Shows the date with its weekday in the title, then switches to that day.
   */
  final void onDateSelected(int year, int monthOfYear, int dayOfMonth)
  {
    String date = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
    this.selectedDate = (year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

    String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    Calendar cal = Calendar.getInstance();
    cal.set(year, monthOfYear, dayOfMonth);

    // DAY_OF_WEEK is 1 for Sunday to 7 for Saturday. Subtracting 1 indexes weekDays, which
    // starts at Sunday: Wednesday is 4, giving index 3, "周三".
    int i = cal.get(Calendar.DAY_OF_WEEK) - 1;

    String week = weekDays[i];
    String time = date + " " + week;
    this.titleView.setText(time);
    switchPeriod(3);
  }

  /**
   * Adds the initial fragment only while the container is empty; after the activity is recreated
   * the fragment manager has already restored its fragments, so no duplicate is added.
   */
  private void initViews() {
    String currTime = DateUtils.getYMDTimezh(System.currentTimeMillis());
    this.titleView = ((TextView)findViewById(R.id.tv_topview_title));
    this.titleView.setText(currTime);
    this.titleView.setTextSize(15.0F);
    this.backButton = ((ImageView)findViewById(R.id.iv_back));
    this.selectButton = ((ImageView)findViewById(R.id.iv_select));
    this.selectButton.setVisibility(View.VISIBLE);
    this.yearView = ((TextView)findViewById(R.id.tv_year));
    this.monthView = ((TextView)findViewById(R.id.tv_month));
    this.dayView = ((TextView)findViewById(R.id.tv_day));
    this.blueLine = findViewById(R.id.blue_line);
    this.titleLayout = ((LinearLayout)findViewById(R.id.ll_title));

    Bundle bundle = new Bundle();
    String today = DateUtils.getYMDTime(System.currentTimeMillis());
    bundle.putString("startTime", today);
    bundle.putString("endTime", today);

    WorkLoadFragmentYear initFragment = WorkLoadFragmentYear.newInstance(this, bundle);

    if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(R.id.fl_content, initFragment, "workLoadFragmentDay");
      ft.commit();
    }
  }

  /**
   * Moves the indicator under tab tabIndex and colors that tab blue and the others gray; any index
   * other than 0 or 1 selects the day tab. On a 1080-pixel-wide screen the left margin is 0, 360
   * or 720.
   */
  private void highlightTab(int tabIndex) {
    int blueColor = getResources().getColor(R.color.blue_text);
    int grayColor = getResources().getColor(R.color.gray_text);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.blueLine.getLayoutParams();

    if (tabIndex == 0) {
      params.leftMargin = 0;
      this.blueLine.setLayoutParams(params);
      this.yearView.setTextColor(blueColor);
      this.monthView.setTextColor(grayColor);
      this.dayView.setTextColor(grayColor);
    } else if (tabIndex == 1)
    {
      params.leftMargin = (this.screenWidth / 3);
      this.blueLine.setLayoutParams(params);
      this.yearView.setTextColor(grayColor);
      this.monthView.setTextColor(blueColor);
      this.dayView.setTextColor(grayColor);
    } else {
      params.leftMargin = (this.screenWidth * 2 / 3);
      this.blueLine.setLayoutParams(params);
      this.yearView.setTextColor(grayColor);
      this.monthView.setTextColor(grayColor);
      this.dayView.setTextColor(blueColor);
    }
  }

  /**
   * Opens the picker on today's date, with the result going to a DatePickerCallback bound to this
   * activity.
   */
  private void showDatePicker()
  {
    Calendar calendar = Calendar.getInstance();
    // MONTH is 0-based, as the picker takes it, so the picker opens on today.
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    DatePickerCallback callback = new DatePickerCallback(this);
    NonStopDatePickerDialog dialog = new NonStopDatePickerDialog(this, callback, year, month, day);
    dialog.show();
  }

  /**
   * Sizes the indicator to a third of the screen width and starts it on the day tab, matching the
   * single-day fragment that initViews adds.
   */
  private void setupIndicator() {
    DisplayMetrics metrics = new DisplayMetrics();
    getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

    this.screenWidth = metrics.widthPixels;

    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.blueLine.getLayoutParams();
    params.width = (this.screenWidth / 3);
    params.leftMargin = (this.screenWidth * 2 / 3);
    this.blueLine.setLayoutParams(params);
    this.dayView.setTextColor(getResources().getColor(R.color.blue_text));
  }

  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.tv_year:
      switchPeriod(0);
      break;
    case R.id.tv_month:
      switchPeriod(1);
      break;
    case R.id.tv_day:
      switchPeriod(2);
      break;
    // Tapping the title row opens the date picker.
    case R.id.ll_title:
      showDatePicker();
    }
  }

  /**
   * initViews must find the views before bindListeners and setupIndicator use them.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BXTApplication.getInstance().setMyTheme(this);
    setContentView(R.layout.activity_business_statistics_fragment);

    initViews();
    bindListeners();
    setupIndicator();
  }
}
