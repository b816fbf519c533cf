/*
 * Shows maintenance completion statistics for one group, system group and date, all taken from the
 * fragment arguments. `loadData` sends one request with this fragment as its callback. On success
 * the yearly counts fill the pie chart and the yearly number fields, and the current ("now")
 * figures set the widths of the three percentage bars and the today counts. Every failure path
 * closes the dialog and shows an error text in the empty chart. Three of the today rows open
 * `MaintenanceTaskActivity` with a state code and the same filter values.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MaintenanceFinishRateEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailFragment extends BaseFragment implements OnClickListener, ResponseCallback {
    private PieChart pieChart;
    private String groupId;
    private String systemGroupId;
    private LinearLayout barPercentLayout;
    private RelativeLayout rlAsOfToday;
    private RelativeLayout rlAsAlreadyOverToday;
    private RelativeLayout rlAsWorkingToday;
    private RelativeLayout rlAsNoOverToday;
    private TextView tvAlreadyOverNum;
    private TextView tvWorkingNum;
    private TextView tvUnOverNum;
    private TextView tvUnStartNum;
    private TextView tvTotalNum;
    private TextView tvAlreadyFinish;
    private TextView tvIsWorking;
    private TextView tvUnFinish;
    private TextView tvAlreadyFinishNum;
    private TextView tvAsOfToday;
    private TextView tvAsAlreadyOverToday;
    private TextView tvAsWorkingToday;
    private TextView tvAsNoOverToday;
    /**
     * This stays empty when the "date" argument is missing, and it is passed as-is both to the
     * request and to the task list.
     */
    private String date = "";

    /**
     * The bundle is expected to hold "groupId", "systemGroupId" and "date". `loadData` turns any
     * missing key into an empty string.
     */
    public static GroupDetailFragment newInstance(Context context, Bundle args) {
        GroupDetailFragment fragment = new GroupDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // `getArguments` must not be null here, which holds when the fragment is built through
        // `newInstance`.
        groupId = getArguments().getString("groupId");
        if (groupId == null) {
            groupId = "";
        }
        systemGroupId = getArguments().getString("systemGroupId");
        if (systemGroupId == null) {
            systemGroupId = "";
        }
        date = getArguments().getString("date");
        if (date == null) {
            date = "";
        }
        // The dialog opened here is closed by whichever callback method handles the reply.
        createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info",
                "global_shop_id", "");
        // This fragment is the callback, so the four ResponseCallback methods below handle the reply.
        ShopApi.getInstatnce().getMaintenanceFinishStatistic(getActivity(), shopId, date, groupId, systemGroupId,
                this); // 获取保养完成情况
    }

    /**
     * Caches every view the callbacks later fill. It must run before any reply arrives, because
     * the callbacks use these fields directly.
     */
    private void bindViews(View view) {
        barPercentLayout = (LinearLayout) view.findViewById(R.id.ll_bar_percent);
        pieChart = (PieChart) view.findViewById(R.id.fix_over_chart);
        tvAlreadyOverNum = (TextView) view.findViewById(R.id.tv_already_over_num);
        tvWorkingNum = (TextView) view.findViewById(R.id.tv_working_num);
        tvUnOverNum = (TextView) view.findViewById(R.id.tv_tv_un_over_num);
        tvUnStartNum = (TextView) view.findViewById(R.id.tv_un_start_num);
        tvTotalNum = (TextView) view.findViewById(R.id.tv_total_num);

        tvAlreadyFinish = (TextView) view.findViewById(R.id.tv_already_finish);
        tvIsWorking = (TextView) view.findViewById(R.id.tv_is_working);
        tvUnFinish = (TextView) view.findViewById(R.id.tv_un_finish);
        tvAlreadyFinishNum = (TextView) view.findViewById(R.id.tv_already_finish_num);
        tvAsOfToday = (TextView) view.findViewById(R.id.tv_as_of_today);
        tvAsAlreadyOverToday = (TextView) view.findViewById(R.id.tv_as_already_over_today);
        tvAsWorkingToday = (TextView) view.findViewById(R.id.tv_as_working_today);
        tvAsNoOverToday = (TextView) view.findViewById(R.id.tv_as_no_over_today);

        rlAsOfToday = (RelativeLayout) view.findViewById(R.id.rl_as_of_today);
        rlAsAlreadyOverToday = (RelativeLayout) view.findViewById(R.id.rl_as_already_over_today);
        rlAsWorkingToday = (RelativeLayout) view.findViewById(R.id.rl_as_working_today);
        rlAsNoOverToday = (RelativeLayout) view.findViewById(R.id.rl_as_no_over_today);
    }

    /**
     * Sizes the three bars from the current percentages, which arrive as strings and are parsed as
     * floats.
     */
    private void updateProgressBars(MaintenanceFinishRateEntity result) {
        int totalWidth = barPercentLayout.getWidth();
        ViewGroup.LayoutParams params1 = tvAlreadyFinish.getLayoutParams();
        // Width is the container's laid-out width times the percentage over 100. For example, a
        // width of 600 and "25" give 150 pixels.
        params1.width = (int) (totalWidth * Float.parseFloat(result.getData().getNow().getOver_per()) / 100);
        tvAlreadyFinish.setLayoutParams(params1);
        ViewGroup.LayoutParams params2 = tvIsWorking.getLayoutParams();
        params2.width = (int) (totalWidth * Float.parseFloat(result.getData().getNow().getWorking_per()) / 100);
        tvIsWorking.setLayoutParams(params2);
        ViewGroup.LayoutParams params3 = tvUnFinish.getLayoutParams();
        params3.width = (int) (totalWidth * Float.parseFloat(result.getData().getNow().getUnover_per()) / 100);
        tvUnFinish.setLayoutParams(params3);
        // a narrow bar cannot hold its percentage, so show it beside the bar
        if (params1.width < 100) {
            tvAlreadyFinishNum.setText(result.getData().getNow().getOver_per() + "%");
            tvAlreadyFinish.setText("");
        } else {
            tvAlreadyFinish.setText(result.getData().getNow().getOver_per() + "%");
            tvAlreadyFinishNum.setText("");
        }
    }

    /**
     * Sets the pie chart's look, loads the slices, and then starts a 1400 ms animation on the Y
     * axis.
     */
    private void setupPieChart(MaintenanceFinishRateEntity result) {
        // Together with `PercentFormatter`, this makes slice labels show each category's share of
        // the total rather than raw counts.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterText(buildCenterText(result));
        pieChart.setCenterTextSize(16f);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // The hole radius is slightly smaller than the transparent circle, so a thin translucent
        // ring shows around the centre text.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.setDrawSliceText(false);

        // The data must be set before `animateY`, so that the animation has slices to draw.
        loadPieData(result);

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Builds the slices from the yearly counts. The slice labels and colors are added in step so
     * they stay aligned.
     */
    private void loadPieData(MaintenanceFinishRateEntity result) {
        MaintenanceFinishRateEntity.DataEntity.YearEntity yearResult = result.getData().getYear();
        // Despite its name, `color` is the x-index of each entry, and it counts up only when a
        // slice is added. For example, if over is 0, working is 3, unover is 5 and unstart is 0,
        // the result is two slices with indices 0 and 1, labelled working and unover.
        int color = 0;
        List<Integer> colors = new ArrayList<Integer>();
        List<Entry> yVals = new ArrayList<Entry>();
        List<String> xVals = new ArrayList<String>();
        // only non-zero categories get a slice
        if (yearResult.getOver() != 0) {
            yVals.add(new Entry(yearResult.getOver(), color++));
            xVals.add(getString(R.string.already_over1));
            colors.add(Color.rgb(14, 204, 191));
        }
        if (yearResult.getWorking() != 0) {
            yVals.add(new Entry(yearResult.getWorking(), color++));
            xVals.add(getString(R.string.working1));
            colors.add(Color.rgb(12, 135, 206));
        }
        if (yearResult.getUnover() != 0) {
            yVals.add(new Entry(yearResult.getUnover(), color++));
            xVals.add(getString(R.string.un_over1));
            colors.add(Color.rgb(255, 111, 111));
        }
        if (yearResult.getUnstart() != 0) {
            yVals.add(new Entry(yearResult.getUnstart(), color++));
            xVals.add(getString(R.string.un_start1));
            colors.add(Color.rgb(178, 174, 168));
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");

        // With only one slice there is nothing to separate, so the gap is applied only when there
        // are two or more colors.
        if (colors.size() > 1) {
            // space between slices
            dataSet.setSliceSpace(2f);
        }
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);

        // `xVals` holds one label for each entry index, so every label matches its slice.
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        pieChart.setData(data);

        // Passing null clears any slice left highlighted from earlier data.
        pieChart.highlightValues(null);

        pieChart.invalidate();

    }

    /**
     * Joins the total label, the yearly total count and the unit label, for example "label + 42 +
     * unit".
     */
    private String buildCenterText(MaintenanceFinishRateEntity result) {
        String totalStr = getString(R.string.project_totale);
        String orderNum = result.getData().getYear().getTotal() + "";
        return totalStr + orderNum + getString(R.string.xiang);
    }

    private void bindClicks() {
        rlAsOfToday.setOnClickListener(this);
        rlAsAlreadyOverToday.setOnClickListener(this);
        rlAsWorkingToday.setOnClickListener(this);
        rlAsNoOverToday.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so layout parameters from a container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_maintenance_group_detail, null);
        bindViews(view);
        bindClicks();
        return view;
    }

    /**
     * The state codes sent match `FilterActivity`'s order: "0" is all, "1" is working and "2" is
     * finished. `rl_as_no_over_today` is registered for clicks but has no case, so tapping it
     * opens nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_as_of_today:
                intent = new Intent(getActivity(), MaintenanceTaskActivity.class);
                intent.putExtra("state", "0");
                // The fragment's date is passed as the end time, together with the same group
                // filters that were used for the request.
                intent.putExtra("endTime", date);
                intent.putExtra("subGroupId", groupId);
                intent.putExtra("systemGroupId", systemGroupId);
                startActivity(intent);
                break;
            case R.id.rl_as_already_over_today:
                intent = new Intent(getActivity(), MaintenanceTaskActivity.class);
                intent.putExtra("state", "2");
                intent.putExtra("endTime", date);
                intent.putExtra("subGroupId", groupId);
                intent.putExtra("systemGroupId", systemGroupId);
                startActivity(intent);
                break;
            case R.id.rl_as_working_today:
                intent = new Intent(getActivity(), MaintenanceTaskActivity.class);
                intent.putExtra("state", "1");
                intent.putExtra("endTime", date);
                intent.putExtra("subGroupId", groupId);
                intent.putExtra("systemGroupId", systemGroupId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * All three failure callbacks do the same thing: close the dialog and set the chart's
     * empty-state text. `invalidate` redraws the chart so the new text appears.
     */
    @Override
    public void onFailure(String errorMsg) {
        finishDialog();
        pieChart.setNoDataText(getString(R.string.receive_data_error));
        pieChart.invalidate();
    }

    @Override
    public void onException() {
        finishDialog();
        pieChart.setNoDataText(getString(R.string.receive_data_error));
        pieChart.invalidate();
    }

    @Override
    public void onError(NetResultEntity result) {
        finishDialog();
        pieChart.setNoDataText(getString(R.string.receive_data_error));
        pieChart.invalidate();
    }

    @Override
    public void onComplete(String data) {
        finishDialog();
        // An empty reply only closes the dialog, leaving the chart and fields as they were.
        if (data != null && !TextUtils.isEmpty(data)) {
            // The `year` block feeds the chart and the total counts, and the `now` block feeds the
            // bars and the today counts.
            MaintenanceFinishRateEntity result = new Gson().fromJson(data, MaintenanceFinishRateEntity.class);
            setupPieChart(result);
            tvAlreadyOverNum.setText(String.valueOf(result.getData().getYear().getOver()));
            tvWorkingNum.setText(String.valueOf(result.getData().getYear().getWorking()));
            tvUnOverNum.setText(String.valueOf(result.getData().getYear().getUnover()));
            tvUnStartNum.setText(String.valueOf(result.getData().getYear().getUnstart()));
            tvTotalNum.setText(String.valueOf(result.getData().getYear().getTotal()));
            // The bar widths depend on `barPercentLayout` already having its laid-out width when
            // this runs.
            updateProgressBars(result);
            tvAsOfToday.setText(String.valueOf(result.getData().getNow().getTotal()));
            tvAsAlreadyOverToday.setText(String.valueOf(result.getData().getNow().getOver()));
            tvAsWorkingToday.setText(String.valueOf(result.getData().getNow().getWorking()));
            tvAsNoOverToday.setText(String.valueOf(result.getData().getNow().getUnover()));
        }
    }
}
