/*
 * Shows a yearly breakdown of work orders by subgroup as a pie chart of total orders and a stacked
 * bar chart of finished, unfinished and special orders. onCreate sends the request and shows a
 * loading dialog, and onCreateView binds the views that the response callback later fills. On
 * success the parsed entity is kept in statisticGroup, which the chart builders and both selection
 * listeners all read. Tapping a pie slice updates the first summary row and its colour icon.
 * Tapping a bar updates the second row and icon.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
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
import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StatisticGroupEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 专业组
 */
public class ProfessionalGroupFragmentYear extends BaseFragment implements OnChartValueSelectedListener {

    private PieChart pieChart; // 扇形图
    private BarChart barChart; // 柱状图
    /**
     * Set only in onComplete; the charts, center text and both selection listeners index into its
     * data list, so none of them may run before a successful response.
     */
    private StatisticGroupEntity statisticGroup;
    private TextView subgroupLabel; // 子专业名
    private TextView percentText; // 所占百分比
    private TextView subgroupCountText;
    private TextView groupText; // 专业名称
    private TextView sumNumText; // 总工单数量
    private TextView finishNumText; // 完成数量
    private TextView noFinishNumText; // 未完成数量
    private TextView noNumText; // 不完成数量
    private ImageView leftIcon; // 第一个颜色图标
    private ImageView leftGroupIcon; // 第二个颜色图标
    /**
     * Holds one colour per drawn pie slice, in slice order, so a slice's x index can look up its
     * colour in onValueSelected.
     */
    private ArrayList<Integer> sliceColors;

    /**
     * Receives the statistics response; the views it touches must already be bound by
     * onCreateView.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            Gson gson = new Gson();
            statisticGroup = gson.fromJson(result, StatisticGroupEntity.class);
            // Before any tap, both summary rows and both colour icons show the first row with
            // colour 0 as defaults.
            StatisticGroupEntity.DataEntity dataEntity = statisticGroup.getData().get(0);
            subgroupLabel.setText(dataEntity.getSubgroup() + "：");
            percentText.setText(dataEntity.getSum_percent());
            subgroupCountText.setText(dataEntity.getSum_number() + "");
            groupText.setText(dataEntity.getSubgroup());
            sumNumText.setText(dataEntity.getSum_number() + "");
            finishNumText.setText(dataEntity.getYes_completed_num() + "");
            noFinishNumText.setText(dataEntity.getNot_completed_num() + "");
            noNumText.setText(dataEntity.getNot_completed_num() + "");
            GradientDrawable b = (GradientDrawable) leftIcon.getBackground();
            b.setColor(AppPaths.CHART_COLORS[0]);
            GradientDrawable bb = (GradientDrawable) leftGroupIcon.getBackground();
            bb.setColor(AppPaths.CHART_COLORS[0]);
            // Both chart builders read statisticGroup, so they run only after it has been assigned
            // above.
            setupPieChart();
            setupBarChart();
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            // The dialog is closed before the attachment check, so it goes away even if the
            // fragment has left its activity.
            finishDialog();
            // getString needs the fragment attached to a context, so a detached fragment stops
            // here without touching the UI.
            if (getActivity() == null || !isAdded()) return;
            UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
            pieChart.setNoDataText(getString(R.string.receive_data_error));
            pieChart.invalidate();
            barChart.setNoDataText(getString(R.string.receive_data_error));
            barChart.invalidate();
        }

        @Override
        public void onException() {
            finishDialog();
            if (getActivity() == null || !isAdded()) return;
            UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
            pieChart.setNoDataText(getString(R.string.receive_data_error));
            pieChart.invalidate();
            barChart.setNoDataText(getString(R.string.receive_data_error));
            barChart.invalidate();
        }

        @Override
        public void onFailure(String msg) {
            finishDialog();
            if (getActivity() == null || !isAdded()) return;
            UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
            pieChart.setNoDataText(getString(R.string.receive_data_error));
            pieChart.invalidate();
            barChart.setNoDataText(getString(R.string.receive_data_error));
            barChart.invalidate();
        }
    };

    /**
     * Must run before any callback writes to these fields; every view comes from the inflated
     * layout.
     */
    private void bindViews (View view) {
        pieChart = (PieChart) view.findViewById(R.id.major_group_chart);
        barChart = (BarChart) view.findViewById(R.id.horizotal_bar_chart);
        subgroupLabel = (TextView) view.findViewById(R.id.tv_baoxiu);
        percentText = (TextView) view.findViewById(R.id.tv_baoxiu_precent);
        subgroupCountText = (TextView) view.findViewById(R.id.tv_weiwanchen_num);
        groupText = (TextView) view.findViewById(R.id.tv_group);
        sumNumText = (TextView) view.findViewById(R.id.tv_sum_num);
        finishNumText = (TextView) view.findViewById(R.id.tv_finish_num);
        noFinishNumText = (TextView) view.findViewById(R.id.tv_no_finish_num);
        noNumText = (TextView) view.findViewById(R.id.tv_no_num);
        leftIcon = (ImageView) view.findViewById(R.id.iv_left);
        leftGroupIcon = (ImageView) view.findViewById(R.id.iv_left_group);
    }

