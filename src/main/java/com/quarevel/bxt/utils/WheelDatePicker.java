/*
 * Drives year, month and day wheels, plus optional hour and minute wheels, looked up by id in a
 * given layout; each gets an adapter and is moved to the current date and, when showTime is "1",
 * the current time. Year and month change listeners keep the year and month fields current and
 * rebuild the day wheel for that month's length, while the time wheel listeners store the chosen
 * texts. When a year, month or day wheel stops scrolling, the registered listener gets the picked
 * date, and the getters format the wheel positions as strings.
 */
package com.quarevel.bxt.utils;

import android.content.Context;
import android.view.View;

import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.ArrayWheelAdapter;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 *  年月日时分滚轮选择器
 */
public class WheelDatePicker {
    
    private Context context;
    private ScrollResultListener resultListener; //监听接口
    
    //wheel年月日时分列表滚筒
    private  WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    /**
     * Full year and 1-based month, set in initWheels and afterwards only by the change listeners;
     * updateDayWheel reads them.
     */
    private int year , month ;      //当前选中的年份和月份
    
    /**
     * The time texts stay "00" until their wheel changes; showTime "1" is what turns the time
     * wheels on.
     */
    private String hourText="00", minuteText="00", showTime="";
    
    private int textSize=20;                    //文字大小
    
    
    public WheelDatePicker(Context context, View rootView) {
        this.context = context;
        initWheels(rootView, context);
    }
    
    /**
     * Order matters: adjustTextSize reads showTime, and textSize must be set before initWheels
     * builds the adapters.
     */
    public WheelDatePicker(Context context, View rootView, String showTime, int screenWith) {
        this.context = context;
        this.showTime = showTime;
        adjustTextSize(screenWith);
        initWheels(rootView, context);
    }
    
    /**
     * A field initializer runs before the constructor body, so this listener exists when
     * initWheels attaches it to the year, month and day wheels.
     */
    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        
        @Override
        public void onScrollingFinished(WheelView wheel) {
            
            // Wheel indexes are offsets: year index n means 2000 + n, and month index 0 means
            // month 1. Day is 0 when the layout has no day wheel.
            int mYear = yearWheel.getCurrentItem() + 2000;
            int mMonth = monthWheel.getCurrentItem() + 1;
            int mDay = dayWheel != null ? dayWheel.getCurrentItem() + 1 :0;
            if (resultListener != null) {
                resultListener.result(mYear, mMonth, mDay);
            }
            
        }
        
