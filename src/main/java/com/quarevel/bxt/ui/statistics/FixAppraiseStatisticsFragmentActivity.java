/*
 * Shows appraise statistics for a year, a month or a single day, each as a FixAppraiseFragmentYear
 * that gets a "startTime"/"endTime" bundle and sits in fl_content. onCreate runs initViews,
 * bindClickListeners and then initIndicator; initIndicator must come after initViews because it
 * uses blueLine and dayView. Tapping the year, month or day tab calls showFragment with 0, 1 or 2,
 * which moves the blue indicator and builds a range from either the picked date or the current
 * clock. Picking a date from the title dialog stores selectedYear/Month/Day, sets dateSelected and
 * loads case 3.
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

public class FixAppraiseStatisticsFragmentActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView backButton; // 返回按钮
    private TextView titleView; // 头部标题
    private TextView yearView, monthView, dayView; // 年月日视图
    private LinearLayout titleLayout; // 标题布局
    private View blueLine; // 蓝色指示线
    /**
     * Filled in by initIndicator and used by updateIndicator to place the indicator in thirds of
     * the width; it stays 0 until initIndicator has run.
     */
    private int screenWidth; // 屏幕宽度

    /**
     * Holds the picked date as year-month-day text with a 1-based month and no zero padding; case
     * 3 of showFragment reads it.
     */
    private String selectedDate = ""; // 选择的日期
    // 当前选择的年月日
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * Set to true on the first date pick and never reset, so every later tab tap builds its range
     * from the selected fields instead of the clock.
     */
    private boolean dateSelected = false; // 是否选中了日期

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 年
        yearView.setOnClickListener(this);

        // 月
        monthView.setOnClickListener(this);

        // 天
        dayView.setOnClickListener(this);

        // 标题
        titleLayout.setOnClickListener(this);
    }

    /**
     * 显示不同的统计单子
     * 
     * @param type 0:年 1:月 2:日 3:选择的某一天
     */
    private void showFragment(int type) {

        // Each call builds exactly one transaction and commits it at the end; an unknown type
        // commits an empty transaction.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (type) {
            case 0:
                updateIndicator(0);
                // 年
                String endTime = "";
                String startTime = "";
                if (dateSelected) { // 用选择的日期
                    // The year range is built from bare text such as "<year>-1-1" to
                    // "<year>-12-31", with no zero padding.
                    endTime = selectedYear + "-12-31";
                    startTime = selectedYear + "-1-1";
                } else { // 用当前系统时间
                    // Keeps the text up to and including the first '-', which is the year part of
                    // getYMDTime's result, and appends "1-1" to get January 1 of the current year.
                    endTime = DateUtils.getYMDTime(System.currentTimeMillis());
                    startTime =
                            endTime.substring(0, endTime.indexOf("-") + 1)
                                    + "1-1";
                }
                // replace removes the other fragments from fl_content, so this lookup mostly finds
                // the fragment already shown; show() keeps the range that fragment was created
                // with.
                FixAppraiseFragmentYear fixAppraiseFragmentYear =
                        (FixAppraiseFragmentYear) fragmentManager
                                .findFragmentByTag("fixAppraiseFragmentYear");
                if (fixAppraiseFragmentYear == null) {
                    Bundle bundle = new Bundle();
                    // getStartTimeByDate and getEndTimeByDate turn the date text into the range
                    // strings that the fragment reads from its bundle.
                    bundle.putString("startTime",
                            DateUtils.getStartTimeByDate(startTime));
                    bundle.putString("endTime",
                            DateUtils.getEndTimeByDate(endTime));
                    fragmentTransaction
                            .replace(
                                    R.id.fl_content,
                                    FixAppraiseFragmentYear.newInstance(this,
                                            bundle), "fixAppraiseFragmentYear");
                } else {
                    fragmentTransaction.show(fixAppraiseFragmentYear);
                }
                break;
            case 1:
                updateIndicator(1);
                String endTimeM = "";
                String startTimeM = "";
                if (dateSelected) { // 用选择的日期
                    // The month ends on its last day, for example 29 for month 2 in a leap year,
                    // so the range covers the whole month.
                    int maxDay = DateUtils.getDaysInMonth(selectedYear, selectedMonth);
                    endTimeM = selectedYear + "-" + selectedMonth + "-" + maxDay;
                    startTimeM = selectedYear + "-" + selectedMonth + "-1";
                } else {
                    endTimeM = DateUtils.getYMDTime(System.currentTimeMillis());
                    // lastIndexOf keeps the year-month prefix with its trailing '-' and appends
                    // "1", so the range runs from the first of the current month to today.
                    startTimeM = endTimeM.substring(0, endTimeM.lastIndexOf("-") + 1) + "1";
                }
                FixAppraiseFragmentYear fixAppraiseFragmentM =
                        (FixAppraiseFragmentYear) fragmentManager
                                .findFragmentByTag("fixAppraiseFragmentMonth");
                if (fixAppraiseFragmentM == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("startTime",
                            DateUtils.getStartTimeByDate(startTimeM));
                    bundle.putString("endTime",
                            DateUtils.getEndTimeByDate(endTimeM));
                    fragmentTransaction.replace(R.id.fl_content,
                            FixAppraiseFragmentYear.newInstance(this, bundle),
                            "fixAppraiseFragmentMonth");
                } else {
                    fragmentTransaction.show(fixAppraiseFragmentM);
                }
                break;
            case 2:
                updateIndicator(2);
                // 日
                String date = "";
                if (dateSelected) { // 用选择的日期
                    // Start and end come from the same date, so the range covers that one day.
                    date = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                } else {
                    date = DateUtils.getYMDTime(System.currentTimeMillis());
                }
                FixAppraiseFragmentYear fixAppraiseFragmentD =
                        (FixAppraiseFragmentYear) fragmentManager
                                .findFragmentByTag("fixAppraiseFragmentDay");
                // This tag is the same one initViews uses, so a first tap on the day tab only
                // shows the fragment added at startup.
                if (fixAppraiseFragmentD == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("startTime", DateUtils.getStartTimeByDate(date));
                    bundle.putString("endTime", DateUtils.getEndTimeByDate(date));
                    fragmentTransaction.replace(
                            R.id.fl_content,
                            FixAppraiseFragmentYear.newInstance(this, bundle),
                            "fixAppraiseFragmentDay");
                } else {
                    fragmentTransaction.show(fixAppraiseFragmentD);
                }
                break;
            // Always builds a new fragment under its own tag, so a newly picked date always takes
            // effect. Because replace removes the earlier day fragment, a later day-tab tap finds
            // nothing and rebuilds from the selected fields.
            case 3:
                // 选择哪一天
                updateIndicator(2);

                Bundle bundleD = new Bundle();
                bundleD.putString("startTime",
                        DateUtils.getStartTimeByDate(selectedDate));
                bundleD.putString("endTime",
                        DateUtils.getEndTimeByDate(selectedDate));
                fragmentTransaction.replace(
                        R.id.fl_content,
                        FixAppraiseFragmentYear.newInstance(this, bundleD),
                        "fixAppraiseFragmentDay1");
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        // The title shows today's date until onDateSet replaces it with the picked date.
        String title =
                DateUtils.getYMDTimezh(System.currentTimeMillis());
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(title);
        titleView.setTextSize(15);
        backButton = (ImageView) findViewById(R.id.iv_back);

        findViewById(R.id.iv_select).setVisibility(View.VISIBLE);

        yearView = (TextView) findViewById(R.id.tv_year);
        monthView = (TextView) findViewById(R.id.tv_month);
        dayView = (TextView) findViewById(R.id.tv_day);

        blueLine = findViewById(R.id.blue_line);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);

        // 默认加载日的统计
        String startTime = DateUtils.getStartTime(System.currentTimeMillis());
        String endTime = DateUtils.getEndTime(System.currentTimeMillis());
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        FixAppraiseFragmentYear dayFragment = FixAppraiseFragmentYear.newInstance(this, bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment is added only when fl_content is empty, so a recreated activity whose
        // fragment manager already restored a fragment does not get a second one.
        if (fragmentManager.findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_content, dayFragment, "fixAppraiseFragmentDay");
            fragmentTransaction.commit();
        }
    }

    /**
     * 更新指示器类型
     * 
     * @param tag 要选中的指示器类型 0:年 1:月 2:日
     */
    private void updateIndicator(int tag) {
        int blueColor = getResources().getColor(R.color.blue_text);
        int grayColor = getResources().getColor(R.color.gray_text);
        // Moves the line by changing leftMargin in thirds of the screen: with screenWidth 1080 the
        // margin is 0 for year, 360 for month and 720 for day.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        if (tag == 0) { // 年
            lp.leftMargin = 0;
            blueLine.setLayoutParams(lp);

            yearView.setTextColor(blueColor);
            monthView.setTextColor(grayColor);
            dayView.setTextColor(grayColor);
        } else if (tag == 1) { // 月
            lp.leftMargin = screenWidth / 3;
            blueLine.setLayoutParams(lp);

            yearView.setTextColor(grayColor);
            monthView.setTextColor(blueColor);
            dayView.setTextColor(grayColor);
        } else { // 天
            lp.leftMargin = screenWidth * 2 / 3;
            blueLine.setLayoutParams(lp);

            yearView.setTextColor(grayColor);
            monthView.setTextColor(grayColor);
            dayView.setTextColor(blueColor);
        }
    }

    /**
     * 日期选择
     */
    private void showDatePicker() {

        // The dialog always opens on today's date, not on an earlier pick; Calendar.MONTH is
        // 0-based, as DatePickerDialog expects.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        NonStopDatePickerDialog dp =
                new NonStopDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int pickedYear, int pickedMonth,
                            int pickedDay) {
                        // pickedMonth is 0-based, so 1 is added both for the shown title and for
                        // the stored date text.
                        String showDate = pickedYear + "年" + (pickedMonth + 1) + "月" + pickedDay + "日";
                        selectedDate = pickedYear + "-" + (pickedMonth + 1) + "-" + pickedDay;
                        titleView.setText(showDate);

                        selectedYear = pickedYear;
                        selectedMonth = pickedMonth + 1;
                        selectedDay = pickedDay;

                        // Set before showFragment so that year, month and day taps made afterwards
                        // use the picked date.
                        dateSelected = true;

                        // 加载日期统计
                        showFragment(3);
                    }
                }, year, month, day);
        dp.show();
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        // 设置指示器宽度和初始位置
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the default display's width in pixels; every indicator position is derived from
        // it.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) blueLine.getLayoutParams(); // 取指示线当前的布局参数
        // The indicator is one third of the width and starts under the day tab, matching the day
        // fragment that initViews loads.
        linearParams.width = screenWidth / 3;
        linearParams.leftMargin = screenWidth * 2 / 3;
        blueLine.setLayoutParams(linearParams);// 使设置好的布局参数应用到指示线

        int blue = getResources().getColor(R.color.blue_text);
        // Only the day tab is colored here; the year and month tabs keep the colors from the
        // layout until updateIndicator runs.
        dayView.setTextColor(blue);
    }

    @Override
    public void onClick(View v) {

        // The back button has its own listener, so only the three tabs and the title layout reach
        // this switch.
        switch (v.getId()) {
            // 年
            case R.id.tv_year:
                showFragment(0);
                break;
            // 月
            case R.id.tv_month:
                showFragment(1);
                break;
            // 日
            case R.id.tv_day:
                showFragment(2);
                break;
            // 日期选择
            case R.id.ll_title:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews, because initViews looks up views from this
        // layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_statistics_fragment);
        initViews();
        bindClickListeners();
        initIndicator();
    }

}
