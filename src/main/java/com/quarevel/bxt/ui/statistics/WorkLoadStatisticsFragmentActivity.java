/*
 * Shows work-load statistics for a year, a month or a day, each through a WorkLoadFragmentYear
 * placed in fl_content with a startTime/endTime bundle. onCreate builds the views and puts a
 * fragment for today's range in the container. It then wires the clicks and sizes the tab
 * underline, in that order. A tab click goes to showTab, which builds date strings from today or
 * from the date last chosen in the picker, swaps the fragment, and calls updateTabHighlight to
 * move the blue underline and recolor the three labels. Picking a date fills the shared selected
 * fields and hasPickedDate, then shows a new fragment for just that day.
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
 * 工作量统计
 *
 */
public class WorkLoadStatisticsFragmentActivity extends BaseActivity implements View.OnClickListener {
private TextView titleView, yearView, monthView, dayView;
private ImageView backButton;
private View blueLine;
private LinearLayout titleLayout;
/**
 * screenWidth is filled by setupLineWidth and drives the underline offsets; selectedMonth is
 * 1-based because onDateSet adds one to the picker's month.
 */
private int screenWidth, selectedYear, selectedMonth, selectedDay;
/**
 * Picked day as unpadded year-month-day text, read only by showTab case 3.
 */
private String selectedDate = "";
/**
 * Once set it is never cleared, so every later year, month and day tab is built around the picked
 * date instead of today.
 */
private boolean hasPickedDate = false;

private void bindListeners() {
backButton.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View view) {
WorkLoadStatisticsFragmentActivity.this.finish();
}
});
yearView.setOnClickListener(this);
monthView.setOnClickListener(this);
dayView.setOnClickListener(this);
titleLayout.setOnClickListener(this);
}

/**
 * Types 0, 1 and 2 are the year, month and day tabs, and 3 shows the picked day. Each case turns
 * date strings into a range through DateUtils.getStartTimeByDate and getEndTimeByDate, and one
 * transaction is committed at the end.
 */
private void showTab(int type) {
FragmentManager fragmentManager = getSupportFragmentManager();
FragmentTransaction transaction = fragmentManager.beginTransaction();

switch (type) {
case 0:
updateTabHighlight(0);
String startTime, endTime;
WorkLoadFragmentYear workLoadFragmentYear;
Bundle bundle;
if (hasPickedDate) {
endTime = selectedYear + "-12-31";
startTime = selectedYear + "-1-1";
} else {
endTime = DateUtils.getYMDTime(System.currentTimeMillis());
// Keeps the text up to and including the first dash and appends "1-1", so a Y-M-D value becomes
// Y-1-1; the range runs from the first day of this year to today.
startTime = endTime.substring(0, endTime.indexOf("-") + 1) + "1-1";
}
// replace clears every fragment in fl_content, so this tag is found only while the year fragment
// is still the one added there; it is then shown as is, keeping the range it was built with.
workLoadFragmentYear = (WorkLoadFragmentYear) fragmentManager.findFragmentByTag("workLoadFragmentYear");
if (workLoadFragmentYear == null) {
bundle = new Bundle();
bundle.putString("startTime", DateUtils.getStartTimeByDate(startTime));
bundle.putString("endTime", DateUtils.getEndTimeByDate(endTime));
workLoadFragmentYear = WorkLoadFragmentYear.newInstance(WorkLoadStatisticsFragmentActivity.this, bundle);
transaction.replace(R.id.fl_content, workLoadFragmentYear, "workLoadFragmentYear");
} else {
transaction.show(workLoadFragmentYear);
}
break;
case 1:
updateTabHighlight(1);
String startTime1, endTime1;
int days;
WorkLoadFragmentYear workLoadFragmentMonth;
Bundle bundle1;
if (hasPickedDate) {
// With selectedMonth 2 in a non-leap year this gives 28, so the range is Y-2-1 through Y-2-28.
days = DateUtils.getDaysInMonth(selectedYear, selectedMonth);
endTime1 = selectedYear + "-" + selectedMonth + "-" + days;
startTime1 = selectedYear + "-" + selectedMonth + "-1";
} else {
endTime1 = DateUtils.getYMDTime(System.currentTimeMillis());
// Cutting after the last dash keeps the year and month part, so the range runs from day 1 to
// today.
startTime1 = endTime1.substring(0, endTime1.lastIndexOf("-") + 1) + "1";// 本月第一天
}

workLoadFragmentMonth = (WorkLoadFragmentYear) fragmentManager.findFragmentByTag("workLoadFragmentMonth");
if (workLoadFragmentMonth == null) {
bundle1 = new Bundle();
bundle1.putString("startTime", DateUtils.getStartTimeByDate(startTime1));
bundle1.putString("endTime", DateUtils.getEndTimeByDate(endTime1));
workLoadFragmentMonth = WorkLoadFragmentYear.newInstance(WorkLoadStatisticsFragmentActivity.this, bundle1);
transaction.replace(R.id.fl_content, workLoadFragmentMonth, "workLoadFragmentMonth");
} else {
transaction.show(workLoadFragmentMonth);
}
break;
case 2:
updateTabHighlight(2);
String today;
WorkLoadFragmentYear workLoadFragmentDay;
Bundle bundle2;
if (hasPickedDate) {
today = selectedYear + "-" + selectedMonth + "-" + selectedDay;
} else {
today = DateUtils.getYMDTime(System.currentTimeMillis());
}

workLoadFragmentDay = (WorkLoadFragmentYear) fragmentManager.findFragmentByTag("workLoadFragmentDay");
if (workLoadFragmentDay == null) {
bundle2 = new Bundle();
bundle2.putString("startTime", DateUtils.getStartTimeByDate(today));
bundle2.putString("endTime", DateUtils.getEndTimeByDate(today));
workLoadFragmentDay = WorkLoadFragmentYear.newInstance(WorkLoadStatisticsFragmentActivity.this, bundle2);
transaction.replace(R.id.fl_content, workLoadFragmentDay, "workLoadFragmentDay");
} else {
transaction.show(workLoadFragmentDay);
}
break;
case 3:// 处理日期选择效果,只算选择天
updateTabHighlight(2);
WorkLoadFragmentYear workLoadFragmentPickedDay;
// No tag lookup here: each pick builds a new fragment under its own tag, and replace puts it in
// place of whatever was showing.
Bundle bundle3 = new Bundle();
bundle3.putString("startTime", DateUtils.getStartTimeByDate(selectedDate));
bundle3.putString("endTime", DateUtils.getEndTimeByDate(selectedDate));
workLoadFragmentPickedDay = WorkLoadFragmentYear.newInstance(this, bundle3);
transaction.replace(R.id.fl_content, workLoadFragmentPickedDay, "workLoadFragmentDay1");
break;
default:
break;
}
transaction.commit();
}

