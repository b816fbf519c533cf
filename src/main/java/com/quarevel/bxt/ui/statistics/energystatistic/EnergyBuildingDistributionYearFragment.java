/*
 * Shows one year's energy or cost distribution for a chosen energy type and hierarchy node. The
 * year's data is fetched through ShopApi, parsed with Gson into EnergyDistribution, and drawn as
 * summary texts, an adapter list and a pie chart. The static
 * EnergyBuildingDistributionActivity.energyOrCost is shared with the host activity and picks money
 * (1) or energy (2) figures for updateSummary, setupPieChart and buildCenterText. Hierarchy levels
 * come from GetMeasurementLevelList into levelTree, and picking a node in a bottom popup sets
 * ppath and refetches the year. The collect icon saves or deletes a Collect note keyed by ppath,
 * dataType and energyOrCost, and a fragment opened with from == 2 restores its state from such a
 * note.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyFormatsAdapter;
import com.quarevel.bxt.adapter.NameSelectorAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.db.NoteRepository;
import com.quarevel.bxt.db.collect.Collect;
import com.quarevel.bxt.entity.EnergyDistribution;
import com.quarevel.bxt.entity.MeasurementLevelEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.ScreenUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.EnergyFilterProgress;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built through newInstance. readArguments calls getInt on getArguments() before any view work, so
 * the arguments bundle must be set or view creation fails.
 */
public class EnergyBuildingDistributionYearFragment extends BaseFragment implements View.OnClickListener {
    private int screenWidth;
    /**
     * Device-clock year captured in initViews. It caps forward navigation and is compared with
     * selectedYear through Integer.parseInt, so it must parse as an int.
     */
    private String currentYear;
    private TextView lastYearView;

    private TextView nextYearView;
    private TextView currentTimeView;
    /**
     * Year whose data is shown. It starts equal to currentYear and is the date sent on every
     * refetch after the first request, which sends an empty date.
     */
    private String selectedYear;

