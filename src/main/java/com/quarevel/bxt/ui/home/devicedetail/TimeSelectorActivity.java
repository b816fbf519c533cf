/*
 * Lets the user pick a start day and an end day on two sets of year, month and day wheels and
 * returns them to the caller as timestamps. Each set has its own scroll listener. When a wheel
 * stops, that listener reads all three wheels, fits the day wheel to the month's length and writes
 * the date into its text view. The confirm button reads the two text views, not the wheels,
 * converts them with DateUtils, widens the end to the end of its day and finishes with result code
 * 3.
 */
package com.quarevel.bxt.ui.home.devicedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.text.ParseException;
import java.util.Calendar;

public class TimeSelectorActivity extends BaseActivity {

    //头部标题
    private TextView titleView;

    //时间
    private TextView startTimeView;
    private TextView endTimeView;

    //开始年月日
    private WheelView startYearWheel;
    private WheelView startMonthWheel;
    private WheelView startDayWheel;

    //结束年月日
    private WheelView endYearWheel;
    private WheelView endMonthWheel;
    private WheelView endDayWheel;

    //按键
    private Button confirmButton;

    /**
     * Both labels start at today's date, so a confirm without any scrolling returns today as the
     * range.
     */
    private void initViews() {
        String currentTime = DateUtils.getYMDTime1(System.currentTimeMillis());

        titleView = (TextView)findViewById(R.id.tv_topview_title);
        startTimeView = (TextView)findViewById(R.id.tv_start_time);
        endTimeView = (TextView)findViewById(R.id.tv_end_time);
        confirmButton = (Button)findViewById(R.id.btn_ok);

        titleView.setText(getString(R.string.time_select));
        startTimeView.setText(currentTime);
        endTimeView.setText(currentTime);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startTime = startTimeView.getText().toString().trim();
                String endTime = endTimeView.getText().toString().trim();
                try {
                    // Both texts must parse with DateUtils.ymd2Timestamp. On a ParseException the
                    // stack trace is printed, no result is set and the screen stays open.
                    startTime = DateUtils.ymd2Timestamp(startTime);
                    endTime = DateUtils.ymd2Timestamp(endTime);
                    // The end becomes the last second of its day: 60*60*24-1 = 86399 is added,
                    // with the timestamp counted in seconds. Picking the same day for both ends
                    // therefore gives a range from that day's start to 86399 seconds later.
                    endTime = String.valueOf(Long.parseLong(endTime)+60*60*24-1);
                    Intent intent = new Intent();
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    // Result code 3 is the one DeviceRecordFragment reads as a new time range.
                    setResult(3, intent);
                    finish();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up six cyclic wheels whose item indexes are offsets. Year index i stands for 1950 + i,
     * and month or day index i stands for i + 1, so the defaults at the end subtract those
     * offsets.
     */
    private void initWheels() {
        //截取当前年月日
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(calendar.YEAR);
        // Calendar months count from 0, so 1 is added to get a value from 1 to 12.
        int month = calendar.get(calendar.MONTH) + 1;
        int day = calendar.get(calendar.DATE);

        //开始年月日滑轮
        startYearWheel = (WheelView)findViewById(R.id.wl_start_year);
        startMonthWheel = (WheelView)findViewById(R.id.wl_start_month);
        startDayWheel = (WheelView)findViewById(R.id.wl_start_day);

        //给年月日滑轮设置各自适配器
        NumericWheelAdapter startYearAdapter = new NumericWheelAdapter(this, 1950, 2100);
        startYearAdapter.setLabel(" ");
        startYearWheel.setViewAdapter(startYearAdapter);
        startYearAdapter.setTextColor(R.color.black);
        startYearAdapter.setTextSize(20);

        startYearWheel.setCyclic(true);
        startYearWheel.addScrollingListener(startScrollListener);

        NumericWheelAdapter startMonthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        startMonthAdapter.setLabel(" ");
        startMonthWheel.setViewAdapter(startMonthAdapter);
        startMonthAdapter.setTextColor(R.color.black);
        startMonthAdapter.setTextSize(20);

        startMonthWheel.setCyclic(true);
        startMonthWheel.addScrollingListener(startScrollListener);

        // The day range starts sized for the current year and month and follows later wheel changes.
        NumericWheelAdapter startDayAdapter = new NumericWheelAdapter(this, 1, DateUtils.getDaysInMonth(year, month), "%02d");
        startDayAdapter.setLabel(" ");
        startDayWheel.setViewAdapter(startDayAdapter);
        startDayAdapter.setTextColor(R.color.black);
        startDayAdapter.setTextSize(20);

        startDayWheel.setCyclic(true);
        startDayWheel.addScrollingListener(startScrollListener);

        //结束年月日滑轮
        endYearWheel = (WheelView)findViewById(R.id.wl_end_year);
        endMonthWheel = (WheelView)findViewById(R.id.wl_end_month);
        endDayWheel = (WheelView)findViewById(R.id.wl_end_day);

        //给年月日滑轮设置各自适配器
        NumericWheelAdapter endYearAdapter = new NumericWheelAdapter(this, 1950, 2100);
        endYearAdapter.setLabel(" ");
        endYearWheel.setViewAdapter(endYearAdapter);
        endYearAdapter.setTextColor(R.color.black);
        endYearAdapter.setTextSize(20);

        endYearWheel.setCyclic(true);
        endYearWheel.addScrollingListener(endScrollListener);

        NumericWheelAdapter endMonthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        endMonthAdapter.setLabel(" ");
        endMonthWheel.setViewAdapter(endMonthAdapter);
        endMonthAdapter.setTextColor(R.color.black);
        endMonthAdapter.setTextSize(20);

        endMonthWheel.setCyclic(true);
        endMonthWheel.addScrollingListener(endScrollListener);

        NumericWheelAdapter endDayAdapter = new NumericWheelAdapter(this, 1, DateUtils.getDaysInMonth(year, month), "%02d");
        endDayAdapter.setLabel(" ");
        endDayWheel.setViewAdapter(endDayAdapter);
        endDayAdapter.setTextColor(R.color.black);
        endDayAdapter.setTextSize(20);

        endDayWheel.setCyclic(true);
        endDayWheel.addScrollingListener(endScrollListener);

        //设置默认值
        startYearWheel.setCurrentItem(year-1950);
        startMonthWheel.setCurrentItem(month-1);
        startDayWheel.setCurrentItem(day-1);
        endYearWheel.setCurrentItem(year-1950);
        endMonthWheel.setCurrentItem(month-1);
        endDayWheel.setCurrentItem(day-1);
    }

    /**
     * Runs for any of the three start wheels, so a change of year or month also refits the day
     * range. The label shows numbers without padding, for example month 3 as 3, unlike the wheels'
     * %02d.
     */
    OnWheelScrollListener startScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int year = startYearWheel.getCurrentItem() + 1950;
            int month = startMonthWheel.getCurrentItem() + 1;
            int day = resizeDays(startDayWheel, year, month);
            startTimeView.setText(year+"/"+month+"/"+day);
        }
    };