    private void setupBarChart() {

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                // The bar's x index equals the row's position in the data list, because the bar
                // entries and x labels are built in list order.
                StatisticGroupEntity.DataEntity dataEntity = statisticGroup.getData().get(highlight.getXIndex());
                groupText.setText(dataEntity.getSubgroup());
                sumNumText.setText(dataEntity.getSum_number() + "");
                finishNumText.setText(dataEntity.getYes_completed_num() + "");
                noFinishNumText.setText(dataEntity.getNot_completed_num() + "");
                noNumText.setText(dataEntity.getNot_completed_num() + "");

                // 改变第二颜色图标颜色
                GradientDrawable b = (GradientDrawable) leftGroupIcon.getBackground();
                // Indexes past the end of CHART_COLORS fall back to its first colour. For example,
                // an index equal to the array length gets CHART_COLORS[0].
                b.setColor(entry.getXIndex() < AppPaths.CHART_COLORS.length
                        ? AppPaths.CHART_COLORS[entry.getXIndex()] : AppPaths.CHART_COLORS[0]);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.getAxisLeft();

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // One x-axis label per data row, in list order, so label i names the bar built with x
        // index i below.
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < statisticGroup.getData().size(); i++) {
            xValues.add(statisticGroup.getData().get(i).getSubgroup());
        }

        List<BarEntry> bes = new ArrayList<BarEntry>();
        for (int i = 0; i < statisticGroup.getData().size(); i++) {
            float yesNum = statisticGroup.getData().get(i).getYes_completed_num();
            float noNum = statisticGroup.getData().get(i).getNot_completed_num();
            float unfinishedNum = statisticGroup.getData().get(i).getNot_accept_num();
            // Stacked bar: the segment order (finished, not finished, special) must match
            // the stack labels and the getBarColors order. For example, 5, 2 and 1 give a bar 8
            // high.
            BarEntry barEntry = new BarEntry(new float[] { yesNum, noNum, unfinishedNum }, i);
            bes.add(barEntry);
        }

        BarDataSet barDataSet = new BarDataSet(bes, "");
        barDataSet.setColors(getBarColors());
        barDataSet.setDrawValues(false);
        // The three stack labels name the three segments in the order they are stored in each
        // BarEntry.
        barDataSet.setStackLabels(new String[] {getString(R.string.already_finish),
                getString(R.string.no_finish), getString(R.string.special_order)});