    /**
     * Shared by the hierarchy, year and collect popups. Each show replaces the reference, so every
     * button and dismiss listener acts on the most recently created window.
     */
    private PopupWindow popupWindow;
    private boolean canScrollForward = true;
    private WheelView yearWheel;
    private LinearLayout mainLayout;
    private PieChart pieChart;
    /**
     * Handles each year-data response. finishDialog always runs first, then the response either
     * blanks the summary or is parsed into energyData and rendered. Failure, error and exception
     * only close the dialog, so the previous screen stays as it was.
     */
    private ResponseCallback yearCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            LogUtils.d("EnergyBuildingDistributionYearFragment", "getYear" + result);
            finishDialog();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // Starts empty so that a JSONException leaves a non-null value and the equals check
            // below cannot throw. A body that fails to parse therefore falls through to the Gson
            // branch.
            String returncode = "";
            try {
                JSONObject object = new JSONObject(result);
                returncode = object.optString("returncode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This code disables the money/energy toggle and blanks every comparison text, icon,
            // chart and list. energyData is not cleared here, so it keeps the previous response.
            if (returncode.equals("048")) {
                rightText.setClickable(false);
                tongbiMoneyText.setText("");
                tongbiEnergyText.setText("");
                huanbiMoneyText.setText("");
                huanbiEnergyText.setText("");
                tongbiIcon.setImageResource(R.mipmap.energy_flat_);
                huanbiIcon.setImageResource(R.mipmap.energy_flat_);
                noDataView.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);
                indexList.setVisibility(View.GONE);
                return;
            } else {
                // Re-enables the toggle that the branch above may have disabled on an earlier
                // response.
                rightText.setClickable(true);
                indexList.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                energyData = gson.fromJson(result, EnergyDistribution.class);
                // Only "0" refreshes the views. Any other code clears energyData so a later
                // updateSummary shows the no-data view.
                if (energyData.getReturncode().equals("0")) {
                    // unit is kept because updateSummary appends it to every energy figure and
                    // hands it to the list adapter.
                    unit = energyData.getData().getUnit();
                    updateSummary(EnergyBuildingDistributionActivity.energyOrCost);
                } else {
                    energyData = null;
                    tongbiMoneyText.setText("");
                    tongbiEnergyText.setText("");
                    huanbiMoneyText.setText("");
                    huanbiEnergyText.setText("");
                    tongbiIcon.setImageResource(R.mipmap.energy_flat_);
                    huanbiIcon.setImageResource(R.mipmap.energy_flat_);
                    noDataView.setVisibility(View.VISIBLE);
                    pieChart.setVisibility(View.GONE);
                    indexList.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }


        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };
    private IndexListView indexList;
    private EnergyFormatsAdapter distributionAdapter;
    /**
     * In both modes this shows the amount and tongbiEnergyText shows the percentage. The same
     * holds for the huanbi pair, whatever the names suggest.
     */
    private TextView tongbiMoneyText;

    private boolean pendingReload = false;
    private RelativeLayout tongbiLayout;
    private TextView tongbiEnergyText;
    private TextView huanbiMoneyText;
    private TextView huanbiEnergyText;
    private ImageView tongbiIcon;
    private ImageView huanbiIcon;
    private ImageView collectIcon;

    private TextView noDataView;


    /**
     * Cache of level-1 lists keyed by energy-type index, taken from selectedLevel when the
     * response arrives. Returning to a type already fetched reuses it without a request.
     */
    private Map<Integer, List<BaseTreeBean>> levelData = new HashMap<>();
    private TextView levelView;
    private int selectedLevel = 0;
    private EnergyFilterProgress energyFilter;
    /**
     * Lists offered by the hierarchy popup, keyed by depth. 0 holds the four fixed energy types, 1
     * the fetched first level, and each deeper key the getLists() children of the node picked one
     * depth up.
     */
    private Map<Integer, List<BaseTreeBean>> levelTree = new HashMap<>();
    /**
     * Names picked at depth 1 and deeper, keyed by depth. They are joined with ">" after levelName
     * to form the breadcrumb.
     */
    private Map<Integer, String> selectedNames = new HashMap<>();
    private String levelName = "电能";
    /**
     * Breadcrumb shown in levelView and stored in a saved note. readArguments splits it on ">" to
     * recover the energy type name.
     */
    private String hierarchyTitle= "电能";
    /**
     * Latest parsed response. null makes updateSummary show the no-data view, and buildCenterText
     * reads it without a check, so it is reached only after updateSummary has passed that check.
     */
    private EnergyDistribution energyData;
    private TextView noteView;
    /**
     * Sent with every year request. It is "" at start, position + 1 after picking a top-level
     * type, or the picked node's getPpath() deeper down, and isCollected matches notes on it.
     */
    private String ppath = "";//导航ID(可为空)
    /**
     * Index picked at each depth, with string keys and values so it round-trips through Gson into
     * a note. Keys start at 2, because a pick at depth d is stored under d + 1.
     */
    private Map<String, String> selectedPositions = new HashMap<>();
    private RelativeLayout errorLayout;
    private TextView absoluteLabel;
    private TextView absoluteValue;
    private TextView errorLabel;
    private TextView errorValue;
    private TextView basisCost;
    private TextView basisRatio;
    private LinearLayout basisLayout;
    private String energyTypeName = "能源";
    /**
     * Slice percentages per list item, refilled by updateSummary just before fillPieData reads
     * them. energyPercents serves energy mode and moneyPercents serves money mode.
     */
    private List<String> energyPercents = new ArrayList<>();
    private List<String> moneyPercents = new ArrayList<>();
    private String unit = "";
    /*标识是否被选择*/
    private boolean hasSelection = false;
    /**
     * Depth of the last confirmed pick. The dismiss listener compares it with the popup's depth to
     * undo a cancelled filter step, and it is stored in a saved note.
     */
    private int lastLevel;
    /**
     * 2 means the fragment reopens the saved note at index argPosition in repository.listAll().
     */
    private int fromType;
    private int argPosition;
    private Collect savedNote;


    /*区别数据类型*/
    private int dataType = 1;
    /**
     * Looked up in the activity's view, not in this fragment's layout. It is the money/energy
     * toggle this fragment drives.
     */
    private TextView rightText;

    /**
     * Public no-argument constructor, which the platform uses when it recreates fragments.
     * Arguments are attached through newInstance.
     */
    public EnergyBuildingDistributionYearFragment() {
    }


    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view does not take layout params from a
        // container.
        View view = inflater.inflate(
                R.layout.fragment_energy_building_distribution, null);
        // readArguments must come before initViews, because initViews shows hierarchyTitle and
        // calls isCollected with ppath, and a saved note can set both.
        readArguments();
        initViews(view);
        // The first request sends an empty date rather than selectedYear, together with whatever
        // ppath readArguments produced.
        requestYearData("",ppath);
        // readArguments always fills level 0, so this fetches the level-1 list of the chosen
        // energy type whenever it is not yet loaded.
        if (levelTree.size() < 2){
            requestLevelList(selectedLevel + 1);
        }
        return view;
    }


