/*
 * Shows a day's device counts as a pie chart plus five tappable rows (all, operating, fault,
 * stopped, scrapped); each row opens a device list filtered by that state. onCreateView binds the
 * views and listeners, then requestData reads the optional "date" argument, shows a loading dialog
 * and asks ShopApi for the counts with this fragment as callback. A non-empty reply is parsed with
 * Gson, drawn into the chart and written into the five count labels. Error, failure and exception
 * replies close the dialog and set the chart's no-data text instead.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceOkLvEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;

import java.util.ArrayList;

/**
 * 设备完好率 summarize
 */
public class DeviceSummarizeFragment extends BaseFragment implements View.OnClickListener ,ResponseCallback{

    /**
     * Count labels and their enclosing rows, paired by state; the rows are the click targets, and
     * the labels receive the counts in onComplete.
     */
    private TextView totalText, operationText, offText, scrapText, faultText;
    private RelativeLayout allNumLayout, operationLayout, offLayout, scrapLayout, faultLayout;
    private PieChart pieChart;
    /**
     * Set by requestData before the request goes out. It is empty when no date was given, and it
     * is forwarded unchanged in every device-list intent, so the list matches the shown counts.
     */
    private String date = "";

    private void initViews(View view){
        pieChart = (PieChart) view.findViewById(R.id.fix_over_chart);

        totalText = (TextView) view.findViewById(R.id.tv_device_all_num );
        operationText = (TextView) view.findViewById(R.id.tv_device_operation );
        offText = (TextView) view.findViewById(R.id.tv_device_off );
        scrapText = (TextView) view.findViewById(R.id.tv_device_scrap );
        faultText = (TextView) view.findViewById(R.id.tv_device_fault);

        allNumLayout = (RelativeLayout) view.findViewById(R.id.rl_device_all_num);
        operationLayout = (RelativeLayout) view.findViewById(R.id.rl_device_operation);
        offLayout = (RelativeLayout) view.findViewById(R.id.rl_device_off);
        scrapLayout = (RelativeLayout) view.findViewById(R.id.rl_device_scrap);
        faultLayout = (RelativeLayout) view.findViewById(R.id.rl_device_fault);
    }

