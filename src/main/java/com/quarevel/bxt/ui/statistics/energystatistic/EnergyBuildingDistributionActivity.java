/*
 * Shows the building energy distribution screen, with a month tab and a year tab over one content
 * area. onCreate reads the launch extras and adds a first fragment chosen by the type extra,
 * passing it the from, position and type values. It then wires the tab clicks and sizes the
 * sliding indicator to half the screen width. Tapping a tab swaps in a fresh fragment that carries
 * only its type. The static energyOrCost and refreshed values are reset when the screen is
 * destroyed, and back navigation hands isRefresh to the caller as result code 1.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class EnergyBuildingDistributionActivity extends BaseActivity implements View.OnClickListener {

    private TextView yearText;
    private TextView monthText;
    private View blueLine;
    private EnergyBuildingDistributionMonthFragment monthFragment;
    private EnergyBuildingDistributionYearFragment yearFragment;
    /**
     * Static, so one value is shared by every instance; readIntentExtras overwrites it on each
     * launch and onDestroy puts it back to 2.
     */
    public static int energyOrCost = 2;
    private int fromPage;
    private int fragmentType;
    private int position;
    /**
     * Public and never assigned in this class, so the caller receives false unless another class
     * has set it.
     */
    public boolean isRefresh;
    public static boolean refreshed = false;

    /**
     * 展示视图
     *
     * @param type
     */
    private void showFragment(int type) {
        // Each tap builds a new fragment and replaces whatever fills fl_content, so the previous
        // tab's fragment and its state are dropped; the new one gets only the type key, without
        // from or position.
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 1:
                updateTabs(1);
                Bundle bundleMouth = new Bundle();
                bundleMouth.putInt("type", 1);
                monthFragment = new EnergyBuildingDistributionMonthFragment();
                monthFragment.setArguments(bundleMouth);
                transaction.replace(R.id.fl_content, monthFragment);
                break;
            case 2:
                updateTabs(2);
                Bundle bundleYear = new Bundle();
                bundleYear.putInt("type", 2);
                yearFragment = new EnergyBuildingDistributionYearFragment();
                yearFragment.setArguments(bundleYear);
                transaction.replace(R.id.fl_content, yearFragment);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 获取界面传值
     */
    private void readIntentExtras() {
        // Defaults when an extra is absent: energyOrCost 2 (energy), from 1, type 1, position 0. A
        // saved view brings its own energyOrCost, and refreshed follows it as the toggle flips both.
        energyOrCost = getIntent().getIntExtra("energyOrCost", 2);
        refreshed = energyOrCost == 1;
        fromPage = getIntent().getIntExtra("from", 1);
        fragmentType = getIntent().getIntExtra("type", 1);
        position = getIntent().getIntExtra("position", 0);
    }

    /**
     * 更改指示条状态
     *
     * @param index
     */
    private void updateTabs(int index) {
        int blueColor = getResources().getColor(R.color.blue_text);
        int grayColor = getResources().getColor(R.color.gray_text);
        // Index 1 parks the indicator at the left edge under the month tab; index 2 shifts it by
        // half the screen, e.g. 1080 px wide gives a leftMargin of 540, exactly the indicator's
        // width. Any other index changes nothing.
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        switch (index) {
            case 1:
                mlp.leftMargin = 0;
                blueLine.setLayoutParams(mlp);
                monthText.setTextColor(blueColor);
                yearText.setTextColor(grayColor);
                break;
            case 2:
                // screenWidth is not declared here, so it comes from BaseActivity;
                // initIndicatorWidth sets it, which is why onCreate calls updateTabs(2) only after
                // that.
                mlp.leftMargin = screenWidth / 2;
                blueLine.setLayoutParams(mlp);
                monthText.setTextColor(grayColor);
                yearText.setTextColor(blueColor);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindClickListeners() {
        yearText.setOnClickListener(this);
        monthText.setOnClickListener(this);
    }

    private void initViews() {
        // Adds rather than replaces the first fragment: month for type 1, year for any other
        // value, with all three launch values in its arguments. The month and year fields stay
        // null here, since only showFragment assigns them.
        TextView textView = (TextView) findViewById(R.id.tv_topview_title);
        textView.setText(getString(R.string.energy_building_distribution));
        blueLine = findViewById(R.id.blue_line);
        yearText = (TextView) findViewById(R.id.tv_year);
        monthText = (TextView) findViewById(R.id.tv_month);
        TextView tvHbTrend = (TextView) findViewById(R.id.tv_right_text);
        // The right-hand header view only gets a background image; no click listener is bound to
        // it in this class.
        tvHbTrend.setBackgroundResource(R.mipmap.trend_money_);
        Bundle bundle = new Bundle();
        bundle.putInt("from", fromPage);
        bundle.putInt("position", position);
        bundle.putInt("type", fragmentType);
        Fragment fragment;
        if (fragmentType == 1) {
            fragment = new EnergyBuildingDistributionMonthFragment();
        } else {
            fragment = new EnergyBuildingDistributionYearFragment();
        }
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, fragment);
        transaction.commit();
    }

    /**
     * 根据屏幕动态设置指示器宽度
     */
    private void initIndicatorWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        // Integer halving, so a 1081 px screen gives a 540 px indicator.
        params.width = screenWidth / 2;
        params.leftMargin = 0;
        blueLine.setLayoutParams(params);
        // Month is highlighted by default; for a type 2 launch, onCreate then calls updateTabs(2)
        // to move the indicator and swap the colours.
        monthText.setTextColor(getResources().getColor(R.color.blue_text));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        // The result is set before super.onBackPressed() finishes the activity, so the caller
        // receives code 1 with the isRefresh extra.
        setResult(1, intent);
        super.onBackPressed();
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
        setContentView(R.layout.activity_energy_building_trend);
        // Extras must be read before initViews builds the fragment arguments, and the views must
        // be found before the listeners and the indicator width are set.
        readIntentExtras();
        initViews();
        bindClickListeners();
        initIndicatorWidth();
        if (fragmentType == 2) {
            updateTabs(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the static defaults so a later instance does not see this screen's last
        // energyOrCost or refreshed value.
        energyOrCost = 2;
        refreshed = false;
    }
}
