/*
 * Loads fault counts for one date range and shows them as a horizontal bar chart, with a detail
 * popup for a tapped bar. onCreate reads startTime, endTime and the period code from its
 * arguments, then sends the statistics request with dataCallback and shows a loading dialog.
 * onCreateView inflates the layout and finds the chart. initChart styles the chart and feeds
 * faultData through setChartData, so faultData must be set and the view created before it runs.
 * Tapping a bar maps its x index back to a list position, and showDetailPopup fills and shows the
 * popup; currentSelected picks the popup title.
 */
package com.quarevel.bxt.ui.statidtics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StatisticFaultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 业务分析-故障发生子活动类
 */
public class FaultOccurFragmentYear extends Fragment implements
        OnChartValueSelectedListener {
    private HorizontalBarChart barChart;
    private LinearLayout chartLayout;
    private int currentSelected = 1;// 1:代表年，2：代表月，3:代表日

    /**
     * Response handler for the request sent in onCreate. It is built with this fragment.
     */
    private ResponseCallback dataCallback = new FaultDataCallback(this);

    /**
     * Fault list from the response, read by initChart, setChartData, onValueSelected and
     * showDetailPopup. It must be non-null before initChart runs.
     */
    StatisticFaultEntity faultData;

    /**
     * Configures the axes, legend and a one-second Y animation, then loads one bar per item in
     * faultData. An empty list gives a chart with no bars.
     */
    final void initChart() {
        barChart.setOnChartValueSelectedListener(this);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(0.3f);

        YAxis yLabels = barChart.getAxisLeft();
        yLabels.setDrawAxisLine(true);
        yLabels.setDrawGridLines(true);
        yLabels.setGridLineWidth(0.3f);
        YAxis yLabels2 = barChart.getAxisRight();
        yLabels2.setDrawAxisLine(true);
        yLabels2.setDrawGridLines(false);
        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        barChart.animateY(1000);
        int dataSize = faultData.getData().size();

        setChartData(dataSize);
    }

    /**
     * Fills the chart in reverse list order: x index i-1 gets the item at count-i and the label
     * count-i+1. For count 3, x index 0 holds item 2 labeled "3", and x index 2 holds item 0
     * labeled "1". onValueSelected undoes this mapping.
     */
    private void setChartData(int count) {
        ArrayList<String> xLabels = new ArrayList<String>();
        ArrayList<BarEntry> yDatas = new ArrayList<BarEntry>();
        String[] labels = new String[count];
        // 设置原始数据
        for (int i = 1; i <= count; i++) {
            labels[i - 1] = "" + (count - i + 1);
            xLabels.add(labels[i - 1]);
            float num = faultData.getData().get(count - i).getFault_num();
            yDatas.add(new BarEntry(num, i - 1));
        }
        // A single data set, whose values are the fault counts as floats.
        BarDataSet set = new BarDataSet(yDatas,
                getString(R.string.fault_number));
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set);
        BarData data = new BarData(xLabels, dataSets);
        data.setValueTextSize(10f);
        barChart.setData(data);
        barChart.invalidate();
    }

    private void initViews(View view) {
        barChart = (HorizontalBarChart) view.findViewById(R.id.bar_chart);
        chartLayout = (LinearLayout) view.findViewById(R.id.ll_main);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight h) {
        // A tap with no entry does nothing.
        if (e == null)
            return;
        barChart.getBarBounds((BarEntry) e);
        barChart.getPosition(e,
                barChart.getData().getDataSetByIndex(dataSetIndex)
                        .getAxisDependency());

        // bars are drawn in reverse order of the data list
        int index = faultData.getData().size() - h.getXIndex() - 1;

        // Reversing the chart order with 3 items, x index 0 maps back to item 2 and x index 2 to
        // item 0.
        showDetailPopup(index);
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * The popup currently on screen, if any. It is kept so that a new tap can dismiss the old
     * popup first.
     */
    PopupWindow popupWindow;

    /**
     * 显示数据详情
     */
    private void showDetailPopup(int index) {
        // Only one popup is kept at a time: an earlier one is dismissed before the new one is
        // built.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Any exception while reading the item or building the popup, such as an index outside the
        // list, is printed, and the popup is not shown.
        try {
            List<StatisticFaultEntity.DataEntity> data = faultData.getData();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.pop_fault_occur_detail, null);
            String paiming = "" + data.get(index).getRank();
            // The category is the text before the first '-'. With no '-', the whole name is used.
            int dashIndex = data.get(index).getFaulttype_name().indexOf("-");
            // For example, "A-B" yields "A", while "A" stays "A".
            String guzhangfenlei = dashIndex < 0 ? data.get(index).getFaulttype_name()
                    : data.get(index).getFaulttype_name().substring(0, dashIndex);
            String guzhangleixing = data.get(index).getFaulttype_name();
            String baoxiudanshu = data.get(index).getFault_num()
                    + getString(R.string.dan);
            String zhanbimingcheng = data.get(index).getPercent() + "%";
            // The popup fills the screen and is focusable, so it takes input while it is open.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);

            LinearLayout llBackground = (LinearLayout) view
                    .findViewById(R.id.pop_ll_background);
            TextView titleText = (TextView) view.findViewById(R.id.tv_title);
            // The title follows the period code: 1 is year, 2 is month, and any other value is
            // day.
            if (currentSelected == 1)
                titleText.setText(getString(R.string.year_rank));
            else if (currentSelected == 2)
                titleText.setText(getString(R.string.month_rank));
            else
                titleText.setText(getString(R.string.day_rank));
            TextView paimingtv = (TextView) view
                    .findViewById(R.id.tv_paiming_des);
            TextView guzhangfenleitv = (TextView) view
                    .findViewById(R.id.tv_guzhangfenlei_des);

            TextView guzhangleixingtv = (TextView) view
                    .findViewById(R.id.tv_guzhang_leixing_des);
            TextView baoxiudanshutv = (TextView) view
                    .findViewById(R.id.tv_baoxiu_des);
            TextView zhanbimingchengtv = (TextView) view
                    .findViewById(R.id.tv_bili_des);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

            paimingtv.setText(paiming);
            guzhangfenleitv.setText(guzhangfenlei);

            guzhangleixingtv.setText(guzhangleixing);
            baoxiudanshutv.setText(baoxiudanshu);
            zhanbimingchengtv.setText(zhanbimingcheng);
            // The cancel button and the background layout each get a listener built with this
            // fragment.
            btnCancel.setOnClickListener(new ClosePopupListener(this));
            // Anchored to the chart's root layout, at the bottom center.
            popupWindow.showAtLocation(chartLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            llBackground.setOnClickListener(new PopupBackgroundListener(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores args as the fragment arguments; context is not used here. onCreate reads startTime,
     * endTime and currentSelected from them.
     */
    public static FaultOccurFragmentYear newInstance(Context context,
                                                     Bundle args) {
        FaultOccurFragmentYear fragment = new FaultOccurFragmentYear();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments and starts the request before the view exists. A missing currentSelected
     * defaults to 1 (year). The shop id comes from saved preferences, with an empty default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 参数获取
        String startTime = getArguments().getString("startTime");
        String endTime = getArguments().getString("endTime");
        currentSelected = getArguments().getInt("currentSelected", 1);
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(),
                "global_shop_info", "global_statistic_shop_id", "");
        // 这里获取数的值，动态加载
        ShopApi.getInstatnce().getStatisticsFaultInformation(getActivity(),
                dataCallback, startTime, endTime, shopId);
        // The loading dialog is opened right after the request is sent.
        DialogUtils.createLoadingDialog(getActivity(),
                getString(R.string.dialog_toast));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_fault_occur_fragment_year, container, false);
        initViews(view);
        return view;
    }

    /**
     * Page timing for the analytics agent ends on pause and starts again on resume, under this
     * class name.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FaultOccurFragmentYear");
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FaultOccurFragmentYear");
    }

}
