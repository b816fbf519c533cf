/*
 * Hosts a fault-statistics screen with year, month and day tabs, each backed by a
 * FaultOccurFragmentYear whose arguments carry a start date, an end date and a period code (1
 * year, 2 month, 3 day). onCreate inflates the layout. It then runs initViews, which finds the
 * views and adds a day fragment for today, then bindListeners, which wires the clicks, then
 * initLineWidth, which sizes the tab indicator. This order matters because the later steps use the
 * views found in initViews. Tab clicks go through onClick to showTab, which builds the date range
 * and swaps the fragment, while updateTabColors moves the blue line and recolors the labels.
 * Tapping the title opens a date picker, and onDateSelected updates the title and shows a one-day
 * fragment for the picked date.
 */
package com.quarevel.bxt.ui.statidtics;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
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

/**
 * @category 业务分析-故障发生活动类
 */
public class FaultOccurFragmentActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Indicator under the tabs. initLineWidth sets its width to a third of the screen, and
     * updateTabColors slides it by changing its left margin.
     */
    private View blueLine;
    private TextView yearText, monthText, dayText, titleView;
    /**
     * Screen width in pixels, set by initLineWidth and zero until then. The indicator positions in
     * updateTabColors depend on it.
     */
    private int screenWidth;
    /**
     * Date parts read by showTab only when hasDateRange is true. month is written into the date
     * text as is, with no +1.
     */
    int year = 0;
    int month = 0;
    int day = 0;
    /**
     * Date picked in the dialog as unpadded year-month-day text. onDateSelected writes it and
     * showTab case 3 sends it as both start and end.
     */
    private String selectedDate = "";
    /**
     * When false, showTab builds every range from today's date instead of year, month and day.
     */
    boolean hasDateRange = false;
    private ImageView backImage, selectImage;
    private LinearLayout titleLayout;

    private void bindListeners() {
        backImage.setOnClickListener(new BackClickListener(this));
        yearText.setOnClickListener(this);
        monthText.setOnClickListener(this);
        dayText.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    /**
     * Builds the start and end dates for the chosen period and puts the matching fragment in
     * R.id.fl_content, all in one transaction committed at the end. idx 0 to 2 are the year, month
     * and day tabs; 3 is a date picked in the dialog. A fragment already found by its tag is only
     * shown again, so it keeps the dates it was created with.
     */
    private void showTab(int idx) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        FaultOccurFragmentYear fragment;
        String date = "";
        String startday = "";
        String endday = "";
        String monthday = "";
        switch (idx) {
            case 0:
                updateTabColors(0);
                // With a range, the year runs from its first to its last day: a year Y gives
                // "Y-1-1" and "Y-12-31".
                if (hasDateRange) {
                    startday = year + "-1-1";
                    endday = year + "-12-31";
                } else {
                    // Without a range, the year runs from January 1 to today. The code keeps the
                    // text up to and including the first '-' and appends "1-1", so "2020-05-17"
                    // becomes "2020-1-1", assuming a year-first, dash-separated format.
                    date = DateUtils.getYMDTime(System.currentTimeMillis());
                    startday = date.substring(0, date.indexOf("-") + 1) + "1-1";
                    endday = date;
                }
                // Year fragments are looked up under this tag. The arguments below are used only
                // when no such fragment exists yet.
                fragment = (FaultOccurFragmentYear) fm.findFragmentByTag("FaultOccurFragmentYear");
                if (fragment == null) {
                    Bundle args = new Bundle();
                    args.putString("startTime", startday);
                    args.putString("endTime", endday);
                    args.putInt("currentSelected", 1);
                    fragment = FaultOccurFragmentYear.newInstance(this, args);
                    ft.replace(R.id.fl_content, fragment, "FaultOccurFragmentYear");
                } else {
                    ft.show(fragment);
                }
                break;
            case 1:
                updateTabColors(1);
                if (hasDateRange) {
                    // The month ends on the day count from DateUtils.getDaysInMonth, and month is
                    // written without zero padding.
                    int dayMaxNum = 0;
                    dayMaxNum = DateUtils.getDaysInMonth(year, month);
                    startday = year + "-" + month + "-1";
                    endday = year + "-" + month + "-" + dayMaxNum;
                } else {
                    date = DateUtils.getYMDTime(System.currentTimeMillis());
                    // Keeping the text up to the last '-' and appending "1" gives the first of the
                    // current month, so "2020-05-17" becomes "2020-05-1". The range ends today.
                    monthday = date.substring(0, date.lastIndexOf("-") + 1) + "1";
                    startday = monthday;
                    endday = date;
                }
                fragment = (FaultOccurFragmentYear) fm.findFragmentByTag("faultOccurFragmentMonth");
                if (fragment == null) {
                    Bundle args = new Bundle();
                    args.putString("startTime", startday);
                    args.putString("endTime", endday);
                    args.putInt("currentSelected", 2);
                    fragment = FaultOccurFragmentYear.newInstance(this, args);
                    ft.replace(R.id.fl_content, fragment, "faultOccurFragmentMonth");
                } else {
                    ft.show(fragment);
                }
                break;
            case 2:
                updateTabColors(2);
                if (hasDateRange) {
                    // The day tab covers a single day, so the start is also used as the end.
                    startday = year + "-" + month + "-" + day;
                } else {
                    startday = DateUtils
                            .getYMDTime(System.currentTimeMillis());
                }
                endday = startday;
                // initViews gives the first fragment this same tag, so the first tap on the day
                // tab shows that fragment again instead of creating another.
                fragment = (FaultOccurFragmentYear) fm.findFragmentByTag("faultOccurFragmentDay");
                if (fragment == null) {
                    Bundle args = new Bundle();
                    args.putString("startTime", startday);
                    args.putString("endTime", endday);
                    args.putInt("currentSelected", 3);

                    fragment = FaultOccurFragmentYear.newInstance(this, args);
                    ft.replace(R.id.fl_content, fragment, "faultOccurFragmentDay");
                } else {

                    ft.show(fragment);
                }
                break;
            case 3:
                // A picked date highlights the day tab. Each pick creates a new fragment under its
                // own tag, so an earlier pick is never reused.
                updateTabColors(2);
                Bundle args = new Bundle();
                args.putString("startTime", selectedDate);
                args.putString("endTime", selectedDate);
                args.putInt("currentSelected", 3);
                fragment = FaultOccurFragmentYear.newInstance(this, args);
                ft.replace(R.id.fl_content, fragment, "faultOccurFragmentDay1");
                break;
        }
        ft.commit();
    }

    /**
     * Formats the picked date for the title and for the request, then shows it. month arrives
     * zero-based, as Calendar uses it, so both texts add 1 while calendar.set takes it unchanged.
     * For month 0 and day 5, selectedDate ends in "-1-5" and the title shows "1月5日" followed by
     * the weekday.
     */
    final void onDateSelected(int year, int month, int dayOfMonth) {
        String text = year + "年" + (month + 1) + "月" + dayOfMonth + "日";
        {
            selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
            String[] weekTexts = new String[]{"周日", "周一", "周二", "周三", "周四", "周五",
                    "周六"};
            // 判断周几
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1 gives 0 to 6,
            // which matches weekTexts, since that array starts at Sunday.
            int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            String weekText = weekTexts[dayForWeek];
            text += (" " + weekText);
            titleView.setText(text);
        }
        showTab(3);
    }

    /**
     * Finds the views, sets the title to today's date in Chinese form, and prepares a day fragment
     * (period code 3) covering only today.
     */
    private void initViews() {
        String dateChinese = DateUtils.getYMDTimezh(System.currentTimeMillis());
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(dateChinese);
        titleView.setTextSize(15);
        backImage = (ImageView) findViewById(R.id.iv_back);
        selectImage = (ImageView) findViewById(R.id.iv_select);
        selectImage.setVisibility(View.VISIBLE);
        yearText = (TextView) findViewById(R.id.tv_year);
        monthText = (TextView) findViewById(R.id.tv_month);
        dayText = (TextView) findViewById(R.id.tv_day);
        blueLine = findViewById(R.id.blue_line);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        Bundle args = new Bundle();
        String newDay = DateUtils.getYMDTime(System.currentTimeMillis());

        args.putString("startTime", newDay);
        args.putString("endTime", newDay);
        args.putInt("currentSelected", 3);
        FaultOccurFragmentYear fragment = FaultOccurFragmentYear.newInstance(this, args);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the content frame is empty, so a fragment restored after
        // recreation is not stacked under a second one.
        if (fm.findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fl_content, fragment, "faultOccurFragmentDay");
            ft.commit();
        }

    }

    /**
     * Highlights the tab for idx and moves the indicator to that tab's third of the width. Any idx
     * other than 0 or 1 is treated as the day tab. On a 1080-pixel screen the left margin is 0,
     * 360 or 720.
     */
    private void updateTabColors(int idx) {
        int blue = getResources().getColor(R.color.blue_text);
        int gray = getResources().getColor(R.color.gray_text);
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        if (idx == 0) {
            params.leftMargin = 0;
            blueLine.setLayoutParams(params);

            yearText.setTextColor(blue);
            monthText.setTextColor(gray);
            dayText.setTextColor(gray);
        } else if (idx == 1) {
            params.leftMargin = screenWidth / 3;
            blueLine.setLayoutParams(params);

            yearText.setTextColor(gray);
            monthText.setTextColor(blue);
            dayText.setTextColor(gray);
        } else {
            params.leftMargin = screenWidth * 2 / 3;
            blueLine.setLayoutParams(params);

            yearText.setTextColor(gray);
            monthText.setTextColor(gray);
            dayText.setTextColor(blue);
        }
    }

    /**
     * Opens the picker at today's date, not at the last pick. The listener is built with this
     * activity.
     */
    private void showDatePicker() {
        final Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        NonStopDatePickerDialog dialog = new NonStopDatePickerDialog(this, new DateSetListener(this), mYear, mMonth, mDay);
        dialog.show();

    }

    /**
     * Reads the display width, makes the indicator a third of it and starts it under the day tab,
     * matching the day fragment that initViews adds.
     */
    private void initLineWidth() {
        Display display = this.getWindow().getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        // Set bluetab's position.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine
                .getLayoutParams();
        params.width = screenWidth / 3;
        params.leftMargin = screenWidth * 2 / 3;
        blueLine.setLayoutParams(params);
        dayText.setTextColor(getResources().getColor(R.color.blue_text));
    }

    /**
     * Routes clicks from the three tab labels and the title row. Other view ids are ignored.
     */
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        BXTApplication.getInstance().setMyTheme(this);
        setContentView(R.layout.activity_business_statistics_fault_fragment);
        initViews();
        bindListeners();
        initLineWidth();
    }
}
