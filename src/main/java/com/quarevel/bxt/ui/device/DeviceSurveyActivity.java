/*
 * Shows one device, identified by the deviceId extra, across three swipeable pages (overview,
 * history and run record). A tab row's text colours and sliding underline follow the pager.
 * onCreate's order matters: initData loads the tab colours and the filter drawer, initViewPager
 * then applies those colours, and initBlueLine fills screenWidth, which the scroll callback needs.
 * The bottom bar opens a repair order built from the overview fragment's fields. When the stored
 * permission keys allow it, it also opens a popup that starts UpdateDeviceInfoActivity.
 * HistoryFragment calls OnFilter to open the locked filter drawer, and results from the update
 * screen are passed on through EventBus.
 */
package com.quarevel.bxt.ui.device;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.TabPagerAdapter;
import com.quarevel.bxt.bean.DeviceUpdateBean;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.AddRepairNewOrderActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusCodeChecker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class DeviceSurveyActivity extends BaseActivity
        implements HistoryFragment.FilterListener {

    ViewPager viewPager;

    OverViewFragment overViewFragment;
    TextView mTvOverview;
    TextView mTvHistory;
    TextView mTvRecord;
    View mBlueLine;
    TextView mTvTopviewTitle;
    ImageView mIvBack;
    ImageView mIvLeft;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    TextView mTvRepair;
    TextView mTvMore;
    LinearLayout mLlBottom;
    RelativeLayout mRlMain;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    private String permissionKeys;

    ColorStateList selectedColor;
    ColorStateList unselectedColor;


    private void initData() {

        mTvTopviewTitle.setText(getString(R.string.device_survey));
        // Permission keys come from stored preferences. The more button is shown only if the check
        // for key "20500" passes; otherwise it takes no layout space.
        permissionKeys = SpUtils.getValue(this, "fendian_all_infor", "permission_keys", "");
        if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "20500")) {
            mTvMore.setVisibility(View.VISIBLE);
        } else {
            mTvMore.setVisibility(View.GONE);
        }

        selectedColor = ContextCompat.getColorStateList(this, R.color.blue_text);
        unselectedColor = ContextCompat.getColorStateList(this, R.color.gray_text);

        // The drawer holds a LogFilterFragment created with "from" set to 2. Locking the drawer
        // closed stops swipes from opening it, so only OnFilter opens it.
        LogFilterFragment fragment = new LogFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", 2);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();//使用一个实例容器，替代FrameLayout容器
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private String deviceId = "";

    private void initViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // A limit of 2 keeps both neighbours of any page alive, so with three pages all fragments
        // stay created.
        viewPager.setOffscreenPageLimit(2);
        Bundle bundle = new Bundle();
        // Each fragment receives the device id through this bundle. HistoryFragment also gets this
        // activity as its FilterListener.
        bundle.putString("deviceId", deviceId);
        overViewFragment = OverViewFragment.newInstance(this, bundle);
        HistoryFragment historyFragment = HistoryFragment.newInstance(this, bundle, this);
        RunRecordFragment runRecordFragment = RunRecordFragment.newInstance(this, bundle);

        fragmentList.add(overViewFragment);
        fragmentList.add(historyFragment);
        fragmentList.add(runRecordFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);	//实例化TabPagerAdapter
        viewPager.setAdapter(pagerAdapter);					//将适配器设置给ViewPager
        viewPager.setCurrentItem(0);			//设置当前项
        // The listener is added after setCurrentItem, so the starting tab's colours are set here
        // directly.
        mTvOverview.setTextColor(selectedColor);
        mTvHistory.setTextColor(unselectedColor);
        mTvRecord.setTextColor(unselectedColor);
        viewPager.addOnPageChangeListener(new PageChangeListener());	//为ViewPager绑定一个Change监听事件
    }

    private void bindTabClicks() {
        mTvOverview.setOnClickListener(new TabClickListener(0));
        mTvHistory.setOnClickListener(new TabClickListener(1));
        mTvRecord.setOnClickListener(new TabClickListener(2));
    }

    private void initBlueLine() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBlueLine.getLayoutParams();
        // The underline spans one third of the screen width, which is one tab; a screen 1080
        // pixels wide gives 360.
        lp.width = screenWidth / 3;
        mBlueLine.setLayoutParams(lp);
    }

    /**
     * Index of the selected page. onPageSelected updates it, and it serves as the underline's
     * resting position while scrolling.
     */
    private int currentTab;

    /**
     * Switches the pager to a fixed page; colour and underline changes then follow from the
     * pager's own callbacks.
     */
    public class TabClickListener implements View.OnClickListener {

        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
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

        /**
         * Moves the underline with the finger. Its left margin is one third of the width times
         * (currentTab plus offset). For example, with a 1080-pixel screen, currentTab 1, position
         * 0 and positionOffset 0.25, the offset is -0.75 and leftMargin is 360*-0.75 + 360 = 90.
         * Pairs that do not match these cases, such as a jump from tab 0 to tab 2, leave the
         * margin unchanged.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBlueLine.getLayoutParams();
            double offset;
            if (currentTab == 0 && position == 0) {
                offset = positionOffset;
            } else if (currentTab == 1 && position == 0) {
                offset = -(1 - positionOffset);
            } else if (currentTab == 1 && position == 1) {
                offset = positionOffset;
            } else if (currentTab == 2 && position == 1) {
                offset = -(1 - positionOffset);
            } else {
                mBlueLine.setLayoutParams(lp);
                return;
            }
            lp.leftMargin = (int) (screenWidth * 1.0 / 3 * offset + (currentTab * (screenWidth / 3)));
            mBlueLine.setLayoutParams(lp);
        }

        /**
         * Highlights the selected tab and records it in currentTab. A position outside 0 to 2
         * changes no colours but is still stored.
         */
        @Override
        public void onPageSelected(int position) {

            switch (position) {
                case 0:
                    mTvOverview.setTextColor(selectedColor);
                    mTvHistory.setTextColor(unselectedColor);
                    mTvRecord.setTextColor(unselectedColor);

                    break;
                case 1:
                    mTvOverview.setTextColor(unselectedColor);
                    mTvHistory.setTextColor(selectedColor);
                    mTvRecord.setTextColor(unselectedColor);
                    break;
                case 2:
                    mTvOverview.setTextColor(unselectedColor);
                    mTvHistory.setTextColor(unselectedColor);
                    mTvRecord.setTextColor(selectedColor);
                    break;
            }

            currentTab = position;
        }

    }

    /**
     * Closes the loading dialog without calling the base callback.
     */
    @Override
    public void onComplete(String result) {

        finishDialog();
        TextUtils.isEmpty(result);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_device_survey);
        ButterKnife.bind(this);
        // Read before initViewPager, which passes it to the fragments. It stays null if the
        // launching intent lacks the extra.
        deviceId = getIntent().getStringExtra("deviceId");
        initData();
        bindTabClicks();
        initViewPager();
        initBlueLine();


    }

    private PopupWindow morePopupWindow;

    /**
     * Builds a new popup on each call, replacing morePopupWindow, and shows it centred over
     * mRlMain. The dismiss listener restores the brightness that onClick darkened, however the
     * popup closes.
     */
    private void showMorePopup() {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_device_more, null);
        LinearLayout mLlTop = (LinearLayout) popupView.findViewById(R.id.ll_top);
        TextView mTvUpdateRunState = (TextView) popupView.findViewById(R.id.tv_update_run_state);
        TextView mTvInputRunPatameter = (TextView) popupView.findViewById(R.id.tv_input_run_patameter);
        TextView mTvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        morePopupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        morePopupWindow.setTouchable(true);
        morePopupWindow.setFocusable(true);