    /**
     * Configures the ring's look and rotation, then fills the slices through setChartData before
     * animateY, which animates the data already in the chart.
     */
    private void setupChart(DeviceOkLvEntity entity) {
        // 用百分比作单位
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        // The centre shows the total from the reply, not the sum of the slices.
        pieChart.setCenterText(buildCenterText(entity));
        pieChart.setCenterTextSize(16f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        // 设置圆饼图的旋转
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawSliceText(false);
        setChartData(entity);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Only working, fault and stop become slices, in that order, each with its own colour; scrap
     * and total appear only in the text rows.
     */
    private void setChartData(DeviceOkLvEntity entity) {
        DeviceOkLvEntity.DataEntity dataEntity = entity.getData();
        ArrayList<Integer> colors = new ArrayList<>(); //设置饼图每块的颜色
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        // The x index advances only when a slice is added, so indices stay contiguous and aligned
        // with xVals and colors. Example: working 8, fault 0, stop 2 gives entries (8, x0) and (2,
        // x1) labelled operating and stopped. With percent values these read as 80% and 20%.
        int i = 0;
        if(dataEntity.getWorking()!= 0) {
            yVals.add(new Entry(dataEntity.getWorking(), i++));
            xVals.add(getString(R.string.device_operation));
            colors.add(Color.rgb( 55, 179, 125));
        }
        if(dataEntity.getFault() != 0) {
            yVals.add(new Entry(dataEntity.getFault(), i++));
            xVals.add(getString(R.string.device_fault));
            colors.add(Color.rgb(255, 121, 121));
        }
        if(dataEntity.getStop() != 0) {
            yVals.add(new Entry(dataEntity.getStop(), i++));
            xVals.add(getString(R.string.device_off));
            colors.add(Color.rgb(215, 173, 91));
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");
        if(dataEntity.getWorking()!= 0 && dataEntity.getStop() != 0) {
            dataSet.setSliceSpace(2f);
        }
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // Clears any highlight left over from earlier data before the redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Returns the resource label followed directly by the total count.
     */
    private String buildCenterText(DeviceOkLvEntity entity) {
        String totle = getString(R.string.project_totale);
        String totalNum = entity.getData().getTotal()+"";
        return totle + totalNum;
    }

    private void setClickListeners(){
        allNumLayout.setOnClickListener(this);
        operationLayout.setOnClickListener(this);
        offLayout.setOnClickListener(this);
        scrapLayout.setOnClickListener(this);
        faultLayout.setOnClickListener(this);
    }

    private void requestData() {
        // newInstance always sets arguments, but a bundle from the activity's initial setup has no
        // "date" key; null becomes "" and is sent as such.
        date = getArguments().getString("date");
        if(date == null){
            date = "";
        }
        createLoadingDialog(getActivity(), getString(R.string.load_ing));
        ShopApi.getInstatnce().getMaintenanceDeviceOk(getActivity(),date,this);
    }

    public static DeviceSummarizeFragment newInstance(Context context, Bundle args) {
        DeviceSummarizeFragment fragment = new DeviceSummarizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The request is made from onCreateView through requestData, so this hook does no work here.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // State codes sent to the device list are 0 all, 1 operating, 2 fault, 3 stopped and 4
        // scrapped; here fault comes before stopped, in the same order as the chart slices.
        switch (v.getId()){
            case R.id.rl_device_all_num://全部设备
                intent = new Intent(getActivity(),MaintenanceDeviceListActivity.class);
                intent.putExtra("date",date);
                intent.putExtra("state","0");
                startActivity(intent);
                break;
            case R.id.rl_device_operation://运行设备
                intent = new Intent(getActivity(),MaintenanceDeviceListActivity.class);
                intent.putExtra("date",date);
                intent.putExtra("state","1");
                startActivity(intent);
                break;
            case R.id.rl_device_fault://故障设备
                intent = new Intent(getActivity(),MaintenanceDeviceListActivity.class);
                intent.putExtra("date",date);
                intent.putExtra("state","2");
                startActivity(intent);
                break;
            case R.id.rl_device_off://停机设备
                intent = new Intent(getActivity(),MaintenanceDeviceListActivity.class);
                intent.putExtra("date",date);
                intent.putExtra("state","3");
                startActivity(intent);
                break;
            case R.id.rl_device_scrap://报废设备
                intent = new Intent(getActivity(),MaintenanceDeviceListActivity.class);
                intent.putExtra("date",date);
                intent.putExtra("state","4");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onComplete(String jsonString) {
        finishDialog();
        // A null or empty reply only closes the dialog and leaves the chart and labels as they
        // were.
        if(jsonString != null && !TextUtils.isEmpty(jsonString)){
            DeviceOkLvEntity entity = new Gson().fromJson(jsonString,DeviceOkLvEntity.class);
            setupChart(entity);
            // Appending "" hands setText text, because its int overload would treat a number as a
            // string resource id.
            totalText.setText(entity.getData().getTotal()+"");
            operationText.setText(entity.getData().getWorking()+"");
            faultText.setText(entity.getData().getFault()+"");
            offText.setText(entity.getData().getStop()+"");
            scrapText.setText(entity.getData().getScrap()+"");
        }
    }

    @Override
    public void onError(NetResultEntity result) {
        finishDialog();
        // Replaces the chart with an error text; invalidate makes it redraw.
        pieChart.setNoDataText(getString(R.string.receive_data_error));
        pieChart.invalidate();
    }

    @Override
    public void onFailure(String error) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance_device_summarize, null);
        initViews(view);
        setClickListeners();
        requestData();
        return view;
    }
}
