/*
 * Shows two evaluation lists, pending and done, as the two pages of a ViewPager. Two tab labels
 * and a blue indicator line half the screen wide sit above the pages. Tapping a tab moves the
 * pager. Selecting a page recolors the tabs and records currentPage, which onPageScrolled uses to
 * slide the line. onCreate applies the theme, then sets up views, the pager and the line width, in
 * that order.
 */
package com.quarevel.bxt.ui.repair;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import java.util.ArrayList;

public class EvaluationListActivity extends BaseActivity {
	private TextView titleView;// 标题栏
	private TextView rightTextView;// 标题栏右边的文字
	private View blueLine;// 滑动导航条线
	private TextView repairingTab; // 栏目：待评价
	private TextView completeTab; // 栏目：已评价
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments; // Fragment列表

	/**
	 * The blue list marks the selected tab and the gray list the other one.
	 */
	ColorStateList blueTextColor; // 蓝色的文字可选择的
	ColorStateList repairTextColor;
	ColorStateList repairChangeBgColor; // 保修页面的切换选项的背景色
	ColorStateList grayTextColor; // 灰色的文字可选择的

	/**
	 * Set in initIndicatorWidth. It sizes the line and converts swipe offsets into pixels.
	 */
	private int screenWidth; // storage the screen width
	/**
	 * Changed only in onPageSelected. onPageScrolled uses it to tell swipe direction.
	 */
	private int currentPage; // 当前页位置，初始值为0

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		rightTextView = (TextView) findViewById(R.id.tv_right_text);
		titleView.setText(getString(R.string.evaluation));
		blueLine = findViewById(R.id.blue_line);
		repairingTab = (TextView) findViewById(R.id.tv_repairing);
		completeTab = (TextView) findViewById(R.id.tv_repair_complete);
		blueTextColor = getResources().getColorStateList(R.color.blue_text);
		repairTextColor = getResources().getColorStateList(R.color.repair_text);
		repairChangeBgColor = getResources().getColorStateList(R.color.repair_change_bg);
		grayTextColor = getResources().getColorStateList(R.color.gray_text);
		// 设置选项卡点击事件监听器
		repairingTab.setOnClickListener(new TabClickListener(0));
		completeTab.setOnClickListener(new TabClickListener(1));
	}

	/**
	 * 初始化ViewPager，放入Fragment列表
	 */
	private void initViewPager() {
		try {
			viewPager = (ViewPager) findViewById(R.id.viewPager);
			viewPager.setOffscreenPageLimit(2); // 设置最大缓存的界面为2个
			fragments = new ArrayList<Fragment>();

			Bundle bundleWait = new Bundle();
			// Both fragments get the same empty Bundle.
			WaitEvaluationFragment waitFragment = WaitEvaluationFragment.newInstance(EvaluationListActivity.this, bundleWait);
			AlreadyEvaluationFragment alreadyFragment = AlreadyEvaluationFragment.newInstance(EvaluationListActivity.this, bundleWait);
			fragments.add(waitFragment);
			fragments.add(alreadyFragment);
			viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments));
			// The listener is registered only afterwards, so the initial tab colors are set by
			// hand here.
			viewPager.setCurrentItem(0);
			repairingTab.setTextColor(blueTextColor);
			completeTab.setTextColor(grayTextColor);
			viewPager.setOnPageChangeListener(new PageChangeListener());
		} catch (Exception e) {
			// Any setup failure is only logged, and the screen keeps whatever was set up so far.
			LogUtils.e("initViewPager", "initViewPager" + e);
		}
	}

	/**
	 * 初始化滑动导航条的宽度
	 */
	private void initIndicatorWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		EvaluationListActivity.this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
		// Example: a 1080 px wide screen gives a 540 px line, one tab wide.
		linearParams.width = screenWidth / 2;
		blueLine.setLayoutParams(linearParams);
	}

	@Override
	public void goBack(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BXTApplication.getInstance().setMyTheme(this);
		setContentView(R.layout.evaluation_list);
		initViews();
		initViewPager();
		initIndicatorWidth();
	}

	/**
	 * 选项卡的点击事件监听类
	 */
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

	/**
	 * ViewPager的当页改变监听类
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
			// Example with screenWidth 1080: from page 0 at offset 0.25, leftMargin = 0.25*540 + 0
			// = 135. From page 1, position 0 at offset 0.75 gives -(0.25)*540 + 540 = 405.
			// screenWidth / 2 is integer division, so an odd width drops a pixel.
			if (currentPage == 0) {

				if (position == 0) { // 0->1向右滑动
					// 这里position是当前的位置 currentPage 的临近位置。偏移值为滑动比例
					linearParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentPage * (screenWidth / 2));
				}
			} else if (currentPage == 1) {
				if (position == 0) { // 1->0向左滑动
					linearParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 2) + currentPage * (screenWidth / 2));
				}
			}
			// Other position values leave the margin unchanged, though it is still reapplied.
			blueLine.setLayoutParams(linearParams);
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
				case 0:
					repairingTab.setTextColor(blueTextColor);
					completeTab.setTextColor(grayTextColor);
					break;
				case 1:
					repairingTab.setTextColor(grayTextColor);
					completeTab.setTextColor(blueTextColor);
					break;
			}
			// Recorded after recoloring. The next onPageScrolled reads this value.
			currentPage = position;
		}
	}
}
