/*
 * Shows per-subgroup work order statistics for one selected day. A request through ShopApi returns
 * JSON, which is parsed into a StatisticGroupEntity. That entity feeds a pie chart of each
 * subgroup's share, a stacked bar chart and a detail panel. The parsed entity and groupId are
 * shared state: tapping a bar or a pie slice updates the panels from the entity, and tapping the
 * wait, working or finish rows opens TotalOrderActivity filtered by the current groupId and time
 * range. loadData either refreshes the date label or requests the statistics again.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BarChartEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StatisticGroupEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.ordermanager.TotalOrderActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.StatisticBarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业组统计
 */
public class ProfessionalGroupActivity extends BaseNormalStatisticActivity implements View.OnClickListener, OnChartValueSelectedListener {
    private TextView categoryLabel;
    private TextView categoryCount;
    private TextView totalNumText;
    private TextView sumNumText;
    private TextView waitNumText;
    private TextView finishNumText;
    private TextView noNumText;
    private TextView groupNameText;
    /**
     * Slice colors, rebuilt with each pie data set and kept in slice order, so onValueSelected can
     * look up a tapped slice's color by its index.
     */
    private ArrayList<Integer> colorList;
    private TextView chooseTimeText;
    private LinearLayout waitNumLayout;
    private LinearLayout workingNumLayout;
    private LinearLayout finishNumLayout;
    private PieChart pieChart;
    private StatisticBarChart barChart;
    /**
     * Last parsed response; null until the first successful request, and read by the bar click
     * listener and by the chart builders.
     */
    private StatisticGroupEntity groupEntity;
    /**
     * Subgroup id sent to the order list; empty until data arrives, then set to the first subgroup
     * or to the last tapped bar.
     */
    private String groupId = "";
    /**
     * Sum of all subgroups' totals, written by buildCenterText.
     */
    private int totalCount;
    private ImageView leftIcon;
    private LinearLayout mainLayout;

    /**
     * Sends the statistics request for the current startTime, endTime and shopId, then shows a
     * loading dialog that the callbacks close with finishDialog.
     */
    private void requestGroupStatistics() {
        ShopApi
                .getInstatnce()
                .getStatisticsGroupInformation(this,
                        groupStatisticsCallback, startTime, endTime, "1",
                        shopId);
        createLoadingDialog(this,getString(R.string.dialog_toast));
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_topview_title);
        title.setText(getString(R.string.profession_group_precent));
        startTime = DateUtils.getStartTime(System.currentTimeMillis());
        endTime = DateUtils.getEndTime(System.currentTimeMillis());
        // dateString holds the same day as text, which loadData(1) writes back into the date
        // label.
        dateString = DateUtils.getYMDTime(System.currentTimeMillis());
        mainLayout = (LinearLayout)findViewById(R.id.ll_main);
        waitNumLayout = (LinearLayout) findViewById(R.id.ll_wait_num);
        workingNumLayout = (LinearLayout) findViewById(R.id.ll_working_num);
        finishNumLayout = (LinearLayout) findViewById(R.id.ll_finish_num);
        pieChart = (PieChart) findViewById(R.id.major_group_chart);
        barChart = (StatisticBarChart) findViewById(R.id.bar_chart);

        categoryLabel = (TextView) findViewById(R.id.tv_baoxiu);
        categoryCount = (TextView) findViewById(R.id.tv_baoxiu_num);
        totalNumText = (TextView) findViewById(R.id.tv_total_num);
        groupNameText = (TextView) findViewById(R.id.tv_group);
        sumNumText = (TextView) findViewById(R.id.tv_sum_num);
        waitNumText = (TextView) findViewById(R.id.tv_wait_num);
        finishNumText = (TextView) findViewById(R.id.tv_finish_num);
        noNumText = (TextView) findViewById(R.id.tv_no_num);
        leftIcon = (ImageView)findViewById(R.id.left_icon);

