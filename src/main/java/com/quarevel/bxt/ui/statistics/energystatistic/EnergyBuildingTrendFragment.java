/*
 * Shows a building's energy trend as a combined chart: monthly bars for a chosen year when
 * viewType is 1, yearly bars otherwise, plus humidity, temperature and budget series and a detail
 * panel for the selected bar. onCreateView runs readArguments, initViews and bindListeners in that
 * order, then requests the level list and the trend data together. The two requests share one
 * loading dialog, and the levelLoaded and dataLoaded flags let whichever finishes second close it.
 * Picking an item in the level popup changes currentPath and hierarchyText and reloads data. The
 * static EnergyBuildingTrendActivity.energyOrCost selects energy (1) or money figures for every
 * chart and detail. The collect icon saves or deletes a Collect record that is matched on path,
 * view type and that mode.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.NameSelectorAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.db.NoteRepository;
import com.quarevel.bxt.db.collect.Collect;
import com.quarevel.bxt.entity.BarChartBean;
import com.quarevel.bxt.entity.EnergyTrendMonthEntity;
import com.quarevel.bxt.entity.EnergyTrendYearEntity;
import com.quarevel.bxt.entity.MeasurementLevelEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.CombineChart;
import com.quarevel.bxt.widgets.EnergyFilterProgress;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史走势 建筑
 */
public class EnergyBuildingTrendFragment extends BaseFragment implements View.OnClickListener, ResponseCallback {

    /**
     * Step indicator for the level filter; its positions are level * 2, so position / 2 gives the
     * level index used for levelTreeMap and the popups.
     */
    private EnergyFilterProgress filterProgress;
    private CombineChart combineChart;
    private ImageView collectIcon;
    private TextView lastYearView;
    private TextView nextYearView;
    private TextView currentTimeView;
    private TextView hierarchyView;
    private TextView timeLabel;
    private TextView temperatureView;
    private TextView humidityView;
    private TextView totalEnergyLabel;
    private TextView totalEnergyValueView;
    private TextView unitAreaEnergyLabel;
    private TextView unitAreaValueView;
    private TextView chainRatioMView;
    private TextView chainRatioNView;
    private TextView yearToYearLabel;
    private TextView yearToYearMView;
    private TextView yearToYearNView;
    private TextView budgetView;
    private TextView differenceView;
    private TextView discrepancyRateView;
    /**
     * 1 means monthly data for selectedYear; any other value means yearly data. It is overwritten
     * from the "type" argument in readArguments.
     */
    private int viewType = 1;
    /**
     * Level-1 lists returned by the server, keyed by the index of the energy type picked at level
     * 0, so picking the same type again reuses the list without a request.
     */
    private Map<Integer, List<BaseTreeBean>> levelCache = new HashMap<>();
    /**
     * Index of the energy type picked at level 0. The level list is requested with currentLevel +
     * 1, and the value is stored in and restored from a collection record.
     */
    private int currentLevel = 0;
    /**
     * Options shown in the popup for each level: 0 is the fixed list of four energy types, 1 comes
     * from the level-list response, and each deeper level is the child list of the item picked one
     * level above.
     */
    private Map<Integer, List<BaseTreeBean>> levelTreeMap = new HashMap<>();
    /**
     * Names picked at levels 1 and up, keyed by level. The name at each level from 1 to size() is
     * joined after rootName with ">" to build the hierarchy text.
     */
    private Map<Integer, String> selectedNames = new HashMap<>(); // 保存层级name
    private String rootName = "电能"; // 根结点名称
    private String hierarchyText = "电能"; // 分层名称
    private String energyTypeName = "能源";
    /**
     * ppath sent with every trend request; at level 0 it is the picked position plus one as a
     * string, and deeper levels use the picked item's ppath.
     */
    private String currentPath = "1";
    private String defaultYear; // 默认时间
    private WheelView startYearWheel;
    private TextView rightTextView;
    private LinearLayout mainLayout;
    private PopupWindow popupWindow;
    /**
     * Screen width in pixels; the date and collection popups take four fifths of it.
     */
    private int screenWidth;
    /**
     * Year string sent with monthly requests; it starts at the current year and is moved by the
     * year arrows and the year picker.
     */
    private String selectedYear;
    /**
     * Unit from the most recent trend response, appended to energy-mode values and used as the
     * chart's left axis label.
     */
    private String unitLabel = "";
    /**
     * Current year as an int; the next-year arrow is disabled once selectedYear reaches it.
     */
    private int currentYear;
    private TextView basisCostLabel;
    private TextView energyCostLabel;
    private RelativeLayout basisLayout;
    private View dividerLine;
    /**
     * Cleared when a stepper step opens a popup and set when an item in it is picked; the popup's
     * dismiss listener reads it to keep or reset the stepper.
     */
    private boolean filterChanged;
    private EnergyTrendMonthEntity monthEntity;
    private EnergyTrendYearEntity yearEntity;
    /**
     * True once the level-list response has arrived; with dataLoaded it decides which response
     * closes the shared loading dialog.
     */
    private boolean levelLoaded;
    private boolean dataLoaded;
    /**
     * Level of the most recent pick in a level popup; it is saved with a collection and compared
     * on dismiss to decide whether to reset the stepper.
     */
    private int selectedLevel;

