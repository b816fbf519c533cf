/*
 * Business statistics screen with two swipeable pages: a normal statistics fragment first and a
 * work status fragment second. Tapping a tab title moves the ViewPager. PageChangeListener then
 * recolours the titles, shows the "more" text only on the first page, and slides a blue indicator
 * that initIndicatorWidth sizes to half the screen. onCreate finds the views before binding
 * listeners and building the pager, because both use those fields.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FragmentListPagerAdapter;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.TotalOrderActivity;

import java.util.ArrayList;

/**
 * 业务统计
 */
public class BusinessStatisticsAvtivity extends BaseActivity {

    private TextView workStatusTab; // 工作状态
    private TextView normalOrderTab; // 普通靠单
    private TextView rightText;
    ColorStateList selectedColor, unselectedColor;
    private ViewPager viewPager;
    private View indicatorLine;
    /**
     * currentPage is updated in onPageSelected. onPageScrolled uses it to tell which way the
     * indicator is moving.
     */
    private int screenWidth, currentPage;
    /**
     * This is 0 while the first page is shown. The "more" click opens TotalOrderActivity only in
     * that case.
     */
    private int rightTab = 0;//更多tab

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_statistics);

        initData();
        initViews();
        bindListeners();
        initViewPager();

        // screenWidth stays 0 until this runs, so margins computed before it would be 0.
        initIndicatorWidth();

    }

    private void initViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // A limit of 3 covers both pages, so neither fragment is torn down when the other is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        // Both fragments receive the same empty Bundle.
        Bundle bundle = new Bundle();
        NormalStatisticsFragment fragment1 = NormalStatisticsFragment.newInstance(this, bundle);
        WorkStatusFragment fragment2 = WorkStatusFragment.newInstance(this, bundle);

        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The title colours are set directly here to match the first page being shown.
        normalOrderTab.setTextColor(selectedColor);
        workStatusTab.setTextColor(unselectedColor);


        viewPager.addOnPageChangeListener(new PageChangeListener());  //这个监听不能漏
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    rightTab = 0;
                    rightText.setVisibility(View.VISIBLE);
                    rightText.setText(getString(R.string.get_more));
                    normalOrderTab.setTextColor(selectedColor);
                    workStatusTab.setTextColor(unselectedColor);
                    break;
                case 1:
                    rightText.setVisibility(View.GONE);
                    normalOrderTab.setTextColor(unselectedColor);
                    workStatusTab.setTextColor(selectedColor);
                    break;
            }
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp_2 =
                    (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();
            // From page 0 moving toward page 1, the margin is half the width times the offset. For
            // example, with width 1080 and offset 0.5 the margin is 540 × 0.5 = 270.
            if (currentPage == 0 && position == 0) {

                lp_2.leftMargin =
                        (int) (screenWidth * 1.0 / 2 * positionOffset + currentPage
                                * (screenWidth / 2));

                //手指向左滑动
            }
            else if (currentPage == 1 && position == 0) {
                // Dragging back from page 1, the margin starts at a half width and shrinks. For
                // example, with offset 0.75 the margin is 540 × -0.25 + 540 = 405.
                lp_2.leftMargin =
                        (int) (screenWidth * 1.0 / 2 * -(1 - positionOffset) + currentPage
                                * (screenWidth / 2));
                //手指向右滑动
            }
            // In the other combinations the margin is left as it was, but the params are still
            // re-applied.
            indicatorLine.setLayoutParams(lp_2);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void bindListeners() {
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (rightTab == 0) {
                    intent = new Intent(BusinessStatisticsAvtivity.this, TotalOrderActivity.class);
                }
                startActivity(intent);
            }
        });
        // The tab indexes match the order the fragments were added to the adapter.
        normalOrderTab.setOnClickListener(new TabClickListener(0));
        workStatusTab.setOnClickListener(new TabClickListener(1));
    }

    public class TabClickListener implements View.OnClickListener {
        private int position = 0;      //要切换到的页面

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    private void initData() {

    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_topview_title);
        rightText = (TextView) findViewById(R.id.tv_right_text);
        title.setText(getString(R.string.business_statistics));
        rightText.setText(getString(R.string.get_more));
        normalOrderTab = (TextView) findViewById(R.id.tv_normal_order);
        workStatusTab = (TextView) findViewById(R.id.tv_work_status);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicatorLine = findViewById(R.id.blue_line);

        selectedColor = ContextCompat.getColorStateList(this, R.color.blue_text);
        unselectedColor = ContextCompat.getColorStateList(this, R.color.gray_text);

    }


    /**
     * * 动态设置蓝线的宽度占屏幕的一半
     */
    private void initIndicatorWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();
        // Half the screen width, one tab's share, which matches the half-width step used in
        // onPageScrolled.
        lp.width = screenWidth / 2;
        indicatorLine.setLayoutParams(lp);
    }


}