    /**
     * Renders energyData for which = 1 (money) or 2 (energy): comparison texts, trend icons, the
     * list adapter and the pie percentages. It then draws the pie unless the total is "0" or "-".
     * Any other value returns after the basis block and leaves the rest unchanged.
     */
    private void updateSummary(int which){
        if (energyData == null){
            noDataView.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
            return;
        }else {
            noDataView.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
        }
        // An empty base money hides the basis row; otherwise the row shows the value and its
        // ratio.
        if (!energyData.getData().getBase_money().equals("")){
            basisLayout.setVisibility(View.VISIBLE);
            basisCost.setText(energyData.getData().getBase_money());
            basisRatio.setText(energyData.getData().getBase_money_per());
        }else {
            basisLayout.setVisibility(View.GONE);
        }
        switch (which){
            /*金额*/
            case 1:
                noteView.setText(getString(R.string.energy_note));
                tongbiMoneyText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getAn_money()) + "元");
                tongbiEnergyText.setText(String.valueOf(energyData.getData().getTotal().getAn_money_per()));
                huanbiMoneyText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getMom_money()) + "元");
                huanbiEnergyText.setText(String.valueOf(energyData.getData().getTotal().getMom_money_per()));
                absoluteLabel.setText(getString(R.string.relative_money));
                absoluteValue.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getTrue_money() ) + "元");
                errorLabel.setText(getString(R.string.statistic_error));
                errorValue.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getTrue_money_diff()) + "元");
                // Sign -1, 0 and 1 map to the down, flat and up icons. Any other value keeps
                // whichever icon was shown before.
                if (energyData.getData().getTotal().getAn_money_sign() == -1){
                    tongbiIcon.setImageResource(R.mipmap.energy_down_);
                }else  if (energyData.getData().getTotal().getAn_money_sign() == 0){
                    tongbiIcon.setImageResource(R.mipmap.energy_flat_);
                } else  if (energyData.getData().getTotal().getAn_money_sign() == 1){
                    tongbiIcon.setImageResource(R.mipmap.energy_up_);
                }
                if (energyData.getData().getTotal().getMom_money_sign() == -1){
                    huanbiIcon.setImageResource(R.mipmap.energy_down_);
                }else  if (energyData.getData().getTotal().getMom_money_sign() == 0){
                    huanbiIcon.setImageResource(R.mipmap.energy_flat_);
                } else  if (energyData.getData().getTotal().getMom_money_sign() == 1){
                    huanbiIcon.setImageResource(R.mipmap.energy_up_);
                }
                // The adapter is rebuilt on every render so the list follows the mode. Money mode
                // passes 1 here and the energy branch passes 2.
                distributionAdapter = new EnergyFormatsAdapter(getActivity(), energyData.getData().getLists(),unit,1, 2);
                indexList.setAdapter(distributionAdapter);
                // Cleared before the refill so a shorter response leaves no slices from an earlier
                // one.
                moneyPercents.clear();
                for (int i = 0; i<energyData.getData().getLists().size(); i++){
                    moneyPercents.add(energyData.getData().getLists().get(i).getMoney_per());
                }
                // A total of "0" or "-" shows the no-data view and skips the chart. The list stays
                // filled, since its adapter is already set.
                if (energyData.getData().getTotal().getMoney().equals("0") || energyData.getData().getTotal().getMoney().equals("-")){
                    noDataView.setVisibility(View.VISIBLE);
                    pieChart.setVisibility(View.GONE);
                    return;
                }
                break;
            /*能耗*/
             case 2:
                 // Mirrors the money branch with energy figures. Every amount gets the response
                 // unit appended instead of a currency suffix.
                 noteView.setText(getString(R.string.energy_note_));
                 tongbiMoneyText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getAn_energy_consumption()) + unit);
                 tongbiEnergyText.setText(String.valueOf(energyData.getData().getTotal().getAn_energy_consumption_per()));
                 huanbiMoneyText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getMom_energy_consumption()) + unit);
                 huanbiEnergyText.setText(String.valueOf(energyData.getData().getTotal().getMom_energy_consumption_per()));
                 absoluteLabel.setText(getString(R.string.relative_energy));
                 absoluteValue.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getTrue_energy_consumption()) +  unit );
                 errorLabel.setText(getString(R.string.statistic_error));
                 errorValue.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getTrue_energy_consumption_diff()) + unit);
                 if (energyData.getData().getTotal().getAn_energy_consumption_sign() == -1){
                     tongbiIcon.setImageResource(R.mipmap.energy_down_);
                 }else  if (energyData.getData().getTotal().getAn_energy_consumption_sign() == 0){
                     tongbiIcon.setImageResource(R.mipmap.energy_flat_);
                 } else  if (energyData.getData().getTotal().getAn_energy_consumption_sign() == 1){
                     tongbiIcon.setImageResource(R.mipmap.energy_up_);
                 }
                 if (energyData.getData().getTotal().getMom_energy_consumption_sign() == -1){
                     huanbiIcon.setImageResource(R.mipmap.energy_down_);
                 }else  if (energyData.getData().getTotal().getMom_energy_consumption_sign() == 0){
                     huanbiIcon.setImageResource(R.mipmap.energy_flat_);
                 } else  if (energyData.getData().getTotal().getMom_energy_consumption_sign() == 1){
                     huanbiIcon.setImageResource(R.mipmap.energy_up_);
                 }
                 distributionAdapter = new EnergyFormatsAdapter(getActivity(), energyData.getData().getLists(),unit,2, 2);
                 indexList.setAdapter(distributionAdapter);
                 energyPercents.clear();
                 for (int i = 0; i<energyData.getData().getLists().size(); i++){
                     energyPercents.add(energyData.getData().getLists().get(i).getEnergy_consumption_per());
                 }
                 // Same zero or "-" total test as money mode, applied to the energy total.
                 if (energyData.getData().getTotal().getEnergy_consumption().equals("0") || energyData.getData().getTotal().getEnergy_consumption().equals("-")){
                     noDataView.setVisibility(View.VISIBLE);
                     pieChart.setVisibility(View.GONE);
                     return;
                 }
                 break;
             default:
                 return;
        }
        // Reached only with a usable total, so the chart is shown again before it is configured
        // and filled.
        noDataView.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);
        setupPieChart(which);
    }


    /**
     * Binds the views, sets the toggle background, the year bar and the energy-type filter. The
     * collect icon state depends on ppath, so a restored note can show it as already collected.
     */
    private void initViews(View view) {
        rightText = (TextView) getActivity()
                .findViewById(R.id.tv_right_text);
        pieChart = (PieChart) view.findViewById(R.id.distribution_chart);
        noDataView = (TextView) view.findViewById(R.id.tv_no_data);
        indexList = (IndexListView) view.findViewById(R.id.lv_formats);
        energyFilter = (EnergyFilterProgress) view.findViewById(R.id.energy_progress);
        levelView = (TextView) view.findViewById(R.id.tv_level);
        levelView.setText(hierarchyTitle);
        lastYearView = (TextView) view.findViewById(R.id.tv_last_month);
        nextYearView = (TextView) view.findViewById(R.id.tv_next_month);
        currentTimeView = (TextView) view.findViewById(R.id.tv_current_time);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        tongbiMoneyText = (TextView) view.findViewById(R.id.tv_tongbi_yuan);
        tongbiEnergyText = (TextView) view.findViewById(R.id.tv_tongbi_liang);
        huanbiMoneyText = (TextView) view.findViewById(R.id.tv_huanbi_yuan);
        huanbiEnergyText = (TextView) view.findViewById(R.id.tv_huanbi_liang);
        tongbiIcon = (ImageView) view.findViewById(R.id.iv_tongbi_icon);
        huanbiIcon = (ImageView) view.findViewById(R.id.iv_huanbi_icon);
        collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
        if (!isCollected()){
            collectIcon.setBackgroundResource(R.mipmap.energy_collect);
        }else {
            collectIcon.setBackgroundResource(R.mipmap.energy_cancel_collection);
        }
        noteView = (TextView) view.findViewById(R.id.tv_note);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_energy_error);
        absoluteLabel = (TextView) view.findViewById(R.id.tv_absolute_lable);
        absoluteValue = (TextView) view.findViewById(R.id.tv_absolute);
        errorLabel = (TextView) view.findViewById(R.id.tv_error_lable);
        errorValue = (TextView) view.findViewById(R.id.tv_error);
        basisCost = (TextView) view.findViewById(R.id.tv_basis_cost);
        basisRatio = (TextView) view.findViewById(R.id.tv_bili);
        basisLayout = (LinearLayout) view.findViewById(R.id.ll_basis);
        tongbiLayout = (RelativeLayout) view.findViewById(R.id.rl_tongbi_layout);
        // The tongbi block stays hidden in this view, although updateSummary still fills its texts
        // and icon.
        tongbiLayout.setVisibility(View.GONE);
        // The toggle background follows EnergyBuildingDistributionActivity.energyOrCost when the view is
        // created; only 1 and 2 change it.
        if (EnergyBuildingDistributionActivity.energyOrCost == 1){
            rightText.setBackgroundResource(R.mipmap.trend_energy_);
        }else  if (EnergyBuildingDistributionActivity.energyOrCost == 2){
            rightText.setBackgroundResource(R.mipmap.trend_money_);
        }
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Both year fields start at the device year, which is why next-year starts unclickable
        // below.
        currentYear = DateUtils.getYTime(System.currentTimeMillis());
        selectedYear = currentYear;
        lastYearView.setText(getString(R.string.last_year));
        nextYearView.setText(getString(R.string.next_year));
        currentTimeView.setText(currentYear);
        rightText.setOnClickListener(this);
        lastYearView.setOnClickListener(this);
        nextYearView.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        nextYearView.setClickable(false);
        currentTimeView.setOnClickListener(this);
        List<String> energyTypeData = new ArrayList<>();
        energyTypeData.add(getActivity().getString(R.string.energy_energy));
        energyTypeData.add(getActivity().getString(R.string.energy_operation));
        energyTypeData.add(getActivity().getString(R.string.energy_building));
        energyTypeData.add(getActivity().getString(R.string.energy_area));
        energyFilter.setViewData(energyTypeData);
        // Filter positions are halved to get the depth, matching the level * 2 indexes used with
        // setSelect and setBackground elsewhere. For example, position 4 opens the popup for
        // levelTree.get(2). hasSelection is cleared first so the dismiss listener can tell a
        // cancel from a pick.
        energyFilter.setOnItemClickListener(new EnergyFilterProgress.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                hasSelection = false;
                energyTypeName = energyFilter.getData().get(position / 2);
                showSelectPopup(position / 2);
                makeWindowDark();
            }
        });
    }


    /**
     * The loading dialog opened here is closed by finishDialog on every yearCallback path.
     */
    private void requestYearData(String date ,String ppath) {
        createLoadingDialog(getActivity(), getString(R.string.loading));
        ShopApi.getInstatnce().GetEnergyDistributionYear(
                getActivity(), date ,ppath,yearCallback);
    }


    /**
     * Configures the chart's look, fills it through fillPieData(which) and animates it. It needs
     * the percent lists refilled and energyData non-null, so updateSummary is its only caller.
     */
    private void setupPieChart(int which) {
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        if (which ==1){
            pieChart.setCenterText(getString( R.string.money_consumption_statistic));
        }else if (which == 2){
            pieChart.setCenterText(getString( R.string.energy_consumption_statistic));
        }
        pieChart.setCenterTextSize(14f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(42f);
        // This replaces the center text set above. buildCenterText chooses money or energy from
        // EnergyBuildingDistributionActivity.energyOrCost, not from which.
        pieChart.setCenterText(buildCenterText());
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawSliceText(false);
        pieChart.getLegend().setEnabled(false);
        fillPieData(which);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }


    /**
     * The wheel lists years 2000 to 2100, and the item index is the year minus 2000: item 0 is
     * 2000 and item 100 is 2100. The current device year is preselected.
     */
    private void setupYearWheel(View view) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;

        yearWheel = (WheelView) view.findViewById(R.id.wl_start_year);
        NumericWheelAdapter startYearAdapter = new NumericWheelAdapter(
                getActivity(), 2000, 2100);
        startYearAdapter.setLabel(" ");
        yearWheel.setViewAdapter(startYearAdapter);
        startYearAdapter.setTextColor(R.color.black);
        startYearAdapter.setTextSize(20);

        // The wheel is cyclic, so scrolling past the last year wraps to the first. The confirm
        // handler, not the wheel, rejects years after the current one.
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(scrollListener);
        yearWheel.setCurrentItem(curYear - 2000);
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }

        public void onScrollingFinished(WheelView wheel) {
            if (yearWheel.getCurrentItem() + 2000 > Integer.parseInt(DateUtils
                    .getYTime(System.currentTimeMillis()))) {
                canScrollForward = false;
            }

        }
    };

    /**
     * The bundle becomes the fragment's arguments. readArguments reads "from", "position" and
     * "type" from it, and getInt yields 0 for any key that is missing.
     */
    public static EnergyBuildingDistributionYearFragment newInstance(
            Context context, Bundle bundle) {
        EnergyBuildingDistributionYearFragment yearFragment = new EnergyBuildingDistributionYearFragment();
        yearFragment.setArguments(bundle);
        return yearFragment;
    }

    /**
     * Branches that return skip makeWindowDark. Only opening the collect popup and opening the
     * year picker fall through to dim the window behind their popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                if (!isCollected()){
                    showCollectPopup();
                }else {
                    // matchedNote was set by the isCollected call just above, so this deletes the
                    // note that call matched.
                    NoteRepository repository = new NoteRepository(getContext());
                    if (matchedNote != null){
                        repository.deleteNote(matchedNote);
                    }
                    collectIcon.setBackgroundResource(R.mipmap.energy_collect);
                    ((EnergyBuildingDistributionActivity)getActivity()).isRefresh = true;
                    return;
                }
                break;
            case R.id.tv_current_time:
                showYearPicker();
                break;

            // Going back a year always makes next-year usable again and refetches, with no lower
            // limit on the year.
            case R.id.tv_last_month:
                nextYearView.setTextColor(getResources().getColor(
                        R.color.blue_text));
                selectedYear = DateUtils.addYears(selectedYear, -1);
                nextYearView.setClickable(true);
                currentTimeView.setText(selectedYear);
                requestYearData(selectedYear,ppath);
                return;
            case R.id.tv_next_month:
                selectedYear = DateUtils.addYears(selectedYear, 1);
                currentTimeView.setText(selectedYear);

                // Landing on the current year disables next-year and refetches. An earlier year
                // refetches, and a later one only updates the label without a request.
                if (Integer.parseInt(selectedYear) == Integer
                        .parseInt(currentYear)) {
                    nextYearView.setTextColor(getResources().getColor(
                            R.color.gray_text));
                    nextYearView.setClickable(false);
                    requestYearData(selectedYear,ppath);
                    return;
                } else if (Integer.parseInt(selectedYear) <= Integer
                        .parseInt(currentYear)) {
                    requestYearData(selectedYear,ppath);
                }else {
                    return;
                }
                return;
            // Flips the shared refreshed flag and energyOrCost together. If refreshed was true it
            // becomes false with mode 2, otherwise it becomes true with mode 1. The cached
            // energyData is then re-rendered without a new request.
            case R.id.tv_right_text:
                if (EnergyBuildingDistributionActivity.refreshed){
                    EnergyBuildingDistributionActivity.refreshed = false;
                    rightText.setBackgroundResource(R.mipmap.trend_money_);
                    EnergyBuildingDistributionActivity.energyOrCost = 2;
                }else {
                    EnergyBuildingDistributionActivity.refreshed = true;
                    rightText.setBackgroundResource(R.mipmap.trend_energy_);
                    EnergyBuildingDistributionActivity.energyOrCost = 1;
                }
                updateSummary(EnergyBuildingDistributionActivity.energyOrCost);
                return;
            default:
                return;
        }
        makeWindowDark();
    }


    /**
     * Builds one slice per percent that is not "-" or "0". Entries are numbered consecutively so
     * skipped items leave no gap, while colors keep each item's original index. For example,
     * ["40","-","60"] gives entries (40,0) and (60,1) colored PIE_COLORS[0] and PIE_COLORS[2].
     * Each kept percent must parse as a float.
     */
    private void fillPieData(int which) {

        ArrayList<Integer> colors = new ArrayList<Integer>();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<String> xValues = new ArrayList<String>();
        if (which == 1){
            String[] values = new String[moneyPercents.size()];
            int totalIndex = 0;
            for (int i = 0; i < moneyPercents.size(); i++) {
                values[i] = moneyPercents.get(i);
                if (values[i].equals("-") || values[i].equals("0")){
                    continue;
                }
                entries.add(new Entry(Float.parseFloat(String.valueOf(values[i])), totalIndex));
                xValues.add("");
                totalIndex++;
                // Items beyond the palette length fall back to its first color.
                if (i < AppPaths.PIE_COLORS.length){
                    colors.add(AppPaths.PIE_COLORS[i]);
                } else {
                    colors.add(AppPaths.PIE_COLORS[0]);
                }
            }
        }else if (which == 2){
            String values[] = new String[energyPercents.size()];
            int totalIndex = 0;
            for (int i = 0; i < energyPercents.size(); i++) {
                values[i] = energyPercents.get(i);
                if (values[i].equals("-") || values[i].equals("0")){
                    continue;
                }
                entries.add(new Entry(Float.parseFloat(String.valueOf(values[i])), totalIndex));
                xValues.add("");
                totalIndex++;
                if (i < AppPaths.PIE_COLORS.length){
                    colors.add(AppPaths.PIE_COLORS[i]);
                } else {
                    colors.add(AppPaths.PIE_COLORS[0]);
                }
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        // Gaps between slices are drawn only when there is more than one slice.
        if (colors.size() > 1){
            dataSet.setSliceSpace(2f);
        }
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        // xValues holds one empty label per entry, so its length matches the entries. Slice text
        // is turned off in setupPieChart.
        PieData data = new PieData(xValues, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        // Clears any slice highlighted on the previous data before the redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }



    /**
     * Seeds depth 0 of levelTree with the four fixed energy types; picking one later sets ppath to
     * its index + 1. With fromType 2 it loads the note at argPosition and restores the breadcrumb,
     * the type index and ppath, so argPosition must be a valid index into listAll().
     */
    private void readArguments() {
        fromType = getArguments().getInt("from");
        argPosition = getArguments().getInt("position");
        dataType = getArguments().getInt("type");
        List<BaseTreeBean> lists = new ArrayList<>();
        BaseTreeBean baseTreeBean = new BaseTreeBean("电能");
        lists.add(baseTreeBean);
        baseTreeBean = new BaseTreeBean("水");
        lists.add(baseTreeBean);
        baseTreeBean = new BaseTreeBean("燃气");
        lists.add(baseTreeBean);
        baseTreeBean = new BaseTreeBean("热能");
        lists.add(baseTreeBean);
        levelTree.put(0, lists);
        if (fromType == 2){
            NoteRepository repository = new NoteRepository(getContext());
            List<Collect> collects = repository.listAll();
            savedNote = collects.get(argPosition);
            hierarchyTitle = savedNote.getHierarchy();
            // The first breadcrumb segment is the energy type, so "水>A>B" gives levelName "水".
            levelName = hierarchyTitle.split(">")[0];
            selectedLevel = savedNote.getAllDataPosition();
            ppath = savedNote.getPPath();
        }

    }



    /**
     * Requests one level of the measurement tree for the shop id kept in SpUtils preferences.
     * Callers pass the energy-type index + 1 as the level.
     */
    private void requestLevelList(int level){
        ShopApi.getInstatnce().GetMeasurementLevelList(
                getActivity(), SpUtils.getValue(getActivity(),
                        "global_shop_info", "global_shop_id", ""),String.valueOf(level),levelCallback );
    }



    /**
     * Stores each fetched list in the levelData cache under the current selectedLevel and as depth
     * 1 of levelTree. For a restored note it also marks the saved filter steps and rebuilds deeper
     * depths, then drops savedNote so the replay runs once. Failure callbacks do nothing, leaving
     * the lists as they were.
     */
    private ResponseCallback levelCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            LogUtils.d("EnergyBuildingDistributionYearFragment", "getLevel" + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            MeasurementLevelEntity levelEntity = gson.fromJson(result, MeasurementLevelEntity.class);
            if (fromType != 2){
                levelData.put(selectedLevel, levelEntity.getData());
                levelTree.put(1, levelEntity.getData());
            }else {
                levelData.put(selectedLevel, levelEntity.getData());
                levelTree.put(1, levelEntity.getData());
                if (savedNote != null){
                    // Marks the filter steps from 0 to getLastPosition at the same level * 2
                    // indexes the popup uses.
                    for (int i = 0; i <= savedNote.getLastPosition(); i++){
                        energyFilter.setSelect(i * 2);
                        energyFilter.setBackground(i * 2);
                    }
                    // Gson deserializes into the plain HashMap class with string keys and values,
                    // matching the JSON that showCollectPopup stored.
                    selectedPositions = gson.fromJson(savedNote.getPositions(), selectedPositions.getClass());
                    List<Integer> mapIndexs = new ArrayList<>();
                    for (Map.Entry<String, String> entry : selectedPositions.entrySet()) {
                        mapIndexs.add(Integer.parseInt(entry.getKey()));
                    }
                    // Keys are sorted so each depth is rebuilt after its parent. Depth i becomes
                    // the children of the node at the saved index in depth i - 1, so {"2":"3"}
                    // sets levelTree[2] to levelTree[1].get(3).getLists(). Depth 1 came from this
                    // response.
                    Collections.sort(mapIndexs);
                    for (int i : mapIndexs){
                        if (i > 1){
                            levelTree.put(i, levelTree.get(i-1).get(Integer.parseInt(selectedPositions.get(i + ""))).getLists());
                        }
                    }
                    savedNote = null;
                }
            }
        }

        @Override
        public void onFailure(String result) {

        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }
    };

    /**
     * Returns the mode's total followed by a label string, with only the number in bold at 1.2
     * times size. energyOrCost 1 uses the money total and any other value uses the energy total. A
     * total of "0" or "-" also shows a no-data toast.
     */
    private SpannableString buildCenterText() {
        String amountStr ;
        SpannableString spannableString;
        if (EnergyBuildingDistributionActivity.energyOrCost == 1){
            amountStr = energyData.getData().getTotal().getMoney();
            String amountStrFormat = amountStr + getString(R.string.total_money);
            if (amountStr.equals("0") || amountStr.equals("-")){
                UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
            }
            spannableString = new SpannableString(amountStrFormat);
            // The spans cover only the number: a total of "120" gives the range 0 to 3, leaving
            // the appended label plain.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, ("" + amountStr).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, ("" + amountStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }else {
            amountStr = energyData.getData().getTotal().getEnergy_consumption();
            String amountStrFormat = amountStr + getString(R.string.total_energy);
            if (amountStr.equals("0") || amountStr.equals("-")){
                UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
            }
            spannableString = new SpannableString(amountStrFormat);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, ("" + amountStr).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, ("" + amountStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }


    /**
     * Shows levelTree.get(level) for picking. Depth 0 picks an energy type and resets the path;
     * deeper depths drill into the chosen node. Each pick refetches the selected year for the new
     * ppath, updates the breadcrumb, error row and collect icon, then dismisses.
     */
    private void showSelectPopup(final int level){
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_energy_select, null);
        ListView selector = (ListView) view.findViewById(R.id.lv_selector);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tv_confirm);
        TextView typeRgx = (TextView) view.findViewById(R.id.tv_title);

        typeRgx.setText("选择" + energyTypeName);
        final NameSelectorAdapter selectorAdapter = new NameSelectorAdapter(getActivity(),levelTree.get(level));
        selector.setAdapter(selectorAdapter);
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        cancelBtn.setText(getString(R.string.cancel));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        selector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*按照原始数据查询*/
                if (level == 0){
                    // Uses the level-1 list already cached in levelData when there is one.
                    // Otherwise it fetches level position + 1. selectedLevel records the type,
                    // which levelCallback uses as the cache key and a saved note keeps.
                    selectedPositions.clear();
                    // selectedPositions was cleared above because a new energy type starts a fresh
                    // path.
                    selectedLevel = position;
                    if (levelData.containsKey(position)){
                        levelTree.put(1 , levelData.get(position));
                    }else {
                        requestLevelList(position + 1);
                    }
                    levelName = selectorAdapter.getValue(position);
                    hierarchyTitle= selectorAdapter.getValue(position);
                    levelView.setText(levelName);
                    ppath = String.valueOf(position + 1);
                }else {
                    // The children of the picked node become the next depth, and positions
                    // recorded for depths past it are removed so they do not outlive the new
                    // branch.
                    levelTree.put(level + 1,levelTree.get(level).get(position).getLists());
                    selectedPositions.put(String.valueOf(level + 1), String.valueOf(position));
                    for (int i = level + 2; i < levelTree.size(); i++){
                        selectedPositions.remove(String.valueOf(i));
                    }
                    // Names deeper than this depth are removed. With names at depths 1, 2 and 3, a
                    // new pick at depth 1 leaves only depth 1.
                    selectedNames.put(level, selectorAdapter.getValue(position));
                    int check = selectedNames.size();
                    if (check > level){
                        for (int i = 1; i<=check; i++){
                            if (i > level){
                                selectedNames.remove(i);
                            }
                        }
                    }
                    // Breadcrumb is the type name followed by ">" and each name from depth 1
                    // upward, for example "电能>A>B".
                    StringBuilder s = new StringBuilder(levelName);
                    for (int i = 1; i<= selectedNames.size(); i++){
                        s.append(">").append(selectedNames.get(i));
                    }
                    levelView.setText(s.toString());
                    hierarchyTitle= s.toString();
                     ppath =levelTree.get(level).get(position).getPpath();
                }
                requestYearData(selectedYear,ppath);
                // The error row shows only when the picked name equals the public-area string
                // resource.
                if (selectorAdapter.getValue(position).equals(getString(R.string.public_area))){
                    errorLayout.setVisibility(View.VISIBLE);
                }else {
                    errorLayout.setVisibility(View.GONE);
                }
                // Set before the dismiss call so the dismiss listener sees a pick and keeps this
                // depth's filter step.
                hasSelection = true;
                lastLevel = level;
                energyFilter.setSelect(level * 2);
                popupWindow.dismiss();
                if (isCollected()){
                    collectIcon.setBackgroundResource(R.mipmap.energy_cancel_collection);
                }else {
                    collectIcon.setBackgroundResource(R.mipmap.energy_collect);
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A cancel at a depth past the last pick resets the step before it: level 2 after
                // lastLevel 1 resets index 2. After a pick the step's background is set instead.
                // The window is always brightened again.
                if (!hasSelection){
                    if (level > lastLevel){
                        energyFilter.resetSelect(level * 2 - 2);
                    }
                }else {
                    energyFilter.setBackground(level * 2);
                }
                makeWindowLight();
            }
        });
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The year popup is four fifths of the screen wide and centered. The wheel is rebuilt on every
     * open, so it starts at the current year, not at selectedYear.
     */
    private void showYearPicker() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_double_time_select, null);
        Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        Button confirmBtn = (Button) contentView.findViewById(R.id.btn_ok);

        popupWindow = new PopupWindow(contentView, screenWidth * 4 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        setupYearWheel(contentView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label first shows the previous selectedYear, so a rejected wheel year never
                // appears. The toast path returns before dismiss, so the popup stays open.
                currentTimeView.setText(String.valueOf(selectedYear));
                if (yearWheel.getCurrentItem() + 2000 > Integer.parseInt(DateUtils
                        .getYTime(System.currentTimeMillis()))) {
                    UiUtils.createToast(getActivity(), getString(R.string.is_beyond));
                    return;
                } else {
                    selectedYear = (yearWheel.getCurrentItem() + 2000) + "";
                    currentTimeView.setText(selectedYear);
                    // The current year disables next-year and an earlier year enables it. Both
                    // refetch the data and then the popup closes.
                    if (Integer.parseInt(selectedYear) == Integer
                            .parseInt(currentYear)) {
                        nextYearView.setTextColor(getResources().getColor(
                                R.color.gray_text));
                        nextYearView.setClickable(false);
                        requestYearData(selectedYear,ppath);
                    } else if (Integer.parseInt(selectedYear) < Integer
                            .parseInt(currentYear)) {
                        nextYearView.setTextColor(getResources().getColor(
                                R.color.blue_text));
                        nextYearView.setClickable(true);
                        requestYearData(selectedYear,ppath);
                    }

                    popupWindow.dismiss();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }




    /**
     * Asks for a title, then inserts a Collect built from the current state: dataType,
     * energyOrCost, lastLevel, selectedLevel, ppath, hierarchyTitle and selectedPositions as JSON.
     * It then sets the activity's isRefresh and shows a success toast.
     */
    private void showCollectPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_collection, null);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView confirmBtn = (TextView) contentView.findViewById(R.id.btn_ok);
        TextView clearEditTextView = (TextView) contentView.findViewById(R.id.tv_clear);
        final EditText collectTitle = (EditText) contentView.findViewById(R.id.et_title);
        popupWindow = new PopupWindow(contentView, screenWidth * 4 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                String positions = gson.toJson(selectedPositions);
                NoteRepository repository = new NoteRepository(getContext());
                repository.insert(new Collect(null, 1 , getString(R.string.energy_building_trend),
                        collectTitle.getText().toString(), dataType, EnergyBuildingDistributionActivity.energyOrCost,lastLevel, selectedLevel , ppath, hierarchyTitle ,positions));
                collectIcon.setBackgroundResource(R.mipmap.energy_cancel_collection);
                ((EnergyBuildingDistributionActivity)getActivity()).isRefresh = true;
                UiUtils.createToast(getContext(), getString(R.string.energy_statistic_collect_success));
                popupWindow.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        clearEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTitle.setText("");
            }
        });
        // Centered with a y offset of -100, which places the popup above the exact center.
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, -100);
    }


    /**
     * Set by isCollected to the note it matched. onClick deletes that note when the user
     * uncollects.
     */
    private Collect matchedNote;
    /**
     * A note matches when its ppath, type and energyOrCost all equal the current ones, and the
     * first match in listAll order wins. The repository is read on every call, which includes view
     * setup, each pick and each collect click.
     */
    private boolean isCollected(){
        NoteRepository repository = new NoteRepository(getContext());
        List<Collect> collects = new ArrayList<>();
        collects.addAll(repository.listAll());
        for (Collect collect : collects){
            if (collect.getPPath().equals(ppath) && collect.getType() == dataType && collect.getEnergyOrCost() == EnergyBuildingDistributionActivity.energyOrCost){
                matchedNote = collect;
                return true;
            }
        }
        return false;
    }
}