    /**
     * Value 2 makes readArguments restore the state of a saved collection record.
     */
    private int fromSource; // 2 收藏
    /**
     * Index into NoteRepository.listAll() of the collection record to restore.
     */
    private int listPosition;
    /**
     * Record being restored; onComplete uses it once to rebuild deeper levels and then sets it to
     * null so later level-list responses skip the restore.
     */
    private Collect collectionRecord;
    /**
     * Set as a side effect of isCollected to the matching record, which the collect click deletes.
     */
    private Collect existingCollection;
    /**
     * Tracks money mode for the right-hand toggle; it starts as energyOrCost != 1 and flips on
     * each press.
     */
    private boolean isMoneyMode;
    private NumericWheelAdapter yearAdapter;
    /**
     * Picked position per level, keyed by the string of level + 1. It is saved as JSON in a
     * collection and read back in onComplete to rebuild levelTreeMap.
     */
    private Map<String, String> selectedPositions = new HashMap<>();

    /**
     * Handles the monthly trend response.
     */
    private ResponseCallback monthCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            dataLoaded = true;
            // The loading dialog closes here only if the level list has already arrived; otherwise
            // the level-list onComplete closes it. Year changes reuse the earlier true
            // levelLoaded, so the dialog they open closes here.
            if (levelLoaded) finishDialog();
            // An empty body returns early, leaving the previous chart and details on screen.
            if (TextUtils.isEmpty(response)) return;
            Gson gson = new Gson();
            monthEntity = gson.fromJson(response, EnergyTrendMonthEntity.class);
            unitLabel = monthEntity.getUnit();
            // Return code "0" marks success. The detail panel then shows the last entry, which is
            // the bar drawMonthChart selects with setClicked.
            if (monthEntity != null && monthEntity.getReturncode().equals("0")) {
                drawMonthChart(monthEntity);
                showMonthDetail(monthEntity.getData().get(monthEntity.getData().size() - 1));
            } else {
                UiUtils.createToast(getContext(), R.string.receive_no_data);
            }
        }

        @Override
        public void onFailure(String error) {
            // Any failure of the data request closes the loading dialog without touching the
            // chart.
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };
    /**
     * Handles the yearly trend response the same way monthCallback handles the monthly one.
     */
    private ResponseCallback yearCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            dataLoaded = true;
            // Closes the shared dialog only if the level-list request has also completed.
            if (levelLoaded) finishDialog();
            if (TextUtils.isEmpty(response)) return;
            Gson gson = new Gson();
            yearEntity = gson.fromJson(response, EnergyTrendYearEntity.class);
            unitLabel = yearEntity.getUnit();
            // On success the chart is redrawn and the last year's entry fills the detail panel,
            // matching the bar selected in drawYearChart.
            if (yearEntity != null && yearEntity.getReturncode().equals("0")) {
                drawYearChart(yearEntity);
                showYearDetail(yearEntity.getData().get(yearEntity.getData().size() - 1));
            } else {
                UiUtils.createToast(getContext(), R.string.receive_no_data);
            }
        }

        @Override
        public void onFailure(String error) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * 获取楼层列表
     */
    private void loadLevelList(int level) {
        // Both flags are reset because a level-0 pick sends this request and a data request
        // together; the dialog then stays open until both have answered. The response goes to this
        // fragment's own onComplete.
        levelLoaded = false;
        dataLoaded = false;
        createLoadingDialog(getActivity(), getString(R.string.loading));
        // The shop id is read from shared preferences, with an empty string as the default.
        ShopApi.getInstatnce().GetMeasurementLevelList(getActivity(), SpUtils.getValue(getActivity(),
                "global_shop_info", "global_shop_id", ""), String.valueOf(level), this);
    }

    /**
     * Binds the views and sets their first state. It needs readArguments to have run, because the
     * collect icon and the time label depend on currentPath, viewType and defaultYear.
     */
    private void initViews(View view) {
        filterProgress = view.findViewById(R.id.energy_progress);
        combineChart = (CombineChart) view.findViewById(R.id.combineChart);
        combineChart.setDescription(getString(R.string.energy_consumption_statistic));
        rightTextView = (TextView) getActivity().findViewById(R.id.tv_right_text);
        // The right-hand toggle's icon and the chart description follow the current mode.
        isMoneyMode = EnergyBuildingTrendActivity.energyOrCost != 1;
        if (EnergyBuildingTrendActivity.energyOrCost == 1) {
            rightTextView.setBackgroundResource(R.mipmap.trend_money_);
            combineChart.setDescription(getString(R.string.energy_consumption_statistic));
        } else {
            rightTextView.setBackgroundResource(R.mipmap.trend_energy_);
            combineChart.setDescription(getString(R.string.money_consumption_statistic));
        }
        lastYearView = view.findViewById(R.id.tv_last_year);
        nextYearView = view.findViewById(R.id.tv_next_year);
        currentTimeView = view.findViewById(R.id.tv_current_time);
        hierarchyView = view.findViewById(R.id.tv_hierarchy);
        timeLabel = view.findViewById(R.id.tv_time);
        collectIcon = view.findViewById(R.id.iv_collect);
        // isCollected scans the repository for a record with this path, view type and mode to
        // choose the collect or cancel icon.
        collectIcon.setBackgroundResource(isCollected() ? R.mipmap.energy_cancel_collection : R.mipmap.energy_collect);
        hierarchyView.setText(hierarchyText);
        mainLayout = view.findViewById(R.id.ll_main);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_select_year);
        temperatureView = view.findViewById(R.id.tv_temperature);
        humidityView = view.findViewById(R.id.tv_humidity);
        totalEnergyLabel = view.findViewById(R.id.total_energy);
        totalEnergyValueView = view.findViewById(R.id.tv_total_energy);
        unitAreaEnergyLabel = view.findViewById(R.id.unit_area_energy);
        unitAreaValueView = view.findViewById(R.id.tv_unit_area_energy);
        chainRatioMView = view.findViewById(R.id.tv_chain_relative_ratio_m);
        chainRatioNView = view.findViewById(R.id.chain_relative_ratio_n);
        yearToYearLabel = view.findViewById(R.id.year_to_year);
        yearToYearMView = view.findViewById(R.id.tv_year_to_year_m);
        yearToYearNView = view.findViewById(R.id.tv_year_to_year_n);
        basisCostLabel = view.findViewById(R.id.tv_basis_cost_);
        energyCostLabel = view.findViewById(R.id.tv_energy_cost_);
        basisLayout = view.findViewById(R.id.rl_basis);
        dividerLine = view.findViewById(R.id.line);
        budgetView = view.findViewById(R.id.tv_budget);
        differenceView = view.findViewById(R.id.tv_difference_quantity);
        discrepancyRateView = view.findViewById(R.id.tv_discrepancy_rate);
        // The year picker and the year-over-year rows only apply to monthly data, so they are
        // hidden in yearly view.
        int visibility = viewType == 1 ? View.VISIBLE : View.GONE;
        relativeLayout.setVisibility(visibility);
        yearToYearLabel.setVisibility(visibility);
        yearToYearMView.setVisibility(visibility);
        yearToYearNView.setVisibility(visibility);
        currentTimeView.setText(defaultYear);
        // Tapping a bar shows the detail for the entry at the same index in whichever entity
        // matches viewType.
        combineChart.setOnItemBarClickListener(new CombineChart.OnItemBarClickListener() {
            @Override
            public void onClick(int index) {
                if (monthEntity == null && yearEntity == null) return;
                if (viewType == 1) {
                    if (monthEntity.getData() != null)
                        showMonthDetail(monthEntity.getData().get(index));
                } else {
                    if (yearEntity.getData() != null)
                        showYearDetail(yearEntity.getData().get(index));
                }
            }
        });
    }

    /**
     * Fills the detail panel for one month.
     */
    private void showMonthDetail(EnergyTrendMonthEntity.DataEntity data) {
        // The basis and energy cost row is shown only when the entry has a non-empty base money
        // value.
        if (!TextUtils.isEmpty(data.getBase_money())) {
            basisLayout.setVisibility(View.VISIBLE);
            basisCostLabel.setText(data.getBase_money());
            energyCostLabel.setText(data.getEnergy_money());
        } else {
            basisLayout.setVisibility(View.GONE);
        }
        // "-" marks a missing reading and is shown as is; other values get their unit appended,
        // for example "23" becomes "23" plus the degree sign.
        temperatureView.setText(data.getTemperature().equals("-") ? "-" :
                data.getTemperature() + getString(R.string.degree_centigrade));
        humidityView.setText(data.getHumidity().equals("-") ? "-" : data.getHumidity() + "%");
        // The label combines selectedYear with the entry's month, for example "2023" and "5" give
        // "2023年5月".
        timeLabel.setText(selectedYear + "年" + data.getMonth() + "月");
        // Energy mode shows consumption with unitLabel; any other mode shows the money fields with
        // "元". The labels and arrows change to match.
        if (EnergyBuildingTrendActivity.energyOrCost == 1) {
            totalEnergyValueView.setText(StringUtils.formatNumberStr(data.getEnergy_consumption()) + unitLabel);
            unitAreaValueView.setText(StringUtils.formatNumberStr(data.getEnergy_consumption_unit_area()) + unitLabel);
            chainRatioMView.setText(StringUtils.formatNumberStr(data.getMom_energy_consumption()) + unitLabel);
            chainRatioNView.setText(data.getMom_energy_consumption_per());
            yearToYearMView.setText(StringUtils.formatNumberStr(data.getAn_energy_consumption()) + unitLabel);
            yearToYearNView.setText(data.getAn_energy_consumption_per());
            budgetView.setText(StringUtils.formatNumberStr(data.getEnergy_consumption_budget()) + unitLabel);
            differenceView.setText(StringUtils.formatNumberStr(data.getEnergy_consumption_budget_diff()) + unitLabel);
            discrepancyRateView.setText(data.getEnergy_consumption_budget_diff_per());
            totalEnergyLabel.setText(getString(R.string.all_energy_consumption));
            unitAreaEnergyLabel.setText(getString(R.string.unit_area_energy));
            // The sign fields drive the up, down or flat arrows beside the year-over-year and
            // month-over-month percentages.
            setYoyArrow(data.getAn_energy_consumption_sign());
            setChainArrow(data.getMom_energy_consumption_sign());
        } else {
            totalEnergyValueView.setText(StringUtils.formatNumberStr(data.getMoney()) + "元");
            unitAreaValueView.setText(StringUtils.formatNumberStr(data.getMoney_unit_area()) + "元");
            chainRatioMView.setText(StringUtils.formatNumberStr(data.getMom_money()) + "元");
            chainRatioNView.setText(data.getMom_money_per());
            yearToYearMView.setText(StringUtils.formatNumberStr(data.getAn_money()) + "元");
            yearToYearNView.setText(data.getAn_money_per());
            budgetView.setText(StringUtils.formatNumberStr(data.getMoney_budget()) + "元");
            differenceView.setText(StringUtils.formatNumberStr(data.getMoney_budget_diff()) + "元");
            discrepancyRateView.setText(data.getMoney_budget_diff_per());
            totalEnergyLabel.setText(getString(R.string.all_money));
            unitAreaEnergyLabel.setText(getString(R.string.unit_area_money));
            setYoyArrow(data.getAn_money_sign());
            setChainArrow(data.getMom_money_sign());
        }
    }

    /**
     * Builds the monthly chart series from every entry of the response.
     */
    private void drawMonthChart(EnergyTrendMonthEntity entity) {
        // Fixed tick labels: three humidity percentages followed by three temperature values.
        String[] labels = {"0%", "50%", "100%", "-50" + getString(R.string.degree_centigrade),
                "0" + getString(R
                        .string.degree_centigrade), "50" + getString(R.string.degree_centigrade)};
        // Resets the chart's border and scroll position before new items are set.
        combineChart.resetBorder();
        combineChart.jumpToCurrent();

        List<BarChartBean> dataItems = new ArrayList<>();
        // Passed to setItems but never filled here.
        ArrayList<Float> dataIds = new ArrayList<>();
        List<Float> humidity = new ArrayList<>();
        List<Float> temperature = new ArrayList<>();
        List<Float> budget = new ArrayList<>();

        if (EnergyBuildingTrendActivity.energyOrCost == 1) {
            for (EnergyTrendMonthEntity.DataEntity data : entity.getData()) {
                // "-" becomes 0 so a missing month still takes a bar slot; for example "-" gives
                // 0f and "152.3" gives 152.3f. Humidity, temperature and budget follow the same
                // rule.
                float value = data.getEnergy_consumption().equals("-") ? 0 : Float.parseFloat(data.getEnergy_consumption());
                dataItems.add(new BarChartBean(data.getMonth(), value, 0, 0, 0, 0));
                humidity.add(data.getHumidity().equals("-") ? 0 : Float.parseFloat(data.getHumidity()));
                temperature.add(data.getTemperature().equals("-") ? 0 : Float.parseFloat(data.getTemperature()));
                budget.add(data.getEnergy_consumption_budget().equals("-") ? 0 : Float.parseFloat(data.getEnergy_consumption_budget()));
            }
            // Energy mode labels the left axis with the response unit; money mode uses "元".
            combineChart.setLeftYAxisLabels(unitLabel);
        } else {
            for (EnergyTrendMonthEntity.DataEntity data : entity.getData()) {
                float value = data.getMoney().equals("-") ? 0 : Float.parseFloat(data.getMoney());
                dataItems.add(new BarChartBean(data.getMonth(), value, 0, 0, 0, 0));
                humidity.add(data.getHumidity().equals("-") ? 0 : Float.parseFloat(data.getHumidity()));
                temperature.add(data.getTemperature().equals("-") ? 0 : Float.parseFloat(data.getTemperature()));
                budget.add(data.getMoney_budget().equals("-") ? 0 : Float.parseFloat(data.getMoney_budget()));
            }
            combineChart.setLeftYAxisLabels("元");
        }
        combineChart.setItems(dataItems, dataIds, humidity, temperature, budget, "1", labels, 2);
        // Selects the last bar, matching the entry the callback shows in the detail panel.
        combineChart.setClicked(entity.getData().size() - 1);
    }

    /**
     * Fills the detail panel for one year. It has no year-over-year fields, since those views are
     * hidden in yearly view.
     */
    private void showYearDetail(EnergyTrendYearEntity.DataEntity data) {
        if (!data.getBase_money().equals("")) {
            basisLayout.setVisibility(View.VISIBLE);
            basisCostLabel.setText(data.getBase_money());
            energyCostLabel.setText(data.getEnergy_money());
        } else {
            basisLayout.setVisibility(View.GONE);
        }
        temperatureView.setText(data.getTemperature().equals("-") ? "-" :
                data.getTemperature() + getString(R.string.degree_centigrade));
        humidityView.setText(data.getHumidity().equals("-") ? "-" : data.getHumidity() + "%");
        // The time label holds only the year, for example "2022年".
        timeLabel.setText(data.getYear() + "年");
        // Energy mode appends unitLabel; money mode uses "元" and the money fields.
        if (EnergyBuildingTrendActivity.energyOrCost == 1) {
            totalEnergyValueView.setText(StringUtils.formatNumberStr(data.getEnergy_consumption()) + unitLabel);
            unitAreaValueView.setText(StringUtils.formatNumberStr(data.getEnergy_consumption_unit_area()) + unitLabel);
            budgetView.setText(StringUtils.formatNumberStr(data.getEnergy_consumption_budget()) + unitLabel);
            differenceView.setText(StringUtils.formatNumberStr(data.getEnergy_consumption_budget_diff()) + unitLabel);
            discrepancyRateView.setText(data.getEnergy_consumption_budget_diff_per());
            totalEnergyLabel.setText(getString(R.string.all_energy_consumption));
            unitAreaEnergyLabel.setText(getString(R.string.unit_area_energy));
            setChainArrow(data.getMom_energy_consumption_sign());
            chainRatioMView.setText(StringUtils.formatNumberStr(data.getMom_energy_consumption()) + unitLabel);
            chainRatioNView.setText(data.getMom_energy_consumption_per());

        } else {
            totalEnergyValueView.setText(StringUtils.formatNumberStr(data.getMoney()) + "元");
            unitAreaValueView.setText(StringUtils.formatNumberStr(data.getMoney_unit_area()) + "元");
            budgetView.setText(StringUtils.formatNumberStr(data.getMoney_budget()) + "元");
            differenceView.setText(StringUtils.formatNumberStr(data.getMoney_budget_diff()) + "元");
            discrepancyRateView.setText(data.getMoney_budget_diff_per());
            totalEnergyLabel.setText(getString(R.string.all_money));
            unitAreaEnergyLabel.setText(getString(R.string.unit_area_money));
            setChainArrow(data.getMom_money_sign());
            chainRatioMView.setText(StringUtils.formatNumberStr(data.getMom_money()) + "元");
            chainRatioNView.setText(data.getMom_money_per());
        }
    }

    /**
     * Builds the yearly chart the same way drawMonthChart does, with the year number as each bar's
     * label.
     */
    private void drawYearChart(EnergyTrendYearEntity entity) {
        String[] labels = {"0%", "50%", "100%", "-50" + getString(R.string.degree_centigrade),
                "0" + getString(R
                        .string.degree_centigrade), "50" + getString(R.string.degree_centigrade)};
        combineChart.resetBorder();
        combineChart.jumpToCurrent();
        List<BarChartBean> dataItems = new ArrayList<>();
        ArrayList<Float> dataIds = new ArrayList<>();
        List<Float> humidity = new ArrayList<>();
        List<Float> temperature = new ArrayList<>();
        List<Float> budget = new ArrayList<>();
        if (EnergyBuildingTrendActivity.energyOrCost == 1) {
            for (EnergyTrendYearEntity.DataEntity data : entity.getData()) {
                // A "-" value is drawn as 0 so every year keeps its bar position.
                float value = data.getEnergy_consumption().equals("-") ? 0 : Float.parseFloat(data.getEnergy_consumption());
                dataItems.add(new BarChartBean(String.valueOf(data.getYear()), value, 0, 0, 0, 0));
                humidity.add(data.getHumidity().equals("-") ? 0 : Float.parseFloat(data.getHumidity()));
                temperature.add(data.getTemperature().equals("-") ? 0 : Float.parseFloat(data.getTemperature()));
                budget.add(data.getEnergy_consumption_budget().equals("-") ? 0 : Float.parseFloat(data.getEnergy_consumption_budget()));
            }
            combineChart.setLeftYAxisLabels(unitLabel);
        } else {
            for (EnergyTrendYearEntity.DataEntity data : entity.getData()) {
                float value = data.getMoney().equals("-") ? 0 : Float.parseFloat(data.getMoney());
                dataItems.add(new BarChartBean(String.valueOf(data.getYear()), value, 0, 0, 0, 0));
                humidity.add(data.getHumidity().equals("-") ? 0 : Float.parseFloat(data.getHumidity()));
                temperature.add(data.getTemperature().equals("-") ? 0 : Float.parseFloat(data.getTemperature()));
                budget.add(data.getMoney_budget().equals("-") ? 0 : Float.parseFloat(data.getMoney_budget()));
            }
            combineChart.setLeftYAxisLabels("元");
        }
        // The last bar is selected afterwards so it matches the detail panel set by the callback.
        combineChart.setItems(dataItems, dataIds, humidity, temperature, budget, "1", labels, 2);
        combineChart.setClicked(entity.getData().size() - 1);
    }

    /**
     * 突出显示Item的字体
     */
    private void highlightWheelItem(String curValue, NumericWheelAdapter wv) {
        // Walks the item views the adapter exposes and compares their trimmed text with curValue.
        // The matching item gets 20sp black text and every other item 18sp gray.
        ArrayList<View> arrayList = wv.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvConfirm = (TextView) arrayList.get(i);
            currentText = textvConfirm.getText().toString().trim();
            if (curValue.equals(currentText)) {
                textvConfirm.setTextSize(20);
                textvConfirm.setTextColor(Color.BLACK);
            } else {
                textvConfirm.setTextSize(18);
                textvConfirm.setTextColor(Color.parseColor("#FF585858"));
            }
        }
    }

    /**
     * Sets the arrow beside the year-over-year percentage: 0 flat, -1 down, 1 up. Any other sign
     * returns early and leaves the previous arrow in place.
     */
    private void setYoyArrow(int sign) {
        int arrowId;
        if (sign == 0) {
            arrowId = R.mipmap.energy_flat_;
        } else if (sign == -1) {
            arrowId = R.mipmap.energy_down_;
        } else if (sign == 1) {
            arrowId = R.mipmap.energy_up_;
        } else {
            return;
        }
        yearToYearNView.setCompoundDrawablesWithIntrinsicBounds(arrowId, 0, 0, 0);
    }

    /**
     * Sets up the year wheel for the date popup. The adapter covers 2000 to 2100, so item index =
     * year - 2000; for example 2024 is index 24.
     */
    private void initYearWheel(View view) {
        Calendar calendar = Calendar.getInstance();
        int yearOfNow = calendar.get(Calendar.YEAR);
        int monthOfNow = calendar.get((Calendar.MONTH)) + 1;
        startYearWheel = (WheelView) view.findViewById(R.id.wl_start_year);
        yearAdapter = new NumericWheelAdapter(getActivity(), 2000, 2100);
        yearAdapter.setLabel(" ");
        startYearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextColor(R.color.black);
        yearAdapter.setTextSize(20);
        // Cyclic, so scrolling past 2100 wraps around to 2000.
        startYearWheel.setCyclic(true);
        startYearWheel.addScrollingListener(scrollListener);
        startYearWheel.setCurrentItem(yearOfNow - 2000);
        // After every change the current year text is highlighted through highlightWheelItem.
        startYearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) yearAdapter
                        .getItemText(startYearWheel.getCurrentItem());
                highlightWheelItem(currentText, yearAdapter);
            }
        });
        // Gives the adapter the starting index.
        yearAdapter.setPosition(startYearWheel.getCurrentItem());
    }

    /**
     * Passed to the wheel; both callbacks are empty.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

        }
    };

    /**
     * Requests monthly data for selectedYear and the given ppath. Unlike loadLevelList, it does
     * not reset the flags, so the monthCallback closes the dialog when levelLoaded is still true
     * from an earlier load.
     */
    private void loadMonthData(String id) {
        LogUtils.i("ppath", id);
        createLoadingDialog(getActivity(), getString(R.string.loading));
        ShopApi.getInstatnce().getEnergyTrendMonthData(getActivity(), selectedYear, id, monthCallback);
    }

    /**
     * Arrow for the month-over-month percentage, with the same mapping as setYoyArrow: 0 flat, -1
     * down, 1 up, anything else leaves it unchanged.
     */
    private void setChainArrow(int sign) {
        int arrowId;
        if (sign == 0) {
            arrowId = R.mipmap.energy_flat_;
        } else if (sign == -1) {
            arrowId = R.mipmap.energy_down_;
        } else if (sign == 1) {
            arrowId = R.mipmap.energy_up_;
        } else {
            return;
        }
        chainRatioNView.setCompoundDrawablesWithIntrinsicBounds(arrowId, 0, 0, 0);
    }

    /**
     * Requests the yearly series for a ppath; no year is sent.
     */
    private void loadYearData(String id) {
        createLoadingDialog(getActivity(), getString(R.string.loading));
        ShopApi.getInstatnce().getEnergyTrendYearData(getActivity(), String.valueOf(id), yearCallback);
    }

    /**
     * Reads the "from", "position" and "type" arguments and sets the starting state. It must run
     * before initViews.
     */
    private void readArguments() {
        fromSource = getArguments().getInt("from");
        listPosition = getArguments().getInt("position");
        viewType = getArguments().getInt("type");
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The current year is kept as an int for comparisons and as a string for display and
        // requests.
        currentYear = Integer.valueOf(DateUtils.getYTime(System.currentTimeMillis()));
        defaultYear = DateUtils.getYTime(System.currentTimeMillis());
        selectedYear = defaultYear;
        // Level 0 is a fixed list of four energy types; deeper levels come from the server.
        List<BaseTreeBean> lists = new ArrayList<>();
        lists.add(new BaseTreeBean("电能"));
        lists.add(new BaseTreeBean("水"));
        lists.add(new BaseTreeBean("燃气"));
        lists.add(new BaseTreeBean("热能"));
        levelTreeMap.put(0, lists);
        // When restoring a collection, the hierarchy text, energy type index and ppath come from
        // the saved record. rootName is the first ">" segment, for example "电能>A>B" gives "电能".
        if (fromSource == 2) {
            NoteRepository repository = new NoteRepository(getContext());
            collectionRecord = repository.listAll().get(listPosition);
            hierarchyText = collectionRecord.getHierarchy();
            rootName = hierarchyText.split(">")[0];
            currentLevel = collectionRecord.getAllDataPosition();
            currentPath = collectionRecord.getPPath();
        }
    }

    /**
     * Shows the options for one level and applies the user's pick: it updates the path and
     * hierarchy, reloads data and moves the stepper.
     */
    private void showSelectPopup(int level) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_energy_select, null);
        final ListView listView = view.findViewById(R.id.lv_selector);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(getString(R.string.energy_statistic_choose) + energyTypeName);
        // The options come from levelTreeMap at this level, which an earlier pick or level-list
        // response must have filled.
        final NameSelectorAdapter adapter = new NameSelectorAdapter(getActivity(), levelTreeMap.get(level));
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The popup's only button is labeled cancel and just dismisses it.
        confirm.setText(getString(R.string.cancel));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A level-0 pick starts a new hierarchy, so the saved positions of deeper levels
                // are cleared.
                if (level == 0) {
                    selectedPositions.clear();
                    // The level list is fetched only when no cached list exists for this energy
                    // type; otherwise levelTreeMap level 1 is filled from levelCache.
                    if (!(levelCache.size() >= (position + 1) && levelCache.get(position) != null)) {
                        // 获取下一层级（楼层）列表 缓存
                        currentLevel = position;
                        loadLevelList(position + 1);
                    } else {
                        // 直接从缓存中取
                        currentLevel = position;
                        levelTreeMap.put(1, levelCache.get(position));
                    }
                    rootName = adapter.getValue(position);
                    hierarchyText = adapter.getValue(position);
                    hierarchyView.setText(rootName);
                    if (viewType != 1) {
                        // At level 0 the ppath is simply position + 1; for example the third entry
                        // gives "3".
                        currentPath = String.valueOf(position + 1);
                        loadYearData(currentPath);
                    } else {
                        // 月份
                        currentPath = String.valueOf(position + 1);
                        loadMonthData(currentPath);
                    }
                } else {
                    // level >= 1
                    // 向levelTreeMap保存对应层级下的数据
                    levelTreeMap.put((level + 1), levelTreeMap.get(level).get(position).getLists());
                    // A deeper pick exposes the chosen item's children as the next level's options
                    // and records the chosen name.
                    selectedNames.put(level, adapter.getValue(position));
                    // 保存对应分层与position到Map中,以便以后恢复
                    selectedPositions.put("" + (level + 1), "" + position);
                    for (String key : new ArrayList<>(selectedPositions.keySet()))
                        if (Integer.parseInt(key) > level + 1) selectedPositions.remove(key);
                    LogUtils.i("positions", new Gson().toJson(selectedPositions));
                    int namesSize = selectedNames.size();
                    // Names for levels below this one are removed in the same way, so the
                    // hierarchy text ends at the new pick.
                    if (namesSize > level)
                        for (int i = 1; i <= namesSize; i++) {
                            if (i > level) selectedNames.remove(i);
                        }
                    // Builds the text from rootName and the names at levels 1 upward, for example
                    // root, then "A", then "B" gives "root>A>B".
                    StringBuilder builder = new StringBuilder(rootName);
                    for (int i = 1; i <= selectedNames.size(); i++) {
                        builder.append(">").append(selectedNames.get(i));
                    }
                    hierarchyView.setText(builder.toString());
                    hierarchyText = builder.toString();
                    if (viewType != 1) {
                        // Deeper levels send the picked item's own ppath instead of a positional
                        // value.
                        currentPath = levelTreeMap.get(level).get(position).getPpath();
                        loadYearData(currentPath);
                    } else {
                        currentPath = levelTreeMap.get(level).get(position).getPpath();// ppath值
                        loadMonthData(currentPath);
                    }
                }
                // Picking the item named "租区" switches the stepper to its rent variant; any other
                // name switches it back.
                if (adapter.getValue(position).equals("租区")) {
                    filterProgress.setIsRent();
                } else {
                    filterProgress.setIsNotRent();
                }
                // 设置progress选中并改变相应背景
                filterChanged = true;
                selectedLevel = level;
                // Marks the stepper at this level; the dismiss listener below reads filterChanged
                // to finish the stepper update.
                filterProgress.setSelect(level * 2);
                popupWindow.dismiss();
                // The icon is checked again because the new path may already have a collection
                // record.
                collectIcon.setBackgroundResource(isCollected() ? R.mipmap.energy_cancel_collection : R.mipmap.energy_collect);

            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // If the popup closes without a pick and it was opened above the last picked
                // level, the stepper goes back one step (level * 2 - 2). After a pick, this step's
                // background is set instead.
                if (!filterChanged) {
                    if (level > selectedLevel) {
                        filterProgress.resetSelect(level * 2 - 2); //重置进度条
                    }
                } else {
                    filterProgress.setBackground(level * 2);
                }
                // Removes the dimming that was applied when the popup opened.
                makeWindowLight();
            }
        });
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Wires the year arrows, date label, collect icon, filter stepper and the mode toggle in the
     * activity's title bar.
     */
    private void bindListeners() {
        lastYearView.setOnClickListener(this);
        nextYearView.setOnClickListener(this);
        currentTimeView.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        // selectedYear starts at the current year, so the next-year arrow begins disabled.
        nextYearView.setClickable(false);
        // Progress点击事件
        filterProgress.setOnItemClickListener(new EnergyFilterProgress.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                filterChanged = false;
                // Stepper positions are level * 2, so position / 2 picks both the popup title and
                // the options to list.
                energyTypeName = filterProgress.getData().get(position / 2);
                showSelectPopup(position / 2);
                makeWindowDark();
                // Positions 6 and 8, that is levels 3 and 4, hide the per-unit-area row and its
                // divider; other levels show it.
                if (position == 6 || position == 8) {
                    unitAreaValueView.setVisibility(View.GONE);
                    unitAreaEnergyLabel.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                } else {
                    unitAreaValueView.setVisibility(View.VISIBLE);
                    unitAreaEnergyLabel.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                }
            }
        });

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between energy (1) and money (2) in the shared static field, then redraws
                // from the entity already loaded without a new request.
                if (isMoneyMode) {
                    rightTextView.setBackgroundResource(R.mipmap.trend_money_);
                    isMoneyMode = !isMoneyMode;
                    EnergyBuildingTrendActivity.energyOrCost = 1;
                    combineChart.setDescription(getString(R.string.energy_consumption_statistic));
                } else {
                    rightTextView.setBackgroundResource(R.mipmap.trend_energy_);
                    isMoneyMode = !isMoneyMode;
                    EnergyBuildingTrendActivity.energyOrCost = 2;
                    combineChart.setDescription(getString(R.string.money_consumption_statistic));
                }
                if (viewType == 1) {
                    // Redraw only when a successful response is held; otherwise the toggle changes
                    // only the icon and description.
                    if (monthEntity == null || !monthEntity.getReturncode().equals("0")) return;
                    drawMonthChart(monthEntity);
                    showMonthDetail(monthEntity.getData().get(monthEntity.getData().size() - 1));
                } else {
                    if (yearEntity == null || !yearEntity.getReturncode().equals("0")) return;
                    drawYearChart(yearEntity);
                    showYearDetail(yearEntity.getData().get(yearEntity.getData().size() - 1));
                }
            }
        });
    }

    /**
     * Shows the year wheel. Confirm accepts a year no later than the current one, reloads monthly
     * data for it and updates the next-year arrow.
     */
    private void showDatePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_double_time_select, null);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button confirm = (Button) view.findViewById(R.id.btn_ok);
        popupWindow = new PopupWindow(view, screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        initYearWheel(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel index plus 2000 gives the year; a year after the current one is
                // rejected with a toast and the popup stays open.
                if (startYearWheel.getCurrentItem() + 2000 > Integer.parseInt(DateUtils.getYTime(System.currentTimeMillis())))
                    UiUtils.createToast(getActivity(), getString(R.string.is_beyond));
                else {
                    selectedYear = "" + (startYearWheel.getCurrentItem() + 2000);
                    currentTimeView.setText(String.valueOf(selectedYear));
                    loadMonthData(currentPath);
                    popupWindow.dismiss();
                    // The next-year arrow is enabled only while the chosen year is earlier than
                    // the current year.
                    if (startYearWheel.getCurrentItem() + 2000 < currentYear) {
                        nextYearView.setTextColor(getResources().getColor(R.color.blue_text)); //设置可点击
                        nextYearView.setClickable(true);
                    } else {
                        nextYearView.setTextColor(getResources().getColor(R.color.gray_text));
                        nextYearView.setClickable(false);
                    }
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks for a title and stores the current filter state as a Collect record.
     */
    private void showCollectPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_collection, null);
        TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.btn_ok);
        TextView clear = (TextView) view.findViewById(R.id.tv_clear);
        final EditText editText = (EditText) view.findViewById(R.id.et_title);
        popupWindow = new PopupWindow(view, screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positions map is stored as JSON so onComplete can rebuild levelTreeMap on
                // restore.
                String positions = new Gson().toJson(selectedPositions);
                NoteRepository repository = new NoteRepository(getContext());
                repository.insert(new Collect(null, 2, getString(R.string.energy_building_trend), editText.getText().toString(), viewType, EnergyBuildingTrendActivity.energyOrCost, selectedLevel, currentLevel, currentPath, hierarchyText, positions));
                collectIcon.setBackgroundResource(R.mipmap.energy_cancel_collection);
                ((EnergyBuildingTrendActivity) getActivity()).refresh = true;
                UiUtils.createToast(getContext(), getString(R.string.energy_statistic_collect_success));
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // Shown centered, shifted 100 pixels upward.
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, -100);
    }

    /**
     * Linear scan over every stored record. It returns true on the first record whose ppath, view
     * type and mode all match, and stores that record in existingCollection for deletion.
     */
    private boolean isCollected() {
        NoteRepository repository = new NoteRepository(getContext());
        List<Collect> ress = new ArrayList<>();
        ress.addAll(repository.listAll());
        for (Collect collect : ress) {
            if (collect.getPPath().equals(currentPath) && collect.getType() == viewType && collect.getEnergyOrCost() == EnergyBuildingTrendActivity.energyOrCost) {
                existingCollection = collect;
                return true;
            }
        }
        return false;
    }

    /**
     * The bundle must carry "from", "position" and "type", which readArguments reads.
     */
    public static EnergyBuildingTrendFragment newInstance(Context context, Bundle bundle) {
        EnergyBuildingTrendFragment fragment = new EnergyBuildingTrendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Year arrows move selectedYear by one and reload monthly data; the time label opens the year
     * popup; the collect icon toggles the current state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_last_year:
                // Going back a year always re-enables the next-year arrow.
                nextYearView.setTextColor(getResources().getColor(R.color.blue_text));
                selectedYear = DateUtils.addYears(selectedYear, -1);
                nextYearView.setClickable(true);
                currentTimeView.setText(selectedYear);
                loadMonthData(currentPath);
                break;
            case R.id.tv_next_year:
                selectedYear = DateUtils.addYears(selectedYear, 1);
                currentTimeView.setText(selectedYear);
                // Reaching the current year disables the next-year arrow again.
                if (Integer.parseInt(selectedYear) == currentYear) {  //设置不可点击
                    nextYearView.setTextColor(getResources().getColor(R.color.gray_text));
                    nextYearView.setClickable(false);
                }
                loadMonthData(currentPath);
                break;
            case R.id.tv_current_time:
                showDatePopup();
                makeWindowDark();
                break;
            case R.id.iv_collect:
                // When no record matches, the save popup opens; otherwise the matching record
                // found by isCollected is deleted and the icon reset.
                if (!isCollected()) {
                    showCollectPopup();
                    makeWindowDark();
                } else {
                    NoteRepository repository = new NoteRepository(getContext());
                    if (existingCollection != null)
                        repository.deleteNote(existingCollection);
                    collectIcon.setBackgroundResource(R.mipmap.energy_collect);
                    ((EnergyBuildingTrendActivity) (getActivity())).refresh = true;
                }
                break;
        }
    }

    /**
     * Handles the level-list response: it caches the list under the current energy type and makes
     * it the level-1 options.
     */
    @Override
    public void onComplete(String response) {
        levelLoaded = true;
        // Closes the shared dialog only if the trend data has already arrived.
        if (dataLoaded) finishDialog();
        LogUtils.d("EnergyBuildingTrendFragment", "getLevelList" + response);
        if (TextUtils.isEmpty(response)) return;
        Gson gson = new Gson();
        MeasurementLevelEntity levelEntity = gson.fromJson(response, MeasurementLevelEntity.class);
        if (fromSource != 2) {
            levelCache.put(currentLevel, levelEntity.getData());
            levelTreeMap.put(1, levelEntity.getData());
        } else {
            levelCache.put(currentLevel, levelEntity.getData());
            levelTreeMap.put(1, levelEntity.getData());
            // A restore first marks the stepper steps 0 through the record's last position, then
            // rebuilds deeper levels from the saved positions.
            if (collectionRecord != null) {
                for (int i = 0; i <= collectionRecord.getLastPosition(); i++) {
                    filterProgress.setSelect(i * 2);
                    filterProgress.setBackground(i * 2);
                }
                // Keys are parsed and sorted so each level is rebuilt after the level it depends
                // on. For example, {"2":"0","3":"4"} sets level 2 to the children of item 0 at
                // level 1, then level 3 to the children of item 4 at level 2.
                selectedPositions = gson.fromJson(collectionRecord.getPositions(), selectedPositions.getClass());
                List<Integer> sortedPositions = new ArrayList<>();
                for (Map.Entry<String, String> entry : selectedPositions.entrySet()) {
                    sortedPositions.add(Integer.parseInt(entry.getKey()));
                }
                Collections.sort(sortedPositions);
                for (int level : sortedPositions) {
                    // Keys start at 2 because saved keys are level + 1 for picks at level 1 and
                    // up.
                    if (level > 1)
                        levelTreeMap.put(level, levelTreeMap.get(level - 1).get(Integer.parseInt(selectedPositions.get("" + level))).getLists());
                }
                // Cleared so the restore runs only for the first level-list response.
                collectionRecord = null;
            }
        }
    }

    /**
     * Runs the setup in dependency order: arguments, views, listeners. It then starts the
     * level-list and trend requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_building_trend, null);
        readArguments();
        initViews(view);
        bindListeners();
        // Only the fixed level 0 exists after readArguments, so the level list for the current
        // energy type is requested here.
        if (levelTreeMap.size() < 2) loadLevelList(currentLevel + 1);
        if (viewType == 1)
            loadMonthData(currentPath);
        else loadYearData(currentPath);

        return view;
    }

    @Override
    public void onFailure(String error) {
        // Failures of the level-list request only close the loading dialog.
        finishDialog();
    }

    @Override
    public void onError(NetResultEntity result) {
        finishDialog();
    }

    @Override
    public void onException() {
        finishDialog();
    }
}
