/*
 * Shows professional-group statistics for a day, month or year. The range is chosen by three tabs
 * under a sliding underline, and the title opens a date picker that anchors the ranges to a picked
 * date. Each range becomes start and end times in a Bundle that is passed to a new
 * ProfessionalGroupFragmentYear. The picked date is kept in the selected* fields and dateSelected,
 * which showTab reads on every later tab tap. Unlike FixOverStatisticsFragmentActivity, it passes
 * only the two times and has no guide overlay.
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
 * 专业组详情Activity
 */

public class ProfessionalGroupFragmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each tab label turns blue when its tab is selected and gray otherwise; the title shows
     * today's date or the picked date.
     */
    private TextView titleView, yearView, monthView, dayView;
    private ImageView backButton, selectButton;
    private LinearLayout titleLayout;
    /**
     * Underline that is one third of the screen wide and is moved under the active tab by its left
     * margin.
     */
    private View blueLine;
    /**
     * Display width in pixels from initIndicator; updateTabHighlight uses it to set the underline
     * margin to 0, one third or two thirds.
     */
    private int screenWidth;
    private String selectedDate = "";
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * Picked date with a 1-based month, meaningful only once dateSelected is true; selectedDate
     * holds it as year-month-day for the day view built by showTab(3).
     */
    private boolean dateSelected = false;

    /**
     * initViews must run first because the next two calls use the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_statistics_group_fragment);
        initViews();
        initListeners();
        initIndicator();
    }

    private void initViews() {
        String ymdTime = DateUtils.getYMDTimezh(System.currentTimeMillis());
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(ymdTime);
        titleView.setTextSize(15);
        backButton = (ImageView) findViewById(R.id.iv_back);
        selectButton = (ImageView) findViewById(R.id.iv_select);
        selectButton.setVisibility(View.VISIBLE);
        yearView = (TextView) findViewById(R.id.tv_year);
        monthView = (TextView) findViewById(R.id.tv_month);
        dayView = (TextView) findViewById(R.id.tv_day);
        blueLine = findViewById(R.id.blue_line);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);

        // The opening view covers today only.
        Bundle bundle = new Bundle();
        bundle.putString("startTime", DateUtils.getStartTime(System.currentTimeMillis()));
        bundle.putString("endTime", DateUtils.getEndTime(System.currentTimeMillis()));
        // Built on every onCreate but added only when fl_content is empty; after a restore the
        // manager keeps the existing fragment and this one goes unused.
        ProfessionalGroupFragmentYear dayFragment = ProfessionalGroupFragmentYear.newInstance(ProfessionalGroupFragmentActivity.this, bundle);
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction tx = fm.beginTransaction();
            // Uses the same tag the day tab looks up, so tapping Day on this first view shows this
            // fragment again instead of building a new one.
            tx.add(R.id.fl_content, dayFragment, "professionalGroupFragmentDay");
            tx.commit();
        }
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
     * Puts a one-third-wide underline under the last slot, the day tab, for example width 360 and
     * margin 720 on a 1080-pixel screen.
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
     * Positions 0 to 2 are the year, month and day tabs, and 3 is the day just picked. Ranges come
     * from today unless a date has been picked. Because replace removes the other fragments from
     * fl_content, a tag lookup normally succeeds only for the tab already on screen, which is then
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
                    // Y-M-D is cut after the first '-' and given 1-1, giving Y-1-1, so the year
                    // range runs from its start to today.
                    startTime = endTime.substring(0, endTime.indexOf("-") + 1) + "1-1";
                }
                ProfessionalGroupFragmentYear yearFragment = (ProfessionalGroupFragmentYear) fm.findFragmentByTag("professionalGroupFragmentYear");
                if (yearFragment == null) {
                    Bundle bundleYear = new Bundle();
                    bundleYear.putString("startTime", DateUtils.getStartTimeByDate(startTime));
                    bundleYear.putString("endTime", DateUtils.getEndTimeByDate(endTime));
                    transaction.replace(R.id.fl_content, ProfessionalGroupFragmentYear.newInstance(ProfessionalGroupFragmentActivity.this, bundleYear), "professionalGroupFragmentYear");
                } else {
                    transaction.show(yearFragment);
                }
                break;
            case 1:
                updateTabHighlight(1);
                if (dateSelected) {
                    // Ends on the picked month's last day, taken from getDaysInMonth with the
                    // 1-based month.
                    int maxDay = DateUtils.getDaysInMonth(selectedYear, selectedMonth);
                    endTime = selectedYear + "-" + selectedMonth + "-" + maxDay;
                    startTime = selectedYear + "-" + selectedMonth + "-1";
                } else {
                    endTime = DateUtils.getYMDTime(System.currentTimeMillis());
                    // Cutting after the last '-' and appending 1 turns Y-M-D into Y-M-1.
                    startTime = endTime.substring(0, endTime.lastIndexOf("-") + 1) + "1";
                }
                ProfessionalGroupFragmentYear monthFragment = (ProfessionalGroupFragmentYear) fm.findFragmentByTag("professionalGroupFragmentMonth");
                if (monthFragment == null) {
                    Bundle bundleMonth = new Bundle();
                    bundleMonth.putString("startTime", DateUtils.getStartTimeByDate(startTime));
                    bundleMonth.putString("endTime", DateUtils.getEndTimeByDate(endTime));
                    transaction.replace(R.id.fl_content, ProfessionalGroupFragmentYear.newInstance(ProfessionalGroupFragmentActivity.this, bundleMonth), "professionalGroupFragmentMonth");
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
                ProfessionalGroupFragmentYear dayFragment = (ProfessionalGroupFragmentYear) fm.findFragmentByTag("professionalGroupFragmentDay");
                if (dayFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("startTime", DateUtils.getStartTimeByDate(day));
                    bundle.putString("endTime", DateUtils.getEndTimeByDate(day));
                    transaction.replace(R.id.fl_content, ProfessionalGroupFragmentYear.newInstance(ProfessionalGroupFragmentActivity.this, bundle), "professionalGroupFragmentDay");
                } else {
                    transaction.show(dayFragment);
                }
                break;
            // Always replaces the content with a new fragment under its own tag, so each pick
            // reloads; the day tab is highlighted because this is a day view.
            case 3:
                updateTabHighlight(2);
                Bundle bundle = new Bundle();
                bundle.putString("startTime", DateUtils.getStartTimeByDate(selectedDate));
                bundle.putString("endTime", DateUtils.getEndTimeByDate(selectedDate));
                transaction.replace(R.id.fl_content, ProfessionalGroupFragmentYear.newInstance(ProfessionalGroupFragmentActivity.this, bundle), "professionalGroupFragmentDay1");
                break;
        }
        // A single commit serves all branches.
        transaction.commit();
    }

    /**
     * Any position other than 0 or 1 selects the day slot.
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
     * Starts at today; on confirmation it stores the pick, shows it in the title and opens its day
     * view.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        NonStopDatePickerDialog dialog = new NonStopDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, so one is added both for the title and for the
                // stored value.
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
}
