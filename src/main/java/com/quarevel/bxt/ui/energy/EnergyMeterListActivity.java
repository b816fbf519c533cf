/*
 * Shows meter lists for four energy types (electricity, water, gas, heat) as pages of a ViewPager,
 * with a tab row, a sliding underline, a QR scan button and a filter side drawer. onCreate builds
 * everything in a fixed order: views and EventBus registration, click listeners, the pager with
 * its four fragments, then the underline width. Tab clicks only move the pager, and the pager's
 * listener does the rest. It slides the underline while scrolling and, once a page settles,
 * recolors tabs, containers, background, top bar and status bar, and collapses each fragment's top
 * menu. A posted MeterListFilterBean opens the drawer, and onDestroy clears the "energy"
 * preferences and unregisters from the bus.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FragmentListPagerAdapter;
import com.quarevel.bxt.bean.MeterListFilterBean;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description 能源记表的页面
 */

public class EnergyMeterListActivity extends BaseActivity {
    // 四个切换标签
    private TextView electricityTab;
    private TextView waterTab;
    private TextView gasTab;
    private TextView heatTab;
    // 未选中的tab的text颜色
    ColorStateList unselectedTextColor;
    // 扫码按钮
    private TextView  qrScanButton;
    // 整个页面的纯色背景
    private LinearLayout energyBackground;
    // 标签栏
    private LinearLayout indicatorLayout;
    /**
     * Top bar whose background follows the selected page. It starts in the electricity color in
     * initViews and is recolored in onPageSelected.
     */
    private RelativeLayout topBar;

    /**
     * One container per energy type, in tab order. setTabSelection gives the selected one its page
     * color and sets the other three to white.
     */
    private FrameLayout electricityContainer;
    private FrameLayout waterContainer;
    private FrameLayout gasContainer;
    private FrameLayout heatContainer;

    private ViewPager viewPager;
    /**
     * Underline under the tabs, a quarter of the screen wide. Its layout params are cast to
     * LinearLayout.LayoutParams, so its parent must be a LinearLayout, and its leftMargin is what
     * onPageScrolled moves.
     */
    private View indicatorLine;
    // 电
    ElectricityFragment electricityFragment;
    // 水
    WaterFragment waterFragment;
    // 气
    GasFragment gasFragment;
    // 热
    HeatFragment heatFragment;
    // 顶部菜单1
    ExpandTabView electricityExpandTab;
    // 顶部菜单2
    ExpandTabView waterExpandTab;
    // 顶部菜单3
    ExpandTabView  gasExpandTab;
    // 顶部菜单4
    ExpandTabView  heatExpandTab;
    // 屏幕的宽度
    private int screenWidth;
    /**
     * Index of the last settled page. It starts at 0 by default and is only updated at the end of
     * onPageSelected, so during a drag it still holds the page the drag began on.
     */
    private int currentPage;
    // 筛选侧拉的页面
    DrawerLayout drawerLayout;
    /**
     * Container that receives the filter fragment and is the view openDrawer targets.
     */
    FrameLayout  drawerContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any lookup, and initViews must run before the other init
        // steps because they use the fields it fills; initIndicatorWidth sets screenWidth, which
        // onPageScrolled needs.
        setContentView(R.layout.energy_activity_layout);
        // 获取控件并绑定
        initViews();
        //绑定点击
        bindClickListeners();
        // 初始化viewPager
        initViewPager();
        // 获取屏幕的宽度
        initIndicatorWidth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清空SP保存的数据
        SpUtils.clear(this,"energy");
        // Pairs with the register call in initViews, so the bus no longer delivers events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param filterBean 筛选的信息
     */
    @Subscribe
    public void updateFilter(MeterListFilterBean filterBean) {
        // Any posted MeterListFilterBean opens the filter drawer; the bean's fields are not read
        // here.
        drawerLayout.openDrawer(drawerContent);
    }



