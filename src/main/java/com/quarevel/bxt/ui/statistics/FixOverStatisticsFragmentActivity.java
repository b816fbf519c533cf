/*
 * Shows repair-record statistics for a day, month or year. Three tabs under a sliding underline
 * pick the range, and tapping the title opens a date picker that anchors those ranges to the
 * chosen date. Each range is turned into start and end times and passed in a Bundle to a new
 * FixOverFragmentYear, with yearOrMonthOrDay set to 1, 2 or 3 for year, month or day. The picked
 * date is kept in the selected* fields and dateSelected, which showTab reads on later tab taps. A
 * guide overlay is shown on first run only, with its flag kept in SpUtils, and its hint layers are
 * placed after layout from onResumeFragments.
 */
package com.quarevel.bxt.ui.statistics;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.util.Calendar;

/**
 * 排修记录统计页Activity
 */

public class FixOverStatisticsFragmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The title shows the current or picked date; each tab label turns blue when its tab is
     * selected and gray otherwise.
     */
    private TextView titleView, yearView, monthView, dayView;
    private ImageView backButton;
    private LinearLayout titleLayout;
    private FrameLayout contentLayout;
    /**
     * Underline under the active tab; it is one third of the screen wide and is moved by changing
     * its left margin.
     */
    private View blueLine;
    /**
     * Display width in pixels, set in initIndicator and reused by updateTabHighlight to place the
     * underline.
     */
    private int screenWidth;
    /**
     * Fragment found in, or first added to, fl_content by initViews; setupGuide reads its view.
     */
    private FixOverFragmentYear fixOverFragment;
    private String selectedDate = "";
    /**
     * Picked date with a 1-based month, meaningful only once dateSelected is true; selectedDate
     * holds the same date as year-month-day.
     */
    private int selectedYear, selectedMonth, selectedDay;
    private boolean dateSelected = false;
    private FrameLayout guideLayout;
    /**
     * A value of 1 means the guide has not been positioned yet; initViews loads it from
     * preferences, and onResumeFragments sets it to 2 before calling setupGuide, so positioning
     * runs at most once per activity instance.
     */
    private int guideFlag = 2;
    /**
     * Hint layers that setupGuide positions relative to guideBackLayout, which comes from the
     * fragment's view rather than the activity's.
     */
    private RelativeLayout guideBackLayout;
    private RelativeLayout guidePrevious1Layout;
    private RelativeLayout guidePrevious2Layout;
    private RelativeLayout guideArrowsLayout;

    /**
     * Order matters: initListeners and initIndicator use views that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_statistics_fragment);
        initViews();
        initListeners();
        initIndicator();
    }

    /**
     * Sets the title to today's date, opens with a day view of today, and shows the guide overlay
     * on first run.
     */
    private void initViews() {
        String ymdTime = DateUtils.getYMDTimezh(System.currentTimeMillis());
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        contentLayout = (FrameLayout) findViewById(R.id.ll_main);
        titleView.setText(ymdTime);
        titleView.setTextSize(15);
        backButton = (ImageView) findViewById(R.id.iv_back);
        ImageView selectButton = (ImageView) findViewById(R.id.iv_select);
        selectButton.setVisibility(View.VISIBLE);
        yearView = (TextView) findViewById(R.id.tv_year);
        monthView = (TextView) findViewById(R.id.tv_month);
        dayView = (TextView) findViewById(R.id.tv_day);
        blueLine = findViewById(R.id.blue_line);
        guideLayout = (FrameLayout) findViewById(R.id.fl_guide);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);

        Bundle bundle = new Bundle();
        bundle.putString("startTime", DateUtils.getStartTime(System.currentTimeMillis()));
        bundle.putString("endTime", DateUtils.getEndTime(System.currentTimeMillis()));
        bundle.putInt("yearOrMonthOrDay", 3);
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the manager restores the fragment already in fl_content, so
        // a new one is created and added only when the container is empty; its tag matches the one
        // showTab(2) looks up.
        fixOverFragment = (FixOverFragmentYear) fm.findFragmentById(R.id.fl_content);
        if (fixOverFragment == null) {
            fixOverFragment = FixOverFragmentYear.newInstance(this, bundle);
            FragmentTransaction tx = fm.beginTransaction();
            tx.add(R.id.fl_content, fixOverFragment, "fixOverFragmentDay");
            tx.commit();
        }

        // The default of 1 makes a missing preference count as first run; writing 2 straight away
        // keeps the overlay from showing on any later launch.
        guideFlag = SpUtils.getValue(this, "user_infor", "guide_glag", 1);
        if (guideFlag == 1) {
            guideLayout.setVisibility(View.VISIBLE);
            SpUtils.putValue(this, "user_infor", "guide_glag", 2);
        }
        // Any tap on the overlay hides it for the rest of this screen's life.
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Starts the indicator on the day tab: on a 1080-pixel-wide screen the line is 360 wide with a
     * left margin of 720, the last of three equal slots.
     */
    private void initIndicator() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        lp.width = screenWidth / 3;
        lp.leftMargin = screenWidth * 2 / 3;
        blueLine.setLayoutParams(lp);

        dayView.setTextColor(getResources().getColor(R.color.blue_text));
    }

    /**
     * The whole title layout, not only the select icon, opens the date picker.
     */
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

    /**
     * Switches the content to position 0 for year, 1 for month, 2 for day, or 3 for the day just
     * picked. Without a picked date the ranges are based on today; with one they are based on the
     * picked year, month and day. A replace removes the other fragments from fl_content, so a tag
     * lookup normally succeeds only when the same tab is already showing, and that fragment is
     * shown again with its old range.
     */
    private void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        String startTime;
        String endTime;
        String day;
        switch (position) {
            case 0:
                updateTabHighlight(0);
                if (dateSelected) {
                    endTime = selectedYear + "-12-31";
                    startTime = selectedYear + "-1-1";
                } else {
                    endTime = DateUtils.getYMDTime(System.currentTimeMillis());
                    // Keeps everything up to and including the first '-' and appends 1-1, so a
                    // Y-M-D string becomes Y-1-1; the range runs from the start of this year to
                    // today.
                    startTime = endTime.substring(0, endTime.indexOf("-") + 1) + "1-1";
                }
                FixOverFragmentYear yearFragment = (FixOverFragmentYear) fm.findFragmentByTag("fixOverFragmentYear");
                if (yearFragment == null) {
                    Bundle bundleYear = new Bundle();
                    bundleYear.putString("startTime", DateUtils.getStartTimeByDate(startTime));
                    bundleYear.putString("endTime", DateUtils.getEndTimeByDate(endTime));
                    // The raw start and end strings also go under the keys year and month.
                    bundleYear.putString("year", startTime);
                    bundleYear.putString("month", endTime);
                    bundleYear.putInt("yearOrMonthOrDay", 1);
                    transaction.replace(R.id.fl_content, FixOverFragmentYear.newInstance(FixOverStatisticsFragmentActivity.this, bundleYear), "fixOverFragmentYear");
                } else {
                    transaction.show(yearFragment);
                }
                break;
            case 1:
                updateTabHighlight(1);
                if (dateSelected) {
                    // Takes the month length from DateUtils so the range ends on the picked
                    // month's last day, for example 30 for a 30-day month.
                    int maxDay = DateUtils.getDaysInMonth(selectedYear, selectedMonth);
                    endTime = selectedYear + "-" + selectedMonth + "-" + maxDay;
                    startTime = selectedYear + "-" + selectedMonth + "-1";
                } else {
                    endTime = DateUtils.getYMDTime(System.currentTimeMillis());
                    // Cuts after the last '-' and appends 1, so Y-M-D becomes Y-M-1; the range
                    // runs from the first of this month to today.
                    startTime = endTime.substring(0, endTime.lastIndexOf("-") + 1) + "1";
                }
                FixOverFragmentYear monthFragment = (FixOverFragmentYear) fm.findFragmentByTag("fixOverFragmentMonth");
                if (monthFragment == null) {
                    Bundle bundleMonth = new Bundle();
                    bundleMonth.putString("startTime", DateUtils.getStartTimeByDate(startTime));
                    bundleMonth.putString("endTime", DateUtils.getEndTimeByDate(endTime));
                    bundleMonth.putString("year", startTime);
                    bundleMonth.putString("month", endTime);
                    bundleMonth.putInt("yearOrMonthOrDay", 2);
                    transaction.replace(R.id.fl_content, FixOverFragmentYear.newInstance(FixOverStatisticsFragmentActivity.this, bundleMonth), "fixOverFragmentMonth");
                } else {
                    transaction.show(monthFragment);
                }
                break;
            case 2:
                updateTabHighlight(2);
                if (dateSelected) {
                    day = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                } else {
                    day = DateUtils.getYMDTime(System.currentTimeMillis());
                }
                FixOverFragmentYear dayFragment = (FixOverFragmentYear) fm.findFragmentByTag("fixOverFragmentDay");
                if (dayFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("startTime", DateUtils.getStartTimeByDate(day));
                    bundle.putString("endTime", DateUtils.getEndTimeByDate(day));
                    bundle.putString("year", day);
                    bundle.putString("month", day);
                    bundle.putInt("yearOrMonthOrDay", 3);
                    transaction.replace(R.id.fl_content, FixOverFragmentYear.newInstance(FixOverStatisticsFragmentActivity.this, bundle), "fixOverFragmentDay");
                } else {
                    transaction.show(dayFragment);
                }
                break;
            // Reached from the date picker: it always builds a fresh fragment for selectedDate
            // under its own tag, and it highlights the day tab because the result is a day view.
            case 3:
                updateTabHighlight(2);
                Bundle bundle = new Bundle();
                bundle.putString("startTime", DateUtils.getStartTimeByDate(selectedDate));
                bundle.putString("endTime", DateUtils.getEndTimeByDate(selectedDate));
                bundle.putInt("yearOrMonthOrDay", 3);
                transaction.replace(R.id.fl_content, FixOverFragmentYear.newInstance(FixOverStatisticsFragmentActivity.this, bundle), "fixOverFragmentDay1");
                break;
        }
        // One commit covers every branch.
        transaction.commit();
    }

    /**
     * Position 0 puts the underline at margin 0 and position 1 at one third of screenWidth; any
     * other value puts it in the last third and highlights the day label.
     */
    private void updateTabHighlight(int position) {
        int selectedColor = getResources().getColor(R.color.blue_text);
        int unselectedColor = getResources().getColor(R.color.gray_text);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        if (position == 0) {
            lp.leftMargin = 0;
            blueLine.setLayoutParams(lp);
            yearView.setTextColor(selectedColor);
            monthView.setTextColor(unselectedColor);
            dayView.setTextColor(unselectedColor);
        } else if (position == 1) {
            lp.leftMargin = screenWidth / 3;
            blueLine.setLayoutParams(lp);
            yearView.setTextColor(unselectedColor);
            monthView.setTextColor(selectedColor);
            dayView.setTextColor(unselectedColor);
        } else {
            lp.leftMargin = screenWidth * 2 / 3;
            blueLine.setLayoutParams(lp);
            yearView.setTextColor(unselectedColor);
            monthView.setTextColor(unselectedColor);
            dayView.setTextColor(selectedColor);
        }
    }

    /**
     * Opens at today's date; on confirmation it stores the pick and jumps to that day's view.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        NonStopDatePickerDialog dialog = new NonStopDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, so one is added for the title and for the stored
                // month.
                String selectDate = year + "年" + (month + 1) + "月" + dayOfMonth + "日";
                selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                titleView.setText(selectDate);
                selectedYear = year;
                selectedMonth = month + 1;
                selectedDay = dayOfMonth;
                dateSelected = true;
                showTab(3);
            }
        }, year, month, day);
        dialog.show();
    }

    /**
     * Reads guideBackLayout from the given fragment's view, so it may run only after that fragment
     * has created its view; the other hint layers come from the activity layout.
     */
    private void setupGuide(Fragment fragment) {
        guideBackLayout = (RelativeLayout) fragment.getView().findViewById(R.id.rl_guide_back);
        guidePrevious1Layout = (RelativeLayout) findViewById(R.id.rl_guide_previous1);
        guidePrevious2Layout = (RelativeLayout) findViewById(R.id.rl_guide_previous2);
        guideArrowsLayout = (RelativeLayout) findViewById(R.id.rl_guide_arrows);
        // 布局完成后根据引导背景的位置调整提示层的上边距
        guideBackLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int top = guideBackLayout.getTop();
                // Both previous-hint layers sit 103dp below the top of guideBackLayout.
                int offset = DensityUtils.dip2px(FixOverStatisticsFragmentActivity.this, 103);
                top = top + offset;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guidePrevious1Layout.getLayoutParams();
                lp.topMargin = top;
                guidePrevious1Layout.setLayoutParams(lp);

                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) guidePrevious2Layout.getLayoutParams();
                lp2.topMargin = top;
                guidePrevious2Layout.setLayoutParams(lp2);

                FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) guideArrowsLayout.getLayoutParams();
                int arrowOffset = DensityUtils.dip2px(FixOverStatisticsFragmentActivity.this, 100);
                // The arrows sit 100dp above the hint layers, which puts them 3dp below the top of
                // guideBackLayout.
                lp3.topMargin = top - arrowOffset;
                guideArrowsLayout.setLayoutParams(lp3);
                guideArrowsLayout.postInvalidate();
                guidePrevious1Layout.postInvalidate();
                guidePrevious2Layout.postInvalidate();

                // 只需调整一次，完成后移除监听
                if (Integer.valueOf(Build.VERSION.SDK) >= 16) {
                    // Build.VERSION.SDK is a string that is parsed to the API level;
                    // removeOnGlobalLayoutListener exists from API 16, and older releases use the
                    // earlier name.
                    guideBackLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    guideBackLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Runs after the fragments have resumed, so the first-run guide is positioned once the
     * fragment's view exists.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (guideFlag == 1) {
            guideFlag = 2;
            setupGuide(fixOverFragment);
        }
    }

}
