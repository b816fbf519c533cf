/*
 * Shows a two-page device detail screen: a ViewPager holding a message fragment and a record
 * fragment, with two tab labels and a sliding blue underline. onCreate must run bindViews first,
 * because setupViewPager colours tabs with the colour lists loaded there and setBlueLineWidth
 * sizes the blueLine view found there. A tab click moves the pager. The page-change listener
 * recolours the tabs, stores the selected page in currentPage and moves the underline during a
 * drag by changing its left margin. Both fragments get one argument bundle built from the
 * launching intent's device and order ids.
 */
package com.quarevel.bxt.ui.home.devicedetail;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.TabPagerAdapter;
import com.quarevel.bxt.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 设备详情
 *
 */
public class DeviceDetailActivity extends BaseActivity {
        //标题栏
        private TextView titleView;
        //标签栏
        private TextView messageTab, currentOrderTab, recordTab;

        /**
         * Pages given to TabPagerAdapter; index 0 is the message fragment and index 1 the record
         * fragment, matching the indices passed to TabClickListener.
         */
        private ArrayList<Fragment> fragments;
        private ViewPager viewPager;

        private View blueLine;
        /**
         * Last selected page, written in onPageSelected and read in onPageScrolled to choose the
         * drag direction; its default 0 matches the pager's first page.
         */
        private int currentPage;
        /**
         * Display width in pixels, set in setBlueLineWidth; half of it is one tab's width and the
         * distance the underline travels between tabs.
         */
        private int screenWidth;
        ColorStateList selectedColor;
        ColorStateList unselectedColor;

        public String deviceId;
        public String orderId;

        private void setupViewPager(){

            // The device id is read from the extra key "result"; if the extra is absent it stays
            // null and the message fragment falls back to its own default.
            deviceId = getIntent().getStringExtra("result");
            orderId = getIntent().getStringExtra("orderId");

            fragments = new ArrayList<>();

            viewPager = (ViewPager)findViewById(R.id.viewPager);
            //设置预加载Fragment个数
            viewPager.setOffscreenPageLimit(1);

            //fragment 传递 deviceId、orderId
            Bundle bundle = new Bundle();
            // The same Bundle object becomes the arguments of both fragments.
            bundle.putString("deviceId",deviceId);
            bundle.putString("orderId",orderId);

            //初始化 DeviceMessageFragment,deviceId
            Fragment deviceMessageFragment = DeviceMessageFragment.newInstance(this, bundle);

            Fragment deviceRecordFragment = DeviceRecordFragment.newInstance(this, bundle);

            fragments.add(deviceMessageFragment);
            fragments.add(deviceRecordFragment);

            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            //设置默认选中项
            messageTab.setTextColor(selectedColor);
            // Colours are set by hand because the pager is already on page 0, so setCurrentItem(0)
            // does not change the page and onPageSelected is not called.
            recordTab.setTextColor(unselectedColor);
            viewPager.addOnPageChangeListener(new PageChangeListener());
            viewPager.setCurrentItem(0);

        }

        private void bindViews(){

            //标题栏
            titleView = (TextView)findViewById(R.id.tv_topview_title);
            titleView.setText(getString(R.string.device_detail));

            //标签栏
            messageTab = (TextView)findViewById(R.id.tv_device_message);
            currentOrderTab = (TextView)findViewById(R.id.tv_current_order);
            recordTab = (TextView)findViewById(R.id.tv_device_record);
            blueLine = findViewById(R.id.blue_line);

            // Colour state lists from resources, reused for every tab recolour.
            selectedColor = getResources().getColorStateList(R.color.blue_text);
            unselectedColor = getResources().getColorStateList(R.color.gray_text);

            // Only two tabs get click handlers; each passes the pager page it selects.
            messageTab.setOnClickListener(new TabClickListener(0));
            recordTab.setOnClickListener(new TabClickListener(1));

        }


        private void setBlueLineWidth(){

            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
            // The underline spans one of two tabs, e.g. a 1080 px screen gives a 540 px line; the
            // cast requires blueLine's parent to be a LinearLayout.
            params.width = screenWidth / 2;
            blueLine.setLayoutParams(params);
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);


            setContentView(R.layout.activity_device_detail);

            // Views must be bound before the pager setup and underline sizing, which both use
            // these fields.
            bindViews();

            setupViewPager();

            setBlueLineWidth();



        }


        /**
         * Click handler that jumps the pager to a fixed page; the page change then drives
         * recolouring through PageChangeListener.
         */
        public class TabClickListener implements View.OnClickListener {

            private int tabIndex = 0;

            public  TabClickListener(int i){
                tabIndex = i;
            }

            @Override
            public void onClick(View v) {

                viewPager.setCurrentItem(tabIndex);

            }
        }


        public class PageChangeListener implements ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();

                if(currentPage == 0 && position == 0){
                    // Dragging from page 0 toward page 1: offset 0.5 on 1080 px gives 0.5 * 540 +
                    // 0 = 270, and offset near 1 gives about 540, under the second tab.
                    params.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentPage * (screenWidth / 2));
                }else if(currentPage == 1 && position == 0){
                    // Dragging back from page 1 toward page 0: offset 0.25 gives -0.75 * 540 + 540
                    // = 135; offset 1 leaves it at 540.
                    params.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 2) + currentPage * (screenWidth / 2));
                }

                blueLine.setLayoutParams(params);

            }

            @Override
            public void onPageSelected(int position) {

                switch (position){
                    case 0:
                        messageTab.setTextColor(selectedColor);
                        recordTab.setTextColor(unselectedColor);
                        break;
                    case 1:
                        messageTab.setTextColor(unselectedColor);
                        recordTab.setTextColor(selectedColor);
                        break;
                }

                // Stored after recolouring so later onPageScrolled calls know the new starting
                // page.
                currentPage = position;
            }
        }
}
