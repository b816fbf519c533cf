/*
 * Puts three order-list fragments (ErWaitRepairFragment, ErRepairingFragment,
 * ErRepairCompleteFragment) in a ViewPager under a header that shows the user's avatar, name and
 * department from shared preferences. Tapping a tab label moves the pager. The pager's callbacks
 * recolour the labels and slide a blue underline that is a third of the screen wide. The order in
 * onCreate matters: initViews creates the tab views that initViewPager colours, and initIndicator
 * sets screenWidth, which onPageScrolled reads. currentPage is written in onPageSelected and read
 * during scrolling to pick which margin formula applies.
 */
package com.quarevel.bxt.ui.repairer;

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

public class ErMyOrderListFragmentActivity extends BaseActivity {
	/**
	 * Colour lists loaded in initViews; selectedColor marks the active tab label and normalColor
	 * the other two.
	 */
	ColorStateList selectedColor;
	ColorStateList repairTextColor;
	ColorStateList changeBgColor;
	ColorStateList normalColor;
	private ViewPager viewPager;
	private TextView titleView;
	private TextView rightView;
    private TextView waitTab;
    private TextView repairingTab;
    private TextView completeTab;
    private ImageView headImage;
    private TextView nameView;
    private TextView teamView;
    private View blueLine;
    private ArrayList<Fragment> fragments;
    private int screenWidth;
    /**
     * Index of the last selected page, 0 to 2. It starts at 0 to match setCurrentItem(0).
     */
    private int currentPage;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BXTApplication.getInstance().setMyTheme(this);
		setContentView(R.layout.er_my_order_list_frg_act);
		initViews();
		initViewPager();
		initIndicator();
	}
    
    private void initViews() {
    	titleView = (TextView)findViewById(R.id.tv_topview_title);
    	rightView = (TextView)findViewById(R.id.tv_right_text);
    	headImage = (ImageView)findViewById(R.id.iv_round_head);
		nameView = (TextView)findViewById(R.id.tv_show_name);
		teamView = (TextView)findViewById(R.id.tv_show_team);
		titleView.setText(getString(R.string.my_order_list));
		blueLine = findViewById(R.id.blue_line);
		waitTab = (TextView) findViewById(R.id.tv_wait_repair);// 待维修
        repairingTab = (TextView) findViewById(R.id.tv_repairing);
        completeTab = (TextView) findViewById(R.id.tv_repair_complete);
        // The avatar, name and department come from shared preferences and default to empty
        // strings when nothing is stored.
        BXTImageLoader.setImageView(SpUtils.getValue(this, "user_infor",
				"user_head", ""), headImage);
        nameView.setText(SpUtils.getValue(this, "user_infor",
				"name", ""));
        teamView.setText(SpUtils.getValue(this, "fendian_all_infor",
				"department_name", ""));

		selectedColor = getResources().getColorStateList(R.color.blue_text);
		repairTextColor = getResources().getColorStateList(R.color.repair_text);
		changeBgColor = getResources().getColorStateList(R.color.repair_change_bg);//更改背景颜色
		normalColor = getResources().getColorStateList(R.color.gray_text);

        // Tab indexes 0, 1 and 2 must match the order in which the fragments are added to the
        // pager.
        waitTab.setOnClickListener(new TabClickListener(0));
        repairingTab.setOnClickListener(new TabClickListener(1));
        completeTab.setOnClickListener(new TabClickListener(2));
    }
    
    private void initViewPager(){
		try {
			viewPager = (ViewPager) findViewById(R.id.viewPager);
			// With three pages, a limit of 3 keeps every fragment alive, so switching tabs does
			// not recreate them or repeat their first load.
			viewPager.setOffscreenPageLimit(3);

			fragments = new ArrayList<Fragment>();
			// The same empty Bundle is handed to all three fragments as their arguments.
			Bundle args = new Bundle();

			ErWaitRepairFragment mf = ErWaitRepairFragment.newInstance(this,
					args);
			ErRepairingFragment mfReceived = ErRepairingFragment.newInstance(this,
					args);
			ErRepairCompleteFragment mfScoreng = ErRepairCompleteFragment.newInstance(this,
					args);

			fragments.add(mf);
			fragments.add(mfReceived);
			fragments.add(mfScoreng);

			viewPager
					.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(),
							fragments));
			// The labels are set by hand because the initial setCurrentItem(0) happens before the
			// page-change listener is attached, so onPageSelected does not colour them.
			viewPager.setCurrentItem(0);
			waitTab.setTextColor(selectedColor);
			repairingTab.setTextColor(normalColor);
			completeTab.setTextColor(normalColor);
			viewPager.setOnPageChangeListener(new PageChangeListener());
		} catch (Exception e) {
			// Any exception while building the pager is only logged, and onCreate then goes on to
			// initIndicator.
			LogUtils.e("initViewPager", "initViewPager" + e);
		}
	}

	/**
	 * Sets the underline width to a third of the screen, for example 1080 px wide gives 360 px.
	 */
	private void initIndicator() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blueLine
				.getLayoutParams();
		lp.width = screenWidth / 3;
		blueLine.setLayoutParams(lp);
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The left margin follows the finger. With a width of 1080, moving from page 0 at
			// offset 0.5 gives 0.5*360 = 180. Going back from page 1 at offset 0.25 gives
			// -(0.75)*360 + 360 = 90. Cases not matched fall back to (position + offset) * 360.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blueLine
					.getLayoutParams();

			if (currentPage == 0 && position == 0) {// 0->1
				lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentPage
						* (screenWidth / 3));

			} else if (currentPage == 1 && position == 0) {// 1->0
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / 3) + currentPage
						* (screenWidth / 3));

			} else if (currentPage == 1 && position == 1) {
				lp.leftMargin = (int) (positionOffset
						* (screenWidth * 1.0 / 3) + currentPage
						* (screenWidth / 3));

			} else if (currentPage == 2 && position == 1) {
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / 3) + currentPage
						* (screenWidth / 3));
			} else {
				lp.leftMargin = (int) ((position + positionOffset)
						* (screenWidth * 1.0 / 3));
			}

			blueLine.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				waitTab.setTextColor(selectedColor);
				repairingTab.setTextColor(normalColor);
				completeTab.setTextColor(normalColor);

				break;
			case 1:
				waitTab.setTextColor(normalColor);
				repairingTab.setTextColor(selectedColor);
				completeTab.setTextColor(normalColor);
				break;
			case 2:
				waitTab.setTextColor(normalColor);
				repairingTab.setTextColor(normalColor);
				completeTab.setTextColor(selectedColor);
				break;
			}

			currentPage = position;
		}

	}

	@Override
	public void goBack(View view) {
		onBackPressed();
	}
	
	/**
	 * Each instance is bound to one fixed page index. setCurrentItem fires onPageSelected, which
	 * recolours the labels, so no colouring is needed here.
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
}