private void initViews() {
String curDate = DateUtils.getYMDTimezh(System.currentTimeMillis());
titleView = (TextView) findViewById(R.id.tv_topview_title);
titleView.setText(curDate);
titleView.setTextSize(15);
backButton = (ImageView) findViewById(R.id.iv_back);
ImageView selectPhotoView = (ImageView) findViewById(R.id.iv_select);
selectPhotoView.setVisibility(View.VISIBLE);
yearView = (TextView) findViewById(R.id.tv_year);
monthView = (TextView) findViewById(R.id.tv_month);
dayView = (TextView) findViewById(R.id.tv_day);
blueLine = findViewById(R.id.blue_line);
titleLayout = (LinearLayout) findViewById(R.id.ll_title);

// The first view covers today's range and uses the day tab's tag, so a day-tab click finds and
// shows it.
Bundle bundle = new Bundle();
bundle.putString("startTime", DateUtils.getStartTime(System.currentTimeMillis()));
bundle.putString("endTime", DateUtils.getEndTime(System.currentTimeMillis()));
WorkLoadFragmentYear workLoadFragmentDay = WorkLoadFragmentYear.newInstance(this, bundle);
FragmentManager fragManager = getSupportFragmentManager();
FragmentTransaction fragTransaction = fragManager.beginTransaction();
// After recreation the restored fragment already fills fl_content, so the add is skipped and an
// empty transaction is committed.
if (fragManager.findFragmentById(R.id.fl_content) == null) {
fragTransaction.add(R.id.fl_content, workLoadFragmentDay, "workLoadFragmentDay");
}
fragTransaction.commit();
}

// 更新选择的布局,0、1、2
private void updateTabHighlight(int type) {
int blueColor = getResources().getColor(R.color.blue_text);
int grayColor = getResources().getColor(R.color.gray_text);
// Only the left margin moves; the width was set to a third of the screen in setupLineWidth. On a
// 1080-pixel-wide screen the margins are 0, 360 and 720, and any type other than 0 or 1 lands on
// the day tab.
LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
if (type == 0) {
lp.leftMargin = 0;
blueLine.setLayoutParams(lp);
yearView.setTextColor(blueColor);
monthView.setTextColor(grayColor);
dayView.setTextColor(grayColor);
} else if (type == 1) {
lp.leftMargin = screenWidth / 3;
blueLine.setLayoutParams(lp);
yearView.setTextColor(grayColor);
monthView.setTextColor(blueColor);
dayView.setTextColor(grayColor);
} else {
lp.leftMargin = screenWidth * 2 / 3;
blueLine.setLayoutParams(lp);
yearView.setTextColor(grayColor);
monthView.setTextColor(grayColor);
dayView.setTextColor(blueColor);
}
}

private void showDatePicker() {
// The dialog opens on today; Calendar.MONTH is 0-based, the same as the dialog expects.
Calendar calendar = Calendar.getInstance();
int mYear = calendar.get(Calendar.YEAR);
int mMonth = calendar.get(Calendar.MONTH);
int mDay = calendar.get(Calendar.DAY_OF_MONTH);
NonStopDatePickerDialog datePickerDialog = new NonStopDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

@Override
public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
String selectTime = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
titleView.setText(selectTime);

selectedYear = year;
selectedMonth = monthOfYear + 1;
selectedDay = dayOfMonth;

hasPickedDate = true;
showTab(3);
}
}, mYear, mMonth, mDay);
datePickerDialog.show();
}

/**
 * Must run after initViews has found blueLine and dayView. The start position two thirds across
 * and the blue day label match the day fragment that initViews puts on screen.
 */
private void setupLineWidth() {
DisplayMetrics dm = new DisplayMetrics();
this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
this.screenWidth = dm.widthPixels;// 当期屏幕宽度
LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
lp.width = screenWidth / 3;
lp.leftMargin = screenWidth * 2 / 3;
blueLine.setLayoutParams(lp);
dayView.setTextColor(getResources().getColor(R.color.blue_text));
}

@Override
public void onClick(View v) {
switch (v.getId()) {
case R.id.tv_year:
showTab(0);
break;
case R.id.tv_month:
showTab(1);
break;
case R.id.tv_day:
showTab(2);
break;
case R.id.ll_title:
showDatePicker();
break;
default:
break;
}
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_business_statistics_fragment);
initViews();
bindListeners();
setupLineWidth();
}
}
