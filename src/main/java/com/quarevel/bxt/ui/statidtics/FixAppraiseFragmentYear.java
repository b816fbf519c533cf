/*
 * Loads repair appraisal statistics for a date range and shows each subgroup as a stacked bar of
 * praised orders and the other completed orders, with a text summary of the tapped bar. onCreate
 * reads startTime and endTime, sends the request with callback and shows a loading dialog.
 * onCreateView inflates the layout and finds the chart and labels. initChart styles the chart and
 * calls setChartData, which reads praiseData, so praiseData must be set and the view created
 * first. Tapping a bar fills the detail labels for the subgroup at that x index.
 */
package com.quarevel.bxt.ui.statidtics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StatisticPraiseEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 业务分析-维修评价类
 */
public class FixAppraiseFragmentYear extends Fragment implements
        OnChartValueSelectedListener {
    private BarChart barChart;
    /**
     * Appraisal list from the response, read by setChartData and onValueSelected.
     */
    StatisticPraiseEntity praiseData;
    TextView totalText, praiseText, praisePercentText, detailText, sumTotalText, sumPraiseText,
            sumPraisePercentText;
    /**
     * Label that setPraisePercent fills with the percentage text.
     */
    private TextView praisePercentLabel;
    /**
     * praiseBarLeft supplies the full width, and praiseBarRight is sized to the praised share of
     * it.
     */
    private LinearLayout praiseBarLeft, praiseBarRight;
    /**
     * Response handler for the request sent in onCreate. It is built with this fragment.
     */
    private ResponseCallback callback = new PraiseDataCallback(this);

    /**
     * 初始化图表
     */
    final void initChart() {
        barChart.setOnChartValueSelectedListener(this);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.getAxisLeft();
        // Only the left value axis is drawn; the right one is disabled.
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);

        setChartData();
    }

    /**
     * Sizes the right bar to dPercent hundredths of the left bar's current width. A 600-pixel
     * width and 85.5 percent give a step of 6 and a width of 513, since the cast truncates.
     * getWidth returns 0 before layout, which makes the bar 0 pixels wide.
     */
    private void setPraisePercent(double dPercent) {
        int screenWidth = praiseBarLeft.getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) praiseBarRight
                .getLayoutParams();
        float pStep = screenWidth / 100f;
        int praiseBarWidth = (int) (pStep * dPercent);
        praisePercentLabel.setText(dPercent + "%");
        params.width = praiseBarWidth;
        praiseBarRight.setLayoutParams(params);

    }

    /**
     * 初始化视图
     *
     * @param view
     */
    private void initViews(View view) {
        barChart = (BarChart) view.findViewById(R.id.bar_praise_cahrt);
        totalText = (TextView) view.findViewById(R.id.tv_sub_sum_totle);
        praiseText = (TextView) view.findViewById(R.id.tv_sub_sum_praise);
        praisePercentText = (TextView) view
                .findViewById(R.id.tv_sub_sum_praise_precent);
        praisePercentLabel = (TextView) view
                .findViewById(R.id.tv_praise_precent);
        sumTotalText = (TextView) view.findViewById(R.id.tv_sum_totle);
        sumPraiseText = (TextView) view.findViewById(R.id.tv_sum_praise);
        detailText = (TextView) view.findViewById(R.id.tv_sub_detail);
        sumPraisePercentText = (TextView) view
                .findViewById(R.id.tv_sum_praise_precent);
        praiseBarLeft = (LinearLayout) view
                .findViewById(R.id.ll_praise_precent1);
        praiseBarRight = (LinearLayout) view
                .findViewById(R.id.ll_praise_precent2);

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight h) {
        // Bars are built in list order, so the x index points straight into praiseData.
        if (e == null)
            return;
        List<StatisticPraiseEntity.DataEntity> data = praiseData.getData();
        int index = h.getXIndex();
        StatisticPraiseEntity.DataEntity item = data.get(index);
        // Shows the subgroup name and its totals through formatted string resources.
        detailText.setText(item.getSubgroup() + ":");
        totalText.setText(getString(R.string.sum_finish, item.getSum_number()));
        praiseText.setText(getString(R.string.praise, item.getPraise_number()));
        praisePercentText.setText(getString(R.string.praise_precent, item.getPercent() + "%"));
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * 设置图表数据
     */
    private void setChartData() {
        // Labels and bars share the same order, one of each per list item.
        List<StatisticPraiseEntity.DataEntity> data = praiseData.getData();

        ArrayList<String> xVals = new ArrayList<String>();
        for (StatisticPraiseEntity.DataEntity item : data) {
            xVals.add(item.getSubgroup());
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < data.size(); i++) {
            // Each bar stacks praised orders under the remainder: a subgroup with 10 completed and
            // 7 praised orders gives the stack 7 and 3.
            float[] vals = new float[2];
            vals[0] = data.get(i).getPraise_number();
            vals[1] = data.get(i).getSum_number() - data.get(i).getPraise_number();
            yVals1.add(new BarEntry(vals, i));
        }
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");
        // Colors apply to the stack segments in order, so the first color marks praised orders and
        // the second marks the remainder.
        set1.setColors(getBarColors());
        set1.setDrawValues(false);
        // The praise label is formatted with an empty argument so it shows no number. The label
        // order matches the stack values.
        set1.setStackLabels(new String[]{getString(R.string.praise, ""),
                getString(R.string.bad_praise)});
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data1 = new BarData(xVals, dataSets);
        // The animation is started, then the data is set and the chart redrawn.
        barChart.animateY(1000);
        barChart.setData(data1);
        barChart.invalidate();
    }

    private int[] getBarColors() {
        return new int[]{Color.rgb(248, 100, 147), Color.rgb(12, 135, 206)};
    }

    /**
     * Stores args as the fragment arguments; context is not used here. Only startTime and endTime
     * are read from them.
     */
    public static FixAppraiseFragmentYear newInstance(Context context,
                                                      Bundle args) {
        FixAppraiseFragmentYear fragment = new FixAppraiseFragmentYear();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the range and takes the shop id from saved preferences, with an empty default. It then
     * sends the request and shows a loading dialog, all before the view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 参数获取
        String startTime = getArguments().getString("startTime");
        String endTime = getArguments().getString("endTime");
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(),
                "global_shop_info", "global_statistic_shop_id", "");
        ShopApi.getInstatnce().getStatisticsPraiseInformation(getActivity(),
                callback, startTime, endTime, shopId, "");
        DialogUtils.createLoadingDialog(getActivity(),
                getString(R.string.dialog_toast));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fix_appraise_fragment_year, container, false);
        initViews(view);
        return view;
    }

    /**
     * Page timing for the analytics agent ends on pause and starts again on resume, under this
     * class name.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FixAppraiseFragmentYear");
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FixAppraiseFragmentYear");
    }

}
