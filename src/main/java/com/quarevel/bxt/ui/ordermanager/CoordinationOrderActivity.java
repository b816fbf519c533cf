/*
 * Shows coordination orders as tabbed pages. Tab titles come from the coordination_order string
 * array. Each page is a TotalOrderFragment built with a state and a type derived from its
 * position. Fragments are created on first request and cached per position in fragmentCache, so
 * later requests for a page return the same instance. onCreate binds the views with ButterKnife
 * before initView uses them.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.BaseFragment;

public class CoordinationOrderActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate, and null before that call.
     */
    TextView mTvTopviewTitle;
    TabLayout mTab;
    ViewPager mViewpager;
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();

    private class OrderPagerAdapter extends FragmentStatePagerAdapter{
        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Loaded when the adapter is constructed. getCount and getPageTitle both read it, so the
         * page count always equals the array length.
         */
        String[]titles = getResources().getStringArray(R.array.coordination_order);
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

    /**
     * For example, position 0 builds a fragment with state 4 and type 11, and position 2 gets
     * state 6 and type 13.
     */
    private BaseFragment getFragment(int position){
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment==null){
            Bundle bundle = new Bundle();
            bundle.putInt("state", position + 4);
            bundle.putInt("type", position+11);
            fragment = TotalOrderFragment.newInstance(bundle);
            // Cached so that later calls for the same position return this instance rather than
            // building a new one.
            fragmentCache.put(position,fragment);
        }
        return fragment;
    }

    private void initView() {
        mTvTopviewTitle.setText(R.string.coordination_order);
        OrderPagerAdapter adapter=new OrderPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        mTab.setupWithViewPager(mViewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordination_order);
        // Must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }
}