        @Override
        public void onScrollingStarted(WheelView wheel) {
            
        }
    };
    
    private void updateDayWheel() { //滚动后年月日
        if (dayWheel != null) {
            // A fresh adapter runs from 1 to the day count DateUtils gives for the stored year and
            // month; the wheel's current index isn't reset here.
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, DateUtils.getDaysInMonth(year, month),
                    "%02d");
            dayAdapter.setLabel("日");
            dayWheel.setViewAdapter(dayAdapter);
            dayAdapter.setTextSize(textSize);
            // The scroll listener isn't added again, because initWheels attached it to this wheel
            // once.
            dayWheel.setCyclic(true);
        }
    }
    
    /**
     * 如果是弹窗选择器，在一屏下UI显示不完整，动态调整文字大小
     * @param phoneWidth  屏幕宽度
     */
    private void adjustTextSize(int phoneWidth) {
        // A width of 0 keeps 20. With showTime "1", widths up to 500 give 14, widths 501 to 749
        // give 16, and anything wider keeps 20.
        if (phoneWidth != 0) {
            if (phoneWidth <= 500 && showTime.equals("1")) {
                textSize = 14;
            } else if (phoneWidth < 750 && showTime.equals("1")) {
                textSize = 16;
            }
        }
    }
    
    private void initWheels(View rootView, Context context) {   //初始化滚轮
        Calendar calendar = Calendar.getInstance();     //滚轮时间
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        
        // The year and month wheels are used without null checks. initWheels null-checks day, hour
        // and minute, but with showTime "1" the hour and minute wheels must exist.
        yearWheel = rootView.findViewById(R.id.wl_year);
        monthWheel = rootView.findViewById(R.id.wl_month);
        dayWheel = rootView.findViewById(R.id.wl_day);
        hourWheel = rootView.findViewById(R.id.wl_hour);
        minuteWheel = rootView.findViewById(R.id.wl_min);       
        
        // The range is 101 years, 2000 to 2100, so the item index is the year minus 2000.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, 2000, 2100);//滚轮最值
        yearAdapter.setLabel("年");     //设置样式
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextSize(textSize);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(scrollListener);
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                year = newValue + 2000;
                updateDayWheel();
            }
        });
        
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextSize(textSize);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(scrollListener);
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                month = newValue + 1;
                updateDayWheel();
            }
        });
        
        if (dayWheel != null) {
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, DateUtils.getDaysInMonth(year, month),
                    "%02d");
            dayAdapter.setLabel("日");
            dayWheel.setViewAdapter(dayAdapter);
            dayAdapter.setTextSize(textSize);
            dayWheel.setCyclic(true);
            dayWheel.addScrollingListener(scrollListener);
        }
        
        if (hourWheel != null) {
            NumericWheelAdapter hourAdapter=new NumericWheelAdapter(context,0,23,"%02d");
            hourAdapter.setLabel("  :");
            hourAdapter.setTextSize(textSize);
            hourWheel.setViewAdapter(hourAdapter);
            hourWheel.setCyclic(true);
            hourWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // The stored text is taken from AppPaths.HOURS at the wheel's index, not from
                    // the adapter's own 0–23 labels.
                    hourText = AppPaths.HOURS[newValue];
                }
            });
        }
        
        if (minuteWheel != null) {
            // The minute wheel shows AppPaths.MINUTES itself, so the index the listener gets
            // points at the same text.
            ArrayWheelAdapter minAdapter = new ArrayWheelAdapter(context, AppPaths.MINUTES);
            minAdapter.setTextSize(textSize);
            minuteWheel.setViewAdapter(minAdapter);
            minuteWheel.setCyclic(true);
            minuteWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    minuteText = AppPaths.MINUTES[newValue];
                }
            });
        }
        
        // Moves each wheel to today: year minus 2000, month minus 1, day minus 1.
        yearWheel.setCurrentItem(year - 2000);    //滚轮初值
        monthWheel.setCurrentItem(month - 1);
        if (dayWheel != null) {
            dayWheel.setCurrentItem(day - 1);
        }
        
        if (showTime.equals("1")) {
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            // The pattern is a fixed 16 characters wide, so substring(11, 13) is the hour and
            // substring(14) is the minute. indexOf gives -1 when that text isn't in the array.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy.MM.dd HH:mm");// 格式化datetime字符
            String curDate = sd.format(new Date());
            String curHour = curDate.substring(11, 13);
            int hourIndex = Arrays.asList(AppPaths.HOURS).indexOf(curHour);
            hourWheel.setCurrentItem(hourIndex);
            String curMinu = curDate.substring(14, curDate.length());
            int minIndex = Arrays.asList(AppPaths.MINUTES).indexOf(curMinu);
            minuteWheel.setCurrentItem(minIndex);
        }
        
    }
    
    // 获取时间 yyyy-M-d
    public String getCurrentDate() {
        // Reads the wheels' positions rather than the year and month fields. Month and day are not
        // padded, so month index 2 and day index 4 end in "-3-5".
        return (yearWheel.getCurrentItem() + 2000) + "-" + (monthWheel.getCurrentItem() + 1) + "-"
                + (dayWheel.getCurrentItem() + 1);
    }
    
    // 获取时间 yyyy-M-d HH:mm
    public String getCurrentDateAndTime() {
        return (yearWheel.getCurrentItem() + 2000) + "-" + (monthWheel.getCurrentItem() + 1) + "-"
                + (dayWheel.getCurrentItem() + 1) + " " + hourText + ":" + minuteText;
    }
    
    // 获取时间 yyyy.M.d HH:mm
    public String getCurrentDateAndTime2() {
        return (yearWheel.getCurrentItem() + 2000) + "." + (monthWheel.getCurrentItem() + 1) + "."
                + (dayWheel.getCurrentItem() + 1) + " " + hourText + ":" + minuteText;
    }
    
    // 获取时间 yyyy.M.d
    public String getCurrentDateD() {
        return (yearWheel.getCurrentItem() + 2000) + "." + (monthWheel.getCurrentItem() + 1) + "."
                + (dayWheel.getCurrentItem() + 1);
    }
    
    // 获取时间 yyyy-MM
    public String getCurrentDateYM() {
        // The month is padded to two digits: index 2 gives "03".
        return (yearWheel.getCurrentItem() + 2000) + "-" + String.format("%02d", (monthWheel.getCurrentItem() + 1));
    }
    
    // 获取时间 yyyy年MM月
    public String getCurrentDateZ() {
        return (yearWheel.getCurrentItem() + 2000) + "年" + String.format("%02d", (monthWheel.getCurrentItem() + 1)) + "月";
    }
    
    /**
     * Only one listener is kept; a new call replaces it, and null stops the callbacks.
     */
    public void setOnWheelViewScrollListener(ScrollResultListener resultListener) {
        this.resultListener = resultListener;
    }
    
    public interface ScrollResultListener {
        /**
         * Gets the full year, the month from 1 to 12, and the day from 1, or 0 when there is no
         * day wheel.
         */
        void result(int year, int month, int day);
    }
    
}
