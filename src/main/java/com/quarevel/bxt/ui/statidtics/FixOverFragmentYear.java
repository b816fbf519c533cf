/*
 * Shows repair-order counts for one date range as a pie chart of finished, unfinished and special
 * (预约单) orders. For year and month ranges it also shows a stacked bar chart with one bar per month
 * or day. onCreate reads startTime, endTime and the range type from the arguments and sends the
 * requests, with StatisticsCallback and DetailCallback as listeners. initPieChart and initBarChart
 * build the charts from the counts and lists held in fields, so those fields must be filled before
 * the charts are built. Tapping a bar fills the detail text views, and tapping the unfinished or
 * special row opens AllOrderActivity for the same range.
 */
package com.quarevel.bxt.ui.statidtics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StatisticByMonthToDayEntity;
import com.quarevel.bxt.entity.StatisticByYearToMonthEntity;
import com.quarevel.bxt.entity.StatisticEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.repairer.AllOrderActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FixOverFragmentYear extends Fragment implements View.OnClickListener, OnChartValueSelectedListener{
    private View rootView;
    private PieChart pieChart;
    private BarChart barChart;
    /**
     * 饼图数据：已完工， 未完工，预约单
     */
    float finishedCount,unfinishedCount,specialCount;
    /**
     * Rows that open the order list; both route to onClick.
     */
    private LinearLayout noFinishLayout, specialOrderLayout;

    /** 整个查询扇形图 */
    StatisticEntity statistic;
    /**
     * Per-month rows of a year range; setBarData and onValueSelected both index it by bar
     * position.
     */
    List<StatisticByYearToMonthEntity.DataEntity> yearData;
    /**
     * Per-day rows of a month range, indexed the same way.
     */
    List<StatisticByMonthToDayEntity.DataEntity> dayData;

    TextView sumNumView, finishNumView, noNumView, specialNumView, chartTitleView;
    TextView dateView, sumNumberView, finishOrderView, noOrderView, specialOrderView;
    /**
     * Dash-separated dates from the arguments. They are split for the detail requests and turned
     * into timestamps when the order list is opened.
     */
    private String startTime, endTime;
    /**
     * 1代表年统计， 2代表月统计， 3代表日统计
     */
    int statType = 3;

    /**
     * Both callbacks are built with this fragment at construction, so they exist before onCreate
     * sends the requests that use them.
     */
    private ResponseCallback statisticsListener = new StatisticsCallback(this);

    private ResponseCallback detailListener = new DetailCallback(this);

    /**
     * 初始化饼图
     */
    final void initPieChart(){
        // Percent mode together with the PercentFormatter set in setPieData shows each slice as
        // its share of the total; counts 3 and 1 show as 75% and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        // getCenterText reads statistic, so statistic must be set before this runs.
        pieChart.setCenterText(getCenterText());
        pieChart.setCenterTextSize(16f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);

        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.setDrawSliceText(false);
        // The data is set before the animation, so the animation plays on the new slices.
        setPieData();

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * 初始化控件
     */
    private void initViews(View v){
        pieChart = (PieChart) v.findViewById(R.id.fixover_chart);
        barChart = (BarChart) v.findViewById(R.id.horizotal_bar_chart);
        sumNumView = (TextView) v.findViewById(R.id.tv_sum_num);
        finishNumView = (TextView) v.findViewById(R.id.tv_finish_num);
        noNumView = (TextView) v.findViewById(R.id.tv_no_num);
        specialNumView = (TextView) v.findViewById(R.id.tv_special_num);
        chartTitleView = (TextView) v.findViewById(R.id.tv_chart_title);
        //统计详情控件
        dateView = (TextView) v.findViewById(R.id.tv_date);
        sumNumberView = (TextView) v.findViewById(R.id.tv_sum_number);
        finishOrderView = (TextView) v.findViewById(R.id.tv_finish_order);
        noOrderView = (TextView) v.findViewById(R.id.tv_no_order);
        specialOrderView = (TextView) v.findViewById(R.id.tv_special_order);
        noFinishLayout = (LinearLayout) v.findViewById(R.id.ll_no_finish_order);
        specialOrderLayout = (LinearLayout) v.findViewById(R.id.ll_special_order);
        // statType is set in onCreate, which runs before onCreateView, so this check sees the
        // argument's value.
        if (statType == 3){
            //日期统计，则隐藏柱状图部分
            v.findViewById(R.id.ll_bar_chart).setVisibility(View.GONE);
        }
        specialOrderLayout.setOnClickListener(this);
        noFinishLayout.setOnClickListener(this);
    }

    /**
     * 填充饼图数据
     */
    private void setPieData() {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();

        // Zero counts get no slice and no label, so no empty wedge is drawn. Each entry takes the
        // index of its own label.
        if (finishedCount != 0) {
            entries.add(new Entry(finishedCount, xVals.size()));
            xVals.add(getString(R.string.already_finish));
        }
        if (unfinishedCount != 0) {
            entries.add(new Entry(unfinishedCount, xVals.size()));
            xVals.add(getString(R.string.no_finish));
        }
        if (specialCount != 0) {
            entries.add(new Entry(specialCount, xVals.size()));
            xVals.add(getString(R.string.special_order));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // 饼图颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colours are added under the same conditions and in the same order as the entries, so
        // each slice keeps its own colour. With finishedCount 0, unfinishedCount 3 and
        // specialCount 1, the two slices get the red and the yellow.
        if (finishedCount != 0) colors.add(Color.rgb(0x0E, 0xCC, 0xBF));
        if (unfinishedCount != 0) colors.add(Color.rgb(0xFF, 0x6F, 0x6F));
        if (specialCount != 0) colors.add(Color.rgb(0xFB, 0xD0, 0x62));

        dataSet.setColors(colors);

        // The labels in xVals line up with the x indexes given to the entries above.
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }



    /**
     * 初始化柱状图
     */
    final void initBarChart(){
        // Registers this fragment, so a tapped bar reaches onValueSelected.
        barChart.setOnChartValueSelectedListener(this);

        barChart.setDescription("");

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);

        barChart.setDrawBarShadow(false);

        barChart.setDrawValueAboveBar(false);


        YAxis leftAxis = barChart.getAxisLeft();


        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);


        XAxis xLabels = barChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTH_SIDED);

        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);


        setBarData();
    }

    /**
     * 填充柱状图数据
     */
    private void setBarData() {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Each range type reads its own list. For statType 3 both lists are left unread, so the
        // chart, which initViews hides, gets no bars.
        if (statType == 1){
            xVals.clear();
            yVals1.clear();
            for (int i = 0; i < yearData.size(); i++){
                // Labels come from position, not from the rows' month field: the third element is
                // labelled 3月 whatever getMonth returns.
                xVals.add((i + 1) + "月");
            }
            for (int i = 0; i < yearData.size(); i++){
                float yesNumber = yearData.get(i).getYes_number();
                float noNumber = yearData.get(i).getNo_number();
                float specialNumber = yearData.get(i).getCollection_number();
                // One stacked bar per element, with values in the order finished, unfinished,
                // special to match getBarColors and the stack labels.
                yVals1.add(new BarEntry(new float[] { yesNumber,noNumber,specialNumber }, i));
            }
        } else if (statType == 2) {
            xVals.clear();
            yVals1.clear();
            for (int i = 0; i < dayData.size(); i++){
                xVals.add((i + 1) + "日");
            }
            for (int i = 0; i < dayData.size(); i++){
                float yesNumber = dayData.get(i).getYes_number();
                float noNumber = dayData.get(i).getNo_number();
                float specialNumber = dayData.get(i).getCollection_number();
                yVals1.add(new BarEntry(new float[] { yesNumber,noNumber,specialNumber }, i));
            }
        }

        BarDataSet dataSet;

        dataSet = new BarDataSet(yVals1, "");
        dataSet.setColors(getBarColors());
        dataSet.setDrawValues(false);

        dataSet.setStackLabels(new String[] { getString(R.string.already_finish), getString(R.string.no_finish),
                getString(R.string.special_order) });

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet);

        BarData data = new BarData(xVals, dataSets);
        barChart.animateY(1400);
        barChart.setData(data);
        barChart.invalidate();

    }

    /**
     * The same three colours in the same order as the pie slices, so each category has one colour
     * across both charts.
     */
    private int[] getBarColors() {
        return new int[] { Color.rgb(0x0E, 0xCC, 0xBF), Color.rgb(0xFF, 0x6F, 0x6F),
                Color.rgb(0xFB, 0xD0, 0x62) };
    }

    /**
     * 饼图中心的标题
     * @return
     */
    private String getCenterText() {
        String temp = getString(R.string.project_totale);;
        String totaleNumber;
        // The total is the sum_number of the first data element, so statistic must hold at least
        // one element.
        totaleNumber = "" + statistic.getData().get(0).getSum_number();
        temp = temp + totaleNumber + getString(R.string.dan);;
        return temp;
    }

    /**
     * setArguments stores the bundle so that the platform keeps it if the fragment is re-created;
     * onCreate reads it from there.
     */
    public static FixOverFragmentYear newInstance(Context context, Bundle args) {
        FixOverFragmentYear fragment = new FixOverFragmentYear();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_finish_order:
                try {
                    //查看未完工单
                    String startTimeStamp = DateUtils.ymd2Timestamp1(startTime);
                    // 86399 is 24*60*60 - 1, so with second-based timestamps the end reaches the
                    // last second of the end day, and a single-day range covers that whole day.
                    String endTimeStamp = String.valueOf(Long.parseLong(DateUtils.ymd2Timestamp1(endTime)) + (long) 86399);
                    Intent intent = new Intent(getActivity(), AllOrderActivity.class);
                    intent.putExtra("startTime", startTimeStamp);
                    intent.putExtra("endTime", endTimeStamp);
                    // Unfinished orders are requested with state 1 and collection not_all; the
                    // special-order branch sends collection all and no state.
                    intent.putExtra("state", "1");
                    intent.putExtra("collection", "not_all");
                    intent.putExtra("timename", "repair_time");
                    startActivity(intent);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_special_order:
                try {
                    //查看预约单
                    String startTimeStamp = DateUtils.ymd2Timestamp1(startTime);
                    String endTimeStamp = String.valueOf(Long.parseLong(DateUtils.ymd2Timestamp1(endTime)) + (long) 86399);
                    Intent intent = new Intent(getActivity(), AllOrderActivity.class);
                    intent.putExtra("startTime", startTimeStamp);
                    intent.putExtra("endTime", endTimeStamp);
                    intent.putExtra("collection", "all");
                    intent.putExtra("timename", "repair_time");
                    startActivity(intent);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        startTime = arguments.getString("startTime");
        endTime = arguments.getString("endTime");

        // Overrides the field's initial value of 3; a bundle without this key gives 1, the year
        // view.
        statType = getArguments().getInt("yearOrMonthOrDay", 1);
        String shopID = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info",
                "global_statistic_shop_id", "");
        // The summary is requested for every range type; the detail request below is sent only for
        // year and month.
        ShopApi.getInstatnce().getStatisticsInformation(getActivity(), statisticsListener, startTime, endTime, shopID);
        //获取年详情或月详情
        if (statType == 1) {
            // Splitting startTime on dashes gives its year and month parts; Y-1-1 yields Y and 1.
            ShopApi.getInstatnce().getInformationDetailByYear(getActivity(), detailListener, startTime.split("-")[0], startTime.split("-")[1], shopID);
        } else if (statType == 2){
            ShopApi.getInstatnce().getInformationDetailByMonth(getActivity(), detailListener, startTime.split("-")[0], startTime.split("-")[1], shopID);
        }
        // The loading dialog is shown only while attached, since it needs the activity and a
        // string resource.
        if (getActivity() != null && isAdded()) {
            DialogUtils.createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fix_over_fragment_year, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the analytics page time
        // is bracketed by resume and pause.
        MobclickAgent.onPageEnd("FixOverFragmentYear");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FixOverFragmentYear");
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Only the year and month branches fill the detail views; a day range draws no bars to
        // tap.
        if (statType == 2){
            //月
            StatisticByMonthToDayEntity.DataEntity dataEntity = dayData.get(e.getXIndex());
            // The total is the sum of the three counts; 5 finished, 2 unfinished and 1 special
            // give 8.
            String totaleNumber = String.valueOf(dataEntity.getCollection_number() + dataEntity.getNo_number() + dataEntity.getYes_number());
            dateView.setText(dataEntity.getDay() + "日");
            sumNumberView.setText(totaleNumber);
            finishOrderView.setText(dataEntity.getYes_number() + "");
            noOrderView.setText(dataEntity.getNo_number() + "");
            specialOrderView.setText(dataEntity.getCollection_number() + "");
        } else if (statType == 1){
            //年
            StatisticByYearToMonthEntity.DataEntity dataEntity = yearData.get(e.getXIndex());
            String totaleNumber = (dataEntity.getCollection_number() + dataEntity.getNo_number() + dataEntity.getYes_number()) + "";
            // Uses the row's own month field, whereas the bar label was taken from its position.
            dateView.setText(dataEntity.getMonth() + "月");
            sumNumberView.setText(totaleNumber);
            finishOrderView.setText(dataEntity.getYes_number() + "");
            noOrderView.setText(dataEntity.getNo_number() + "");
            specialOrderView.setText(dataEntity.getCollection_number() + "");
        }

    }
}
