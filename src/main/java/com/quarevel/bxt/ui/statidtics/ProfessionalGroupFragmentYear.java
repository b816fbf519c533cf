/*
 * Shows how orders split across subgroups for one reporting period: a pie chart of each subgroup's
 * order total and a stacked bar chart of completed, unfinished and not-accepted counts per
 * subgroup. onCreate sends the statistics request with a callback bound to this fragment and opens
 * a loading dialog, and onCreateView binds the chart and text views. setupPieChart and
 * setupBarChart both read statisticGroup, so it and the views must be in place before either runs.
 * Tapping a slice fills three text views with that slice's name, share and total.
 */
package com.quarevel.bxt.ui.statidtics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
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
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StatisticGroupEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the pie chart's selection listener; setupPieChart registers this instance, so
 * slice taps arrive in onValueSelected.
 */
public class ProfessionalGroupFragmentYear extends Fragment
  implements OnChartValueSelectedListener
{
  /**
   * Statistics for the requested period, null until assigned; both setup methods, buildCenterText
   * and onValueSelected dereference it.
   */
  StatisticGroupEntity statisticGroup;
  TextView repairLabel;
  TextView repairPercent;
  TextView groupTotalCount;
  TextView groupNameView;
  TextView totalCount;
  TextView finishCount;
  TextView noCount;
  private PieChart pieChart;
  private BarChart barChart;
  /**
   * Built with the fragment and bound to this instance; onCreate hands it to the statistics
   * request.
   */
  private ResponseCallback callback = new StatisticGroupCallback(this);

  /**
   * Draws one stacked bar per subgroup, in data order, with three segments for the completed, not
   * completed and not accepted counts. The values, the stack labels and getBarColors share that
   * order, so changing one means changing all three.
   */
  final void setupBarChart() {
    this.barChart.setOnChartValueSelectedListener(new BarSelectListener(this));

    this.barChart.setDescription("");
    this.barChart.setPinchZoom(false);
    this.barChart.setDrawGridBackground(false);
    this.barChart.setDrawBarShadow(false);

    this.barChart.setDrawValueAboveBar(false);

    this.barChart.getAxisLeft();
    this.barChart.getAxisRight().setEnabled(false);
    this.barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

    Legend l = this.barChart.getLegend();
    l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
    l.setFormSize(8.0F);
    l.setFormToTextSpace(4.0F);
    l.setXEntrySpace(6.0F);

    // Every subgroup gets a label, including those with zero orders, so label i lines up with the
    // bar at x-index i.
    ArrayList xVals = new ArrayList();
    for (int i = 0; i < this.statisticGroup.getData().size(); i++)
    {
      xVals.add(this.statisticGroup.getData().get(i).getSubgroup());
    }

    ArrayList yVals1 = new ArrayList();
    for (int i = 0; i < this.statisticGroup.getData().size(); i++) {
      float yValue = this.statisticGroup.getData().get(i).getYes_completed_num();
      float nValue = this.statisticGroup.getData().get(i).getNot_completed_num();
      float oValue = this.statisticGroup.getData().get(i).getNot_accept_num();

      // A float array makes a stacked entry: counts 5, 2 and 1 give a bar 8 high, split into
      // segments of 5, 2 and 1.
      yVals1.add(new BarEntry(new float[] { yValue, nValue, oValue }, i));
    }

    BarDataSet set = new BarDataSet(yVals1, "");
    set.setColors(getBarColors());
    set.setDrawValues(false);
    set.setStackLabels(new String[] { getString(R.string.already_finish), getString(R.string.no_finish), getString(R.string.special_order) });

    ArrayList dataSets = new ArrayList();
    dataSets.add(set);

    BarData data = new BarData(xVals, dataSets);

    this.barChart.animateY(1400);

    this.barChart.setData(data);
    this.barChart.invalidate();
  }

  /**
   * Must run before either setup method, because both use pieChart and barChart.
   */
  private void bindViews(View rootView)
  {
    this.pieChart = ((PieChart)rootView.findViewById(R.id.major_group_chart));
    this.barChart = ((BarChart)rootView.findViewById(R.id.horizotal_bar_chart));
    this.repairLabel = ((TextView)rootView.findViewById(R.id.tv_baoxiu));
    this.repairPercent = ((TextView)rootView.findViewById(R.id.tv_baoxiu_precent));
    this.groupTotalCount = ((TextView)rootView.findViewById(R.id.tv_weiwanchen_num));
    this.groupNameView = ((TextView)rootView.findViewById(R.id.tv_group));
    this.totalCount = ((TextView)rootView.findViewById(R.id.tv_sum_num));
    this.finishCount = ((TextView)rootView.findViewById(R.id.tv_finish_num));
    this.noCount = ((TextView)rootView.findViewById(R.id.tv_no_num));
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_professional_group_fragment_year, container, false);
    bindViews(view);
    return view;
  }

  /**
   * Configures the pie as a ring with the overall total in its center, then builds its data and
   * animates it in. Percent mode makes the library draw each slice's value as its share of the
   * whole.
   */
  final void setupPieChart()
  {
    this.pieChart.setUsePercentValues(true);
    this.pieChart.setDescription("");

    this.pieChart.setExtraOffsets(5.0F, 10.0F, 5.0F, 5.0F);

    this.pieChart.setDragDecelerationFrictionCoef(0.95F);

    this.pieChart.setCenterText(buildCenterText());
    this.pieChart.setCenterTextSize(16.0F);

    this.pieChart.setTransparentCircleColor(Color.WHITE);
    this.pieChart.setTransparentCircleAlpha(110);

    this.pieChart.setHoleRadius(58.0F);
    this.pieChart.setTransparentCircleRadius(61.0F);

    this.pieChart.setDrawCenterText(true);

    this.pieChart.setRotationAngle(0.0F);

    this.pieChart.setRotationEnabled(true);
    this.pieChart.setHighlightPerTapEnabled(true);

    // Taps go to onValueSelected, which writes the slice's name into repairLabel, since
    // setDrawSliceText(false) keeps names off the slices themselves.
    this.pieChart.setOnChartValueSelectedListener(this);

    this.pieChart.setDrawSliceText(false);

    updatePieData();

    this.pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
  }

  /**
   * Rebuilds the pie from statisticGroup. With group totals 4, 0 and 6, the loop makes two slices,
   * labeled with groups 0 and 2, with entries (4, 0) and (6, 1), drawn as 40% and 60%.
   */
  private void updatePieData()
  {
    List data = this.statisticGroup.getData();
    ArrayList yVals1 = new ArrayList();
    ArrayList xVals = new ArrayList();

    int i = 0;
    // groups without orders get no slice; j is the index of the next slice
    for (int j = 0; i < data.size(); i++) {
      StatisticGroupEntity.DataEntity entity = 
        (StatisticGroupEntity.DataEntity)data.get(i);
      if (entity.getSum_number() == 0) {
        continue;
      }
      xVals.add(entity.getSubgroup());
      yVals1.add(new Entry(entity.getSum_number(), j));
      j++;
    }

    PieDataSet dataSet = new PieDataSet(yVals1, "");
    dataSet.setSliceSpace(2.0F);
    dataSet.setSelectionShift(5.0F);

    ArrayList colors = new ArrayList();
    // One color per group, so AppPaths.CHART_COLORS needs at least data.size() entries. The three
    // fixed colors after the loop only add spare entries.
    for (i = 0; i < data.size(); i++) {
      colors.add(Integer.valueOf(AppPaths.CHART_COLORS[i]));
    }

    colors.add(Integer.valueOf(Color.rgb(250, 165, 98)));
    colors.add(Integer.valueOf(Color.rgb(112, 198, 255)));
    colors.add(Integer.valueOf(Color.rgb(153, 204, 15)));

    dataSet.setColors(colors);

    PieData pieData = new PieData(xVals, dataSet);
    // Together with setUsePercentValues(true), slice values are drawn as percentages rather than
    // raw totals.
    pieData.setValueFormatter(new PercentFormatter());
    pieData.setValueTextSize(11.0F);
    pieData.setValueTextColor(Color.BLACK);

    this.pieChart.setData(pieData);

    // Clears any selection left over from earlier data.
    this.pieChart.highlightValues(null);

    this.pieChart.invalidate();
  }

  /**
   * Order matches the stack labels: finished, not finished, special order.
   */
  private int[] getBarColors() {
    return new int[] { Color.rgb(14, 204, 191), Color.rgb(255, 111, 111), 
      Color.rgb(251, 208, 98) };
  }

  /**
   * Adds every group's total, zero groups included, for the pie's center text; totals 4, 0 and 6
   * give the prefix string, then 10, then the suffix string. An all-zero sum still returns text,
   * after a toast telling the user there is no data.
   */
  private String buildCenterText()
  {
    int sum = 0;
    for (int i = 0; i < this.statisticGroup.getData().size(); i++) {
      sum += this.statisticGroup.getData().get(i).getSum_number();
    }
    if (sum == 0) {
      DialogUtils.createToast(getActivity(), getString(R.string.receive_no_data));
    }
    return getString(R.string.project_totale) + sum + getString(R.string.dan);
  }

  /**
   * The bundle must hold the startTime and endTime strings that onCreate reads.
   */
  public static ProfessionalGroupFragmentYear newInstance(Context context, Bundle bundle) {
    ProfessionalGroupFragmentYear f = new ProfessionalGroupFragmentYear();
    f.setArguments(bundle);
    return f;
  }

  /**
   * Starts the request as soon as the fragment is created, before its view exists, using the shop
   * id SpUtils returns under those keys, with an empty string as the default, and opens a loading
   * dialog.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String dayTime = getArguments().getString("startTime");
    String yesertady = getArguments().getString("endTime");
    String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_statistic_shop_id", "");
    ShopApi.getInstatnce().getStatisticsGroupInformation(getActivity(), this.callback, dayTime, yesertady, "1", shopId);

    DialogUtils.createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
  }

  public void onNothingSelected()
  {
  }

  /**
   * Fills the three labels for a tapped slice. The name and the draw angle are looked up by the
   * entry's x-index, which is the compacted slice index that updatePieData assigned.
   */
  public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
  {
    StatisticGroupEntity.DataEntity entity = 
      this.statisticGroup.getData().get(h.getXIndex());
    String name = this.pieChart.getXValue(e.getXIndex());
    // A slice's share comes from its draw angle: 90 degrees gives 25.0, shown as "25.00%".
    float sharePercent = this.pieChart.getDrawAngles()[e.getXIndex()] / 360.0F * 100.0F;
    String percent = new DecimalFormat("0.00").format(sharePercent);
    // The slice value is the group's order total.
    int sum = (int)e.getVal();

    this.repairLabel.setText(name + ":");
    this.repairPercent.setText(percent + "%");
    this.groupTotalCount.setText(sum + "");
  }

  /**
   * Ends the analytics page timing that onResume starts under the same page name.
   */
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("ProfessionalGroupFragmentYear");
  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ProfessionalGroupFragmentYear");
  }
}
