/*
 * Hosts three order lists (to be processed, dispatched, closed) in a ViewPager under a header of
 * three text tabs. A blue indicator line under the header is one third of the screen wide.
 * onCreate runs initViews, initViewPager and initIndicatorWidth in that order. The tab views and
 * colours must exist before initViewPager colours the header. screenWidth, set by
 * initIndicatorWidth, is what PageChangeListener uses to slide the line as pages scroll.
 * currentPage is updated in onPageSelected and tells onPageScrolled which side the drag is
 * heading. Tapping a header tab switches the page, then finds each page's ExpandTabView and calls
 * onPressBack on all three.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderPagerAdapter;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.ExpandTabView;

import java.util.ArrayList;

public class OrderManActivity extends BaseActivity {

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 标题栏右侧文字
     **/
    private TextView rightTextView;
    /**
     * 用来标示标题位置的蓝色线条
     */
    private View blueLine;
    /**
     * 切换待处理的textview
     */
    private TextView toBeProcessedTab;
    /**
     * 已指派标示textview
     */
    private TextView alreadyAssignTab;
    /**
     * 已关闭标示textview
     */
    private TextView alreadyClosedTab;
    /**
     * 选中标题的字体颜色
     */
    ColorStateList selectedColor;
    /**
     * 标题栏标示的颜色
     */
    ColorStateList repairTextColor;
    /**
     * 标题栏标示的背景色
     */
    ColorStateList repairChangeBgColor;
    /**
     * 未选中标题的字体颜色
     */
    ColorStateList grayTextColor;
    /**
     * ViewPager 切换fragment处理
     */
    private ViewPager viewPager;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 当前页的标示
     */
    private int currentPage;
    /**
     * 选项卡控件
     */
    public ExpandTabView toBeProcessedExpandTab;
    /**
     * These three stay null until initTabViews runs on the first header tap, and they are looked
     * up again on every tap.
     */
    public ExpandTabView dispatchedExpandTab;
    public ExpandTabView closedExpandTab;

    /**
     * fragment对象创建
     */
    Fragment toBeProcessedFragment;
    Fragment dispatchedFragment;
    Fragment closedFragment;

    /**
     * 三个fragment集合记录处理
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, because views inflated earlier would not
        // pick it up.
        BXTApplication.getInstance().setMyTheme(this);
        setContentView(R.layout.order_man_activity);
        initViews();
        initViewPager();
        initIndicatorWidth();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);

        titleView.setText(getString(R.string.special_order));
        blueLine = findViewById(R.id.blue_line);
        toBeProcessedTab = (TextView) findViewById(R.id.tv_to_be_processed);
        alreadyAssignTab = (TextView) findViewById(R.id.tv_already_assign);
        alreadyClosedTab = (TextView) findViewById(R.id.tv_already_close);

        selectedColor = getResources().getColorStateList(R.color.blue_text);
        repairTextColor = getResources().getColorStateList(R.color.repair_text);
        repairChangeBgColor = getResources().getColorStateList(R.color.repair_change_bg);
        grayTextColor = getResources().getColorStateList(R.color.gray_text);

        //初始化标题栏的点击事件
        toBeProcessedTab.setOnClickListener(new TabClickListener(0));
        // Each index given here matches that fragment's position in the fragments list: 0 to be
        // processed, 1 dispatched, 2 closed.
        alreadyAssignTab.setOnClickListener(new TabClickListener(1));
        alreadyClosedTab.setOnClickListener(new TabClickListener(2));
    }

    /**
     * 初始化fragment并设置适配器
     */
    private void initViewPager() {
        // Any exception while building the pager is only logged, and the steps after the failing
        // one are skipped.
        try {
            //实例化viewPager 并设置三个fragment
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            //设置左右有多少个页面没被回收
            viewPager.setOffscreenPageLimit(3);
            //fragment集合
            fragments = new ArrayList<>();
            // One empty Bundle instance is given to all three fragments as their arguments.
            Bundle bundle = new Bundle();
            //创建扩展fragment
            toBeProcessedFragment = ToBeProcessedFragment.newInstance(this, bundle);
            dispatchedFragment = DispatchedFragment.newInstance(this, bundle);
            closedFragment = ClosedFragment.newInstance(this, bundle);
            //添加fragment进入集合
            fragments.add(toBeProcessedFragment);
            fragments.add(dispatchedFragment);
            fragments.add(closedFragment);
            //设置适配器
            viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments));
            //默认显示第一页
            viewPager.setCurrentItem(0);
            //初始化标题栏
            toBeProcessedTab.setTextColor(selectedColor);
            alreadyAssignTab.setTextColor(grayTextColor);
            alreadyClosedTab.setTextColor(grayTextColor);
            //设置监听
            viewPager.setOnPageChangeListener(new PageChangeListener());
        } catch (Exception e) {
            LogUtils.e("initViewPager", "initViewPager" + e);
        }
    }

    /**
     * 获取各页面的选项卡控件
     */
    private void initTabViews() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof FragmentStatePagerAdapter) {
            FragmentStatePagerAdapter fragmentAdapter = (FragmentStatePagerAdapter) adapter;
            // For a position the adapter already holds, instantiateItem hands back that same
            // fragment, so the ExpandTabView found belongs to the page being shown.
            Fragment toBeProcessedPage = (Fragment) fragmentAdapter.instantiateItem(viewPager, 0);
            Fragment dispatchedPage = (Fragment) fragmentAdapter.instantiateItem(viewPager, 1);
            Fragment closedPage = (Fragment) fragmentAdapter.instantiateItem(viewPager, 2);
            toBeProcessedExpandTab = (ExpandTabView) toBeProcessedPage.getView().findViewById(R.id.expandtab_view);
            dispatchedExpandTab = (ExpandTabView) dispatchedPage.getView().findViewById(R.id.expandtab_view);
            closedExpandTab = (ExpandTabView) closedPage.getView().findViewById(R.id.expandtab_view);
        }
    }

    /**
     * 设置标题栏的宽度
     */
    private void initIndicatorWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        // Each of the three header tabs gets an equal share, e.g. a width of 1080 px gives a 360
        // px line.
        lp.width = screenWidth / 3;
        blueLine.setLayoutParams(lp);
    }

    public class TabClickListener implements View.OnClickListener {

        private int tabIndex = 0;

        public TabClickListener(int i) {
            tabIndex = i;
        }

        @Override
        public void onClick(View v) {
            // The order matters: initTabViews must fill the three ExpandTabView fields before
            // onPressBack is called on them.
            viewPager.setCurrentItem(tabIndex);
            initTabViews();
            toBeProcessedExpandTab.onPressBack();
            dispatchedExpandTab.onPressBack();
            closedExpandTab.onPressBack();
        }
    }

    /**
     * viewPager页面改变监听器
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float percentX, int offsetX) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) blueLine.getLayoutParams();
            // Worked example at 1080 px wide. With currentPage 0, position 0 and percentX 0.5, the
            // margin is 0.5 × 360 + 0 = 180. With currentPage 1, position 0 and percentX 0.75
            // (dragging back toward page 0), it is −0.25 × 360 + 360 = 270. Combinations not
            // listed leave the margin as it is.
            if (currentPage == 0 && position == 0) {
                lp.leftMargin = (int) (percentX * (screenWidth * 1.0 / 3) + currentPage * (screenWidth / 3));
            } else if (currentPage == 1 && position == 0) {
                lp.leftMargin = (int) ((-(1 - percentX)) * (screenWidth * 1.0 / 3) + currentPage * (screenWidth / 3));
            } else if (currentPage == 1 && position == 1) {
                lp.leftMargin = (int) (percentX * (screenWidth * 1.0 / 3) + currentPage * (screenWidth / 3));
            } else if (currentPage == 2 && position == 1) {
                lp.leftMargin = (int) ((-(1 - percentX)) * (screenWidth * 1.0 / 3) + currentPage * (screenWidth / 3));
            }
            blueLine.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    toBeProcessedTab.setTextColor(selectedColor);
                    alreadyAssignTab.setTextColor(grayTextColor);
                    alreadyClosedTab.setTextColor(grayTextColor);
                    break;

                case 1:
                    toBeProcessedTab.setTextColor(grayTextColor);
                    alreadyAssignTab.setTextColor(selectedColor);
                    alreadyClosedTab.setTextColor(grayTextColor);
                    break;

                case 2:
                    toBeProcessedTab.setTextColor(grayTextColor);
                    alreadyAssignTab.setTextColor(grayTextColor);
                    alreadyClosedTab.setTextColor(selectedColor);
                    break;
                default:
                    break;
            }
            // Updated last, so the next onPageScrolled computes the line offset from the newly
            // selected page.
            currentPage = position;
        }
    }


    @Override
    public void goBack(View v) {
        // Uses the normal back-press handling for the back control.
        onBackPressed();
    }


}
