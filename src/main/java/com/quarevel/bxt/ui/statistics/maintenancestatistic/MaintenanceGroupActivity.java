/*
 * Shows maintenance completion per HQ group as swipeable tabs, one GroupDetailFragment per group,
 * with the title bar working as a date picker. onCreate sends the group request, and its reply
 * reaches onComplete. onComplete builds one fragment per group, carrying only its groupId, and
 * wires up the pager and sliding tabs. Picking a date rebuilds every fragment with both the date
 * and the groupId and installs a new adapter. The adapter takes its page count and titles from
 * groups and its pages from fragments, so the two lists must keep the same length and order.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.HQGroupEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.SlidingTabLayout;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description 维保完成情况-专业统计
 */
public class MaintenanceGroupActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private LinearLayout titleLayout;
    private TextView titleView;
    private ImageView selectIcon;

    private ViewPager viewPager;
    private List<HQGroupEntity.DataEntity> groups;
    private GroupPagerAdapter pagerAdapter;

    private String selectedDate = "";
    /**
     * Year, 1-based month and day of the last picked date. They are only read once dateSelected is
     * true, so the picker reopens on that date instead of today.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private boolean dateSelected = false;
    private List<GroupDetailFragment> fragments = new ArrayList<>();

    /**
     * 加载HQ分组
     */
    private void loadGroups() {
        // Cleared so that the reply never appends to fragments left over from an earlier load.
        fragments.clear();
        createLoadingDialog(this, "正在获取分组...");
        // Requests the groups for the shop id stored in preferences, or an empty string when none
        // is stored. The reply comes back through this activity's onComplete.
        ShopApi.getInstatnce().GetHQGroup(this,
                SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), this);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        titleLayout.setOnClickListener(this);
    }

    /**
     * 填充加载分类详情列表页
     */
    private void loadFragments(String date) {
        // Rebuilt from scratch so that index i in fragments lines up with index i in groups for
        // the adapter.
        fragments.clear();
        if (groups != null && groups.size() > 0) {
            for (HQGroupEntity.DataEntity data : groups) {
                Bundle bundle = new Bundle();
                // Unlike the first load in onComplete, each fragment built here also receives the
                // picked date.
                bundle.putString("date", date);
                bundle.putString("groupId", data.getId());
                GroupDetailFragment fragment = GroupDetailFragment.newInstance(this, bundle);
                fragments.add(fragment);
            }
            // The old adapter is dropped and setupViewPager creates a fresh one, so the pager
            // stops serving pages from the previous date. With no groups nothing is rebuilt and
            // the old pages stay.
            pagerAdapter = null;
            setupViewPager();
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        String title = DateUtils.getYMDTimezh(System.currentTimeMillis());
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(title);
        titleView.setTextSize(15f);

        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        selectIcon = (ImageView) findViewById(R.id.iv_select);
        selectIcon.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * 填充页卡布局
     */
    private void setupViewPager() {
        // Each call makes a new adapter over the current groups and fragments and moves the pager
        // and tabs back to the first page.
        pagerAdapter = new GroupPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabs);
        viewPager.setCurrentItem(0);
        slidingTabLayout.setCustomTabView(R.layout.comm_lay_tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.comm_tab_selected_strip));
        // Even distribution is requested only for five groups or fewer.
        slidingTabLayout.setDistributeEvenly(shouldDistributeEvenly());
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnPageChangeListener(this);
        slidingTabLayout.setCurrent(0);
    }

    /**
     * 打开日期选择
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        int year = dateSelected ? selectedYear : c.get(Calendar.YEAR);
        // Calendar months are 0-based while selectedMonth is stored 1-based, hence the -1: a
        // stored 3 reopens the picker on month index 2.
        int month = dateSelected ? selectedMonth - 1 : c.get(Calendar.MONTH);
        int day = dateSelected ? selectedDay : c.get(Calendar.DAY_OF_MONTH);
        NonStopDatePickerDialog dialog = new NonStopDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // The listener's m is 0-based, so m = 2 and d = 5 give a title ending in 3月5日 and
                // a selectedDate ending in -3-5, with no zero padding.
                String title = y + "年" + (m + 1) + "月" + d + "日";
                selectedDate = y + "-" + (m + 1) + "-" + d;

                titleView.setText(title);

                selectedYear = y;
                selectedMonth = m + 1;
                selectedDay = d;

                dateSelected = true;

                loadFragments(selectedDate);
            }
        }, year, month, day);
        dialog.show();
    }

    protected boolean shouldDistributeEvenly() {
        // Reads groups, so it may run only after onComplete has set a non-null list. Five groups
        // give true and six give false.
        return groups.size() <= 5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                showDatePicker();
                break;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class GroupPagerAdapter extends FragmentStatePagerAdapter {

        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from groups while the pages come from fragments, so both lists
            // must have the same size.
            return groups.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab is titled with its group's subgroup value.
            return groups.get(position).getSubgroup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_group);

        // onComplete uses the pager and tabs that initViews looks up.
        loadGroups();

        initViews();

        bindListeners();

    }

    @Override
    public void onComplete(String result) {
        // The loading dialog is closed first. A null or empty result leaves groups unchanged and
        // sets up no pager.
        finishDialog();
        if (result != null && !TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            HQGroupEntity entity = gson.fromJson(result, HQGroupEntity.class);
            // A null data list skips pager setup entirely, while an empty list still installs an
            // adapter with zero pages.
            groups = entity.getData();
            if (groups != null && groups.size() > 0) {
                for (HQGroupEntity.DataEntity data : groups) {
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", data.getId());
                    GroupDetailFragment fragment = GroupDetailFragment.newInstance(this, bundle);
                    fragments.add(fragment);
                }
            }
            if (groups != null) {
                setupViewPager();
            }
        }
    }
}
