/*
 * Shows a tabbed list of all orders, and builds it only after fetching head-office group data for
 * the shop id saved in preferences. That response is stored in preferences as-is, and then the
 * pager is set up with one tab for each title in R.array.all_order. Each tab's fragment is made on
 * first use with its position and the filters taken from the launching intent, then cached by
 * position. The right-hand header text opens a drawer holding AllOrderFilterFragment. If the
 * request fails or returns nothing, the pager is never built.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.SpUtils;

/**
 * 总订单
 */

public class TotalOrderActivity extends BaseActivity {
    TextView mTvTopviewTitle;
    TextView mTvRightText;
    TabLayout mTab;
    ViewPager mViewpager;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    /**
     * Fragments cached by tab position; each keeps the arguments it was given when first made.
     */
    private SparseArray<BaseFragment> mFragments = new SparseArray<>();
    /**
     * These filters are filled from the intent in initPager before the adapter is set, so every
     * fragment made later sees them.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    private String mGroupId = "";
    private String mPlaceId = "";
    /**
     * Tab chosen by the intent's "to" extra, which defaults to 0.
     */
    private int mInitialTab;//viewPager初始位置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_order);
        ButterKnife.bind(this);
        // The pager is built only in the request's callback, so tabs appear after the response
        // arrives.
        requestShopGroups();
    }

    private BaseFragment getFragment(int position) {
        BaseFragment fragment = mFragments.get(position);
        // A cached fragment is returned as it is, so later filter changes do not reach fragments
        // that already exist.
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // The position is stored under both "state" and "type", so tab 2 gets state 2 and type
            // 2.
            bundle.putInt("state", position);
            bundle.putInt("type", position);
            // Group and place ids are added only when they are non-empty, while the start and end
            // times are always added, as "" when unset.
            if (!TextUtils.isEmpty(mGroupId))
                bundle.putString("groupId", mGroupId);
            if (!TextUtils.isEmpty(mPlaceId))
                bundle.putString("placeId", mPlaceId);
            bundle.putString("startTime", mStartTime);
            bundle.putString("endTime", mEndTime);
            fragment = TotalOrderFragment.newInstance(bundle);
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    private class TotalOrderPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles are read once, when the adapter is created, and their count sets how many tabs
         * there are.
         */
        String[] titles = getResources().getStringArray(R.array.all_order);
        TotalOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return titles.length;
        }
        @Override
        public BaseFragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void requestShopGroups() {
        createLoadingDialog(this,getString(R.string.loading));
        ShopApi.getInstatnce().GetHQGroup(this
                ,SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "")
                ,mShopCallback);
    }
    ResponseCallback mShopCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            finishDialog();
            // A null or empty response skips saving and leaves the pager unbuilt.
            if(response == null || TextUtils.isEmpty(response)) return;
            SpUtils.putValue(TotalOrderActivity.this,
                    "fendian_all_infor", "subgroup", response);
            initPager();
        }

        @Override
        public void onError(NetResultEntity resultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String errorString) {
            finishDialog();
        }
    };

    private void initPager() {
        mInitialTab = getIntent().getIntExtra("to",0);
        // These may be null when the extra is absent; getFragment's isEmpty checks handle that.
        mGroupId = getIntent().getStringExtra("groupId");
        mPlaceId = getIntent().getStringExtra("placeId");
        String startTime = getIntent().getStringExtra("startTime");
        // Times are set to "" when absent so the fragment bundles always carry a non-null string.
        mStartTime = TextUtils.isEmpty(startTime) ? "" : startTime;
        String endTime = getIntent().getStringExtra("endTime");
        mEndTime = TextUtils.isEmpty(endTime) ? "" : endTime;
        // Keeps up to three pages on each side of the current one.
        mViewpager.setOffscreenPageLimit(3);
        mTvTopviewTitle.setText(getString(R.string.all_order));
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        TotalOrderPagerAdapter adapter = new TotalOrderPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        // Creates one tab for each page title.
        mTab.setupWithViewPager(mViewpager);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the tapped page without scrolling through the
                // ones between.
                mViewpager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mTvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerContent);
            }
        });
        //初始化抽屉
        AllOrderFilterFragment filterFragment = new AllOrderFilterFragment();
        // commitAllowingStateLoss lets this run even if the response arrives after the activity's
        // state has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content,filterFragment).commitAllowingStateLoss();
        // The pager already starts at tab 0, so only a positive value needs moving; "to" = 2 opens
        // the third tab.
        if(mInitialTab>0){
            mViewpager.setCurrentItem(mInitialTab);
        }
    }
}
