/*
 * Shows one month of energy cost or consumption for a chosen energy type and hierarchy node, as
 * summary figures, a per-item list and a pie chart. onCreateView reads the arguments, binds the
 * views, then requests the month data and the first hierarchy level. monthCallback parses the
 * reply into energyData and calls showSummary, which fills the texts and, when the total is
 * non-zero, draws the chart through setupPieChart, buildCenterText and loadPieData. The month
 * arrows, the date popup and the level popup all change currentMonth or pPath and then call
 * requestMonthData again. The cost/energy mode is kept in static fields on
 * EnergyBuildingDistributionActivity. A saved favourite stores pPath, the hierarchy title and
 * positionsMap as JSON; readArguments and levelCallback rebuild the selection from it when the
 * fragment is opened with from 2.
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
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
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
 * Also acts as the click listener for the mode toggle, both month arrows, the month label and the
 * favourite icon; onClick tells them apart by view id.
 */
public class EnergyBuildingDistributionMonthFragment extends BaseFragment implements View.OnClickListener   {

    private TextView rightText,lastMonthText,nextMonthText,currentTimeText,totalMoneyText,yoyAmountText,momMoneyText,momAmountText
            ,noteText,absoluteLabel,absoluteText,errorLabel,errorText,noDataText,levelText,basisCostText,basisRatioText;
    private LinearLayout mainLayout,basisLayout;
    private RelativeLayout errorLayout;
    private ImageView yoyIcon,momIcon,collectIcon;
    private IndexListView formatList;
    private EnergyFilterProgress energyProgress;//点选进度条
    private PieChart pieChart;
    private PopupWindow popupWindow;
    /**
     * currentYear and currentMonthValue hold today's year and month and bound forward navigation.
     * levelPosition is the index of the chosen energy type in the depth-0 list, and selectedLevel
     * is the depth of the most recent pick in the level popup.
     */
    private int currentYear,currentMonthValue,screenWidth,selectedLevel,levelPosition = 0;
    /**
     * todayMonth and currentMonth use the form year-dash-two-digit-month, which the substring(0,4)
     * and substring(5) parsing relies on. currentMonth is the month shown, and pPath is the node
     * path sent with each month request.
     */
    private String moneyTitle = "电能",hierarchyTitle = "电能",energyTypeName = "能源"
            ,pPath = "",todayMonth,currentMonth;
    /**
     * Keys are depths of 2 or more written as strings; each value is the index picked in the
     * option list one depth higher. Together they replay a selection path from depth 1 downward.
     */
    private Map<String, String> positionsMap = new HashMap<>();
    /**
     * Per-row percentage strings in list order, refilled by showSummary and read by loadPieData;
     * one list for energy mode and one for cost mode.
     */
    private List<String> energyPercents = new ArrayList<>();
    private List<String> moneyPercents = new ArrayList<>();
    /**
     * itemSelected is reset before each level popup opens and set when a row is picked, so the
     * dismiss listener can tell a pick from a cancel.
     */
    private boolean enabledFlag = true,pendingFlag = false,itemSelected;
    /**
     * Key is the popup depth (1 and up) and value is the name picked there; joined with ">" after
     * moneyTitle to build the hierarchy title.
     */
    private Map<Integer, String> selectedNameMap = new HashMap<>();
    /**
     * collectEntry is the favourite being restored and is cleared once levelCallback has replayed
     * it. matchedEntry is set by isCollected to the stored favourite that matches the current
     * view, and is the one deleted on un-collect.
     */
    private Collect collectEntry,matchedEntry;
    /**
     * Cache of the depth-1 option list for each energy type index, so switching back to a type
     * does not need another request.
     */
    private Map<Integer, List<BaseTreeBean>> levelDataMap = new HashMap<>();
    /**
     * Depth to option list shown by showLevelPopup. Depth 0 is the fixed four-type list, depth 1
     * comes from levelCallback, and deeper depths are the children of the item picked one depth
     * up.
     */
    private Map<Integer, List<BaseTreeBean>> treeDataMap = new HashMap<>();
    private String unit = "";
    /**
     * from, position and type come from the fragment arguments. type also takes part in matching
     * favourites and is saved with a new one.
     */
    private int fromType,position,type = 1;
    private EnergyFormatsAdapter listAdapter;
    /**
     * Last reply whose returncode was "0"; it is set to null when a reply carries another code, so
     * showSummary then shows the no-data state.
     */
    private EnergyDistribution energyData;
    private WheelView monthWheel, yearWheel;
    /**
     * Every outcome closes the loading dialog that requestMonthData opened. An empty body leaves
     * the previous screen as it was.
     */
    private ResponseCallback monthCallback = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            LogUtils.d("EnergyBuildingDistributionMonthFragment", "getMonth"+ s);
            finishDialog();
            if (!TextUtils.isEmpty(s)) {
                String code="";
                // If the body is not valid JSON, code stays empty and the reply goes to the Gson
                // branch below.
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    code = jsonObject.optString("returncode");
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // This code clears the figures, hides the chart and list, and disables the mode
                // toggle. energyData keeps its earlier value.
                if(code.equals("048")){
                    rightText.setClickable(false);
                    totalMoneyText.setText("");
                    yoyAmountText.setText("");
                    momMoneyText.setText("");
                    momAmountText.setText("");
                    yoyIcon.setImageResource(R.mipmap.energy_flat_);
                    momIcon.setImageResource(R.mipmap.energy_flat_);
                    noDataText.setVisibility(View.VISIBLE);
                    pieChart.setVisibility(View.GONE);
                    formatList.setVisibility(View.GONE);
                }else{
                    rightText.setClickable(true);
                    formatList.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    // unit is read before showSummary because both the summary texts and the list
                    // adapter append it in energy mode.
                    energyData = gson.fromJson(s, EnergyDistribution.class);
                    if (energyData.getReturncode().equals("0")) {
                        unit = energyData.getData().getUnit();
                        showSummary(EnergyBuildingDistributionActivity.energyOrCost);
                    } else {
                        // Clearing energyData means a later mode toggle takes the early-return
                        // no-data path in showSummary instead of redrawing stale figures.
                        energyData = null;
                        totalMoneyText.setText("");
                        yoyAmountText.setText("");
                        momMoneyText.setText("");
                        momAmountText.setText("");
                        yoyIcon.setImageResource(R.mipmap.energy_flat_);
                        momIcon.setImageResource(R.mipmap.energy_flat_);
                        noDataText.setVisibility(View.VISIBLE);
                        pieChart.setVisibility(View.GONE);
                        formatList.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onFailure(String s) {
            finishDialog();
            showMessage("数据加载失败");
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
            showMessage("数据加载失败");
        }

        @Override
        public void onException() {
            finishDialog();
            showMessage("数据加载失败");
        }
    };
    /**
     * 获得能源层级信息
     */
    private ResponseCallback levelCallback = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            LogUtils.d("EnergyBuildingDistributionMonthFragment", "getLevel"+s);
            if (!TextUtils.isEmpty(s)) {
                Gson gson = new Gson();
                MeasurementLevelEntity entity = gson.fromJson(s, MeasurementLevelEntity.class);
                // Both branches cache the reply under the current energy type and use it as depth
                // 1. Only a favourite restore (from 2) then replays the saved path.
                if (fromType!=2) {
                    levelDataMap.put(levelPosition, entity.getData());
                    treeDataMap.put(1, entity.getData());
                }else{
                    levelDataMap.put(levelPosition, entity.getData());
                    treeDataMap.put(1, entity.getData());
                    if (collectEntry != null) {
                        // Marks progress steps 0 through the saved last position. Items sit at
                        // even indices, which is why the click handler divides its position by 2.
                        for (int i = 0; i <= collectEntry.getLastPosition(); i++) {
                            energyProgress.setSelect(2 * i);
                            energyProgress.setBackground(2 * i);
                        }
                        // The JSON that showCollectPopup wrote from positionsMap is parsed back
                        // into a map of strings and replaces the current positionsMap.
                        positionsMap = gson.fromJson(collectEntry.getPositions(), positionsMap.getClass());
                        List<Integer> keyList = new ArrayList<>();
                        for (Map.Entry<String, String> entryMap : positionsMap.entrySet()) {
                            keyList.add(Integer.parseInt(entryMap.getKey()));
                        }
                        // Ascending order guarantees depth k-1 exists before depth k is built. For
                        // example, {"3":"1","2":"4"} first sets depth 2 to the children of item 4
                        // at depth 1, then depth 3 to the children of item 1 at depth 2.
                        Collections.sort(keyList);
                        for (int k : keyList) {
                            if (k > 1) {
                                treeDataMap.put(k, treeDataMap.get(k - 1).get(Integer.parseInt(positionsMap.get("" + k))).getLists());
                            }
                        }
                        // Cleared so later level replies, such as after switching energy type, do
                        // not replay the favourite again.
                        collectEntry = null;
                    }
                }
            }
        }

        // Level-list failures show nothing and close no dialog; treeDataMap keeps whatever depth 1
        // it held before.
        @Override
        public void onFailure(String s) {

        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }
    };

