/*
 * Shows the energy cost overview with month and year tabs that share one content area, each backed
 * by an EnergyGeneralFragment that learns its period from a type of 1 or 2. Once created, both
 * fragments are kept: every switch hides whichever exist, then either shows the chosen one or adds
 * it on first use, so a tab keeps its state when revisited. initViews shows the month tab before
 * initIndicatorWidth runs. This works because updateTabs(1) sets a zero margin and does not need
 * the screen width.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class EnergyBuildingGeneralActivity extends BaseActivity implements View.OnClickListener {

    private TextView yearText;
    private TextView monthText;
    private View blueLine;
    private EnergyGeneralFragment monthFragment;
    private EnergyGeneralFragment yearFragment;

    /**
     * Hides each fragment that has been created; a null field means that tab was never opened and
     * is skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (monthFragment != null) {
            transaction.hide(monthFragment);
        }
        if (yearFragment != null) {
            transaction.hide(yearFragment);
        }
    }

    /**
     * 更改指示条状态
     *
     * @param index
     */
    private void updateTabs(int index) {
        int blueColor = getResources().getColor(R.color.blue_text);
        int grayColor = getResources().getColor(R.color.gray_text);
        // Case 2 uses the inherited screenWidth, e.g. 720 px yields a 360 px margin; case 1 does
        // not read it, which is why the month tab can be shown before initIndicatorWidth sets it.
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        switch (index) {
            case 1:
                mlp.leftMargin = 0;
                blueLine.setLayoutParams(mlp);
                monthText.setTextColor(blueColor);
                yearText.setTextColor(grayColor);
                break;
            case 2:
                mlp.leftMargin = screenWidth / 2;
                blueLine.setLayoutParams(mlp);
                monthText.setTextColor(grayColor);
                yearText.setTextColor(blueColor);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_topview_title);
        textView.setText(getString(R.string.energy_statistic_cost));
        blueLine = findViewById(R.id.blue_line);
        yearText = (TextView) findViewById(R.id.tv_year);
        monthText = (TextView) findViewById(R.id.tv_month);
        // Runs before bindClickListeners and initIndicatorWidth, so the month fragment is added
        // and highlighted before the indicator is sized.
        showFragment(1);
    }

    /**
     * 展示视图
     *
     * @param type
     */
    private void showFragment(int type) {
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        // Hiding in the same transaction means only the chosen tab is visible once commit runs.
        hideFragments(transaction);
        switch (type) {
            case 1:
                updateTabs(1);
                // Reuses the existing fragment; only the first visit creates it with type 1 and
                // adds it to fl_content.
                if (monthFragment != null) {
                    transaction.show(monthFragment);
                } else {
                    Bundle bundleMouth = new Bundle();
                    bundleMouth.putInt("type", 1);
                    monthFragment = new EnergyGeneralFragment();
                    monthFragment.setArguments(bundleMouth);
                    transaction.add(R.id.fl_content, monthFragment);
                }
                break;
            case 2:
                updateTabs(2);
                if (yearFragment != null) {
                    transaction.show(yearFragment);
                } else {
                    Bundle bundleYear = new Bundle();
                    bundleYear.putInt("type", 2);
                    yearFragment = new EnergyGeneralFragment();
                    yearFragment.setArguments(bundleYear);
                    transaction.add(R.id.fl_content, yearFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 绑定监听事件
     */
    private void bindClickListeners() {
        yearText.setOnClickListener(this);
        monthText.setOnClickListener(this);
    }

    /**
     * 根据屏幕动态设置指示器宽度
     */
    private void initIndicatorWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        // Each tab gets half the width, e.g. 1080 px gives 540 px.
        params.width = screenWidth / 2;
        params.leftMargin = 0;
        blueLine.setLayoutParams(params);
        monthText.setTextColor(getResources().getColor(R.color.blue_text));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_month:
                showFragment(1);
                break;
            case R.id.tv_year:
                showFragment(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_building_general);
        // Must run first, because bindClickListeners and initIndicatorWidth use the views it
        // finds.
        initViews();
        bindClickListeners();
        initIndicatorWidth();
    }

}
