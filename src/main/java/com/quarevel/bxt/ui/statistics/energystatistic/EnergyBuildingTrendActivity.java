/*
 * Shows the building energy trend screen with month and year tabs over a single content area.
 * onCreate reads the launch extras and adds one fragment built by
 * EnergyBuildingTrendFragment.newInstance with the from, type and position values. If type is 2,
 * it then moves the indicator to the year tab. Each later tab tap hides the current fragments and
 * replaces the content with a new fragment carrying only its type. The static energyOrCost is set
 * from the extras on each launch, defaulting to 1, and the refresh flag goes back to the caller as
 * result code 1 on back press.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class EnergyBuildingTrendActivity extends BaseActivity implements View.OnClickListener {

    private TextView yearText;
    private TextView monthText;
    private View blueLine;
    private EnergyBuildingTrendFragment monthFragment;
    private EnergyBuildingTrendFragment yearFragment;
    /**
     * Static and shared across instances; nothing here resets it, so it keeps the last launch's
     * value until the next readIntentExtras call.
     */
    public static int energyOrCost = 1;
    private int fromPage;
    private int fragmentType;
    private int position;
    /**
     * Sent back as the isRefresh extra; it is public and never assigned in this class, so it is
     * false unless set elsewhere.
     */
    public boolean refresh;

    private void hideFragments(FragmentTransaction transaction) {
        if (monthFragment != null) {
            transaction.hide(monthFragment);
        }
        if (yearFragment != null) {
            transaction.hide(yearFragment);
        }
    }

    /**
     * 展示视图
     *
     * @param type
     */
    private void showFragment(int type) {
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        // The hide calls join the same transaction as the replace below, which removes whatever
        // fills fl_content.
        hideFragments(transaction);
        switch (type) {
            case 1:
                updateTabs(1);
                Bundle bundleMonth = new Bundle();
                bundleMonth.putInt("type", 1);
                // newInstance receives this activity and the bundle; the field is overwritten on
                // every tap, so this class no longer refers to the earlier fragment.
                monthFragment = EnergyBuildingTrendFragment.newInstance(this, bundleMonth);
                transaction.replace(R.id.fl_content, monthFragment);
                break;
            case 2:
                updateTabs(2);
                Bundle bundleYear = new Bundle();
                bundleYear.putInt("type", 2);
                yearFragment = EnergyBuildingTrendFragment.newInstance(this, bundleYear);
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
        // Defaults when an extra is absent: energyOrCost 1, from 1, type 1, position 0.
        energyOrCost = getIntent().getIntExtra("energyOrCost", 1);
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
        // Index 1 puts the indicator under month with zero margin; index 2 shifts it by half the
        // screen, e.g. 1440 px gives 720. Any other index does nothing.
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

    /**
     * 绑定监听事件
     */
    private void bindClickListeners() {
        yearText.setOnClickListener(this);
        monthText.setOnClickListener(this);
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_topview_title);
        textView.setText(getString(R.string.energy_building_trend));
        blueLine = findViewById(R.id.blue_line);
        yearText = (TextView) findViewById(R.id.tv_year);
        monthText = (TextView) findViewById(R.id.tv_month);
        TextView tvHbTrend = (TextView) findViewById(R.id.tv_right_text);
        tvHbTrend.setBackgroundResource(R.mipmap.trend_money_);
        Bundle bundle = new Bundle();
        bundle.putInt("from", fromPage);
        bundle.putInt("type", fragmentType);
        bundle.putInt("position", position);
        // Whatever the type extra, the first fragment is stored in monthFragment; the period it
        // shows comes from the type in its bundle.
        monthFragment = EnergyBuildingTrendFragment.newInstance(this, bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, monthFragment);
        transaction.commit();
    }

    /**
     * 根据屏幕动态设置指示器宽度
     */
    private void initIndicatorWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Sets the inherited screenWidth that updateTabs(2) relies on, so this must run before the
        // year tab is selected.
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blueLine.getLayoutParams();
        params.width = screenWidth / 2;
        params.leftMargin = 0;
        blueLine.setLayoutParams(params);
        monthText.setTextColor(getResources().getColor(R.color.blue_text));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", refresh);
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
        readIntentExtras();
        initViews();
        bindClickListeners();
        initIndicatorWidth();
        // Comes after initIndicatorWidth, which sets screenWidth and colours the month tab blue;
        // this call then moves the indicator and recolours both tabs.
        if (fragmentType == 2) {
            updateTabs(2);
        }
    }

}
