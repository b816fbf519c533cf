/*
 * Shows maintenance completion per fault system as swipeable tabs, one GroupDetailFragment per
 * fault type, with the title bar opening a date picker. onCreate requests the fault types, and
 * onComplete turns the reply into one fragment per type carrying its systemGroupId, then sets up
 * the pager and tabs. Picking a date rebuilds every fragment with the date added, raises
 * pageGeneration and installs a new FragmentPagerAdapter. The adapter reads faultTypes and
 * fragments together, so index i of one must match index i of the other.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.FaultType;
import com.quarevel.bxt.entity.FaultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.SlidingTabLayout;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description 维保完成情况-分系统统计
 */
public class MaintenanceSystemGroupActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private LinearLayout titleLayout;
    private TextView titleView;

    private ViewPager viewPager;
    private FaultTypePagerAdapter pagerAdapter;

    private String selectedDate = "";
    private List<GroupDetailFragment> fragments = new ArrayList<>();
    /**
     * Counter mixed into every page's item id. Raising it on each rebuild gives the new fragments
     * ids that no earlier page used.
     */
    private int pageGeneration = 0;
    /**
     * Null until the first reply. onComplete replaces a null list or an empty reply with an empty
     * list, so later size checks never meet null.
     */
    private List<FaultType> faultTypes;

    /**
     * 加载故障分系统
     */
    private void loadFaultTypes() {
        // Cleared so that the first reply starts from an empty fragments list.
        fragments.clear();
        createLoadingDialog(this, "正在获取分组...");
        // Requests the fault types with the fixed argument "2"; the reply comes back through
        // onComplete.
        ShopApi.getInstatnce().GetFaultType(this, String.valueOf(2), this);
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
        fragments.clear();
        if (faultTypes != null && faultTypes.size() > 0) {
            for (FaultType data : faultTypes) {
                Bundle bundle = new Bundle();
                bundle.putString("date", date);
                // Each rebuilt fragment carries the picked date plus its fault type id under
                // systemGroupId.
                bundle.putString("systemGroupId", data.getId());
                GroupDetailFragment fragment = GroupDetailFragment.newInstance(this, bundle);
                fragments.add(fragment);
            }
            pagerAdapter = null;
            // FragmentPagerAdapter looks up existing fragments by item id and reattaches them
            // instead of calling getItem. Without this increment the pager would keep showing the
            // fragments built for the previous date.
            pageGeneration++;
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
        ImageView selectIcon = (ImageView) findViewById(R.id.iv_select);
        selectIcon.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * 填充页卡布局
     */
    private void setupViewPager() {
        pagerAdapter = new FaultTypePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabs);
        viewPager.setCurrentItem(0);
        slidingTabLayout.setCustomTabView(R.layout.comm_lay_tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.comm_tab_selected_strip));
        // Even distribution is requested only for three fault types or fewer.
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
        // The picker always opens on today, not on the last picked date.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        NonStopDatePickerDialog dialog = new NonStopDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // m is 0-based, so m = 0 and d = 9 give a title ending in 1月9日 and a selectedDate
                // ending in -1-9.
                String title = y + "年" + (m + 1) + "月" + d + "日";
                selectedDate = y + "-" + (m + 1) + "-" + d;

                titleView.setText(title);
                loadFragments(selectedDate);
            }
        }, year, month, day);
        dialog.show();
    }

    protected boolean shouldDistributeEvenly() {
        // Requires faultTypes to be non-null, which holds whenever setupViewPager runs. Three
        // types give true and four give false.
        return faultTypes.size() <= 3;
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

    private class FaultTypePagerAdapter extends FragmentPagerAdapter {

        public FaultTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return faultTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The generation sits in the high 32 bits and the position in the low 32, since a
            // non-negative int position fits there. Generation 1 at position 2 gives 4294967298,
            // so ids from different rebuilds never collide.
            return ((long) pageGeneration << 32) | position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab is titled with its fault type's faulttype_type value.
            return faultTypes.get(position).getFaulttype_type();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_system_group);

        loadFaultTypes();

        initViews();

        bindListeners();

    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        if (result != null && !TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            FaultEntity entity = gson.fromJson(result, FaultEntity.class);
            faultTypes = entity.getData();
            // A missing data list becomes an empty one, so getCount returns 0 and setupViewPager
            // still installs an empty pager.
            if (faultTypes == null) {
                faultTypes = new ArrayList<>();
            }
            if (faultTypes != null && faultTypes.size() > 0) {
                for (FaultType data : faultTypes) {
                    Bundle bundle = new Bundle();
                    bundle.putString("systemGroupId", data.getId());
                    GroupDetailFragment fragment = GroupDetailFragment.newInstance(this, bundle);
                    fragments.add(fragment);
                }
            }
            setupViewPager();
        } else {
            // A null or empty reply leaves an empty list but sets up no pager.
            faultTypes = new ArrayList<>();
        }
    }
}
