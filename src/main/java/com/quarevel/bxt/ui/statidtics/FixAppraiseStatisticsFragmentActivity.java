/*
 * Hosts one repair-appraisal statistics fragment in R.id.fl_content and lets the user switch its
 * date range between the year, month and day tabs or a date picked from a dialog. onCreate builds
 * the views, wires the clicks and sizes the tab indicator, and a day-range fragment for today is
 * added first. Tab clicks go through onClick to showFragment. showFragment computes startTime and
 * endTime, moves the blue indicator through highlightTab, and then either shows a fragment found
 * by tag or creates one with the range in its arguments. Tapping the title row opens the date
 * picker, and setDate turns a picked date into the title text and a single-day fragment.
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

public class FixAppraiseStatisticsFragmentActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleView;
    private ImageView backView;
    private ImageView selectView;
    /**
     * The three tab labels; highlightTab colours the active one blue and the other two gray.
     */
    private TextView yearView,monthView,dayView;
    /**
     * Indicator under the tabs, one third of the screen wide; only its left margin changes between
     * tabs.
     */
    private View blueLine;
    private LinearLayout titleLayout;

    //屏幕宽度，用于计算蓝色指示条的宽度和位置
    private int screenWidth;
    /**
     * 年月日
     */
    int selectedYear, selectedMonth, selectedDay;
    /**
     * Dash-joined date with a one-based month, written by setDate and read only by
     * showFragment(3); it stays empty until a date is picked.
     */
    private String selectedDate = "";
    /**
     * When true, tabs 0 to 2 build their range from selectedYear, selectedMonth and selectedDay
     * instead of the current time. This class only reads it, and the fields are package-private,
     * so other classes in the package can reach them.
     */
    boolean dateSelected=false;

    /**
     * Runs after initViews, since each listener needs its view found first. The back button gets
     * its own listener object, while the tabs and the title row all route to onClick here.
     */
    private void bindClickListeners(){
        backView.setOnClickListener(new BackViewClickListener(this));
        yearView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        dayView.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    /**
     * 显示所选的fragment：年， 月，日， 某天统计
     * @param position 0代表年，1代表月， 2代表日，3 代表所选时间的统计
     */
    private void showFragment(int position){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FixAppraiseFragmentYear fragment;
        // One transaction per call, committed after the switch whichever case ran.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String startTime;
        String endTime;
        switch (position){
            case 0:
                highlightTab(0);
                if (dateSelected) {
                    // A picked date widens to its whole year: selectedYear Y gives Y-1-1 through
                    // Y-12-31.
                    startTime = selectedYear + "-1-1";
                    endTime = selectedYear + "-12-31";
                } else {
                    endTime = DateUtils.getYMDTime(System.currentTimeMillis());
                    // Without a picked date, the text of today before the first dash is kept and
                    // 1-1 is appended, so the range runs from the start of the current year up to
                    // today.
                    startTime = endTime.substring(0, endTime.indexOf("-") + 1) + "1-1";
                }
                // A fragment already under this tag is only shown, so it keeps the range it was
                // created with; the new range is used only when no fragment has the tag.
                fragment= (FixAppraiseFragmentYear) fragmentManager.findFragmentByTag("fixAppraiseFragmentYear");
                if (fragment == null) {
                    Bundle args = new Bundle();
                    args.putString("startTime", startTime);
                    args.putString("endTime", endTime);
                    fragmentTransaction.replace(R.id.fl_content, FixAppraiseFragmentYear.newInstance(this, args),"fixAppraiseFragmentYear");
                } else {
                    fragmentTransaction.show(fragment);
                }
                break;
            case 1:
                highlightTab(1);
                if (dateSelected) {
                    // The month range ends on its last day, so for a 30-day month the end is
                    // selectedYear-selectedMonth-30.
                    int endDay = DateUtils.getDaysInMonth(selectedYear, selectedMonth);
                    startTime = selectedYear + "-" + selectedMonth + "-1";
                    endTime = selectedYear + "-" + selectedMonth + "-" + endDay;
                } else {
                    endTime = DateUtils.getYMDTime(System.currentTimeMillis());
                    // Keeps today's text up to its last dash and appends 1, giving the first of
                    // the current month through today.
                    startTime = endTime.substring(0, endTime.lastIndexOf("-") + 1) + "1";
                }
                fragment= (FixAppraiseFragmentYear) fragmentManager.findFragmentByTag("fixAppraiseFragmentMonth");
                if (fragment == null) {
                    Bundle args = new Bundle();
                    args.putString("startTime", startTime);
                    args.putString("endTime", endTime);
                    fragmentTransaction.replace(R.id.fl_content, FixAppraiseFragmentYear.newInstance(this, args),"fixAppraiseFragmentMonth");
                } else {
                    fragmentTransaction.show(fragment);
                }
                break;
            case 2:
                highlightTab(2);
                if (dateSelected) {
                    startTime = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                    endTime = startTime;
                } else {
                    startTime = DateUtils.getYMDTime(System.currentTimeMillis());
                    endTime = startTime;
                }
                // This is the tag initViews gives the default fragment, so the first tap on the
                // day tab finds and shows that fragment.
                fragment= (FixAppraiseFragmentYear) fragmentManager.findFragmentByTag("fixAppraiseFragmentDay");
                if (fragment == null) {
                    Bundle args = new Bundle();
                    args.putString("startTime", startTime);
                    args.putString("endTime", endTime);
                    fragmentTransaction.replace(R.id.fl_content, FixAppraiseFragmentYear.newInstance(this, args),"fixAppraiseFragmentDay");
                } else {
                    fragmentTransaction.show(fragment);
                }
                break;
            case 3:
                // A picked date lights the day tab, since it shows one day's figures.
                highlightTab(2);
                startTime = selectedDate;
                endTime = startTime;
                Bundle args = new Bundle();
                args.putString("startTime", startTime);
                args.putString("endTime", endTime);
                // Always replaces the content with a fresh fragment, so each pick shows its own
                // day even though every pick uses the same tag.
                fragmentTransaction.replace(R.id.fl_content, FixAppraiseFragmentYear.newInstance(this, args),"fixAppraiseFragmentDay1");
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 设置标题栏日期
     * @param year
     * @param month
     * @param day
     */
    final void setDate(int year, int month, int day){
        // The month argument is zero-based as in Calendar, hence the +1 for the title and for
        // selectedDate.
        String date = year + "年" + (month+1) + "月" + day + "日";
        selectedDate = year + "-" + (month+1) + "-" + day;
        String[] xingqi = new String[] { "周日", "周一", "周二", "周三","周四", "周五", "周六" };

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes xingqi,
        // which starts at Sunday; a Wednesday (4) gives index 3, 周三.
        int dayindex = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        date += " " + xingqi[dayindex];
        titleView.setText(date);
        // selectedDate is set above before this call, because case 3 reads it.
        showFragment(3);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout is inflated with it.
        BXTApplication.getInstance().setMyTheme(this);
        setContentView(R.layout.activity_business_statistics_fragment);
        // Order matters: initViews finds the views that bindClickListeners and initTabIndicator
        // then use.
        initViews();
        bindClickListeners();
        initTabIndicator();
}

    private void initViews(){
        // The title starts as today's date; setDate replaces it after a pick.
        String date = DateUtils.getYMDTimezh(System.currentTimeMillis());
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(date);
        titleView.setTextSize(15);
        backView = (ImageView) findViewById(R.id.iv_back);
        selectView = (ImageView) findViewById(R.id.iv_select);
        // The select icon is made visible; the click that opens the picker is bound to the whole
        // title row, ll_title.
        selectView.setVisibility(View.VISIBLE);
        //选中年月日
        yearView = (TextView) findViewById(R.id.tv_year);
        monthView = (TextView) findViewById(R.id.tv_month);
        dayView = (TextView) findViewById(R.id.tv_day);
        blueLine = findViewById(R.id.blue_line);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);

        //默认显示当日统计
        String endTime = DateUtils.getYMDTime(System.currentTimeMillis());
        String startTime = endTime;
        Bundle args = new Bundle();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        FixAppraiseFragmentYear fragment = FixAppraiseFragmentYear.newInstance(this, args);
        // Adds the default fragment only when the container is empty, so after the activity is
        // re-created, the fragment restored by the FragmentManager does not get a second one
        // stacked over it. In that case the instance built above is dropped.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_content, fragment,"fixAppraiseFragmentDay");
            fragmentTransaction.commit();
        }
    }

    /**
     * 将所选的tab以蓝色背景显示
     * @param index 0为年，1为月，2为日
     */
    private void highlightTab(int index){
        // Relies on screenWidth from initTabIndicator. The indicator moves by its left margin in
        // thirds of the screen: with screenWidth 1080, the margins are 0, 360 and 720.
        int selectedColor = getResources().getColor(R.color.blue_text);
        int unSelectedColor = getResources().getColor(R.color.gray_text);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        if(index == 0){
            params.leftMargin = 0;
            blueLine.setLayoutParams(params);
            yearView.setTextColor(selectedColor);
            monthView.setTextColor(unSelectedColor);
            dayView.setTextColor(unSelectedColor);
            return;
        }
        if(index == 1){
            params.leftMargin = screenWidth/3;
            blueLine.setLayoutParams(params);
            yearView.setTextColor(unSelectedColor);
            monthView.setTextColor(selectedColor);
            dayView.setTextColor(unSelectedColor);
            return;
        }
        // Any index other than 0 or 1 lands here, on the day tab.
        params.leftMargin = screenWidth * 2/3;
        blueLine.setLayoutParams(params);
        yearView.setTextColor(unSelectedColor);
        monthView.setTextColor(unSelectedColor);
        dayView.setTextColor(selectedColor);
    }

    private void showDatePicker(){
        // The picker always opens on today's date, not on the last picked one; the choice goes to
        // DatePickedListener, which is given this activity.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        new NonStopDatePickerDialog(this, new DatePickedListener(this), year, month, day).show();
    }

    /**
     * 初始化标签界面， 初始化下面的蓝色条的宽度
     */
    private void initTabIndicator(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        params.width = screenWidth/3;
        // Starts on the day tab to match the day fragment initViews adds. Only the day label is
        // recoloured, so the other two keep their layout colour until a tab is tapped.
        params.leftMargin = screenWidth * 2/3;
        blueLine.setLayoutParams(params);
        dayView.setTextColor(getResources().getColor(R.color.blue_text));

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()){
            case R.id.tv_year:
                showFragment(0);
                break;
            case R.id.tv_month:
                showFragment(1);
                break;
            case R.id.tv_day:
                showFragment(2);
                break;
            case R.id.ll_title:
                showDatePicker();
                break;
        }
    }
}
