/*
 * Shows device-soundness statistics on two swipeable tabs, a summary page and a maintenance-system
 * page, under a title that shows today's date and opens a date picker when tapped. At creation the
 * fragments get an empty argument bundle, so they run without a date. Picking a date rewrites the
 * title, builds a fresh pair of fragments whose arguments carry that date, and installs a new
 * pager adapter. The adapter reads the shared titles and fragments lists. A generation counter
 * keeps each rebuilt set of pages from being mistaken for the previous one.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;
import com.quarevel.bxt.widgets.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>设备完好率</p>
 *
 */
public class DeviceOkStatisticActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

    /**
     * Replaced rather than updated on every date change; initViewPager creates a new instance each
     * time.
     */
    private StatisticPagerAdapter pagerAdapter;
    /**
     * Bumped each time the pages are rebuilt, so every set of pages gets its own item ids.
     */
    private long pageGeneration = 0;
    private ViewPager viewPager;
    /**
     * Tab labels; the adapter takes its page count from this list but fetches pages from
     * fragments, so both lists must keep the same length (two here).
     */
    private List<String> titles;
    private TextView titleView;//显示title
    private LinearLayout titleLayout;
    /**
     * Date as handed to the fragments, with hyphens between parts; stays empty until the user
     * picks one.
     */
    private String selectedDate = "";//日期

    /**
     * Rebuilt in place by reloadFragments; the adapter indexes it directly in getItem.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    private void bindListeners() {
        titleLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_title:
                showDatePicker();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_device_ok);
        // Must run before initViews, because the pager built there reads titles for its count and
        // tab layout, and reads fragments for its pages.
        initFragments();
        initViews();
        bindListeners();
    }

    private void initFragments() {
        titles = new ArrayList<String>();
        titles.add(getString(R.string.summarize));
        titles.add(getString(R.string.maintenance_system_statistic));

        fragments.clear();
        // With no "date" key in this bundle, DeviceSummarizeFragment falls back to an empty date
        // string.
        Bundle bundle = new Bundle();
        fragments.add(DeviceSummarizeFragment.newInstance(this, bundle));
        fragments.add(DeviceMaintenanceSystemFragment.newInstance(this, bundle));
    }

    private void reloadFragments(String date) {
        fragments.clear();
        // Each fragment gets its own bundle, both holding the same date.
        Bundle bundle1 = new Bundle();
        bundle1.putString("date",date);
        fragments.add(DeviceSummarizeFragment.newInstance(this, bundle1));
        Bundle bundle2 = new Bundle();
        bundle2.putString("date",date);
        fragments.add(DeviceMaintenanceSystemFragment.newInstance(this, bundle2));
        pagerAdapter = null;
        // Must change before initViewPager so that getItemId gives the new pages ids the old ones
        // never used.
        pageGeneration++;
        initViewPager();
    }

    private void initViews(){

        // Used only for the title text; selectedDate is still empty at this point.
        String myDate = DateUtils.getYMDTimezh(System.currentTimeMillis());

        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(myDate);
        titleView.setTextSize(15f);
        titleLayout = (LinearLayout)findViewById(R.id.ll_title);
        ImageView tipImage = (ImageView) findViewById(R.id.iv_select);
        tipImage.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initViewPager();
    }

    private void showDatePicker() {

        // The picker opens on the current day each time, not on the date picked before.
        Calendar c=Calendar.getInstance();
        int year=c.get(Calendar.YEAR);
        int month=c.get(Calendar.MONTH);
        int day=c.get(Calendar.DAY_OF_MONTH);
        final NonStopDatePickerDialog datePickerDialog = new NonStopDatePickerDialog(DeviceOkStatisticActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The month arrives zero-based, hence the +1 in both the display text and the date
                // string.
                String text = "" + year + "年" + (month + 1) + "月" + day + "日";
                // No zero padding is added, so single-digit months and days stay one digit.
                selectedDate = year+"-"+(month+1)+"-"+day;
                titleView.setText(text);
                reloadFragments(selectedDate);//更新fragment
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void initViewPager() {
        // Called once from initViews and again after each date pick; every call also re-applies
        // the tab strip settings and returns to the first page.
        pagerAdapter = new StatisticPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabs);
        viewPager.setCurrentItem(0);
        mSlidingTabLayout.setCustomTabView(R.layout.comm_lay_tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.comm_tab_selected_strip));
        mSlidingTabLayout.setDistributeEvenly(shouldDistributeEvenly());
        mSlidingTabLayout.setViewPager(viewPager);
        mSlidingTabLayout.setOnPageChangeListener(this);
        mSlidingTabLayout.setCurrent(0);
    }

    protected boolean shouldDistributeEvenly() {
        return titles.size()<=2;//2个tab或2个tab以下，标签会铺满右侧空余区域
    }

    private class StatisticPagerAdapter extends FragmentPagerAdapter{
        public StatisticPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public long getItemId(int position) {
            // With two pages, generation 0 yields ids 0 and 1, and generation 1 yields 2 and 3.
            // FragmentPagerAdapter looks up an existing fragment by a tag built from this id and
            // calls getItem only when none is found, so fresh ids make the pager take the newly
            // built fragments.
            return pageGeneration * getCount() + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

}
