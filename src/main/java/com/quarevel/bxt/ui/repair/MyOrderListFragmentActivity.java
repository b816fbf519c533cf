/*
 * Shows the signed-in user's name, team and avatar above three order tabs backed by a ViewPager of
 * fragments, with a blue underline that follows swipes. onCreate applies the theme, then initViews
 * finds the views and reads stored user data. initViewPager builds the three fragments and sets
 * the tab colours, and initBlueLine sizes the underline to a third of the screen. TabClickListener
 * moves the pager when a tab is tapped. PageChangeListener slides the underline while scrolling
 * and recolours the tabs on selection, sharing currentPage and screenWidth with the rest of the
 * activity.
 */
package com.quarevel.bxt.ui.repair;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderPagerAdapter;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;

public class MyOrderListFragmentActivity extends BaseActivity {
    
    private ImageView headImage;
    private TextView nameView;
    private TextView teamView;
    private TextView titleView;
    private TextView rightTextView;
    private View blueLine;
    private TextView alreadyReceiveView;
    private TextView repairingView;
    private TextView repairCompleteView;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Index of the last selected page. It is updated in onPageSelected and read in onPageScrolled
     * to pick the underline formula, and it starts at 0 to match the first page.
     */
    private int currentPage; 
    /**
     * Width in pixels, which stays 0 until initBlueLine runs at the end of onCreate.
     */
    private int screenWidth;  
    ColorStateList blueTextColor;
    ColorStateList repairTextColor;    
    ColorStateList repairChangeBgColor;
    ColorStateList grayTextColor;
    
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        headImage = (ImageView) findViewById(R.id.iv_round_head);
        nameView = (TextView) findViewById(R.id.tv_show_name);
        teamView = (TextView) findViewById(R.id.tv_show_team);
        titleView.setText(getString(R.string.my_order_list));
        blueLine = findViewById(R.id.blue_line);
        alreadyReceiveView = (TextView) findViewById(R.id.tv_already_receive);
        repairingView = (TextView) findViewById(R.id.tv_repairing);
        repairCompleteView = (TextView) findViewById(R.id.tv_repair_complete);
        // User values come from SpUtils with an empty-string default, so missing data shows as
        // blank text.
        String headUrl = SpUtils.getValue(MyOrderListFragmentActivity.this, "user_infor", "user_head", "");
        BXTImageLoader.setImageView(headUrl, headImage);
        nameView.setText(SpUtils.getValue(MyOrderListFragmentActivity.this, "user_infor", "name", ""));
        teamView.setText(SpUtils.getValue(MyOrderListFragmentActivity.this, "fendian_all_infor", "department_name", ""));
        blueTextColor = this.getResources().getColorStateList(R.color.blue_text);
        repairTextColor = this.getResources().getColorStateList(R.color.repair_text);
        repairChangeBgColor = this.getResources().getColorStateList(R.color.repair_change_bg);
        grayTextColor = this.getResources().getColorStateList(R.color.gray_text);
        // Indexes 0, 1 and 2 match the order in which initViewPager adds the fragments to the
        // pager.
        alreadyReceiveView.setOnClickListener(new TabClickListener(0));
        repairingView.setOnClickListener(new TabClickListener(1));
        repairCompleteView.setOnClickListener(new TabClickListener(2));
    }
    
    private void initViewPager() {
        try {
          viewPager = (ViewPager) findViewById(R.id.viewPager);  
          // A limit of 3 covers the other two pages on either side, so all three fragments stay
          // alive when switching tabs.
          viewPager.setOffscreenPageLimit(3);
          fragments = new ArrayList<Fragment>();  
          Bundle bundle = new Bundle();  
          AlreadyReceiveFragment alreadyReceive = AlreadyReceiveFragment.newInstance(MyOrderListFragmentActivity.this, bundle);
          RepairingFragment repairing = RepairingFragment.newInstance(MyOrderListFragmentActivity.this, bundle);
          RepairCompleteFragment repairComplete = RepairCompleteFragment.newInstance(MyOrderListFragmentActivity.this, bundle);
          fragments.add(alreadyReceive);
          fragments.add(repairing);
          fragments.add(repairComplete);
          OrderPagerAdapter orderAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments);
          viewPager.setAdapter(orderAdapter);  
          viewPager.setCurrentItem(0);
          // Colours for page 0 are set here by hand because the page listener is attached only
          // after setCurrentItem(0), so onPageSelected does not run for it.
          alreadyReceiveView.setTextColor(blueTextColor);
          repairingView.setTextColor(grayTextColor);
          repairCompleteView.setTextColor(grayTextColor);
          viewPager.setOnPageChangeListener(new PageChangeListener());
        } catch (Exception e) {
          // Any setup exception is only logged, and onCreate then goes on to initBlueLine.
          LogUtils.e("initViewPager", "initViewPager" + e);
        }
    }
    
    private void initBlueLine() {
        DisplayMetrics dm = new DisplayMetrics();  
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);  
        screenWidth = dm.widthPixels;  
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blueLine.getLayoutParams();  
        // The underline spans one tab, e.g. a screen 1080 pixels wide gives 360.
        lp.width = screenWidth / 3;  
        blueLine.setLayoutParams(lp);  
    }
    
    public class TabClickListener implements View.OnClickListener {  
        private int tabIndex = 0;  
          
        public TabClickListener(int tabIndex) {  
            this.tabIndex = tabIndex;  
        }  
          
        @Override  
        public void onClick(View v) {  
            viewPager.setCurrentItem(tabIndex);  
        }  
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
            
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports position as the left page of the pair on screen and positionOffset
            // from 0 to 1 toward the next page. Each branch sets the left margin to currentPage
            // thirds plus the drag distance. Forward drags add offset × third, and backward drags
            // subtract (1 − offset) × third. E.g. with width 1080, currentPage 1, position 0 and
            // offset 0.75: -0.25 × 360 + 360 = 270. Pairs not listed, such as currentPage 0 with
            // position 1 during a jump from page 0 to 2, leave the margin as it was.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blueLine.getLayoutParams();  
            if (currentPage == 0 && position == 0) {
                // The drag part uses a double third, while currentPage × (screenWidth / 3) uses
                // integer division, so for a width of 1000 the parts are 333.33 and 333.
                lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / 3)) + currentPage  
                        * (screenWidth / 3)); 
            } else if (currentPage == 1 && position == 0){
                lp.leftMargin = (int) ((-1.0f * (1 - positionOffset) * (screenWidth * 1.0 / 3)) + currentPage  
                        * (screenWidth / 3));  
            } else if (currentPage == 1 && position == 1){
                lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / 3)) + currentPage  
                        * (screenWidth / 3));  
            } else if (currentPage == 2 && position == 1){
                lp.leftMargin = (int) ((-1.0f * (1 - positionOffset) * (screenWidth * 1.0 / 3)) + currentPage  
                        * (screenWidth / 3));  
            }
            blueLine.setLayoutParams(lp);  
        }

        @Override
        public void onPageSelected(int position) {
            // TextColor change
            switch (position) {
              case 0:
                alreadyReceiveView.setTextColor(blueTextColor);
                repairingView.setTextColor(grayTextColor);
                repairCompleteView.setTextColor(grayTextColor);
                break;
              case 1:
                alreadyReceiveView.setTextColor(grayTextColor);
                repairingView.setTextColor(blueTextColor);
                repairCompleteView.setTextColor(grayTextColor);
                break;
              case 2:
                alreadyReceiveView.setTextColor(grayTextColor);
                repairingView.setTextColor(grayTextColor);
                repairCompleteView.setTextColor(blueTextColor);
                break;              
            }
            currentPage = position;
        }
        
    }

    @Override
    public void goBack(View v) {
        // Delegates to onBackPressed so this handler acts like the system back key.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever theme it sets is in place when the layout is
        // inflated.
        BXTApplication.getInstance().setMyTheme(this);
        setContentView(R.layout.my_order_frg_act);
        initViews();
        initViewPager();
        initBlueLine();
    }

    
}