        List<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet);

        // Pairs the x labels with the data set, matching each bar's x index to its label.
        BarData barData = new BarData(xValues, dataSets);

        barChart.animateY(1400);

        barChart.setData(barData);

        barChart.invalidate();
    }

    private void setupPieChart() {
        // With percent values on, each slice value is shown as its share of the total, which
        // PercentFormatter then prints with a percent sign.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription(""); // 描述信息为空

        pieChart.setExtraOffsets(5, 10, 5, 5); // 设置饼状图四周的偏移量

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // buildCenterText sums the totals and shows a toast when they come to zero, so an empty
        // result is reported here.
        pieChart.setCenterText(buildCenterText()); // 饼状图中间的文字
        pieChart.setCenterTextSize(16f); // 中间文字的大小

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true); // 绘制饼状图中间的文字

        pieChart.setRotationAngle(0);
        // 是否允许旋转
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // Slice taps go to this fragment's own onValueSelected, which reads sliceColors filled by
        // updatePieData.
        pieChart.setOnChartValueSelectedListener(this);

        pieChart.setDrawSliceText(false); // 不绘制饼图中的text（显示数据）

        // The slice data is set before the animation starts, so the animation plays over the new
        // data.
        updatePieData();

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    private void updatePieData() {
        sliceColors = new ArrayList<>();
        List<StatisticGroupEntity.DataEntity> list = statisticGroup.getData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<String> labels = new ArrayList<String>();
        // Counts only the rows that are kept, so slice x indices run 0, 1, 2 with no gaps even
        // when rows are skipped.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            StatisticGroupEntity.DataEntity dataEntity = list.get(i);
            // Rows with a zero total get no slice. For example, totals 3, 0 and 5 give entries (3,
            // x 0) and (5, x 1) and labels for the first and third rows.
            if(dataEntity.getSum_number() == 0) {
                continue;
            }
            labels.add(dataEntity.getSubgroup());
            entries.add(new Entry(dataEntity.getSum_number(), index++));
        }


        // Applies the same zero-total filter as the loop above, so sliceColors ends up exactly as
        // long as entries and in the same order.
        for (int i = 0; i < list.size(); i++) {
            StatisticGroupEntity.DataEntity dataEntity = list.get(i);
            if(dataEntity.getSum_number() == 0) {
                continue;
            }

            // The colour is picked by the row's position in the full list, not by slice number, so
            // each row keeps its colour when earlier rows are skipped. With totals 3, 0 and 5, the
            // third row's slice gets CHART_COLORS[2]. Rows at or beyond the array length get
            // colour 0.
            if (i < AppPaths.CHART_COLORS.length) {
                sliceColors.add(AppPaths.CHART_COLORS[i]);
            } else {
                sliceColors.add(AppPaths.CHART_COLORS[0]);
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        // A gap between slices is drawn only when there are at least two slices, so a single slice
        // shows as a full ring.
        if (sliceColors.size() > 1) {
            dataSet.setSliceSpace(2f); // 设置饼状Item之间的间隙
        }

        dataSet.setSelectionShift(5f); // 设置饼状Item被选中时变化的距离
        dataSet.setColors(sliceColors);

        PieData data = new PieData(labels, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        pieChart.setData(data);
        // Clears any previous highlight, so no slice stays selected against the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * 自定颜色
     * */
    private int[] getBarColors() {
        // Order matches the stack segments: finished, not finished, special.
        int[] MY_COLORS = new int[] { // 生成颜色
                Color.rgb(14, 204, 191),
                Color.rgb(255, 111, 111),
                Color.rgb(251, 208,98)
        };
        // A new array is built on each call, in the order finished, not finished, special.
        return MY_COLORS;
    }

    // 饼状图中间的文字
    private String buildCenterText() {
        // Adds up every row's total. For example, totals 3, 0 and 5 give 8. An empty list or
        // all-zero totals give 0.
        int sumNum = 0;
        for (int i = 0; i < statisticGroup.getData().size(); i++) {
            sumNum += statisticGroup.getData().get(i).getSum_number();
        }
        if(sumNum == 0) {
            UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
        }
        // The text is still built when the sum is 0, so the center reads the total with the value
        // 0.
        return getString(R.string.project_totale) + sumNum + getString(R.string.dan);
    }

    /**
     * The bundle must carry the startTime and endTime strings that onCreate reads; the context
     * argument is not stored.
     */
    public static ProfessionalGroupFragmentYear newInstance(Context context, Bundle bundle) {
        ProfessionalGroupFragmentYear fragment = new ProfessionalGroupFragmentYear();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance with a bundle.
        String startTime = getArguments().getString("startTime");
        String endTime = getArguments().getString("endTime");
        // An empty string is the fallback when no shop id has been saved.
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(),
                "global_shop_info", "global_shop_id", "");
        // The request starts before the view exists; the callback relies on onCreateView having
        // bound the views by the time a result arrives.
        ShopApi.getInstatnce().getStatisticsGroupInformation(getActivity(), requestCallback,
                startTime, endTime, "1", shopId);
        // Every callback path calls finishDialog to close this dialog.
        createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_professional_group_fragment_year,
                container, false);
        bindViews(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProfessionalGroupFragmentYear");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面统计
        MobclickAgent.onPageStart("ProfessionalGroupFragmentYear"); //统计页面
    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {
        StatisticGroupEntity.DataEntity dataEntity = statisticGroup.getData().get(highlight.getXIndex());
        // The entry's x index is the slice's position among the drawn, non-zero slices; the label,
        // draw angle and colour lookups all use this same filtered order.
        String subgroup = pieChart.getXValue(entry.getXIndex());
        // The slice share is taken from its draw angle. For example, 90 degrees gives 0.25, which
        // becomes 25 and is formatted as "25.00".
        float share = pieChart.getDrawAngles()[entry.getXIndex()] / 360f;
        float sharePercent = share * 100;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formattedPercent = decimalFormat.format(sharePercent);
        // The slice value is truncated to an int for display. For example, 7.0 is shown as "7".
        int val = (int) entry.getVal();
        subgroupLabel.setText(subgroup + ":");
        percentText.setText(formattedPercent + "%");
        subgroupCountText.setText(val + "");
        // 改变第一颜色图标颜色
        GradientDrawable b = (GradientDrawable) leftIcon.getBackground();
        // sliceColors has one entry per drawn slice, so this index matches the tapped slice's
        // colour.
        b.setColor(sliceColors.get(entry.getXIndex()));
    }

    @Override
    public void onNothingSelected() {

    }

}
