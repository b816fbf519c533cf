/*
 * Shows repair praise statistics for one shop over a time range: overall totals, praise count and
 * praise percentage, a proportional bar, and a stacked bar chart with one bar per subgroup split
 * into praised and non-praised shares. onCreate requests the data with an empty type. A selector
 * popup offers three statistic types and requests again with the chosen index as the type. The
 * shared callback parses the response into praiseEntity, fills the summary with the first
 * subgroup, resizes the bar and rebuilds the chart. Selecting a chart bar shows that subgroup's
 * figures in the same summary fields.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.SelectorAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StatisticPraiseEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FixAppraiseFragmentYear extends BaseFragment implements View.OnClickListener, OnChartValueSelectedListener {
    private TextView subTotalText;
    private TextView subPraiseText;
    private TextView subPercentText;
    private TextView totalText;
    private TextView praiseText;
    private TextView percentText;
    private TextView subDetailText;
    private TextView praisePercentText;
    private BarChart barChart;
    private PopupWindow selectorPopup;
    private List<String> selectorItems;
    private TextView selectorText;
    private ImageView arrowIcon;
    private LinearLayout selectorLayout;
    private LinearLayout percentBarTrack;
    private LinearLayout percentBar;
    private String startTime;
    private String endTime;
    private String shopId;
    /**
     * Latest parsed response. The callback, loadChartData and onValueSelected all read it, and a
     * chart x index equals an index in its data list.
     */
    private StatisticPraiseEntity praiseEntity;

    /**
     * Handles both the initial request and every request made from the selector, so each response
     * replaces the whole display.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            Gson gson = new Gson();
            praiseEntity = gson.fromJson(result, StatisticPraiseEntity.class);
            double totalPercent = praiseEntity.getPercent();
            totalText.setText(getString(R.string.sum_finish, praiseEntity.getPraise_sum_number()));
            praiseText.setText(getString(R.string.praise, praiseEntity.getPraise_number()));
            percentText.setText(getString(R.string.praise_precent, totalPercent + "%"));
            // The subgroup summary starts with the first data element, so the data list needs at
            // least one entry here.
            StatisticPraiseEntity.DataEntity subDataEntity = praiseEntity.getData().get(0);
            subDetailText.setText(subDataEntity.getSubgroup() + ":");
            subTotalText.setText(getString(R.string.sum_finish, subDataEntity.getSum_number()));
            subPraiseText.setText(getString(R.string.praise, subDataEntity.getPraise_number()));
            subPercentText.setText(getString(R.string.praise_precent, subDataEntity.getPercent() + "%"));

            // The percent bar is resized before the chart is configured and filled again with the
            // new data.
            updatePercentBar(totalPercent);
            setupChart();
            // A zero overall total adds a no-data toast, but the texts and chart are still filled
            // from the response.
            if (praiseEntity.getPraise_sum_number() == 0) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
            }
            // Unlike the failure branches, the dialog is closed only after all views are updated.
            finishDialog();
        }

        @Override
        public void onFailure(String msg) {
            finishDialog();
            if (getActivity() != null && isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
                // Besides the toast, the chart's empty-state text becomes the error message, and
                // invalidate redraws the chart so that text appears.
                barChart.setNoDataText(getString(R.string.receive_data_error));
                barChart.invalidate();
            }
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
            if (getActivity() != null && isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
                barChart.setNoDataText(getString(R.string.receive_data_error));
                barChart.invalidate();
            }
        }

        @Override
        public void onException() {
            finishDialog();
            if (getActivity() != null && isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
                barChart.setNoDataText(getString(R.string.receive_data_error));
                barChart.invalidate();
            }
        }
    };

    /**
     * The bar width is percent / 100 × track width. A 600 px track at 75.5 percent gives 453 px.
     * getWidth returns 0 until the track has been laid out, which gives a zero-width bar.
     */
    private void updatePercentBar(double percent) {
        int trackWidth = percentBarTrack.getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) percentBar.getLayoutParams();
        praisePercentText.setText(percent + "%");
        layoutParams.width = (int) ((percent / 100) * trackWidth);
        percentBar.setLayoutParams(layoutParams);
    }

    private void initViews(View view) {
        barChart = (BarChart) view.findViewById(R.id.bar_praise_cahrt);
        subTotalText = (TextView) view.findViewById(R.id.tv_sub_sum_totle);
        subPraiseText = (TextView) view.findViewById(R.id.tv_sub_sum_praise);
        subPercentText = (TextView) view.findViewById(R.id.tv_sub_sum_praise_precent);
        praisePercentText=(TextView)view.findViewById(R.id.tv_praise_precent);
        totalText = (TextView) view.findViewById(R.id.tv_sum_totle);
        praiseText = (TextView) view.findViewById(R.id.tv_sum_praise);
        subDetailText = (TextView) view.findViewById(R.id.tv_sub_detail);
        percentText = (TextView) view.findViewById(R.id.tv_sum_praise_precent);
        percentBarTrack = (LinearLayout) view.findViewById(R.id.ll_praise_precent1);
        percentBar = (LinearLayout) view.findViewById(R.id.ll_praise_precent2);
        selectorLayout = (LinearLayout) view.findViewById(R.id.ll_select);
        arrowIcon = (ImageView) view.findViewById(R.id.iv_arrows);
        selectorText = (TextView) view.findViewById(R.id.tv_selector_text);
        selectorLayout.setOnClickListener(this);
    }

    /**
     * The order of these labels matters: a label's index, 0, 1 or 2, is what the selector sends as
     * the statistic type.
     */
    private void initSelectorItems() {
        selectorItems = new ArrayList<String>();
        selectorItems.add(getString(R.string.fix_praise__statistic));
        selectorItems.add(getString(R.string.fix_normal_praise__statistic));
        selectorItems.add(getString(R.string.fix_maintenance_praise__statistic));
    }

    /**
     * Must run after initSelectorItems, because the adapter takes selectorItems, and after
     * initViews, because the dismiss listener uses the arrow and selector text views.
     */
    private void initSelectorPopup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_selector, null);
        selectorPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable together with outside-touchable lets touches outside the popup
        // content dismiss it.
        selectorPopup.setBackgroundDrawable(new ColorDrawable());
        selectorPopup.setOutsideTouchable(true);
        selectorPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        // Undoes what onClick sets when opening: the arrow points down again and the selector text
        // returns to gray.
        selectorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowIcon.setBackgroundResource(R.mipmap.arrow_down);
                selectorText.setTextColor(getResources().getColor(R.color.gray_text));
            }
        });
        ListView selectorListView = (ListView) view.findViewById(R.id.lv_selector);
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        SelectorAdapter selectorAdapter = new SelectorAdapter(getActivity(), selectorItems);
        selectorListView.setAdapter(selectorAdapter);
        selectorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectorText.setText(selectorItems.get(position));
                // The type is sent as the row index in text form, such as "1" for the second
                // label. This differs from the empty type used by the first request.
                ShopApi.getInstatnce().getStatisticsPraiseOfType(getActivity(), requestCallback, startTime, endTime, shopId, position + "");
                createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
                selectorPopup.dismiss();
            }
        });
        // A tap on the popup's background layout closes it without changing the selection.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorPopup.dismiss();
            }
        });
    }

    /**
     * Runs on every successful response. It registers this fragment as the value-selection
     * listener and sets up the axes with only the left axis shown, then loads the data.
     */
    private void setupChart() {
        barChart.setOnChartValueSelectedListener(this);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.getAxisLeft().setValueFormatter(new AxisLabelFormatter(1, getActivity()));
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        loadChartData();
    }

    /**
     * The x labels are the subgroup names. Each bar stacks two fractions of its subgroup total:
     * praise / sum and (sum − praise) / sum. With praise 30 and sum 40 the stack is 0.75 and 0.25.
     * The entry index i ties each bar to the data index that onValueSelected reads.
     */
    private void loadChartData() {
        List<StatisticPraiseEntity.DataEntity> data = praiseEntity.getData();
        ArrayList<String> xAxisValue = new ArrayList<>();
        for (StatisticPraiseEntity.DataEntity dataEntity : data) {
            xAxisValue.add(dataEntity.getSubgroup());
        }
        ArrayList<BarEntry> yAxisValue = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            float firstPercent = (float) data.get(i).getPraise_number() / data.get(i).getSum_number();
            float secondPercent = (float) (data.get(i).getSum_number() - data.get(i).getPraise_number()) / data.get(i).getSum_number();
            yAxisValue.add(new BarEntry(new float[]{firstPercent, secondPercent}, i));
        }
        BarDataSet barDataSet = new BarDataSet(yAxisValue, "");
        barDataSet.setColors(getChartColors());
        barDataSet.setDrawValues(false);// 是否绘制柱状条上的数字
        // The stack labels follow the value order in each entry: praise first, then the rest. They
        // get the two colours from getChartColors in the same order.
        barDataSet.setStackLabels(new String[]{getString(R.string.praise, ""), getString(R.string.bad_praise)});
        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet);
        BarData barData = new BarData(xAxisValue, barDataSets);
        // Bars rise over 1000 ms. setData and invalidate then replace any earlier chart content.
        barChart.animateY(1000);
        barChart.setData(barData);
        barChart.invalidate();
    }

    /**
     * The first colour goes to the praise part of each stack and the second to the rest.
     */
    private int[] getChartColors() {
        return new int[]{Color.rgb(248, 100, 147), Color.rgb(12, 135, 206)};
    }

    public FixAppraiseFragmentYear() {

    }

    /**
     * The context parameter is not used. The bundle needs "startTime" and "endTime" for onCreate.
     */
    public static FixAppraiseFragmentYear newInstance(Context context, Bundle bundle) {
        FixAppraiseFragmentYear fragment = new FixAppraiseFragmentYear();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the selector layout registers this listener, so any click opens the type popup below it
     * and highlights the arrow and text.
     */
    @Override
    public void onClick(View view) {
        selectorPopup.showAsDropDown(selectorLayout);
        arrowIcon.setBackgroundResource(R.mipmap.arrow_up_blue);
        selectorText.setTextColor(getResources().getColor(R.color.blue_text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        // The first request sends an empty type. Later requests from the selector send an index.
        ShopApi.getInstatnce().getStatisticsPraiseOfType(getActivity(), requestCallback, startTime, endTime, shopId, "");
        createLoadingDialog(getActivity(), getString(R.string.dialog_toast));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fix_appraise_fragment_year, container, false);
        initViews(view);
        // This order is required: the views and the label list must exist before the popup is
        // built.
        initSelectorItems();
        initSelectorPopup();
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if (e != null) {
            // The highlight's x index chooses the subgroup, and the summary fields are filled
            // exactly as the callback fills them for the first subgroup.
            StatisticPraiseEntity.DataEntity subDataEntity = praiseEntity.getData().get(h.getXIndex());
            subDetailText.setText(subDataEntity.getSubgroup() + ":");
            subTotalText.setText(getString(R.string.sum_finish, subDataEntity.getSum_number()));
            subPraiseText.setText(getString(R.string.praise, subDataEntity.getPraise_number()));
            subPercentText.setText(getString(R.string.praise_precent, subDataEntity.getPercent() + "%"));
        }
    }

    /**
     * Clearing the selection leaves the last subgroup's figures on screen.
     */
    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is paired with onPageEnd in onPause under this fragment's page
        // name.
        MobclickAgent.onPageStart("FixAppraiseFragmentYear");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FixAppraiseFragmentYear");
    }

}