    /**
     * 获取控件和初始化
     */
    private void initViews() {
        // 注册
        EventBus.getDefault().register(this);
        // 标题
        TextView title = (TextView) findViewById(R.id.tv_topview_title);
        // The shared top view's right text view is reused as the scan button by giving it the
        // qr_code background.
        qrScanButton = (TextView) findViewById(R.id.tv_right_text);
        title.setText(getString(R.string.energy_meter));
        qrScanButton.setBackgroundResource(R.drawable.qr_code);
        // 整个页面的纯色背景
        energyBackground = (LinearLayout) findViewById(R.id.ll_energy_background);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
        topBar = (RelativeLayout) findViewById(R.id.top);
        // Starts in the electricity color to match page 0, which is shown first.
        topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));

        electricityContainer = (FrameLayout) findViewById(R.id.fl_electricity);
        waterContainer = (FrameLayout) findViewById(R.id.fl_water);
        gasContainer = (FrameLayout) findViewById(R.id.fl_gas);
        heatContainer = (FrameLayout) findViewById(R.id.fl_heat);

        electricityTab = (TextView) findViewById(R.id.tv_electricity);
        waterTab = (TextView) findViewById(R.id.tv_water);
        gasTab = (TextView) findViewById(R.id.tv_gas);
        heatTab = (TextView) findViewById(R.id.tv_heat);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicatorLine =  findViewById(R.id.blue_line);
        // Applied to every tab that is not selected; the selected tab instead gets its page color
        // as text color.
        unselectedTextColor = getResources().getColorStateList(R.color.white);

        drawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent=(FrameLayout) findViewById(R.id.drawer_content);
        // 添加筛选的fragment
        addFilterFragment();
    }

    /**
     * 添加筛选的fragment
     */
    private void addFilterFragment() {
       EnergyFilterFragment energyFilterFragment=new EnergyFilterFragment();
        // replace removes any fragment already in drawer_content before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, energyFilterFragment).commit();

    }

    /**
     * 通过代码获取屏幕宽度，设置指示器的宽度
     */
    private void initIndicatorWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // widthPixels is the display width in pixels, and the whole tab row layout is based on it.
        EnergyMeterListActivity.this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕的宽度（像素）
        screenWidth = dm.widthPixels;
        //设置indicator的宽度为屏幕宽的1/4
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();
        // Integer division: a width of 1080 gives 270, and 1081 also gives 270.
        linearParams.width = screenWidth / 4;
        // 使设置好的布局参数应用到指示器上
        indicatorLine.setLayoutParams(linearParams);
    }

    /**
     * 绑定事件
     */
    private void bindClickListeners() {
        // Only starts the capture activity; no result comes back here, since startActivity is
        // used.
        qrScanButton.setOnClickListener(v -> {
            // 二维码扫码跳转，
            Intent intent = new Intent(EnergyMeterListActivity.this, MipcaActivityCapture.class);
            intent.putExtra("wayType","0");
            startActivity(intent);
        });

        // Each index is the pager position of that tab's fragment, matching the order fragments
        // are added in initViewPager.
        electricityTab.setOnClickListener(new TabClickListener(0));
        waterTab.setOnClickListener(new TabClickListener(1));
        gasTab.setOnClickListener(new TabClickListener(2));
        heatTab.setOnClickListener(new TabClickListener(3));
    }

    /**
     * Tab监听
     */
    public class TabClickListener implements View.OnClickListener {
        private int tabIndex ;
        public TabClickListener(int index) {
            tabIndex = index;
        }
        @Override
        public void onClick(View v) {
            // Only moves the pager. All restyling happens in TabPageChangeListener, so clicks and
            // swipes go through the same path.
            viewPager.setCurrentItem(tabIndex);
        }
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // A limit of 4 keeps all four pages created and attached. initExpandTabs relies on this
        // because it calls getView() on every fragment each time a page is selected.
        viewPager.setOffscreenPageLimit(4);

        Bundle data = new Bundle();
         // The same Bundle instance is passed to all four fragments.
         electricityFragment = ElectricityFragment.newInstance(this, data);
         waterFragment = WaterFragment.newInstance(this, data);
         gasFragment = GasFragment.newInstance(this, data);
         heatFragment = HeatFragment.newInstance(this, data);

        fragments.add(electricityFragment);
        fragments.add(waterFragment);
        fragments.add(gasFragment);
        fragments.add(heatFragment);
        //viewPager加载adapter
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // The page listener is added only at the end, so this call does not reach onPageSelected.
        // The lines below apply page 0's text and background colors by hand.
        viewPager.setCurrentItem(0);
        energyBackground.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.electricity_bg));
        electricityTab.setTextColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.electricity_bg));
        // setTabSelection(0) sets the gas tab to this same color, and its shared tail sets the
        // heat tab to it too.
        gasTab.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.electricity_bg));
        heatTab.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.electricity_bg));
        setTabSelection(0);
        waterTab.setTextColor(unselectedTextColor);
        gasTab.setTextColor(unselectedTextColor);
        heatTab.setTextColor(unselectedTextColor);
        // From here on, every page change, whether by swipe or tab click, restyles through this
        // listener.
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
    }
    /**
     * 设置选中的样式
     *
     * @param index 下标
     */
    private void setTabSelection(int index) {
        // Assigned only in cases 0 and 1, which fall through to the shared tail. Cases 2 and 3
        // return early, so the tail never reads it unassigned.
        int color;
        switch (index) {
            case 0:
                // Selected tab gets the side-corner shape, and the neighbouring tab gets a rounded
                // corner facing it.
                electricityTab.setBackgroundResource(R.drawable.shape_rect_side_corners);
                electricityContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
                waterTab.setBackgroundResource(R.drawable.shape_rect_pink_bottom_left_radius_corners);
                waterContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                gasTab.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
                gasContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                heatContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                color = R.color.electricity_bg;
                break;
            case 1:
                // Tabs on both sides of the selected water tab get a rounded inner corner facing
                // it.
                electricityTab.setBackgroundResource(R.drawable.shape_rect_blue_bottom_right_radius_corners);
                electricityContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                waterTab.setBackgroundResource(R.drawable.shape_rect_side_corners);
                waterContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
                gasTab.setBackgroundResource(R.drawable.shape_rect_blue_bottom_left_radius_corners);
                gasContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                heatContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                color = R.color.water_bg;
                break;
            case 2:
                // Tabs not next to the selected one get a flat page color, and neighbours get a
                // corner shape toward it.
                electricityTab.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
                electricityContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                waterTab.setBackgroundResource(R.drawable.shape_rect_yellow_bottom_right_radius_corners);
                waterContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                gasTab.setBackgroundResource(R.drawable.shape_rect_side_corners);
                gasContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
                heatTab.setBackgroundResource(R.drawable.shape_rect_yellow_bottom_left_radius_corners);
                heatContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                // 热的标签保留上面设置的背景
                StatusBarUtils2.setWindowStatusBarColor(this, R.color.gas_bg);
                // Returning skips the shared tail, which would otherwise overwrite the heat tab's
                // corner drawable with a flat color.
                return;
            case 3:
                electricityTab.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
                electricityContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                waterTab.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
                waterContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                gasTab.setBackgroundResource(R.drawable.shape_rect_orange_bottom_right_radius_corners);
                gasContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                heatTab.setBackgroundResource(R.drawable.shape_rect_side_corners);
                heatContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
                StatusBarUtils2.setWindowStatusBarColor(this, R.color.heat_bg);
                return;
            // An index outside 0 to 3 changes nothing.
            default:
                return;
        }
        // Shared by cases 0 and 1. For index 1 the heat tab becomes flat water_bg and the status
        // bar turns water_bg.
        heatTab.setBackgroundColor(ContextCompat.getColor(this, color));
        StatusBarUtils2.setWindowStatusBarColor(this, color);

    }
    /**
     * 页面滚动监听器
     */
    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 此方法是在滑动状态改变的时候调用
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * position is the left page of the pair on screen, and positionOffset runs from 0 to 1
         * toward the page on its right. The branches below turn each (currentPage, position) pair
         * into a margin.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            /*
             * 此方法是在页面滚动的时候调用，positionOffset表示页面偏移的百分比，
             * positionOffsetPixels表示偏移的像素值。
             */
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();
            /*
             * 这里是4个 tab，指示器宽度为屏幕宽度的1/4，
             * 下划线跟随页面的偏移量移动
             */
            if (currentPage == 0 && position == 0) {

                // Dragging from page 0 toward page 1. With screenWidth 1080 and offset 0.5, the
                // margin is 270 * 0.5 = 135.
                linearParams.leftMargin = (int) (screenWidth * 1.0 / 4 * positionOffset);
            }
            else if (currentPage == 1 && position == 0) {

                // currentPage is the page last settled in onPageSelected, and position is the left
                // page of the pair on screen. So this branch is a drag from page 1 back toward
                // page 0. With screenWidth = 1080 and positionOffset = 0.4, the margin is 270 *
                // (0.4 - 1) + 1 * 270 = 108.
                linearParams.leftMargin = (int) (screenWidth * 1.0 / 4 * (positionOffset-1)+ currentPage*(screenWidth/ 4));

            } else if (currentPage == 1 && position == 1) {

                // Dragging from page 1 toward page 2. With width 1080 and offset 0.25, 67.5 + 1 *
                // 270 = 337.5, which is cast to 337.
                linearParams.leftMargin = (int) (screenWidth * 1.0 / 4 * positionOffset + currentPage*(screenWidth/ 4));

            } else if (currentPage == 2 && position == 1) {

                // Dragging from page 2 back toward page 1. With width 1080 and offset 0.6, 270 *
                // (-0.4) + 540 = 432.
                linearParams.leftMargin = (int) (screenWidth * 1.0 / 4 * (positionOffset-1) + currentPage*(screenWidth / 4));

            } else if (currentPage == 2 && position == 2) {

                linearParams.leftMargin = (int) (screenWidth * 1.0 / 4 * positionOffset + currentPage*(screenWidth/ 4));

            } else if (currentPage == 3 && position == 2) {

                // Dragging from page 3 back toward page 2. With width 1080 and offset 0.5, -135 +
                // 810 = 675; offset 0 gives 540, page 2's slot.
                linearParams.leftMargin = (int) (screenWidth * 1.0 / 4 * (positionOffset-1) + currentPage*(screenWidth / 4));

            }

            // Any pair not listed above leaves leftMargin as it was, but the params are still
            // applied.
            indicatorLine.setLayoutParams(linearParams);
        }

        /**
         * 此方法是页面跳转完后得到调用，position是当前选中的页面的Position
         * 用这个position当作index设置对应标签的样式
         */
        @Override
        public void onPageSelected(int position) {
            // Each case collapses all top menus, then sets the page background, the top bar and
            // the tab text colors, and ends with setTabSelection for the tab shapes, container
            // colors and status bar.
            switch (position) {
                case 0:
                    // 滑动后调用一次
                    initExpandTabs();
                    energyBackground.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.electricity_bg));
                    topBar.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.electricity_bg));
                    electricityTab.setTextColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.electricity_bg));
                    waterTab.setTextColor(unselectedTextColor);
                    gasTab.setTextColor(unselectedTextColor);
                    heatTab.setTextColor(unselectedTextColor);
                    setTabSelection(position);
                    break;
                case 1:
                    initExpandTabs();
                    energyBackground.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.water_bg));
                    topBar.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.water_bg));
                    electricityTab.setTextColor(unselectedTextColor);
                    waterTab.setTextColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.water_bg));
                    gasTab.setTextColor(unselectedTextColor);
                    heatTab.setTextColor(unselectedTextColor);
                    setTabSelection(position);
                    break;
                case 2:
                    initExpandTabs();
                    energyBackground.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.gas_bg));
                    topBar.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.gas_bg));
                    electricityTab.setTextColor(unselectedTextColor);
                    waterTab.setTextColor(unselectedTextColor);
                    gasTab.setTextColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.gas_bg));
                    heatTab.setTextColor(unselectedTextColor);
                    setTabSelection(position);
                    break;
                case 3:
                    initExpandTabs();
                    electricityTab.setTextColor(unselectedTextColor);
                    waterTab.setTextColor(unselectedTextColor);
                    gasTab.setTextColor(unselectedTextColor);
                    heatTab.setTextColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.heat_bg));
                    energyBackground.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.heat_bg));
                    topBar.setBackgroundColor(ContextCompat.getColor(EnergyMeterListActivity.this, R.color.heat_bg));
                    setTabSelection(position);
                    break;

            }
            // Updated after the styling, so the next onPageScrolled measures from the newly
            // settled page.
            currentPage = position;
        }

    }

    /**
     * 切换页面时把顶部的筛选栏恢复到未展开的状态
     */
    private void initExpandTabs() {
        // Each lookup searches only that fragment's own view tree for R.id.expandtab_view.
        electricityExpandTab = (ExpandTabView)electricityFragment.getView().findViewById(R.id.expandtab_view);
        waterExpandTab= (ExpandTabView)waterFragment.getView().findViewById(R.id.expandtab_view);
        gasExpandTab= (ExpandTabView)gasFragment.getView().findViewById(R.id.expandtab_view);
        heatExpandTab=  (ExpandTabView)heatFragment.getView().findViewById(R.id.expandtab_view);
        // Closes the popup on all four menus, not only the page being left, so whichever page is
        // shown next starts collapsed.
        electricityExpandTab.dissMissPop();
        waterExpandTab.dissMissPop();
        gasExpandTab.dissMissPop();
        heatExpandTab.dissMissPop();
    }
}
