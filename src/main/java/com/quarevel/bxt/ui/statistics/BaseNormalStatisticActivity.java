/*
 * Base activity for statistics screens that keeps the current query range in startTime and endTime
 * and asks the subclass to reload through loadData. The range starts as today and is replaced
 * through applyDate in two ways. One is a popup of year, month and day wheels whose tabs pick the
 * granularity (dateType). The other is shiftDate, which steps dateString by one unit. The popup's
 * confirm checks the pick against the current year and month before applyDate builds the range
 * strings, stores them and dismisses the popup. A separate network callback rebuilds subgroupList
 * from a JSON reply, putting an "all subgroups" entry first.
 */
package com.quarevel.bxt.ui.statistics;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ActTypeListAdapter;
import com.quarevel.bxt.entity.HQGroupEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartsTypeListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaseNormalStatisticActivity extends BaseActivity {


    /**
     * Query bounds as produced by DateUtils. onCreate sets them to the start and end of today, and
     * applyDate replaces them.
     */
    protected String startTime;
    protected String endTime;
    /**
     * Read from shared preferences. It is empty when no shop id is stored.
     */
    protected String shopId;

    /**
     * Display form of the chosen date, "yyyy", "yyyy-MM" or "yyyy-MM-dd" depending on dateType.
     * shiftDate parses it back, so it must already be in the current dateType's format.
     */
    protected String dateString = "";//日期
    protected int selectedYear;//选中年
    protected int selectedMonth;//选中月
    /**
     * Changed by the popup's radio tabs. It selects the branch used by applyDate, shiftDate and
     * the popup's initial tab.
     */
    protected int dateType = 3;//选择日期类型,1:年,2:年月,3:年月日
    /**
     * maxYear and maxMonth are the upper bounds the confirm button checks a pick against.
     */
    protected int maxYear;//最大年(当前系统时间的年)
    protected int maxMonth;//最大月(当前系统时间的月)


    //记录日期popupWindow是那种状态
    protected int selectedTab = 0;//选中tab
    PopupWindow pickerPopup;
    protected WheelView yearWheel;
    protected WheelView monthWheel;
    protected WheelView dayWheel;
    /**
     * Kept in step with the year and month wheels so updateDayWheel can size the day wheel for
     * that month.
     */
    private int pickedYear;//年
    private int pickedMonth;//月


    /**
     * applyDate passes 2, while the confirm button and shiftDate pass 1. What the argument means
     * is left to each subclass.
     */
    protected abstract void loadData(int dateType);//子类重写加载数据的方法

    /**
     * A new instance is created each time showDatePicker runs. applyDate dismisses it after a date
     * is applied.
     */
    protected PopupWindow datePopup;  //选择时间popupWindow


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        String currentDay = DateUtils.getStartTime(System.currentTimeMillis());
        String currentTime = DateUtils.getEndTime(System.currentTimeMillis());
        startTime = currentDay;
        endTime = currentTime;
        String maxYMTime = DateUtils.getYMTime(System.currentTimeMillis());
        // Reads the year from the first four characters and the month from index 5 on, so it
        // relies on a "yyyy-MM" layout; "07" parses to 7.
        maxYear = Integer.valueOf(maxYMTime.substring(0, 4));
        maxMonth = Integer.valueOf(maxYMTime.substring(5));
    }

    /**
     * Turns the picked values into the query range for the current dateType. Year mode spans 1-1
     * to 12-31. Month mode ends on DateUtils.getDaysInMonth(year, month), the same count the day wheel
     * uses. Day mode starts and ends on the same day. Values outside 1..3 pass empty strings to
     * DateUtils.
     */
    void applyDate(int year, int month, int day) {
        //设置日期显示
        String start = "";
        String end = "";
        // Only the display string is zero-padded; the range strings are not. For example, day mode
        // with month 3 and day 5 shows "…-03-05" but passes "…-3-5" to DateUtils.
        switch (dateType) {
            case 1: {
                dateString = String.valueOf(year);
                selectedYear = year;
                start = year + "-1-1";
                end = year + "-12-31";
            }
            break;
            case 2: {
                dateString = year + "-" + String.format("%02d", month);
                selectedYear = year;
                selectedMonth = month;
                start = year + "-" + month + "-1";
                // The month range ends on the day count DateUtils.getDaysInMonth gives for that
                // year and month. This makes the day argument irrelevant in this mode.
                end = year + "-" + month + "-" + DateUtils.getDaysInMonth(year, month);
            }
            break;
            case 3: {
                dateString = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
                start = year + "-" + month + "-" + day;
                end = year + "-" + month + "-" + day;
            }
            break;
            default:
                break;
        }
        // Both bounds are set before loadData runs, so the subclass always reads a matching pair.
        startTime = DateUtils.getStartTimeByDate(start);
        endTime = DateUtils.getEndTimeByDate(end);
        loadData(2);
        //选择日期后,需要dismiss选择日期弹出框
        if (datePopup != null) datePopup.dismiss();
    }

    /**
     * 选择年月日
     */
    protected void showDatePicker() {
        View v = LayoutInflater.from(this).inflate(R.layout.pop_pick_year_month_day, null);
        final RadioGroup group = (RadioGroup) v.findViewById(R.id.rg_group);
        final RadioButton yearRadio = (RadioButton) v.findViewById(R.id.rb_year);
        final RadioButton monthRadio = (RadioButton) v.findViewById(R.id.rb_month);
        final RadioButton dayRadio = (RadioButton) v.findViewById(R.id.rb_day);
        final Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        final Button btnOk = (Button) v.findViewById(R.id.btn_ok);
        yearWheel = (WheelView) v.findViewById(R.id.wl_year);
        monthWheel = (WheelView) v.findViewById(R.id.wl_month);
        dayWheel = (WheelView) v.findViewById(R.id.wl_day);
        //初始化弹出框
        datePopup = new PopupWindow(v, screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        datePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePopup.setOutsideTouchable(true);
        // Month and day wheels start hidden. The tab checked at the end of this method makes the
        // right wheels visible for dateType.
        monthWheel.setVisibility(View.GONE);
        dayWheel.setVisibility(View.GONE);
        //设置滚轮的监听
        initWheels();

        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景为原来的透明度
                makeWindowLight();
            }
        });

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each tab styles itself as selected and the other two as unselected, then sets
                // dateType and shows only the wheels it needs. selectedTab is 1 for year, 2 for
                // month and 0 for day.
                switch (i) {
                    case R.id.rb_year:   //年
                        setSelectedStyle(yearRadio, 0);
                        setUnselectedStyle(monthRadio, 1);
                        setUnselectedStyle(dayRadio, 2);
                        dateType = 1;
                        monthWheel.setVisibility(View.GONE);
                        dayWheel.setVisibility(View.GONE);
                        selectedTab = 1;
                        break;
                    case R.id.rb_month:  //月
                        setSelectedStyle(monthRadio, 1);
                        setUnselectedStyle(yearRadio, 0);
                        setUnselectedStyle(dayRadio, 2);
                        dateType = 2;
                        monthWheel.setVisibility(View.VISIBLE);
                        dayWheel.setVisibility(View.GONE);
                        selectedTab = 2;
                        break;
                    case R.id.rb_day: //日
                        setSelectedStyle(dayRadio, 2);
                        setUnselectedStyle(monthRadio, 1);
                        setUnselectedStyle(yearRadio, 0);
                        dateType = 3;
                        monthWheel.setVisibility(View.VISIBLE);
                        dayWheel.setVisibility(View.VISIBLE);
                        selectedTab = 0;
                        break;
                    default:
                        break;
                }
            }
        });

        //确认
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indexes become values: the year wheel starts at 2000, and the month and
                // day wheels start at 1. For example, index 5 on the year wheel gives 2005.
                int year = yearWheel.getCurrentItem() + 2000;
                int month = monthWheel.getCurrentItem() + 1;
                int day = dayWheel.getCurrentItem() + 1;
                // A year after the current one is rejected. In month and day modes, a later month
                // within the current year is also rejected. A later day within the current month
                // passes.
                if (year > maxYear) {
                    showShortToast("请选择正确的日期");
                } else {
                    if (dateType != 1 && year == maxYear && month > maxMonth) {
                        showShortToast("请选择正确的日期");
                    } else {
                        applyDate(year, month, day);
                    }
                }
                // This runs on every confirm, including after a rejected pick. On an accepted pick
                // it runs after applyDate's own loadData(2).
                loadData(1);
            }
        });

        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopup.dismiss();
            }
        });

        // Checking the tab for the stored dateType lets the listener apply the styles and wheel
        // visibility, so the popup reopens in the last used mode.
        switch (dateType) {
            case 1: {
                yearRadio.setChecked(true);
            }
            break;
            case 2: {
                monthRadio.setChecked(true);
            }
            break;
            case 3: {
                dayRadio.setChecked(true);
            }
            break;
            default:
                break;
        }
    }


    /**
     * 未选中状态下的颜色
     *
     * @param position 0:最左边的;1:中间的;2:最右边的
     */
    private void setUnselectedStyle(RadioButton v, int position) {
        // Position 0 is the left shape and 1 the centre shape. Any other value uses the right
        // shape.
        int id;
        switch (position) {
            case 0:
                id = R.mipmap.parts_shape_left;
                break;
            case 1:
                id = R.mipmap.parts_shape_centre;
                break;
            default:
                id = R.mipmap.parts_shape_right;
                break;
        }
        v.setBackgroundResource(id);
        v.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
    }

    /**
     * 选中状态下的颜色
     */
    private void setSelectedStyle(RadioButton v, int position) {
        // Same position rule as setUnselectedStyle, but with the blue selected shapes and white
        // text.
        int id;
        switch (position) {
            case 0:
                id = R.drawable.parts_shape_corners_blue_one;
                break;
            case 1:
                id = R.drawable.parts_shape_corners_blue_three;
                break;
            default:
                id = R.drawable.parts_shape_corners_blue_tow;
                break;
        }
        v.setBackgroundResource(id);
        v.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * 设置滚轮的监听
     */
    private void initWheels() {
        // The wheels open on today's date, and pickedYear and pickedMonth start from it.
        Calendar c = Calendar.getInstance();
        pickedYear = c.get(Calendar.YEAR);
        pickedMonth = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);

        // The year wheel covers 2000 to 2100, so an index is the year minus 2000. Because it is
        // cyclic, scrolling past 2100 wraps back to 2000.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 2000, 2100);
        numericWheelAdapter1.setLabel("年");
        yearWheel.setViewAdapter(numericWheelAdapter1);
        numericWheelAdapter1.setTextColor(R.color.black);
        numericWheelAdapter1.setTextSize(20);
        yearWheel.setCyclic(true);
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each change stores the new year and rebuilds the day wheel, so its length
                // follows the year for February.
                pickedYear = 2000 + newValue;
                updateDayWheel();
            }
        });

        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        monthWheel.setViewAdapter(numericWheelAdapter2);
        numericWheelAdapter2.setTextColor(R.color.black);
        numericWheelAdapter2.setTextSize(20);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                pickedMonth = 1 + newValue;
                updateDayWheel();
            }
        });

        // The day wheel is built for today's month before the current items are set. This means
        // day - 1 is a valid index when it is set.
        updateDayWheel();

        yearWheel.setCurrentItem(pickedYear - 2000);
        monthWheel.setCurrentItem(pickedMonth - 1);
        dayWheel.setCurrentItem(day - 1);
    }

    private void updateDayWheel() {
        // A new adapter is built on each call with n days. The day wheel's current index is not
        // changed here.
        int n = DateUtils.getDaysInMonth(pickedYear, pickedMonth);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(this, 1, n, "%02d");
        numericWheelAdapter3.setLabel("日");
        dayWheel.setViewAdapter(numericWheelAdapter3);
        numericWheelAdapter3.setTextColor(R.color.black);
        numericWheelAdapter3.setTextSize(20);
        dayWheel.setCyclic(true);
    }


    /***
     * 切换日期
     *
     * @param direct 1为上一日(年,月),0为下一日(年,月)
     */
    void shiftDate(int direct) {
        // If direct is 1 the date moves one unit back; any other value moves it forward. The new
        // dateString is then split and passed to applyDate. A dateType outside 1 to 3 does
        // nothing.
        switch (dateType) {
            case 1: {
                //shift year
                dateString = (direct == 1) ? DateUtils.addYears(dateString, -1) : DateUtils.addYears(dateString, 1);
                loadData(1);
                // Year mode passes 1 for month and day because applyDate ignores them in that
                // case.
                applyDate(Integer.parseInt(dateString), 1, 1);
            }
            break;
            case 2: {
                //shift month
                dateString = (direct == 1) ? DateUtils.addMonths(dateString, -1) : DateUtils.addMonths(dateString, 1);
                String[] array = dateString.split("-");
                loadData(1);
                // Day 1 is passed only to fill the argument; month mode ends on the month's day
                // count instead.
                applyDate(Integer.parseInt(array[0]), Integer.parseInt(array[1]), 1);
            }
            break;
            case 3: {
                //shift day
                dateString = (direct == 1) ? DateUtils.addDays(dateString, -1) : DateUtils.addDays(dateString, 1);
                String[] array = dateString.split("-");
                loadData(1);
                applyDate(Integer.parseInt(array[0]), Integer.parseInt(array[1]), Integer.parseInt(array[2]));
            }
            break;
        }

    }

    /**
     * subgroupList is filled by requestCallback, and subgroupId holds the chosen subgroup id.
     */
    List<PartsTypeListEntity.DataEntity> subgroupList = new ArrayList<>();
    String subgroupId = "";
    ActTypeListAdapter subgroupAdapter;

    ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            // A null or empty reply leaves the current list untouched.
            if (null == result || TextUtils.isEmpty(result)) {
                return;
            }
            HQGroupEntity entity = new Gson().fromJson(result, HQGroupEntity.class);
            // The list is cleared before rebuilding, so repeated replies do not stack up
            // duplicates. The first entry has an empty id, the "all subgroups" label, and is
            // marked selected.
            subgroupList.clear();
            subgroupList.add(new PartsTypeListEntity.DataEntity("", getString(R.string.parts_all_subgroup), true));
            for (HQGroupEntity.DataEntity bean : entity.getData()) {
                PartsTypeListEntity.DataEntity dataentity = new PartsTypeListEntity.DataEntity(bean.getId(), bean.getSubgroup(), false);
                subgroupList.add(dataentity);
            }
        }

        @Override
        public void onError(NetResultEntity error) {
            // Each failure path only closes the loading dialog and keeps the previous list.
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String tips) {
            finishDialog();
        }
    };
}