    /**
     * Public no-argument constructor, which Android needs in order to re-create the fragment from
     * saved state.
     */
    public EnergyBuildingDistributionMonthFragment(){}

    /**
     * The bundle supplies the "from", "position" and "type" ints read by readArguments;
     * Bundle.getInt yields 0 for a missing key.
     */
    public static EnergyBuildingDistributionMonthFragment newInstance(Context context, Bundle bundle) {
        EnergyBuildingDistributionMonthFragment fragment = new EnergyBuildingDistributionMonthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_energy_building_distribution,null);
        readArguments();
        bindViews(root);
        // The first request sends an empty date and the pPath from readArguments, which stays
        // empty unless a favourite is being restored.
        requestMonthData("",pPath);
        // readArguments fills only depth 0, so this fetches level 1 of the chosen energy type
        // unless this instance already loaded depth 1 on an earlier view.
        if (treeDataMap.size()<2) {
            requestLevelList(levelPosition + 1);
        }
        return root;
    }

    @Override
    protected void initData() {
    }

    /**
     * 显示能耗信息
     */
    private void showSummary(int type){
        if (energyData == null) {
            noDataText.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
            return;
        }else {
            noDataText.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
        }

        //基础费用
        if (!energyData.getData().getBase_money().equals("")) {
            basisLayout.setVisibility(View.VISIBLE);
            basisCostText.setText(energyData.getData().getBase_money());
            basisRatioText.setText(energyData.getData().getBase_money_per());
        } else {
            basisLayout.setVisibility(View.GONE);
        }

        if (type == 1) {//费用信息
            // 能耗查询备注
            noteText.setText(getString(R.string.energy_note));

            totalMoneyText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getAn_money()) + "元");

            yoyAmountText.setText(energyData.getData().getTotal().getAn_money_per() + "");

            momMoneyText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getMom_money()) + "元");

            momAmountText.setText(energyData.getData().getTotal().getMom_money_per() + "");

            absoluteLabel.setText(getString(R.string.relative_money));
            absoluteText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getTrue_money()) + "元");

            errorLabel.setText(getString(R.string.statistic_error));
            errorText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getTrue_money_diff()) + "元");

            // Sign -1, 0 or 1 selects the down, flat or up icon. Any other value leaves the icon
            // from the previous call.
            if (energyData.getData().getTotal().getAn_money_sign() == -1) {
                yoyIcon.setImageResource(R.mipmap.energy_down_);
            } else if (energyData.getData().getTotal().getAn_money_sign() == 0) {
                yoyIcon.setImageResource(R.mipmap.energy_flat_);
            } else if (energyData.getData().getTotal().getAn_money_sign() == 1) {
                yoyIcon.setImageResource(R.mipmap.energy_up_);
            }
            if (energyData.getData().getTotal().getMom_money_sign() == -1) {
                momIcon.setImageResource(R.mipmap.energy_down_);
            } else if (energyData.getData().getTotal().getMom_money_sign() == 0) {
                momIcon.setImageResource(R.mipmap.energy_flat_);
            } else if (energyData.getData().getTotal().getMom_money_sign() == 1) {
                momIcon.setImageResource(R.mipmap.energy_up_);
            }

            // The adapter is rebuilt on every call, so a mode toggle re-renders the list from the
            // cached energyData without a new request.
            listAdapter = new EnergyFormatsAdapter(getActivity(), energyData.getData().getLists(), unit,1,1);
            formatList.setAdapter(listAdapter);
            // Filled in list order so that index i in loadPieData matches row i and picks colour
            // i, keeping slice and row colours aligned.
            moneyPercents.clear();
            for (int i = 0; i < energyData.getData().getLists().size(); i++) {
                moneyPercents.add(energyData.getData().getLists().get(i).getMoney_per());
            }
            // A total of "-" or "0" hides only the chart; the figures and the list set above stay
            // visible.
            if (energyData.getData().getTotal().getMoney().equals("-") || energyData.getData().getTotal().getMoney().equals("0")) {
                noDataText.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);
                return;
            }
        } else if (type == 2) {//能耗信息
            // 能耗查询备注
            noteText.setText(getString(R.string.energy_note_));

            totalMoneyText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getAn_energy_consumption()) + unit);

            yoyAmountText.setText(energyData.getData().getTotal().getAn_energy_consumption_per() + "");

            momMoneyText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getMom_energy_consumption()) + unit);

            momAmountText.setText(energyData.getData().getTotal().getMom_energy_consumption_per() + "");

            absoluteLabel.setText(getString(R.string.relative_energy));
            absoluteText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getTrue_energy_consumption()) + unit);

            errorLabel.setText(getString(R.string.statistic_error));
            errorText.setText(StringUtils.formatNumberStr(energyData.getData().getTotal().getTrue_energy_consumption_diff()) + unit);

            if (energyData.getData().getTotal().getAn_energy_consumption_sign() == -1) {
                yoyIcon.setImageResource(R.mipmap.energy_down_);
            } else if (energyData.getData().getTotal().getAn_energy_consumption_sign() == 0) {
                yoyIcon.setImageResource(R.mipmap.energy_flat_);
            } else if (energyData.getData().getTotal().getAn_energy_consumption_sign() == 1) {
                yoyIcon.setImageResource(R.mipmap.energy_up_);
            }
            if (energyData.getData().getTotal().getMom_energy_consumption_sign() == -1) {
                momIcon.setImageResource(R.mipmap.energy_down_);
            } else if (energyData.getData().getTotal().getMom_energy_consumption_sign() == 0) {
                momIcon.setImageResource(R.mipmap.energy_flat_);
            } else if (energyData.getData().getTotal().getMom_energy_consumption_sign() == 1) {
                momIcon.setImageResource(R.mipmap.energy_up_);
            }
            // Same adapter as the cost branch, but with mode 2 so the rows show consumption with
            // unit.
            listAdapter = new EnergyFormatsAdapter(getActivity(), energyData.getData().getLists(), unit,2,1);
            formatList.setAdapter(listAdapter);
            energyPercents.clear();
            for (int i = 0; i < energyData.getData().getLists().size(); i++) {
                energyPercents.add(energyData.getData().getLists().get(i).getEnergy_consumption_per());
            }
            if (energyData.getData().getTotal().getEnergy_consumption().equals("0") || energyData.getData().getTotal().getEnergy_consumption().equals("-")) {
                noDataText.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);
                return;
            }
        } else {
            return;
        }
        // Reached only when the total is non-zero; this re-shows the chart, which may have been
        // hidden by an earlier no-data result.
        noDataText.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);
        setupPieChart(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // refreshed and energyOrCost are static on the activity and always flipped together.
            // The redraw uses the cached energyData without a new request.
            case R.id.tv_right_text://切换费用/能耗
                if (EnergyBuildingDistributionActivity.refreshed) {
                    EnergyBuildingDistributionActivity.refreshed = false;
                    rightText.setBackgroundResource(R.mipmap.trend_money_);
                    EnergyBuildingDistributionActivity.energyOrCost = 2;
                } else {
                    EnergyBuildingDistributionActivity.refreshed = true;
                    rightText.setBackgroundResource(R.mipmap.trend_energy_);
                    EnergyBuildingDistributionActivity.energyOrCost = 1;
                }
                showSummary(EnergyBuildingDistributionActivity.energyOrCost);
                break;
            // Any step back leaves a later month to return to, so the forward arrow is re-enabled.
            case R.id.tv_last_month://上一月
                nextMonthText.setTextColor(getResources().getColor(R.color.blue_text));
                nextMonthText.setClickable(true);
                currentMonth = DateUtils.addMonths(currentMonth,-1);
                currentTimeText.setText(currentMonth);
                requestMonthData(currentMonth,pPath);
                break;
            case R.id.tv_next_month://下一月
                // Example: if today is month 6 of currentYear and the shown month is 5, month+1
                // equals 6, so the arrow greys out and the step to month 6 still happens. At month
                // 6, month+1 is 7, which is greater than 6, so the click returns. Years before
                // currentYear always step forward.
                int month = Integer.valueOf(currentMonth.substring(5));
                int year = Integer.valueOf(currentMonth.substring(0,4));
                if(year  ==  currentYear){
                    if((month+1)  ==  currentMonthValue){
                        nextMonthText.setTextColor(getResources().getColor(R.color.gray_text));
                        nextMonthText.setClickable(false);
                    }
                    if((month+1)  >  currentMonthValue){
                        return;
                    }
                }else if(year >= currentYear ){
                    return;
                }
                currentMonth = DateUtils.addMonths(currentMonth,1);
                currentTimeText.setText(currentMonth);
                requestMonthData(currentMonth,pPath);
                break;
            case R.id.tv_current_time:
                showDatePopup();
                makeWindowDark();
                break;
            // isCollected also sets matchedEntry, which is the entry deleted here. If no entry
            // matched, only the icon and the refresh flag change.
            case R.id.iv_collect://收藏
                if (!isCollected()) {
                    showCollectPopup();
                    makeWindowDark();
                } else {
                    NoteRepository repository = new NoteRepository(getContext());
                    if(matchedEntry != null){
                        repository.deleteNote(matchedEntry);
                    }
                    collectIcon.setBackgroundResource(R.mipmap.energy_collect);
                    ((EnergyBuildingDistributionActivity) getActivity()).isRefresh = true;
                }
                break;
        }
    }

    private void bindViews(View v) {
        // The toggle is looked up in the activity's views, not in this fragment's root, so the
        // host layout must contain it.
        rightText = (TextView) getActivity().findViewById(R.id.tv_right_text);
        pieChart = (PieChart) v.findViewById(R.id.distribution_chart);
        noDataText = (TextView) v.findViewById(R.id.tv_no_data);
        formatList = (IndexListView) v.findViewById(R.id.lv_formats);
        energyProgress = (EnergyFilterProgress) v.findViewById(R.id.energy_progress);
        levelText = (TextView) v.findViewById(R.id.tv_level);
        levelText.setText(hierarchyTitle);
        lastMonthText = (TextView) v.findViewById(R.id.tv_last_month);
        nextMonthText = (TextView) v.findViewById(R.id.tv_next_month);
        currentTimeText = (TextView) v.findViewById(R.id.tv_current_time);
        mainLayout = (LinearLayout) v.findViewById(R.id.ll_main);
        totalMoneyText = (TextView) v.findViewById(R.id.tv_tongbi_yuan);
        yoyAmountText = (TextView) v.findViewById(R.id.tv_tongbi_liang);
        momMoneyText = (TextView) v.findViewById(R.id.tv_huanbi_yuan);
        momAmountText = (TextView) v.findViewById(R.id.tv_huanbi_liang);
        yoyIcon = (ImageView) v.findViewById(R.id.iv_tongbi_icon);
        momIcon = (ImageView) v.findViewById(R.id.iv_huanbi_icon);
        collectIcon = (ImageView) v.findViewById(R.id.iv_collect);
        // Runs after readArguments, so a restored pPath is already in place for the favourite
        // match.
        if (!isCollected()) {
            collectIcon.setBackgroundResource(R.mipmap.energy_collect);
        } else {
            collectIcon.setBackgroundResource(R.mipmap.energy_cancel_collection);
        }
        noteText = (TextView) v.findViewById(R.id.tv_note);
        errorLayout = (RelativeLayout) v.findViewById(R.id.rl_energy_error);
        absoluteLabel = (TextView) v.findViewById(R.id.tv_absolute_lable);
        absoluteText = (TextView) v.findViewById(R.id.tv_absolute);
        errorLabel = (TextView) v.findViewById(R.id.tv_error_lable);
        errorText = (TextView) v.findViewById(R.id.tv_error);
        basisCostText = (TextView) v.findViewById(R.id.tv_basis_cost);
        basisRatioText = (TextView) v.findViewById(R.id.tv_bili);
        basisLayout = (LinearLayout) v.findViewById(R.id.ll_basis);
        // Uses the same icon choice as the toggle branch in onClick for each mode value.
        if (EnergyBuildingDistributionActivity.energyOrCost == 1) {
            rightText.setBackgroundResource(R.mipmap.trend_energy_);
        } else if (EnergyBuildingDistributionActivity.energyOrCost == 2) {
            rightText.setBackgroundResource(R.mipmap.trend_money_);
        }

        // Today's year and month are derived once per view; currentMonth starts at today, so the
        // forward arrow begins at its limit.
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        todayMonth = DateUtils.getYMTime(System.currentTimeMillis());
        currentYear = Integer.valueOf(todayMonth.substring(0, 4));
        currentMonthValue = Integer.valueOf(todayMonth.substring(5));
        currentMonth = todayMonth;
        lastMonthText.setText(getString(R.string.last_month));
        nextMonthText.setText(getString(R.string.next_month));
        currentTimeText.setText(todayMonth);
        rightText.setOnClickListener(this);
        lastMonthText.setOnClickListener(this);
        nextMonthText.setOnClickListener(this);
        currentTimeText.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        //指定进度条数据
        List<String> progressData = new ArrayList<>();
        progressData.add(getActivity().getString(R.string.energy_energy));
        progressData.add(getActivity().getString(R.string.energy_operation));
        progressData.add(getActivity().getString(R.string.energy_building));
        progressData.add(getActivity().getString(R.string.energy_area));
        energyProgress.setViewData(progressData);
        energyProgress.setOnItemClickListener(new EnergyFilterProgress.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                itemSelected = false;
                energyTypeName = energyProgress.getData().get(position / 2);
                showLevelPopup(position / 2);
                makeWindowDark();
            }
        });
    }

    /**
     * 显示费用/能耗分布饼状图
     *
     * @param type 1/2 饼状图显示内容,1费用，2能耗
     */
    private void setupPieChart(int type) {
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        // Both branches set a plain center text, which buildCenterText then replaces a few lines
        // below.
        if (type == 1) {
            pieChart.setCenterText(getString(R.string.money_consumption_statistic));
        } else if (type == 2) {
            pieChart.setCenterText(getString(R.string.energy_consumption_statistic));
        }
        pieChart.setCenterTextSize(14f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(42f);
        pieChart.setCenterText(buildCenterText());
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawSliceText(false);
        pieChart.getLegend().setEnabled(false);
        // Data is attached before animateY so the animation runs on the new slices.
        loadPieData(type);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * 选择日期弹窗
     */
    private void setupWheels(View v) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        yearWheel = (WheelView) v.findViewById(R.id.wl_year);
        monthWheel = (WheelView) v.findViewById(R.id.wl_month);
        // Item index = year - 2010, which the OK handler in showDatePopup reverses by adding 2010.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(getActivity(), 2010, 2100);
        numericWheelAdapter1.setLabel("年");
        yearWheel.setViewAdapter(numericWheelAdapter1);
        numericWheelAdapter1.setTextColor(R.color.black);
        numericWheelAdapter1.setTextSize(20);
        yearWheel.setCyclic(true);

        // Months 1 to 12 shown zero-padded; item index = month - 1.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(getActivity(), 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        monthWheel.setViewAdapter(numericWheelAdapter2);
        numericWheelAdapter2.setTextColor(R.color.black);
        numericWheelAdapter2.setTextSize(20);
        monthWheel.setCyclic(true);

        // The wheels open on the device calendar's current year and month, not on the month
        // currently shown.
        yearWheel.setCurrentItem(curYear - 2010);
        monthWheel.setCurrentItem(curMonth - 1);
    }

    /**
     * 饼状图数据
     *
     * @param type 1/2 对应类型及制定百分比
     */
    private void loadPieData(int type) {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        if (type == 1) {
            String[] percents = new String[moneyPercents.size()];
            int count = 0;
            for (int i = 0; i < moneyPercents.size(); i++) {
                percents[i] = moneyPercents.get(i);
                // Rows of "-" or "0" get no slice. count numbers only kept slices, but the colour
                // uses the row index i. Example: ["30","-","70"] gives entries (30,0) and (70,1)
                // coloured PIE_COLORS[0] and PIE_COLORS[2]. Rows past the palette length fall back
                // to colour 0. Any other non-numeric string makes parseFloat throw
                // NumberFormatException.
                if (percents[i].equals("-") || percents[i].equals("0")) {

                } else {
                    entries.add(new Entry(Float.parseFloat(String.valueOf(percents[i])), count));
                    xVals.add("");
                    colors.add(i < AppPaths.PIE_COLORS.length ? AppPaths.PIE_COLORS[i] : AppPaths.PIE_COLORS[0]);
                    count++;
                }
            }
        } else if (type == 2) {
            String[] percents = new String[energyPercents.size()];
            int count = 0;
            for (int i = 0; i < energyPercents.size(); i++) {
                percents[i] = energyPercents.get(i);
                if (percents[i].equals("-") || percents[i].equals("0")) {

                } else {
                    entries.add(new Entry(Float.parseFloat(String.valueOf(percents[i])), count));
                    xVals.add("");
                    colors.add(i < AppPaths.PIE_COLORS.length ? AppPaths.PIE_COLORS[i] : AppPaths.PIE_COLORS[0]);
                    count++;
                }
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        // Gaps between slices only when there are at least two, so a single slice draws as a full
        // ring.
        if (colors.size() > 1) {
            dataSet.setSliceSpace(2f);
        }
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        // Together with setUsePercentValues(true), slice labels are rendered as percentages.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // Clears any highlight left from the previous data set before redrawing.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * 读取参数，from为2时由收藏数据恢复层级
     */
    private void readArguments() {
        // from 2 means the fragment was opened from a favourite; position is then an index into
        // NoteRepository.listAll().
        fromType = getArguments().getInt("from");
        position = getArguments().getInt("position");
        type = getArguments().getInt("type");
        List<BaseTreeBean> defaultTreeBeens = new ArrayList<>();
        defaultTreeBeens.add(new BaseTreeBean("电能"));
        defaultTreeBeens.add(new BaseTreeBean("水"));
        defaultTreeBeens.add(new BaseTreeBean("燃气"));
        defaultTreeBeens.add(new BaseTreeBean("热能"));
        // Depth 0 is this fixed list of four types; choosing index i at depth 0 sets pPath to i+1
        // in showLevelPopup.
        treeDataMap.put(0, defaultTreeBeens);
        if (fromType == 2) {
            NoteRepository repository = new NoteRepository(getContext());
            List<Collect> collects = repository.listAll();
            collectEntry = collects.get(position);
            hierarchyTitle = collectEntry.getHierarchy();
            // moneyTitle is the part of the saved title before the first ">". For "A>B>C" it is
            // "A", the same format showLevelPopup builds.
            moneyTitle = hierarchyTitle.split(">")[0];
            // Restoring levelPosition makes onCreateView request level levelPosition+1 and makes
            // levelCallback cache the reply under that type.
            levelPosition = collectEntry.getAllDataPosition();
            pPath = collectEntry.getPPath();
        }
    }

    /**
     * 请求某月数据
     */
    private void requestMonthData(String date,String ppath) {
        // The dialog is closed in monthCallback.
        createLoadingDialog(getActivity(),getString(R.string.loading));
        ShopApi.getInstatnce().GetEnergyDistributionMonth(getActivity(), date, ppath, monthCallback);
    }

    /**
     * 请求能源测量级别列表
     */
    private void requestLevelList(int level) {
        // The shop id comes from shared preferences and defaults to an empty string; level is
        // 1-based, as energy type index plus 1.
        String shopId = SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", "");
        ShopApi.getInstatnce().GetMeasurementLevelList(getActivity(), shopId, String.valueOf(level), levelCallback);
    }

    /**
     * Needs a non-null energyData, which showSummary guarantees before calling setupPieChart. The
     * mode is read from the activity's static field, not from setupPieChart's type argument.
     */
    private SpannableString buildCenterText() {
        String money;
        String text;
        if (EnergyBuildingDistributionActivity.energyOrCost == 1) {
            money = energyData.getData().getTotal().getMoney();
            text = money + getString(R.string.total_money);
        } else {
            money = energyData.getData().getTotal().getEnergy_consumption();
            text = money + getString(R.string.total_energy);
        }
        if (money.equals("0") || money.equals("-")) {
            UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
        }

        SpannableString mySipannable = new SpannableString(text);
        // Both spans cover only the leading number. For money "120", characters 0 to 3 become bold
        // and 1.2 times larger, and the label after them stays plain.
        mySipannable.setSpan(new StyleSpan(Typeface.BOLD), 0, ("" + money).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mySipannable.setSpan(new RelativeSizeSpan(1.2f), 0, ("" + money).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mySipannable;
    }

    /**
     * 显示能源级别选择弹窗
     *
     * @param level 能源级别
     */
    private void showLevelPopup(final int level) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.pop_energy_select, null);
        ListView selectList = (ListView) root.findViewById(R.id.lv_selector);
        final TextView confirmText = (TextView) root.findViewById(R.id.tv_confirm);
        TextView titleText = (TextView) root.findViewById(R.id.tv_title);
        titleText.setText("选择" + energyTypeName);
        final NameSelectorAdapter selectorAdapter = new NameSelectorAdapter(getActivity(), treeDataMap.get(level));
        selectList.setAdapter(selectorAdapter);

        // Focusable, so touches outside the popup dismiss it and trigger the dismiss listener
        // below.
        popupWindow = new PopupWindow(root, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        confirmText.setText(getString(R.string.cancel));
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Depth 0 picks an energy type; any deeper pick narrows to a child node of the
                // current type.
                if (level == 0) {
                    // The cached level-1 list is used when available. levelPosition records the
                    // type, so levelCallback files the response under it and a saved entry keeps it.
                    positionsMap.clear();
                    levelPosition = position;
                    if (levelDataMap.containsKey(position)) {
                        treeDataMap.put(level + 1, levelDataMap.get(position));
                    } else {
                        requestLevelList(position + 1);
                    }
                    moneyTitle = selectorAdapter.getValue(position);
                    hierarchyTitle = selectorAdapter.getValue(position);
                    levelText.setText(moneyTitle);
                    // An energy type's path is its 1-based index as a string.
                    pPath = String.valueOf(position+1);
                } else {
                    // Children of the picked item become the options for the next depth, and the
                    // pick is recorded for saving.
                    treeDataMap.put(level + 1, treeDataMap.get(level).get(position).getLists());
                    positionsMap.put(String.valueOf(level + 1), String.valueOf(position));
                    // Removes stale deeper picks, stopping at the first missing key. For example,
                    // with keys 2, 3 and 4 present, re-picking at level 1 sets 2 and removes 3 and
                    // 4.
                    int depth = level + 2;
                    while (positionsMap.remove(String.valueOf(depth)) != null) {
                        depth++;
                    }
                    selectedNameMap.put(level, selectorAdapter.getValue(position));
                    // Drops names deeper than this level. Example: {1:A,2:B,3:C} re-picked at
                    // level 1 becomes {1:X} after removing keys 2 and 3.
                    if (selectedNameMap.size() > level) {
                        int nameCount = selectedNameMap.size();
                        for (int i = 1; i <= nameCount; i++) {
                            if (i > level) {
                                selectedNameMap.remove(i);
                            }
                        }
                    }
                    // Builds a title such as type>name1>name2 by reading keys 1 through size, so
                    // it relies on the keys being contiguous from 1.
                    StringBuilder nameValue = new StringBuilder(moneyTitle);
                    for (int i = 1; i <= selectedNameMap.size(); i++) {
                        nameValue.append(">").append(selectedNameMap.get(i));
                    }
                    levelText.setText(nameValue.toString());
                    hierarchyTitle = nameValue.toString();
                    // A node's path comes from the tree item itself rather than from its index.
                    pPath = treeDataMap.get(level).get(position).getPpath();
                }
                // Every pick reloads the month currently shown with the new path.
                requestMonthData(currentMonth,pPath);

                // The error row appears only when the picked name equals the public-area string
                // resource.
                if (selectorAdapter.getValue(position).equals(getString(R.string.public_area))) {
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    errorLayout.setVisibility(View.GONE);
                }
                itemSelected = true;
                selectedLevel = level;
                // Progress items sit at even positions, hence level * 2.
                energyProgress.setSelect(level * 2);
                popupWindow.dismiss();
                // pPath has just changed, so the favourite icon is re-evaluated against the stored
                // entries.
                if (isCollected()) {
                    collectIcon.setBackgroundResource(R.mipmap.energy_cancel_collection);
                } else {
                    collectIcon.setBackgroundResource(R.mipmap.energy_collect);
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On cancel, progress is reset only when the popup was deeper than the last depth
                // actually chosen. On a pick, the chosen step is marked instead. In both cases the
                // dimming is removed.
                if (!itemSelected) {
                    if (level > selectedLevel) {
                        energyProgress.resetSelect(2 * level - 2);
                    }
                } else {
                    energyProgress.setBackground(2 * level);
                }
                makeWindowLight();
            }
        });
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 显示日期选择弹窗
     */
    private void showDatePopup() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.pop_date_select, null);
        Button ok = (Button) root.findViewById(R.id.btn_ok);
        Button cancel = (Button) root.findViewById(R.id.btn_cancel);
        // Width is four fifths of the screen width measured in bindViews.
        popupWindow = new PopupWindow(root, screenWidth * 4 / 5, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        setupWheels(root);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indices are converted back to calendar values using the adapters' 2010 and
                // 1 starting points.
                int y = yearWheel.getCurrentItem() + 2010;
                int m = monthWheel.getCurrentItem() + 1;
                LogUtils.i("EnergyBuildingDistributionMonthFragment", currentMonth);
                // A later year or a later month of the current year is rejected, and the popup
                // stays open so the user can correct the pick.
                if (y > currentYear) {
                    showMessage("请选择正确的日期");
                } else {
                    if (y == currentYear) {
                        if (m > currentMonthValue) {
                            showMessage("请选择正确的日期");
                            return;
                        }
                        // The month is padded to two digits, so month 3 becomes "-03", matching
                        // the format the arrow handlers parse.
                        currentMonth = String.valueOf(y) + "-" + String.format("%02d",m);
                    }else{
                        currentMonth = String.valueOf(y) + "-" + String.format("%02d",m);
                    }
                    currentTimeText.setText(currentMonth);
                    // This uses currentMonth as set by this pick.
                    if(todayMonth.equals(currentMonth)){
                        nextMonthText.setTextColor(getResources().getColor(R.color.gray_text));
                        nextMonthText.setClickable(false);
                    }else{
                        nextMonthText.setTextColor(getResources().getColor(R.color.blue_text));
                        nextMonthText.setClickable(true);
                    }
                    requestMonthData(currentMonth,pPath);
                    popupWindow.dismiss();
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
     * 显示收藏弹窗
     */
    private void showCollectPopup() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.pop_collection, null);
        TextView collectCancel = (TextView) root.findViewById(R.id.btn_cancel);
        TextView collectOk = (TextView) root.findViewById(R.id.btn_ok);
        TextView clearText = (TextView) root.findViewById(R.id.tv_clear);
        final EditText titleEdit = (EditText) root.findViewById(R.id.et_title);
        popupWindow = new PopupWindow(root, screenWidth * 4 / 5, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        collectOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gsonBuilder = new Gson();
                // The whole selection path is stored as JSON; readArguments and levelCallback
                // parse it back when the favourite is reopened.
                String currentPositions = gsonBuilder.toJson(positionsMap);
                // The favourite captures the current title text, arguments type, mode, depths,
                // path and hierarchy title, so reopening it can rebuild the same view.
                Collect entry = new Collect(null, 1, getString(R.string.energy_building_trend),
                        titleEdit.getText().toString(), type,
                        EnergyBuildingDistributionActivity.energyOrCost, selectedLevel, levelPosition, pPath, hierarchyTitle, currentPositions);
                NoteRepository repository = new NoteRepository(getContext());
                repository.insert(entry);
                collectIcon.setBackgroundResource(R.mipmap.energy_cancel_collection);
                ((EnergyBuildingDistributionActivity) getActivity()).isRefresh = true;
                UiUtils.createToast(getContext(), getString(R.string.energy_statistic_collect_success));
                popupWindow.dismiss();
            }
        });
        collectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleEdit.setText("");
            }
        });
        // Shown centred, shifted 100 pixels upward.
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, -100);
    }

    /**
     * 判断该条数据是否已经被收藏
     */
    private boolean isCollected() {
        NoteRepository repository = new NoteRepository(getContext());
        // Reads every stored favourite on each call, and this runs after each level pick and on
        // each favourite click.
        List<Collect> collects = new ArrayList<>();
        collects.addAll(repository.listAll());
        for (Collect entry : collects) {
            // A match needs the same path, arguments type and current mode. The first match wins
            // and is cached in matchedEntry; with no match, matchedEntry keeps its earlier value.
            if (entry.getPPath().equals(pPath) && entry.getType() == type
                    && entry.getEnergyOrCost() == EnergyBuildingDistributionActivity.energyOrCost) {
                matchedEntry = entry;
                return true;
            }
        }
        return false;
    }

}
