/*
 * Shows order statistics for one time range: a pie chart of finished, unfinished and special
 * counts, and in year or month mode a stacked bar chart split by month or by day. onCreate reads
 * the range and mode from the arguments. It sends one summary request and, in mode 1 or 2, one
 * detail request. The two callbacks parse the JSON with Gson, fill the text views and build the
 * charts. Tapping a bar refills the detail panel from the list the bars were built from, so list
 * position and bar x index must stay equal.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StatisticByMonthToDayEntity;
import com.quarevel.bxt.entity.StatisticByYearToMonthEntity;
import com.quarevel.bxt.entity.StatisticEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.ordermanager.AllOrderActivity;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FixOverFragmentYear extends BaseFragment implements OnChartValueSelectedListener, View.OnClickListener {

    private PieChart pieChart;
    private BarChart barChart;
    private StatisticEntity statisticEntity;
    /**
     * Set by detailCallback in mode 1. Element i is drawn as bar i labelled i+1 and is looked up
     * again by x index in onValueSelected.
     */
    private List<StatisticByYearToMonthEntity.DataEntity> yearDataList;
    /**
     * Same role as yearDataList but for mode 2, one element per bar labelled as a day.
     */
    private List<StatisticByMonthToDayEntity.DataEntity> dayDataList;
    /**
     * The three summary counts are copied here by statisticCallback before setupPieChart runs,
     * because loadPieData reads only these fields.
     */
    private int yesNumber;
    private int noNumber;
    private int notCompletedNum;
    private TextView sumNumView;
    private TextView finishNumView;
    private TextView noNumView;
    private TextView specialNumView;
    private TextView chartTitleView;
    private TextView dateView;
    private TextView sumNumberView;
    private TextView finishOrderView;
    private TextView noOrderView;
    private TextView specialOrderView;
    private String startTime;
    private String endTime;
    /**
     * onCreate replaces this with the "yearOrMonthOrDay" argument before onCreateView runs, using
     * 1 when the key is absent. 1 charts months, 2 charts days, and any other value sends no
     * detail request.
     */
    private int dateMode = 3;//为3时隐藏柱状图，只显示汇总信息

    public static FixOverFragmentYear newInstance(Context context,Bundle bundle){
        FixOverFragmentYear fixOverFragmentYear=new FixOverFragmentYear();
        fixOverFragmentYear.setArguments(bundle);
        return fixOverFragmentYear;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fix_over_fragment_year, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance and are dereferenced with no null check, so the
        // fragment must be created with a bundle.
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        String year = getArguments().getString("year");
        String month = getArguments().getString("month");
        dateMode = getArguments().getInt("yearOrMonthOrDay",1);
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        // The summary request is sent in every mode. Its callback fills the four totals and the
        // pie chart.
        ShopApi.getInstatnce().getStatisticsInformation(getActivity(),statisticCallback,startTime,endTime,shopId);
        // Both detail requests share detailCallback, which checks dateMode again to choose the
        // entity type to parse.
        if (dateMode==1){
            ShopApi.getInstatnce().getInformationDetailByYear(getActivity(),detailCallback,year,month,shopId);
        }else if (dateMode==2){
            ShopApi.getInstatnce().getInformationDetailByMonth(getActivity(),detailCallback,year,month,shopId);
        }
        // The loading dialog is closed by finishDialog on every callback path, both success and
        // failure.
        if (getActivity()!=null&&isAdded()){
            createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
        }
    }

    @Override
    protected void initData() {

    }

    private void initViews(View view) {
        pieChart = (PieChart) view.findViewById(R.id.fixover_chart);
        barChart = (BarChart) view.findViewById(R.id.horizotal_bar_chart);
        sumNumView = (TextView) view.findViewById(R.id.tv_sum_num);
        finishNumView = (TextView) view.findViewById(R.id.tv_finish_num);
        noNumView = (TextView) view.findViewById(R.id.tv_no_num);
        specialNumView = (TextView) view.findViewById(R.id.tv_special_num);
        chartTitleView = (TextView) view.findViewById(R.id.tv_chart_title);
        dateView = (TextView) view.findViewById(R.id.tv_date);
        sumNumberView = (TextView) view.findViewById(R.id.tv_sum_number);
        finishOrderView = (TextView) view.findViewById(R.id.tv_finish_order);
        noOrderView = (TextView) view.findViewById(R.id.tv_no_order);
        specialOrderView = (TextView) view.findViewById(R.id.tv_special_order);

        LinearLayout ll_al_finish_order = (LinearLayout)view.findViewById(R.id.ll_al_finish_order);
        LinearLayout ll_no_finish_order = (LinearLayout)view.findViewById(R.id.ll_no_finish_order);
        LinearLayout ll_special_order = (LinearLayout)view.findViewById(R.id.ll_special_order);

        // Only mode 3 hides the bar section and its spacer. Other modes outside 1 and 2 keep the
        // bar area visible, but no detail data is ever loaded into it.
        if(dateMode == 3){
            view.findViewById(R.id.ll_bar_chart).setVisibility(View.GONE);
            view.findViewById(R.id.view_margin).setVisibility(View.GONE);
        }
        // The three summary rows share onClick, which tells them apart by view id.
        ll_special_order.setOnClickListener(this);
        ll_no_finish_order.setOnClickListener(this);
        ll_al_finish_order.setOnClickListener(this);
    }

    /**
     * Must run only after statisticEntity is assigned, because getCenterText reads its first data
     * element. The data is loaded before animateY so the animation plays over the new slices.
     */
    private void setupPieChart() {
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterText(getCenterText());
        pieChart.setCenterTextSize(16);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawSliceText(false);
        loadPieData();
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Adds a slice only for a non-zero count and advances index only when one is added, so x
     * indexes stay contiguous and the colour list stays parallel. Example: yes=5, no=0, special=3
     * gives entries (5,0) and (3,1), the finished and special labels, and teal and yellow colours.
     */
    private void loadPieData() {
        ArrayList<Integer> mColors = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        int index=0;
        if(yesNumber!=0){
            yVals.add(new Entry(yesNumber,index));
            xVals.add(getString(R.string.already_finish));
            index++;
            mColors.add(Color.rgb(14, 204, 191));
        }
        if(noNumber!=0){
            yVals.add(new Entry(noNumber,index));
            xVals.add(getString(R.string.no_finish));
            index++;
            mColors.add(Color.rgb(255, 111, 111));
        }
        if(notCompletedNum!=0){
            yVals.add(new Entry(notCompletedNum,index));
            xVals.add(getString(R.string.special_order));
            index++;
            mColors.add(Color.rgb(251, 208, 98));
        }
        PieDataSet pieDataSet = new PieDataSet(yVals,"");
        // The gap between slices is set only when at least two slices exist. A single full circle
        // gets no gap.
        if(mColors.size()>1){
            pieDataSet.setSliceSpace(2f);
        }
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setColors(mColors);
        PieData pieData = new PieData(xVals, pieDataSet);
        // With setUsePercentValues(true), each slice shows its share of the shown total. For 5 and
        // 3 the labels read 62.5% and 37.5%.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        pieChart.setData(pieData);
        // Passing null clears any highlight left over from earlier data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * The bar chart reports taps to this fragment through onValueSelected.
     */
    private void setupBarChart() {
        barChart.setOnChartValueSelectedListener(this);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.getAxisRight().setEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        loadBarData();
    }

    /**
     * Builds one stacked bar per list element. In mode 1 yearDataList must already be set, and in
     * mode 2 dayDataList, because the matching loop dereferences it.
     */
    private void loadBarData() {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        if(dateMode == 1){
            xVals.clear();
            yVals.clear();
            // Labels come from the position, not from the element's own month field. A list that
            // skips a month would therefore shift every later label.
            for (int i = 0; i < yearDataList.size(); i++) {
                xVals.add((i + 1) + "月");
            }
            for (int i = 0; i < yearDataList.size(); i++) {
                float yesNumber = yearDataList.get(i).getYes_number();
                float noNumber = yearDataList.get(i).getNo_number();
                float specialNumber = yearDataList.get(i).getNot_completed_num();
                // Stack order yes, no, special must match the order of getBarColors and of the
                // stack labels below.
                float[] values = new float[]{yesNumber, noNumber, specialNumber};
                yVals.add(new BarEntry(values, i));
            }
        }else if (dateMode == 2){
            xVals.clear();
            yVals.clear();
            for (int i = 0; i < dayDataList.size(); i++) {
                xVals.add((i + 1) + "日");
            }
            for (int i = 0; i < dayDataList.size(); i++) {
                float yesNumber = dayDataList.get(i).getYes_number();
                float noNumber = dayDataList.get(i).getNo_number();
                float specialNumber = dayDataList.get(i).getNot_completed_num();
                float[] values = new float[]{yesNumber, noNumber, specialNumber};
                yVals.add(new BarEntry(values, i));
            }
        }
        BarDataSet barDataSet = new BarDataSet(yVals,"");
        barDataSet.setColors(getBarColors());
        barDataSet.setDrawValues(false);
        barDataSet.setStackLabels(new String[]{getString(R.string.already_finish), getString(R.string.no_finish), getString(R.string.special_order)});
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(xVals, dataSets);
        barChart.animateY(1400);
        barChart.setData(barData);
        barChart.invalidate();

    }

    /**
     * Same three colours as the pie slices, in stack order: finished, unfinished, special.
     */
    private int[] getBarColors() {
        return new int[]{
                Color.rgb(14, 204, 191),
                Color.rgb(255, 111, 111),
                Color.rgb(251, 208, 98) };
    }

    /**
     * Fills the detail panel for the tapped bar. The total shown is the sum of the three stacked
     * values, for example 4+1+2 shows 7.
     */
    public void onValueSelected(Entry entry, int i, com.github.mikephil.charting.highlight.Highlight highlight) {
        if (dateMode==2){
            // getXIndex is the position the bar was built from in loadBarData, so it indexes the
            // same list.
            StatisticByMonthToDayEntity.DataEntity dataEntity = dayDataList.get(entry.getXIndex());
            String SpecialOrderNumber =String.valueOf(dataEntity.getNot_completed_num()+dataEntity.getNo_number()+dataEntity.getYes_number());
            dateView.setText(dataEntity.getDay()+"日");
            sumNumberView.setText(SpecialOrderNumber);
            finishOrderView.setText(String.valueOf(dataEntity.getYes_number()));
            noOrderView.setText(String.valueOf(dataEntity.getNo_number()));
            specialOrderView.setText(String.valueOf(dataEntity.getNot_completed_num()));
        }else if (dateMode == 1){
            StatisticByYearToMonthEntity.DataEntity dataEntity = yearDataList.get(entry.getXIndex());
            String SpecialOrderNumber = (dataEntity.getNot_completed_num()+dataEntity.getNo_number()+dataEntity.getYes_number())+"";
            dateView.setText(dataEntity.getMonth()+"月");
            sumNumberView.setText(SpecialOrderNumber);
            finishOrderView.setText(String.valueOf(dataEntity.getYes_number()));
            noOrderView.setText(String.valueOf(dataEntity.getNo_number()));
            specialOrderView.setText(String.valueOf(dataEntity.getNot_completed_num()));
        }
    }

    public void onNothingSelected() {

    }


    /**
     * Handles the summary response: it parses the counts, fills the totals row and draws the pie.
     */
    private ResponseCallback statisticCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            Gson gson = new Gson();
            statisticEntity = gson.fromJson(result, StatisticEntity.class);
            // Only the first data element is read. The finished count comes from yes_completed_num
            // here, while the bars use yes_number.
            yesNumber = statisticEntity.getData().get(0).getYes_completed_num();
            noNumber = statisticEntity.getData().get(0).getNo_number();
            notCompletedNum = statisticEntity.getData().get(0).getNot_completed_num();
            sumNumView.setText(String.valueOf(statisticEntity.getData().get(0).getSum_number()));
            finishNumView.setText(String.valueOf(yesNumber));
            noNumView.setText(String.valueOf(noNumber));
            specialNumView.setText(String.valueOf(notCompletedNum));
            setupPieChart();
            // The dialog is closed before the empty-data toast, and the pie has already been drawn
            // with no slices when sum_number is 0.
            finishDialog();
            if(statisticEntity.getData().get(0).getSum_number()==0){
                UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
            }
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
            // getString needs an attached fragment, so the toast and the no-data text are skipped
            // once the fragment has been detached.
            if(getActivity()!=null&&isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
                pieChart.setNoDataText(getString(R.string.receive_data_error));
                pieChart.invalidate();
            }
        }

        @Override
        public void onException() {
            finishDialog();
            if(getActivity()!=null&&isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
                pieChart.setNoDataText(getString(R.string.receive_data_error));
                pieChart.invalidate();
            }
        }

        @Override
        public void onFailure(String msg) {
            finishDialog();
            if(getActivity()!=null&&isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
                pieChart.setNoDataText(getString(R.string.receive_data_error));
                pieChart.invalidate();
            }
        }
    };

    /**
     * Builds the pie's centre label from sum_number, placed between two localized strings. It
     * requires statisticEntity to be non-null.
     */
    private String getCenterText() {
        String totalProject = getString(R.string.project_totale);
        String projectNumber = statisticEntity.getData().get(0).getSum_number()+"";
        String dan = getString(R.string.dan);
        return totalProject+projectNumber+dan;
    }

    /**
     * Handles the detail response. It stores the list the bars index into, shows its first element
     * in the panel as the initial selection, then draws the bars.
     */
    private ResponseCallback detailCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            Gson gson = new Gson();
            if (dateMode == 1){
                StatisticByYearToMonthEntity byYearToMonthEntity = gson.fromJson(result, StatisticByYearToMonthEntity.class);
                yearDataList = byYearToMonthEntity.getData();
                chartTitleView.setText(getString(R.string.single_month));
                // The first element supplies the panel's starting values, so this reads element 0
                // of a non-empty list.
                StatisticByYearToMonthEntity.DataEntity dataEntity = byYearToMonthEntity.getData().get(0);
                String SpecialOrderNumber = (dataEntity.getNot_completed_num()+dataEntity.getNo_number()+dataEntity.getYes_number())+"";
                dateView.setText(dataEntity.getMonth()+"月");
                sumNumberView.setText(SpecialOrderNumber);
                finishOrderView.setText(String.valueOf(dataEntity.getYes_number()));
                noOrderView.setText(String.valueOf(dataEntity.getNo_number()));
                specialOrderView.setText(String.valueOf(dataEntity.getNot_completed_num()));
                setupBarChart();
            }else if(dateMode == 2){
                StatisticByMonthToDayEntity byMonthToDayEntity = gson.fromJson(result, StatisticByMonthToDayEntity.class);
                dayDataList = byMonthToDayEntity.getData();
                chartTitleView.setText(getString(R.string.single_day));
                StatisticByMonthToDayEntity.DataEntity dataEntity  = byMonthToDayEntity.getData().get(0);
                String SpecialOrderNumber = (dataEntity.getNot_completed_num()+dataEntity.getNo_number()+dataEntity.getYes_number())+"";
                dateView.setText(dataEntity.getDay()+"日");
                sumNumberView.setText(SpecialOrderNumber);
                finishOrderView.setText(String.valueOf(dataEntity.getYes_number()));
                noOrderView.setText(String.valueOf(dataEntity.getNo_number()));
                specialOrderView.setText(String.valueOf(dataEntity.getNot_completed_num()));
                setupBarChart();
            }
            // In a mode other than 1 or 2 nothing is parsed, but the dialog is still closed.
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
            // Same attachment guard as the summary errors, but here the failure text is set on the
            // bar chart.
            if(getActivity()!=null&&isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
                barChart.setNoDataText(getString(R.string.receive_data_error));
                barChart.invalidate();
            }
        }

        @Override
        public void onException() {
            finishDialog();
            if(getActivity()!=null&&isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
                barChart.setNoDataText(getString(R.string.receive_data_error));
                barChart.invalidate();
            }
        }

        @Override
        public void onFailure(String msg) {
            finishDialog();
            if(getActivity()!=null&&isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
                barChart.setNoDataText(getString(R.string.receive_data_error));
                barChart.invalidate();
            }
        }
    };

    /**
     * Each row opens the order list for the same start and end time, filtered by fault time. Only
     * the extras differ.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_al_finish_order:    //已完成订单
                Intent intent = new Intent(getActivity(), AllOrderActivity.class);
                intent.putExtra("timename","fault_time");
                intent.putExtra("startTime",startTime);
                intent.putExtra("endTime",endTime);
                // Finished rows send state "2" and unfinished rows send state "1", both with
                // faultCarriedState "2".
                intent.putExtra("state", "2");
                intent.putExtra("faultCarriedState", "2");
                startActivity(intent);
                break;
            case R.id.ll_no_finish_order:
                try {
                    Intent intent1 = new Intent(getActivity(), AllOrderActivity.class);
                    intent1.putExtra("timename","fault_time");
                    intent1.putExtra("startTime",startTime);
                    intent1.putExtra("endTime",endTime);
                    intent1.putExtra("state", "1");
                    intent1.putExtra("faultCarriedState", "2");
                    startActivity(intent1);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.ll_special_order:
                try {
                    Intent intent2 = new Intent(getActivity(), AllOrderActivity.class);
                    intent2.putExtra("timename","fault_time");
                    intent2.putExtra("startTime",startTime);
                    intent2.putExtra("endTime",endTime);
                    // Special orders send faultCarriedState "1" and no state extra.
                    intent2.putExtra("faultCarriedState", "1");
                    startActivity(intent2);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page record opened in onResume under the same page name, so each
        // start has a matching end.
        MobclickAgent.onPageEnd("FixOverFragmentYear");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FixOverFragmentYear");
    }
}