// 设置允许在外点击消失
        morePopupWindow.setBackgroundDrawable(new ColorDrawable());  // 要为popWindow设置一个背景才有效
        morePopupWindow.setOutsideTouchable(true);
        morePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        // Tapping the top area of the popup dismisses it without further action.
        mLlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopupWindow.dismiss();
            }
        });
        mTvUpdateRunState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DeviceSurveyActivity.this, UpdateDeviceInfoActivity.class);
                intent.putExtra("deviceId", deviceId);
                // Both menu items open the same screen with request code 1; they differ only in
                // the boolean "flag" extra, false here and true below.
                intent.putExtra("flag",false);
                startActivityForResult(intent, 1);
                morePopupWindow.dismiss();
            }
        });
        mTvInputRunPatameter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceSurveyActivity.this, UpdateDeviceInfoActivity.class);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("flag", true);
                startActivityForResult(intent, 1);
                morePopupWindow.dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopupWindow.dismiss();
            }
        });
        morePopupWindow.showAtLocation(mRlMain, Gravity.CENTER, 0, 0);

    }

    /**
     * Called by HistoryFragment. openDrawer still works while the drawer is locked closed against
     * swipes.
     */
    @Override
    public void OnFilter() {
        mDrawerLayout.openDrawer(mDrawerContent);
    }


    /**
     * Returns the deviceId taken from the launching intent in onCreate.
     */
    public String getDeviceId_2() {
        return deviceId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 23 posts a DeviceUpdateBean on the default EventBus, whatever the
        // request code.
        if (resultCode == 23) {
            EventBus.getDefault().post(new DeviceUpdateBean());
        }

    }

    /**
     * Receives clicks from the repair and more buttons. The repair order takes the place and
     * device values the overview fragment holds at the moment of the click.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_repair:
                Intent intent = new Intent(this, AddRepairNewOrderActivity.class);
                intent.putExtra("placeId",overViewFragment.placeId);
                intent.putExtra("placeName",overViewFragment.placeName);
                intent.putExtra("deviceId", overViewFragment.entityId);
                intent.putExtra("deviceName", overViewFragment.deviceName);
                startActivity(intent);
                break;
            case R.id.tv_more:
                // The window is darkened after the popup is shown, and the popup's dismiss
                // listener makes it light again.
                showMorePopup();
                makeWindowDark();
                break;

        }
    }


}