        ImageView pre = (ImageView) findViewById(R.id.iv_previous);
        ImageView next = (ImageView) findViewById(R.id.iv_next);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);

        waitNumLayout.setOnClickListener(this);
        workingNumLayout.setOnClickListener(this);
        finishNumLayout.setOnClickListener(this);

        chooseTimeText = (TextView) findViewById(R.id.tv_choose_time);
        chooseTimeText.setText(DateUtils
                .getYMDTime(System.currentTimeMillis()));
        // Opens the date picker popup centered over the main layout and dims the window behind it.
        chooseTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
                datePopup.showAtLocation(mainLayout,
                        Gravity.CENTER, 0, 0);
                makeWindowDark();
            }
        });

        barChart.setOnItemBarClickListener(new StatisticBarChart.OnItemBarClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes groupEntity.getData() directly, so bars must stay in the same
                // order as the data list, which setBarChartData keeps.
                StatisticGroupEntity.DataEntity barBean = groupEntity.getData().get(position);
                groupNameText.setText(barBean.getSubgroup());
                sumNumText.setText(getString(R.string.statistic_num,
                        String.valueOf(barBean.getSum_number())));
                finishNumText.setText(String
                        .valueOf(barBean.getYes_completed_num()));
                noNumText.setText(String.valueOf(barBean
                        .getNot_completed_num()));
                waitNumText.setText(String.valueOf(barBean
                        .getNot_accept_num()));
                // Later taps on the wait, working or finish rows send this id.
                groupId = barBean.getId();
            }
        });
    }

    @Override
    public void onClick(View v) {


        Intent it;
        // The three row cases differ only in the "to" extra: 1 for waiting, 2 for working and 3
        // for finished. Each also sends state "2", the fault_time field name and the current
        // range.
        switch (v.getId()) {
            case R.id.ll_wait_num:
                it = new Intent(this,
                        TotalOrderActivity.class);
                it.putExtra("timename",
                        "fault_time");
                it.putExtra("startTime", startTime);
                it.putExtra("endTime", endTime);
                it.putExtra("state", "2");
                it.putExtra("to", 1);
                it.putExtra("groupId", groupId);
                startActivity(it);
                break;
            case R.id.ll_working_num:
                it = new Intent(this,
                        TotalOrderActivity.class);
                it.putExtra("timename",
                        "fault_time");
                it.putExtra("startTime", startTime);
                it.putExtra("endTime", endTime);
                it.putExtra("state", "2");
                it.putExtra("to", 2);
                it.putExtra("groupId", groupId);
                startActivity(it);
                break;
            case R.id.ll_finish_num:
                it = new Intent(this,
                        TotalOrderActivity.class);
                it.putExtra("timename",
                        "fault_time");
                it.putExtra("startTime", startTime);
                it.putExtra("endTime", endTime);
                it.putExtra("state", "2");
                it.putExtra("to", 3);
                it.putExtra("groupId", groupId);
                startActivity(it);
                break;
            // shiftDate is given 1 for the previous arrow and 2 for the next one.
            case R.id.iv_previous:
                shiftDate(1);
                break;
            case R.id.iv_next:
                shiftDate(2);
                break;
        }
    }

    /**
     * The three failure paths do the same thing: close the dialog, show a toast, and put the error
     * text on the empty pie chart; invalidate redraws the chart so the text shows.
     */
    private ResponseCallback groupStatisticsCallback = new ResponseCallback() {

        @Override
        public void onFailure(String msg) {
            finishDialog();
            UiUtils.createToast(ProfessionalGroupActivity.this, getString(R.string.receive_data_error));
            pieChart.setNoDataText(getString(R.string.receive_data_error));
            pieChart.invalidate();
        }

        @Override
        public void onException() {
            finishDialog();
            UiUtils.createToast(ProfessionalGroupActivity.this, getString(R.string.receive_data_error));
            pieChart.setNoDataText(getString(R.string.receive_data_error));
            pieChart.invalidate();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();
            UiUtils.createToast(ProfessionalGroupActivity.this, getString(R.string.receive_data_error));
            pieChart.setNoDataText(getString(R.string.receive_data_error));
            pieChart.invalidate();
        }

        @Override
        public void onComplete(String result) {
            Gson gson = new Gson();
            groupEntity = gson.fromJson(result, StatisticGroupEntity.class);
            // setupPieChart must run before totalNumText is set, because buildCenterText inside it
            // is what fills totalCount.
            setupPieChart();
            // The detail panel and the tag color start on the first subgroup, which matches the
            // first pie color when that subgroup has a nonzero total.
            StatisticGroupEntity.DataEntity firstBarBean = groupEntity.getData().get(
                    0);
            totalNumText.setText(getString(R.string.statistic_num,
                    String.valueOf(totalCount)));
            categoryLabel.setText(firstBarBean.getSubgroup() + "：");
            categoryCount.setText(String.valueOf(firstBarBean
                    .getSum_number()));
            groupNameText.setText(firstBarBean.getSubgroup());
            groupId = firstBarBean.getId();
            sumNumText.setText(getString(R.string.statistic_num,
                    String.valueOf(firstBarBean.getSum_number())));
            waitNumText.setText(String.valueOf(firstBarBean
                    .getNot_accept_num()));
            finishNumText.setText(String.valueOf(firstBarBean
                    .getYes_completed_num()));
            noNumText.setText(String.valueOf(firstBarBean
                    .getNot_completed_num()));
            GradientDrawable tagDrawable = (GradientDrawable)leftIcon.getBackground();
            tagDrawable.setColor(AppPaths.PIE_COLORS[0]);
            // Clearing first drops the previous day's bars before the new data is set.
            barChart.clear();
            setBarChartData();
            finishDialog();
        }
    };

    private void setBarChartData() {
        List<BarChartEntity> barChartEntityList = new ArrayList<BarChartEntity>();
        // Each bar stacks three values in the order wait, working, finish, matching the order of
        // the three colors below.
        for (int i = 0; i < groupEntity.getData().size(); i++) {
            float wait = groupEntity.getData().get(i).getNot_accept_num();
            float working = groupEntity.getData().get(i).getNot_completed_num();
            float finish = groupEntity.getData().get(i).getYes_completed_num();
            barChartEntityList.add(new BarChartEntity(groupEntity.getData().get(i).getSubgroup(), new Float[]{wait, working, finish}));
        }

        int[] color = new int[]{ContextCompat.getColor(this, R.color.statistic_wait),
                ContextCompat.getColor(this, R.color.statistic_working),
                ContextCompat.getColor(this, R.color.statistic_finish)};

        String xUndil = getString(R.string.order_unit_group);
        String yUtil = getString(R.string.order_unit_num);
        barChart.setData(barChartEntityList, color, xUndil, yUtil);
        barChart.startAnimation();
    }

    /**
     * 初始化圆形图
     */
    private void setupPieChart() {
        // Percent values make each slice show its share of the total rather than the raw count.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterText(buildCenterText());
        pieChart.setCenterTextSize(16f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(63f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setDrawSliceText(false);
        // Data is set after the styling, then animateY plays the slices in over 1400 ms.
        setPieChartData();
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    private void setPieChartData() {
        colorList = new ArrayList<Integer>();
        List<StatisticGroupEntity.DataEntity> data = groupEntity.getData();
        // 数据项占所占百分比
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // 数据顺序
        ArrayList<String> xVals = new ArrayList<String>();
        // Subgroups with a zero total get no slice, and j counts only the kept ones, so x indexes
        // stay dense. For sums 5, 0, 3 the entries are (5, 0) and (3, 1), labelled with the first
        // and third subgroups.
        for (int i = 0, j = 0; i < data.size(); i++) {
            StatisticGroupEntity.DataEntity bean = data.get(i);
            if (bean.getSum_number() != 0) {
                xVals.add(bean.getSubgroup());
                yVals1.add(new Entry(bean.getSum_number(),
                        j++));
            }
        }

        // 每个item有自己的颜色
        for (int i = 0; i < data.size(); i++) {
            // Colors are picked by the original data index i, not by j, and are skipped for zero
            // totals. For sums 5, 0, 3 the list is PIE_COLORS[0] and PIE_COLORS[2]; indexes past
            // the end of the palette fall back to PIE_COLORS[0].
            if (data.get(i).getSum_number() != 0) {
                if (i < AppPaths.PIE_COLORS.length) {
                    colorList.add(AppPaths.PIE_COLORS[i]);
                } else {
                    colorList.add(AppPaths.PIE_COLORS[0]);
                }
            }
        }

        PieDataSet set = new PieDataSet(yVals1, "");
        // 设置每个item之间的间隙
        if (colorList.size() > 1) {
            // A gap is drawn only when there is more than one slice, so a single slice stays a
            // full ring.
            set.setSliceSpace(2f);
        }
        set.setSelectionShift(5f);

        set.setColors(colorList);

        PieData pieChartData = new PieData(xVals, set);
        PercentFormatter formatter = new PercentFormatter();
        pieChartData.setValueFormatter(formatter);

        pieChartData.setValueTextSize(11f);
        pieChartData.setValueTextColor(Color.BLACK);
        pieChart.setData(pieChartData);
        pieChart.getLegend().setEnabled(false);
        // Clears any highlight left from the previous data set.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    private String buildCenterText() {
        // For sums 5, 0, 3 the center text shows a total of 8. A zero total still builds the text
        // but also shows a toast saying there is no data.
        int totalNum = 0;
        for (int i = 0; i < groupEntity.getData().size(); i++) {
            totalNum = totalNum + groupEntity.getData().get(i).getSum_number();
        }
        totalCount = totalNum;
        if (totalNum == 0) {
            UiUtils.createToast(this,getString(R.string.receive_no_data));
        }
        String center = getString(R.string.project_totale)
                + totalNum + getString(R.string.dan);
        return center;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // The entry's x index is its dense slice index, which is also its position in colorList
        // and in the chart's x values.
        String xVal = pieChart.getXValue(e.getXIndex());
        // The cast drops any fraction of the float value.
        int yVal = (int) e.getVal();
        categoryLabel.setText(xVal + "：");
        categoryCount.setText(String.valueOf(yVal));
        GradientDrawable tagDrawable = (GradientDrawable)leftIcon.getBackground();
        tagDrawable.setColor(colorList.get(e.getXIndex()));
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    protected void loadData(int value) {
        // A value of 1 only refreshes the date label from dateString; any other value requests
        // data for the current range.
        if (value == 1) {
            chooseTimeText.setText(dateString);
        } else {
            requestGroupStatistics();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_statistics_group_fragment);
        // This must run before requestGroupStatistics, because it sets startTime and endTime to
        // today's range that the first request sends.
        initViews();
        requestGroupStatistics();
    }

}