    /**
     * Works like the start listener, but for the end wheels and the end label.
     */
    OnWheelScrollListener endScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int year = endYearWheel.getCurrentItem() + 1950;
            int month = endMonthWheel.getCurrentItem() + 1;
            int day = resizeDays(endDayWheel, year, month);
            endTimeView.setText(year+"/"+month+"/"+day);
        }
    };

    /**
     * Swaps in a day adapter sized to the month, pulls the selection back inside it and returns
     * the day counting from 1. Example: the wheel is on item 30 (day 31) and the month changes to
     * one with 30 days; maxDay is 30, 30 >= 30 moves the item to 29, and 30 is returned.
     */
    private int resizeDays(WheelView dayWheel, int year, int month) {
        int maxDay = DateUtils.getDaysInMonth(year, month);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, maxDay, "%02d");
        dayAdapter.setLabel(" ");
        dayWheel.setViewAdapter(dayAdapter);
        dayAdapter.setTextColor(R.color.black);
        dayAdapter.setTextSize(20);
        if (dayWheel.getCurrentItem() >= maxDay) {
            dayWheel.setCurrentItem(maxDay - 1);
        }
        return dayWheel.getCurrentItem() + 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_selector);

        // initViews goes first, so the labels hold today's date before the wheels are set up.
        initViews();
        initWheels();
    }
}
