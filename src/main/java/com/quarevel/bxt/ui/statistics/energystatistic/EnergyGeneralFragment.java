/*
 * Shows an energy-cost summary for one month or one year: a pie chart of the electricity, water,
 * heat and gas shares, plus spend figures, change amounts and up/flat/down icons for each energy
 * and for the total. onCreate reads the int argument "type" (1 means monthly, any other value
 * yearly), fires the first statistics request and opens a loading dialog. onCreateView binds
 * views, wires clicks and seeds currentYear, currentMonth and selectedDate from the clock. The
 * previous/next labels and the wheel popups change selectedDate and send a new request. Every
 * request reports to the shared requestCallback, which parses the JSON with Gson, stores the four
 * ratios, fills the text views and rebuilds the chart.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.GeneralStatisticMonthEntity;
import com.quarevel.bxt.entity.GeneralStatisticYearEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles clicks for the period label and the previous/next labels itself, so onClick tells them
 * apart by view id. The two chart-selection callbacks declared here have empty bodies.
 * statisticType is fixed in onCreate before any view is built, and every later branch between
 * month and year behaviour reads that one field.
 */
public class EnergyGeneralFragment extends BaseFragment implements OnClickListener, OnChartValueSelectedListener {

    // layout
    private LinearLayout mainLayout, dataLayout;
    // 时间
    private TextView currentTimeText;
    // 变量
    private int screenWidth, currentYear, currentMonth;
    // 统计类型 1 按月，否则按年
    private int statisticType = 1;
    // POPUPWINDOW
    private PopupWindow popupWindow;
    // SELECTED TIME
    private String selectedDate, currentDate;
    // 上一个、下一个
    private TextView lastButton, nextButton;
    // 饼状图
    private PieChart pieChart;
    // 数据
    private GeneralStatisticMonthEntity monthStatistic;
    /**
     * Only one of monthStatistic and yearStatistic is filled during the fragment's life, chosen by
     * statisticType in requestCallback. Each successful response replaces the object, and
     * createCenterText reads the one that matches the mode, so the matching response must be
     * parsed before setupChart runs.
     */
    private GeneralStatisticYearEntity yearStatistic;
    // YEAR
    private WheelView yearWheel, monthWheel, startYearWheel;
    // 电
    private float electricityRatio;
    // 水
    private float waterRatio;
    // 热
    private float heatRatio;
    // 气
    private float gasRatio;
    /** 电实消费额 */
    private TextView electricityMoney;
    /** 电占比 */
    private TextView electricityRatioText;
    /** 水实消费额 */
    private TextView waterMoney;
    /** 水占比 */
    private TextView waterRatioText;
    /** 热实消费额 */
    private TextView heatMoney;
    /** 热占比 */
    private TextView heatRatioText;
    /** 气实消费额 */
    private TextView gasMoney;
    /** 气占比 */
    private TextView gasRatioText;
    /** 环比消费额总 */
    private TextView totalMomMoney;
    /** 环比总 */
    private TextView totalMomCount;
    /** 同比消费额总 */
    private TextView totalAnMoney;
    /** 同比总 */
    private TextView totalAnCount;
    /** 环比消费额电 */
    private TextView electricityMomMoney;
    /** 环比电 */
    private TextView electricityMomCount;
    /** 同比消费额电 */
    private TextView electricityAnMoney;
    /** 同比电 */
    private TextView electricityAnCount;
    /** 环比消费额水 */
    private TextView waterMomMoney;
    /** 环比水 */
    private TextView waterMomCount;
    /** 同比消费额水 */
    private TextView waterAnMoney;
    /** 同比水 */
    private TextView waterAnCount;
    /** 环比消费额热 */
    private TextView heatMomMoney;
    /** 环比热 */
    private TextView heatMomCount;
    /** 同比消费额热 */
    private TextView heatAnMoney;
    /** 同比热 */
    private TextView heatAnCount;
    /** 环比消费额气 */
    private TextView gasMomMoney;
    /** 环比气 */
    private TextView gasMomCount;
    /** 同比消费额气 */
    private TextView gasAnMoney;
    /** 同比气 */
    private TextView gasAnCount;

    // 静态方法
    public static EnergyGeneralFragment newInstance(Context context, Bundle args) {
        // The Context parameter is not read; only the Bundle matters. onCreate reads its int
        // "type", so callers must supply arguments that carry it: 1 selects monthly statistics,
        // any other value yearly.
        EnergyGeneralFragment fragment = new EnergyGeneralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 绑定布局
    private void bindViews(View rootView) {

        // 饼状图表
        pieChart = (PieChart) rootView.findViewById(R.id.enery_general_chart);

        // mainLayout is only the anchor the two popups are shown over. dataLayout is the block
        // that requestCallback hides when a monthly total comes back as "0" or "-".
        mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.ll_data);

        // 电实际消费额
        electricityMoney = (TextView) rootView.findViewById(R.id.tv_electricity_money_value);
        // 电占比
        electricityRatioText = (TextView) rootView.findViewById(R.id.tv_electricity_bili_value);
        // 水实际消费额
        waterMoney = (TextView) rootView.findViewById(R.id.tv_water_money_value);
        // 水占比
        waterRatioText = (TextView) rootView.findViewById(R.id.tv_water_bili_value);
         // 热实际消费额
        heatMoney = (TextView) rootView.findViewById(R.id.tv_gas_money_value);
        // 热占比
        heatRatioText = (TextView) rootView.findViewById(R.id.tv_gas_bili_value);
         // 气实际消费额
        gasMoney = (TextView) rootView.findViewById(R.id.tv_heat_money_value);
        // 气占比
        gasRatioText = (TextView) rootView.findViewById(R.id.tv_heat_bili_value);
        // 环比消费额总
        totalMomMoney = (TextView) rootView.findViewById(R.id.tv_general_2);
        // 环比总
        totalMomCount = (TextView) rootView.findViewById(R.id.tv_total_per);
        // 同比消费额总
        totalAnMoney = (TextView) rootView.findViewById(R.id.tv_total_value);
        // 同比总
        totalAnCount = (TextView) rootView.findViewById(R.id.tv_total_per1);
        // 环比消费额电
        electricityMomMoney = (TextView) rootView.findViewById(R.id.tv_general_4);
        // 环比电
        electricityMomCount = (TextView) rootView.findViewById(R.id.tv_electricity_per);
        // 同比消费额电
        electricityAnMoney = (TextView) rootView.findViewById(R.id.tv_electricity_value);
        // 同比电
        electricityAnCount = (TextView) rootView.findViewById(R.id.tv_electricity_per1);
        // 环比消费额水
        waterMomMoney = (TextView) rootView.findViewById(R.id.tv_general_6);
        // 环比水
        waterMomCount = (TextView) rootView.findViewById(R.id.tv_water_per);
        // 同比消费额水
        waterAnMoney = (TextView) rootView.findViewById(R.id.tv_water_value);
        // 同比水
        waterAnCount = (TextView) rootView.findViewById(R.id.tv_water_per1);
        // 环比消费额热
        heatMomMoney = (TextView) rootView.findViewById(R.id.tv_general_8);
        // 环比热
        heatMomCount = (TextView) rootView.findViewById(R.id.tv_gas_per);
        // 同比消费额热
        heatAnMoney = (TextView) rootView.findViewById(R.id.tv_gas_value);
        // 同比热
        heatAnCount = (TextView) rootView.findViewById(R.id.tv_gas_per1);
        // 环比消费额气
        gasMomMoney = (TextView) rootView.findViewById(R.id.tv_general_10);
        // 环比气
        gasMomCount = (TextView) rootView.findViewById(R.id.tv_heat_per);
        // 同比消费额气
        gasAnMoney = (TextView) rootView.findViewById(R.id.tv_heat_value);
        // 同比气
        gasAnCount = (TextView) rootView.findViewById(R.id.tv_heat_per1);

        // 同比标签
        TextView anLabel1 = (TextView) rootView.findViewById(R.id.tv_tongbi);
        // The five label views stay local because bindViews only sets their visibility once and
        // nothing else touches them afterwards.
        TextView anLabel2 = (TextView) rootView.findViewById(R.id.tv_tongbi1);
        TextView anLabel3 = (TextView) rootView.findViewById(R.id.tv_tongbi2);
        TextView anLabel4 = (TextView) rootView.findViewById(R.id.tv_tongbi3);
        TextView anLabel5 = (TextView) rootView.findViewById(R.id.tv_tongbi4);
        // 上一个、下一个
        lastButton = (TextView) rootView.findViewById(R.id.tv_last_month);
        // lastButton and nextButton are TextViews used as buttons. Their ids, tv_last_month and
        // tv_next_month, are the case labels in onClick, so those ids must stay in step with the
        // switch there. nextButton is greyed and made unclickable whenever the shown period
        // reaches the current one.
        nextButton = (TextView) rootView.findViewById(R.id.tv_next_month);

        // 时间
        currentTimeText = (TextView) rootView.findViewById(R.id.tv_current_time);

        // 根据类型
        if (statisticType == 1) {
            // 控件显示
                // 同比标签
                anLabel1.setVisibility(View.VISIBLE);
                // Monthly mode shows every year-on-year ("An") label, amount and count. The
                // monthly branch of requestCallback fills all of these views, so they are made
                // visible to receive that data.
                anLabel2.setVisibility(View.VISIBLE);
                anLabel3.setVisibility(View.VISIBLE);
                anLabel4.setVisibility(View.VISIBLE);
                anLabel5.setVisibility(View.VISIBLE);

            // 同比金额
            totalAnMoney.setVisibility(View.VISIBLE);
            electricityAnMoney.setVisibility(View.VISIBLE);
            waterAnMoney.setVisibility(View.VISIBLE);
            heatAnMoney.setVisibility(View.VISIBLE);
            gasAnMoney.setVisibility(View.VISIBLE);

            // 同比
            totalAnCount.setVisibility(View.VISIBLE);
            electricityAnCount.setVisibility(View.VISIBLE);
            waterAnCount.setVisibility(View.VISIBLE);
            heatAnCount.setVisibility(View.VISIBLE);
            gasAnCount.setVisibility(View.VISIBLE);

            // 上月、下月
            lastButton.setText(getString(R.string.last_month));
            // The same two views serve as previous/next month or previous/next year. Only their
            // text changes here, and onClick picks the step size from statisticType.
            nextButton.setText(getString(R.string.next_month));
        } else {
            // 同比标签
                anLabel1.setVisibility(View.GONE);
                // Yearly mode hides every year-on-year view. The yearly branch of requestCallback
                // writes only the month-on-month ("Mom") fields, so these views would otherwise
                // show stale or empty layout text.
                anLabel2.setVisibility(View.GONE);
                anLabel3.setVisibility(View.GONE);
                anLabel4.setVisibility(View.GONE);
                anLabel5.setVisibility(View.GONE);

            // 隐藏
            totalAnMoney.setVisibility(View.GONE);
            electricityAnMoney.setVisibility(View.GONE);
            waterAnMoney.setVisibility(View.GONE);
            heatAnMoney.setVisibility(View.GONE);
            gasAnMoney.setVisibility(View.GONE);

            // The count views are hidden as well as the amounts, because the yearly branch also
            // sets no compound icon on the "An" count views.
            totalAnCount.setVisibility(View.GONE);
            electricityAnCount.setVisibility(View.GONE);
            waterAnCount.setVisibility(View.GONE);
            heatAnCount.setVisibility(View.GONE);
            gasAnCount.setVisibility(View.GONE);

            // 上一年、下一年
            lastButton.setText(getString(R.string.last_year));
            // After this, the previous/next labels step by whole years through DateUtils.addYears
            // in onClick.
            nextButton.setText(getString(R.string.next_year));
        }

    }

    // 开始时间滚动选择控件
    private void setupStartYearWheel(View rootView) {
        // A local currentYear shadows the field of the same name. The wheel's start position
        // therefore comes from the clock at the moment the popup opens, not from the value
        // initDefaults stored.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        startYearWheel = (WheelView) rootView.findViewById(R.id.wl_start_year);
        // The wheel lists the years 2000 to 2100, so item index i stands for the year 2000 + i.
        // The OK handler in showYearPopup adds 2000 back to turn the index into a year.
        NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), 2000, 2100);
        adapter.setLabel(" ");
        startYearWheel.setViewAdapter(adapter);
        adapter.setTextColor(R.color.black);
        adapter.setTextSize(20);
        // Cyclic scrolling wraps from 2100 back to 2000. The OK handler rejects any year later
        // than the current one, so wrapping cannot submit a future year.
        startYearWheel.setCyclic(true);
        startYearWheel.addScrollingListener(scrollListener);
        // Converts the year into an index. In 2024 the index is 2024 - 2000 = 24, which selects
        // the entry that reads 2024.
        startYearWheel.setCurrentItem(currentYear - 2000);
    }

    /**
     * Both callbacks do nothing. The chosen year is read from startYearWheel only when OK is
     * pressed, so scrolling has no effect until then.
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
     * Sets up year and month WheelViews
     */
    private void setupYearMonthWheels(View rootView) {
        // Reads the clock again instead of using the currentYear and currentMonth fields. The
        // wheels therefore open on today's month, not on the period being shown.
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives a 1–12 month that matches the month
        // wheel's range and the format of currentMonth.
        int curMonth = calendar.get(Calendar.MONTH) + 1;

        yearWheel = (WheelView) rootView.findViewById(R.id.wl_year);
        monthWheel = (WheelView) rootView.findViewById(R.id.wl_month);

        // This year wheel starts at 2010, not 2000 like the start-year wheel. Index i stands for
        // the year 2010 + i, and the OK handler in showMonthPopup uses the same 2010 offset.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getActivity(), 2010, 2100);
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextColor(R.color.black);
        yearAdapter.setTextSize(20);
        yearWheel.setCyclic(true);

        // The "%02d" format shows single-digit months with a leading zero, so month 3 reads "03".
        // The labels then match the two-digit month that the OK handler puts into selectedDate.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getActivity(), 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextColor(R.color.black);
        monthAdapter.setTextSize(20);
        monthWheel.setCyclic(true);

        // Example: in June 2024 the year index is 2024 - 2010 = 14 and the month index is 6 - 1 =
        // 5, so the wheels open on 2024 and 06.
        yearWheel.setCurrentItem(curYear - 2010);
        monthWheel.setCurrentItem(curMonth - 1);

    }

    // 设置点击事件
    private void setClickListeners() {
        // All three views route to this fragment's onClick. The period label opens a popup, and
        // the two arrows step selectedDate back or forward.
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        currentTimeText.setOnClickListener(this);
    }

    // 初始化默认时间
    private void initDefaults() {
        // 屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        // The pixel width is kept so each popup can be sized to four fifths of the screen. On a
        // 1080-pixel-wide display that is 4 * 1080 / 5 = 864 pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // 是否是按月统计
        if (statisticType == 1) {
            // 根据时间戳获取当前时间格式
            currentDate = DateUtils.getYMTime(System.currentTimeMillis());
            // 当前年份
            currentYear = Integer.valueOf(currentDate.substring(0, 4));
            // The parsing assumes a four-digit year at the start and the month from index 5
            // onward. A string such as "2024-06" gives currentYear 2024 and currentMonth 6, which
            // the popups and the next-month checks compare against.
            currentMonth = Integer.valueOf(currentDate.substring(5));
        } else {
            // In yearly mode currentDate is just the year, and currentMonth keeps its default 0.
            // No yearly path reads currentMonth.
            currentDate = DateUtils.getYTime(System.currentTimeMillis());
            // selectedDate starts equal to currentDate, so the first display shows the current
            // period. The arrow handlers then step from this value.
            currentYear = Integer.valueOf(currentDate.substring(0, 4));
        }

        // 默认的
        selectedDate = currentDate;
        // 显示
        currentTimeText.setText(selectedDate);
    }

    // 设置一个图表
    private void setupChart() {
        // 是否用百分比
        pieChart.setUsePercentValues(true);
        // 不显示描述
        pieChart.setDescription("");
        // 添加一些偏移
        pieChart.setExtraOffsets(5, 10, 5, 5);
        // 中心孔半径
        pieChart.setHoleRadius(58f);
        // 初始旋转角度
        pieChart.setRotationAngle(-90);
        // 中心圆
        pieChart.setCenterText(createCenterText());
        // 禁止旋转
        pieChart.setRotationEnabled(false);
        // 高亮状态
        pieChart.setHighlightPerTapEnabled(true);
        // 没有数据时的提示文本
        pieChart.setNoDataText(getResources().getString(R.string.fault_occur_percent_no_data));
        // 不绘制扇区文字
        pieChart.setDrawSliceText(false);

        // 不显示图例
        pieChart.getLegend().setEnabled(false);
        // 更新数据
        updateChartData();
        // setupChart runs after every successful response, so the chart settings, the centre text
        // and the 1400 ms Y animation are applied again on each load.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    // 更新图表数据
    private void updateChartData() {
        // 颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // entries
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // 名字
        ArrayList<String> xVals = new ArrayList<String>();
        // 数值
        float value;
        // 计数
        int count = 0;

        // ================电=================
        value = electricityRatio;
        // Ratios of zero are skipped. A "-" from the server was already turned into 0 in
        // requestCallback, so an energy with no share gets no slice. count increases only for
        // entries actually added, so x indexes stay contiguous: electricity 60, water 0, heat 25
        // and gas 15 give entries 0, 1 and 2.
        if (value != 0) {
            yVals1.add(new Entry(value, count++));
            xVals.add(getString(R.string.energy_electricity));
            // The colour is added in the same branch as its entry, so index k of colors always
            // belongs to slice k even when some energies are skipped.
            colors.add(Color.rgb(244, 91, 91));
        }
        // ================水=================
        value = waterRatio;
        if (value != 0) {
            yVals1.add(new Entry(value, count++));
            xVals.add(getString(R.string.energy_water));
            colors.add(Color.rgb(22, 131, 226));
        }
        // ================热=================
        value = heatRatio;
        if (value != 0) {
            yVals1.add(new Entry(value, count++));
            xVals.add(getString(R.string.energy_gas));
            colors.add(Color.rgb(245, 200, 9));
        }
        // ================气=================
        value = gasRatio;
        if (value != 0) {
            yVals1.add(new Entry(value, count++));
            xVals.add(getString(R.string.energy_heat));
            colors.add(Color.rgb(255, 168, 0));
        }

        // The empty label is fine because the legend is disabled in setupChart. If all four ratios
        // are zero, yVals1 is empty and the data set has no slices.
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        // 间距
        if (colors.size() > 1) {
            // Gaps are drawn only when there are at least two slices. A single slice then forms an
            // unbroken ring instead of showing a seam.
            dataSet.setSliceSpace(2f);
        }
        // 选中放大
        dataSet.setSelectionShift(5f);
        // 添加颜色
        dataSet.setColors(colors);
        // 实例化数据
        PieData data = new PieData(xVals, dataSet);
        // 数据格式化
        data.setValueFormatter(new PercentFormatter());
        // 数值字号
        data.setValueTextSize(14f);
        // 颜色
        data.setValueTextColor(Color.WHITE);

        // 数据
        pieChart.setData(data);
        // 取消高亮
        pieChart.highlightValues(null);
        // 重绘
        pieChart.invalidate();
    }

    // 求中心圆数据
    private SpannableString createCenterText() {

        // 总消费额
        String totalMoney;
        // 饼图上的文字
        String englishName;
        // 根据月或者年
        if (statisticType == 1) {
            // Reads the total from whichever entity matches the mode. setupChart is called from
            // requestCallback only after that entity is parsed and its total has been checked.
            totalMoney = monthStatistic.getData().getTotal().getMoney();
        } else {
            totalMoney = yearStatistic.getData().getTotal().getMoney();
        }
        // "0" and "-" are the values the response uses for a missing total. The toast warns the
        // user, but the centre text is still built from that value.
        if (totalMoney.equals("0") || totalMoney.equals("-")) {
            UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
        }
        // The total-money label is appended after the amount, and the spans below style only the
        // amount. Example: for the amount "1234", characters 0 to 3 become bold and 1.2 times the
        // normal size, and the label keeps the plain style.
        englishName = getString(R.string.total_money);

        // 中心数据
        SpannableString s = new SpannableString(totalMoney + englishName);
        // 粗体
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, ("" + totalMoney).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 中间字符大
        s.setSpan(new RelativeSizeSpan(1.2f), 0, ("" + totalMoney).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The SpannableString is returned to setupChart, which passes it to setCenterText. It is
        // rebuilt on every load, so it reflects the latest response.
        return s;
    }

    // 年
    private void showYearPopup() {

        // 装载视图
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_double_time_select,
                null);

        // The two buttons are final so the anonymous listeners below can reach them.
        final Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        final Button okButton = (Button) view.findViewById(R.id.btn_ok);

        // The popup is sized to four fifths of screenWidth, which initDefaults captured. The final
        // true makes it focusable so it receives touches.
        popupWindow =
                new PopupWindow(view, 4 * screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT,
                        true);
        // 透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 允许外部点击
        popupWindow.setOutsideTouchable(true);

        // 设置年份的滚动控件
        setupStartYearWheel(view);

        // 监听PopupWindow的关闭
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // onClick calls makeWindowDark as it opens the popup. This listener undoes that for
            // every way the popup closes: OK, cancel or a tap outside.
            public void onDismiss() {
                // 回到原始状态
                makeWindowLight();
            }
        });

        // 监听
        // 确定
        okButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The wheel index plus 2000 is compared with the current year taken from the
                // clock. In 2024, choosing 2025 shows the beyond-range toast and requests nothing.
                if (startYearWheel.getCurrentItem() + 2000 > Integer.parseInt(DateUtils.getYTime(System.currentTimeMillis()))) {

                    UiUtils.createToast(getActivity(), getString(R.string.is_beyond));

                } else {
                        // In yearly mode selectedDate is a bare year string. onClick later parses
                        // it with Integer.parseInt, so it must stay digits only.
                        selectedDate = "" + (startYearWheel.getCurrentItem() + 2000);
                        // 显示
                        currentTimeText.setText(String.valueOf(selectedDate));
                        // 加载进度条
                        createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
                        // 请求数据
                        ShopApi.getInstatnce().GetGeneralStatisticsYear(getActivity(), selectedDate, requestCallback);
                        // 隐藏
                        popupWindow.dismiss();
                        // 如果当前选择的年份小于当前年份，则下一年可点击
                        if (startYearWheel.getCurrentItem() + 2000 < currentYear) {
                            // The next arrow is re-enabled only when the chosen year is before
                            // currentYear. Choosing the current year leaves the arrow as it was,
                            // and it may still be enabled.
                            nextButton.setTextColor(getResources().getColor(R.color.blue_text));
                            nextButton.setClickable(true);
                        }
                    }
                // This dismiss runs after both branches, so the year popup also closes when the
                // choice was rejected.
                popupWindow.dismiss();
            }
        });
        // 取消
        cancelButton.setOnClickListener(new OnClickListener() {
            // Cancel only closes the popup. The dismiss listener then restores the window, and
            // selectedDate and the display stay as they were.
            public void onClick(View v) {
                // 隐藏
                popupWindow.dismiss();
            }
        });

        // 设置居中显示
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }

    // 2、选择按月统计时间控件
    private void showMonthPopup() {

        // 装载视图
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_date_select, null);

        // The buttons are final so the anonymous OK and cancel listeners below can reach them.
        final Button okButton = (Button) view.findViewById(R.id.btn_ok);
        final Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        // The popup uses the same four-fifths width and the same focus settings as the year popup.
        popupWindow =
                new PopupWindow(view, 4 * screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT,
                        true);
        // 透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 允许外部点击
        popupWindow.setOutsideTouchable(true);

        // 设置年月的滚动控件
        setupYearMonthWheels(view);

        // 监听PopupWindow的关闭
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // This restores the window that onClick darkened, whichever way the month popup is
            // closed.
            public void onDismiss() {
                // 回到原始状态
                makeWindowLight();
            }
        });

        // 监听
        // 确定
        okButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // The indexes are turned back into calendar values with the same offsets
                // setupYearMonthWheels used: index 14 becomes 2024, and index 5 becomes month 6.
                int year = yearWheel.getCurrentItem() + 2010;
                int month = monthWheel.getCurrentItem() + 1;

                // 如果选中的大于今年，或者选择的月份大于今天的月份，则不能选中
                if (year > currentYear) {
                    // Returning before dismiss keeps the popup open, so the user can correct a
                    // future year without reopening it.
                    showMessage("请选择正确的日期");
                    return;
                } else if (year == currentYear) {
                    // A month in the current year is allowed up to currentMonth. With currentMonth
                    // 6, choosing 2024-07 is rejected, while 2024-06 and any earlier month build a
                    // date such as "2024-06".
                    if (month > currentMonth) {
                        showMessage("请选择正确的日期");
                        return;
                    } else {
                        // 选中后的时间
                        selectedDate = String.valueOf(year) + "-" + String.format("%02d", month);
                    }
                } else {
                    // 选中后的时间
                    selectedDate = String.valueOf(year) + "-" + String.format("%02d", month);
                }

                // 显示
                currentTimeText.setText(selectedDate);
                // 如果已经是当前月份
                if (currentDate.equals(selectedDate)) {
                    // 下一个不可点击
                    nextButton.setTextColor(getResources().getColor(R.color.gray_text));
                    // This is a string comparison, so it matches only when getYMTime produces the
                    // same year-dash-two-digit-month form that is built above. When it matches,
                    // the user is on the current month and cannot step forward.
                    nextButton.setClickable(false);
                } else {
                    // Any earlier month leaves a later period available, so the next arrow is
                    // re-enabled.
                    nextButton.setTextColor(getResources().getColor(R.color.blue_text));
                    nextButton.setClickable(true);
                }
                // 加载进度条
                createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
                // 请求数据
                ShopApi.getInstatnce().GetGeneralStatisticsMonth(getActivity(), selectedDate, requestCallback);
                // 隐藏
                popupWindow.dismiss();

            }
        });
        // 取消
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 隐藏
                popupWindow.dismiss();
            }
        });

        // 设置居中显示
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * This BaseFragment hook has an empty body here; loading starts in onCreate instead.
     */
    @Override
    protected void onFragmentShow() {}

    // 点击监听
    @Override
    public void onClick(View view) {
        // The case labels are the ids of the three views that setClickListeners registered with
        // this fragment.
        switch (view.getId()) {
            case R.id.tv_current_time:
                if (statisticType == 1) {
                    // The popup type follows statisticType, so a monthly fragment never opens the
                    // year picker and a yearly one never opens the month picker.
                    showMonthPopup();
                } else {
                    showYearPopup();
                }
                // 窗口变暗
                makeWindowDark();
                // makeWindowDark runs after the popup is shown. The popup's dismiss listener calls
                // makeWindowLight to undo it.
                break;
            case R.id.tv_last_month:
                // 下一个可点
                nextButton.setTextColor(getResources().getColor(R.color.blue_text));
                // Stepping back always leaves a later period to return to, so the next arrow is
                // re-enabled before the request is sent.
                nextButton.setClickable(true);
                // 加载进度条
                createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
                // 如果是按年统计
                if (statisticType != 1) {
                    // 请求数据
                    selectedDate = DateUtils.addYears(selectedDate, -1);
                    // DateUtils.addYears moves the year string back by one, for example "2024" to
                    // "2023", and the new year is requested at once.
                    ShopApi.getInstatnce().GetGeneralStatisticsYear(getActivity(), selectedDate, requestCallback);
                } else {
                    // 请求数据
                    selectedDate = DateUtils.addMonths(selectedDate, -1);
                    // DateUtils.addMonths moves the month string back by one. The label is updated
                    // after the request call, and both use the new selectedDate.
                    ShopApi.getInstatnce().GetGeneralStatisticsMonth(getActivity(), selectedDate, requestCallback);
                }
                // 时间填充
                currentTimeText.setText(selectedDate);

                break;
            case R.id.tv_next_month:
                // 如果是按年份统计
                if (statisticType != 1) {
                    // 已经是当前年份时不再前进
                    if (Integer.parseInt(selectedDate) >= currentYear) {
                        // The arrow may still be clickable, so this guard stops yearly mode from
                        // going past the current year. It returns before any loading dialog opens,
                        // so no dialog is left showing.
                        return;
                    }
                    // 下一年
                    selectedDate = DateUtils.addYears(selectedDate, 1);
                    // 时间填充
                    currentTimeText.setText(selectedDate);
                    // Reaching the current year disables the arrow at once. Example: stepping from
                    // "2023" to "2024" in 2024 greys the arrow.
                    if (Integer.parseInt(selectedDate) == currentYear) {
                        nextButton.setTextColor(getResources().getColor(R.color.gray_text));
                        nextButton.setClickable(false);
                    }
                    // 加载进度条
                    createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
                    // 请求数据
                    ShopApi.getInstatnce().GetGeneralStatisticsYear(getActivity(), selectedDate, requestCallback);
                    // Returning here keeps yearly mode out of the month parsing below, which would
                    // fail on a bare year string.
                    return;
                }
                // An empty selectedDate would make the substring calls below throw, so the click
                // is ignored.
                if (TextUtils.isEmpty(selectedDate)) {
                    return;
                }
                // 当前显示月份
                int currentMonthShow = Integer.valueOf(selectedDate.substring(5));
                // 当前显示年份
                int currentYearShow = Integer.valueOf(selectedDate.substring(0, 4));

                // 下一个月即为当前月份时，不可再点击
                if (currentYearShow == currentYear
                        && (currentMonthShow + 1) == currentMonth) {
                    // 下一个不可点击
                    nextButton.setTextColor(getResources().getColor(R.color.gray_text));
                    // The arrow is disabled when this step lands on the current month. With
                    // currentMonth 6, stepping from 2024-05 to 2024-06 greys the arrow, and the
                    // step itself still goes ahead.
                    nextButton.setClickable(false);
                }
                // 如果年份等于今年且下一个月超过当前月份
                if (currentYearShow == currentYear
                        && (currentMonthShow + 1) > currentMonth) {
                    // This stops a step past the current month. From 2024-06 with currentMonth 6,
                    // 6 + 1 > 6, so nothing is requested.
                    return;
                } else
                // 如果今年比较大
                if (currentYearShow > currentYear) {
                    // A shown year later than the current year is never advanced. A December in an
                    // earlier year falls through to addMonths and rolls into January.
                    return;
                }

                // 下一个月
                selectedDate = DateUtils.addMonths(selectedDate, 1);
                // 时间填充
                currentTimeText.setText(selectedDate);
                // 加载进度条
                createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
                // 请求数据
                ShopApi.getInstatnce().GetGeneralStatisticsMonth(getActivity(), selectedDate, requestCallback);

                // The break ends the monthly path after the request has been sent.
                break;
        }
    }

    /**
     * 请求回调
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            // Logs the raw response body before parsing, which helps compare it with what the
            // views end up showing.
            LogUtils.d("EnergyGeneralFragment", "the result string is " + result);
            // The loading dialog is closed before this early return, so a response that arrives
            // after the fragment has detached still dismisses it. Without the check, getString and
            // the view writes below would run on a detached fragment.
            if (getActivity() == null || !isAdded()) {
                finishDialog();
                return;
            }
            // statisticType decides which entity the JSON is parsed into. The same callback object
            // serves monthly and yearly requests, but a fragment only ever issues one kind.
            Gson gson = new Gson();
            // 如果是月统计
            if (statisticType == 1) {
                monthStatistic = gson.fromJson(result, GeneralStatisticMonthEntity.class);
                // Return code "0" is the only one that fills the views, and "002" shows the
                // no-data toast. Any other code only ends with finishDialog at the bottom.
                if ("0".equals(monthStatistic.getReturncode())) {
                        // A "0" or "-" total hides the whole data block and leaves the chart and
                        // ratios from the previous load unchanged.
                        if (monthStatistic.getData().getTotal().getMoney().equals("0") || monthStatistic.getData().getTotal().getMoney().equals("-")) {
                            dataLayout.setVisibility(View.GONE);
                        } else {
                            dataLayout.setVisibility(View.VISIBLE);

                            // 各能源所占比例
                            // 电
                            if (!"-".equals(monthStatistic.getData().getEle().getPer())) {
                                // Each share must be "-" or text that Float.parseFloat accepts.
                                // "-" maps to 0, which both prints as 0.0% and leaves that energy
                                // out of the pie in updateChartData.
                                electricityRatio = Float.parseFloat(monthStatistic.getData().getEle().getPer());
                            } else {
                                electricityRatio = 0;
                            }
                            // 水
                            if (!"-".equals(monthStatistic.getData().getWat().getPer())) {
                                waterRatio = Float.parseFloat(monthStatistic.getData().getWat().getPer());
                            } else {
                                waterRatio = 0;
                            }
                            // 热
                            if (!"-".equals(monthStatistic.getData().getThe().getPer())) {
                                heatRatio = Float.parseFloat(monthStatistic.getData().getThe().getPer());
                            } else {
                                heatRatio = 0;
                            }
                            // Gas
                            if (!"-".equals(monthStatistic.getData().getGas().getPer())) {
                                gasRatio = Float.parseFloat(monthStatistic.getData().getGas().getPer());
                            } else {
                                gasRatio = 0;
                            }

                            // 总环比消费额
                            totalMomMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getTotal().getMom_money()) + "元");
                            // 总环比
                            totalMomCount.setText(monthStatistic.getData().getTotal().getMom() + "");
                            // 总同比消费额
                            totalAnMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getTotal().getAn_money()) + "元");
                            // 总同比
                            totalAnCount.setText(monthStatistic.getData().getTotal().getAn() + "");
                            // 增减图标
                            Drawable totalMomDrawable;
                            // A sign of -1 selects the down icon and 0 the flat icon. Any other
                            // value, not only 1, selects the up icon.
                            if (monthStatistic.getData().getTotal().getMom_sign() == -1) {
                                totalMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (totalMomDrawable != null) {
                                    // setBounds is needed because setCompoundDrawables draws a
                                    // drawable only within bounds already set on it. The intrinsic
                                    // minimum size is used so the icon keeps its natural pixel
                                    // size.
                                    totalMomDrawable.setBounds(0, 0, totalMomDrawable.getMinimumWidth(), totalMomDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getTotal().getMom_sign() == 0) {
                                totalMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (totalMomDrawable != null) {
                                    totalMomDrawable.setBounds(0, 0, totalMomDrawable.getMinimumWidth(), totalMomDrawable.getMinimumHeight());
                                }
                            } else {
                                totalMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (totalMomDrawable != null) {
                                    totalMomDrawable.setBounds(0, 0, totalMomDrawable.getMinimumWidth(), totalMomDrawable.getMinimumHeight());
                                }
                            }
                            Drawable totalAnDrawable;
                            if (monthStatistic.getData().getTotal().getAn_sign() == -1) {
                                totalAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (totalAnDrawable != null) {
                                    totalAnDrawable.setBounds(0, 0, totalAnDrawable.getMinimumWidth(), totalAnDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getTotal().getAn_sign() == 0) {
                                totalAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (totalAnDrawable != null) {
                                    totalAnDrawable.setBounds(0, 0, totalAnDrawable.getMinimumWidth(), totalAnDrawable.getMinimumHeight());
                                }
                            } else {
                                totalAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (totalAnDrawable != null) {
                                    totalAnDrawable.setBounds(0, 0, totalAnDrawable.getMinimumWidth(), totalAnDrawable.getMinimumHeight());
                                }
                            }

                            // The icons go in the left slot, so each change count reads with its
                            // arrow in front of the number.
                            totalMomCount.setCompoundDrawables(totalMomDrawable, null, null, null);
                            totalAnCount.setCompoundDrawables(totalAnDrawable, null, null, null);

                            // 电实消费金额
                            electricityMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getEle().getMoney()) + "元");
                            // 占比
                            electricityRatioText.setText(electricityRatio + "%");
                            // 电环比消费额
                            electricityMomMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getEle().getMom_money()) + "元");
                            // 环比
                            electricityMomCount.setText(monthStatistic.getData().getEle().getMom() + "");
                            // 电同比消费额
                            electricityAnMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getEle().getAn_money()) + "元");
                            // 同比
                            electricityAnCount.setText(monthStatistic.getData().getEle().getAn() + "");
                            // 增减图标
                            Drawable eleMomDrawable;
                            if (monthStatistic.getData().getEle().getMom_sign() == -1) {
                                eleMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (eleMomDrawable != null) {
                                    eleMomDrawable.setBounds(0, 0, eleMomDrawable.getMinimumWidth(), eleMomDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getEle().getMom_sign() == 0) {
                                eleMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (eleMomDrawable != null) {
                                    eleMomDrawable.setBounds(0, 0, eleMomDrawable.getMinimumWidth(), eleMomDrawable.getMinimumHeight());
                                }
                            } else {
                                eleMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (eleMomDrawable != null) {
                                    eleMomDrawable.setBounds(0, 0, eleMomDrawable.getMinimumWidth(), eleMomDrawable.getMinimumHeight());
                                }
                            }
                            Drawable eleAnDrawable;
                            if (monthStatistic.getData().getEle().getAn_sign() == -1) {
                                eleAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (eleAnDrawable != null) {
                                    eleAnDrawable.setBounds(0, 0, eleAnDrawable.getMinimumWidth(), eleAnDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getEle().getAn_sign() == 0) {
                                eleAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (eleAnDrawable != null) {
                                    eleAnDrawable.setBounds(0, 0, eleAnDrawable.getMinimumWidth(), eleAnDrawable.getMinimumHeight());
                                }
                            } else {
                                eleAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (eleAnDrawable != null) {
                                    eleAnDrawable.setBounds(0, 0, eleAnDrawable.getMinimumWidth(), eleAnDrawable.getMinimumHeight());
                                }
                            }

                            // Electricity uses the same sign-to-icon rule as the total, applied
                            // separately to its Mom and An signs.
                            electricityMomCount.setCompoundDrawables(eleMomDrawable, null, null, null);
                            electricityAnCount.setCompoundDrawables(eleAnDrawable, null, null, null);

                            // 水实消费金额
                            waterMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getWat().getMoney()) + "元");
                            // 占比
                            waterRatioText.setText(waterRatio + "%");
                            // 水环比消费额
                            waterMomMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getWat().getMom_money()) + "元");
                            // 环比
                            waterMomCount.setText(monthStatistic.getData().getWat().getMom() + "");
                            // 水同比消费额
                            waterAnMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getWat().getAn_money()) + "元");
                            // 同比
                            waterAnCount.setText(monthStatistic.getData().getWat().getAn() + "");
                            // 增减图标
                            Drawable watMomDrawable;
                            if (monthStatistic.getData().getWat().getMom_sign() == -1) {
                                watMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (watMomDrawable != null) {
                                    watMomDrawable.setBounds(0, 0, watMomDrawable.getMinimumWidth(), watMomDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getWat().getMom_sign() == 0) {
                                watMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (watMomDrawable != null) {
                                    watMomDrawable.setBounds(0, 0, watMomDrawable.getMinimumWidth(), watMomDrawable.getMinimumHeight());
                                }
                            } else {
                                watMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (watMomDrawable != null) {
                                    watMomDrawable.setBounds(0, 0, watMomDrawable.getMinimumWidth(), watMomDrawable.getMinimumHeight());
                                }
                            }
                            Drawable watAnDrawable;
                            if (monthStatistic.getData().getWat().getAn_sign() == -1) {
                                watAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (watAnDrawable != null) {
                                    watAnDrawable.setBounds(0, 0, watAnDrawable.getMinimumWidth(), watAnDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getWat().getAn_sign() == 0) {
                                watAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (watAnDrawable != null) {
                                    watAnDrawable.setBounds(0, 0, watAnDrawable.getMinimumWidth(), watAnDrawable.getMinimumHeight());
                                }
                            } else {
                                watAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (watAnDrawable != null) {
                                    watAnDrawable.setBounds(0, 0, watAnDrawable.getMinimumWidth(), watAnDrawable.getMinimumHeight());
                                }
                            }

                            // Water's two icons follow the same rule and are set just after its
                            // text fields, so both update together.
                            waterMomCount.setCompoundDrawables(watMomDrawable, null, null, null);
                            waterAnCount.setCompoundDrawables(watAnDrawable, null, null, null);

                            // 热实消费金额
                            heatMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getThe().getMoney()) + "元");
                            // 占比
                            heatRatioText.setText(heatRatio + "%");
                            // 热环比消费额
                            heatMomMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getThe().getMom_money()) + "元");
                            // 环比
                            heatMomCount.setText(monthStatistic.getData().getThe().getMom() + "");
                            // 热同比消费额
                            heatAnMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getThe().getAn_money()) + "元");
                            // 同比
                            heatAnCount.setText(monthStatistic.getData().getThe().getAn() + "");
                            // 增减图标
                            Drawable theMomDrawable;
                            if (monthStatistic.getData().getThe().getMom_sign() == -1) {
                                theMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (theMomDrawable != null) {
                                    theMomDrawable.setBounds(0, 0, theMomDrawable.getMinimumWidth(), theMomDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getThe().getMom_sign() == 0) {
                                theMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (theMomDrawable != null) {
                                    theMomDrawable.setBounds(0, 0, theMomDrawable.getMinimumWidth(), theMomDrawable.getMinimumHeight());
                                }
                            } else {
                                theMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (theMomDrawable != null) {
                                    theMomDrawable.setBounds(0, 0, theMomDrawable.getMinimumWidth(), theMomDrawable.getMinimumHeight());
                                }
                            }
                            Drawable theAnDrawable;
                            if (monthStatistic.getData().getThe().getAn_sign() == -1) {
                                theAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (theAnDrawable != null) {
                                    theAnDrawable.setBounds(0, 0, theAnDrawable.getMinimumWidth(), theAnDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getThe().getAn_sign() == 0) {
                                theAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (theAnDrawable != null) {
                                    theAnDrawable.setBounds(0, 0, theAnDrawable.getMinimumWidth(), theAnDrawable.getMinimumHeight());
                                }
                            } else {
                                theAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (theAnDrawable != null) {
                                    theAnDrawable.setBounds(0, 0, theAnDrawable.getMinimumWidth(), theAnDrawable.getMinimumHeight());
                                }
                            }

                            // Heat's icons are applied to the heat views, which bindViews bound to
                            // the ids listed there.
                            heatMomCount.setCompoundDrawables(theMomDrawable, null, null, null);
                            heatAnCount.setCompoundDrawables(theAnDrawable, null, null, null);

                            // 气实消费金额
                            gasMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getGas().getMoney()) + "元");
                            // 占比
                            gasRatioText.setText(gasRatio + "%");
                            // 气环比消费额
                            gasMomMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getGas().getMom_money()) + "元");
                            // 环比
                            gasMomCount.setText(monthStatistic.getData().getGas().getMom() + "");
                            // 气同比消费额
                            gasAnMoney.setText(StringUtils.formatNumberStr(monthStatistic.getData().getGas().getAn_money()) + "元");
                            // 同比
                            gasAnCount.setText(monthStatistic.getData().getGas().getAn() + "");
                            // 增减图标
                            Drawable gasMomDrawable;
                            if (monthStatistic.getData().getGas().getMom_sign() == -1) {
                                gasMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (gasMomDrawable != null) {
                                    gasMomDrawable.setBounds(0, 0, gasMomDrawable.getMinimumWidth(), gasMomDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getGas().getMom_sign() == 0) {
                                gasMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (gasMomDrawable != null) {
                                    gasMomDrawable.setBounds(0, 0, gasMomDrawable.getMinimumWidth(), gasMomDrawable.getMinimumHeight());
                                }
                            } else {
                                gasMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (gasMomDrawable != null) {
                                    gasMomDrawable.setBounds(0, 0, gasMomDrawable.getMinimumWidth(), gasMomDrawable.getMinimumHeight());
                                }
                            }
                            Drawable gasAnDrawable;
                            if (monthStatistic.getData().getGas().getAn_sign() == -1) {
                                gasAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (gasAnDrawable != null) {
                                    gasAnDrawable.setBounds(0, 0, gasAnDrawable.getMinimumWidth(), gasAnDrawable.getMinimumHeight());
                                }
                            } else if (monthStatistic.getData().getGas().getAn_sign() == 0) {
                                gasAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (gasAnDrawable != null) {
                                    gasAnDrawable.setBounds(0, 0, gasAnDrawable.getMinimumWidth(), gasAnDrawable.getMinimumHeight());
                                }
                            } else {
                                gasAnDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (gasAnDrawable != null) {
                                    gasAnDrawable.setBounds(0, 0, gasAnDrawable.getMinimumWidth(), gasAnDrawable.getMinimumHeight());
                                }
                            }

                            // Gas is the last energy filled. setupChart runs only after all four
                            // ratio fields are set, because updateChartData reads them.
                            gasMomCount.setCompoundDrawables(gasMomDrawable, null, null, null);
                            gasAnCount.setCompoundDrawables(gasAnDrawable, null, null, null);

                            // 设置图表
                            setupChart();
                        }
                } else if ("002".equals(monthStatistic.getReturncode())) {
                        // This branch shows a toast only. The previous data, chart and ratios stay
                        // on screen.
                        UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
                }
            } else {
                // Yearly responses go to yearStatistic. From here on the code writes only Mom
                // fields, because bindViews hid the An views in yearly mode.
                yearStatistic = gson.fromJson(result, GeneralStatisticYearEntity.class);
                if ("0".equals(yearStatistic.getReturncode())) {
                        // This is the inverse of the monthly check. Data is filled only when the
                        // total is neither "0" nor "-". Unlike the monthly branch, dataLayout
                        // visibility is not changed here.
                        if (!yearStatistic.getData().getTotal().getMoney().equals("0") && !yearStatistic.getData().getTotal().getMoney().equals("-")) {

                            // 各能源所占比例
                            // 电
                            if (!"-".equals(yearStatistic.getData().getEle().getPer())) {
                                electricityRatio = Float.parseFloat(yearStatistic.getData().getEle().getPer());
                            } else {
                                electricityRatio = 0;
                            }
                            // 水
                            if (!"-".equals(yearStatistic.getData().getWat().getPer())) {
                                waterRatio = Float.parseFloat(yearStatistic.getData().getWat().getPer());
                            } else {
                                waterRatio = 0;
                            }
                            // 热
                            if (!"-".equals(yearStatistic.getData().getThe().getPer())) {
                                heatRatio = Float.parseFloat(yearStatistic.getData().getThe().getPer());
                            } else {
                                heatRatio = 0;
                            }
                            // Gas
                            if (!"-".equals(yearStatistic.getData().getGas().getPer())) {
                                gasRatio = Float.parseFloat(yearStatistic.getData().getGas().getPer());
                            } else {
                                gasRatio = 0;
                            }

                            // 总环比消费额
                            totalMomMoney.setText(StringUtils.formatNumberStr(yearStatistic.getData().getTotal().getMom_money()) + "元");
                            // 总环比
                            totalMomCount.setText(yearStatistic.getData().getTotal().getMom() + "");
                            // 增减图标
                            Drawable totalMomDrawable;
                            // The yearly total gets only a Mom icon, chosen by the same -1 / 0 /
                            // other rule used in the monthly branch.
                            if (yearStatistic.getData().getTotal().getMom_sign() == -1) {
                                totalMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (totalMomDrawable != null) {
                                    totalMomDrawable.setBounds(0, 0, totalMomDrawable.getMinimumWidth(), totalMomDrawable.getMinimumHeight());
                                }
                            } else if (yearStatistic.getData().getTotal().getMom_sign() == 0) {
                                totalMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (totalMomDrawable != null) {
                                    totalMomDrawable.setBounds(0, 0, totalMomDrawable.getMinimumWidth(), totalMomDrawable.getMinimumHeight());
                                }
                            } else {
                                totalMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (totalMomDrawable != null) {
                                    totalMomDrawable.setBounds(0, 0, totalMomDrawable.getMinimumWidth(), totalMomDrawable.getMinimumHeight());
                                }
                            }

                            // Only totalMomCount gets an icon. totalAnCount stays hidden in yearly
                            // mode.
                            totalMomCount.setCompoundDrawables(totalMomDrawable, null, null, null);

                            // 电实消费金额
                            electricityMoney.setText(StringUtils.formatNumberStr(yearStatistic.getData().getEle().getMoney()) + "元");
                            // 占比
                            electricityRatioText.setText(electricityRatio + "%");
                            // 电环比消费额
                            electricityMomMoney.setText(StringUtils.formatNumberStr(yearStatistic.getData().getEle().getMom_money()) + "元");
                            // 环比
                            electricityMomCount.setText(yearStatistic.getData().getEle().getMom() + "");
                            // 增减图标
                            Drawable eleMomDrawable;
                            if (yearStatistic.getData().getEle().getMom_sign() == -1) {
                                eleMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (eleMomDrawable != null) {
                                    eleMomDrawable.setBounds(0, 0, eleMomDrawable.getMinimumWidth(), eleMomDrawable.getMinimumHeight());
                                }
                            } else if (yearStatistic.getData().getEle().getMom_sign() == 0) {
                                eleMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (eleMomDrawable != null) {
                                    eleMomDrawable.setBounds(0, 0, eleMomDrawable.getMinimumWidth(), eleMomDrawable.getMinimumHeight());
                                }
                            } else {
                                eleMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (eleMomDrawable != null) {
                                    eleMomDrawable.setBounds(0, 0, eleMomDrawable.getMinimumWidth(), eleMomDrawable.getMinimumHeight());
                                }
                            }

                            // Electricity in yearly mode has only its Mom count decorated.
                            electricityMomCount.setCompoundDrawables(eleMomDrawable, null, null, null);

                            // 水实消费金额
                            waterMoney.setText(StringUtils.formatNumberStr(yearStatistic.getData().getWat().getMoney()) + "元");
                            // 占比
                            waterRatioText.setText(waterRatio + "%");
                            // 水环比消费额
                            waterMomMoney.setText(StringUtils.formatNumberStr(yearStatistic.getData().getWat().getMom_money()) + "元");
                            // 环比
                            waterMomCount.setText(yearStatistic.getData().getWat().getMom() + "");
                            // 增减图标
                            Drawable watMomDrawable;
                            if (yearStatistic.getData().getWat().getMom_sign() == -1) {
                                watMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (watMomDrawable != null) {
                                    watMomDrawable.setBounds(0, 0, watMomDrawable.getMinimumWidth(), watMomDrawable.getMinimumHeight());
                                }
                            } else if (yearStatistic.getData().getWat().getMom_sign() == 0) {
                                watMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (watMomDrawable != null) {
                                    watMomDrawable.setBounds(0, 0, watMomDrawable.getMinimumWidth(), watMomDrawable.getMinimumHeight());
                                }
                            } else {
                                watMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (watMomDrawable != null) {
                                    watMomDrawable.setBounds(0, 0, watMomDrawable.getMinimumWidth(), watMomDrawable.getMinimumHeight());
                                }
                            }

                            // Water's yearly Mom icon is set after its text, so the label and
                            // arrow update together.
                            waterMomCount.setCompoundDrawables(watMomDrawable, null, null, null);

                            // 热实消费金额
                            heatMoney.setText(StringUtils.formatNumberStr(yearStatistic.getData().getThe().getMoney()) + "元");
                            // 占比
                            heatRatioText.setText(heatRatio + "%");
                            // 热环比消费额
                            heatMomMoney.setText(StringUtils.formatNumberStr(yearStatistic.getData().getThe().getMom_money()) + "元");
                            // 环比
                            heatMomCount.setText(yearStatistic.getData().getThe().getMom() + "");
                            // 增减图标
                            Drawable theMomDrawable;
                            if (yearStatistic.getData().getThe().getMom_sign() == -1) {
                                theMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (theMomDrawable != null) {
                                    theMomDrawable.setBounds(0, 0, theMomDrawable.getMinimumWidth(), theMomDrawable.getMinimumHeight());
                                }
                            } else if (yearStatistic.getData().getThe().getMom_sign() == 0) {
                                theMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (theMomDrawable != null) {
                                    theMomDrawable.setBounds(0, 0, theMomDrawable.getMinimumWidth(), theMomDrawable.getMinimumHeight());
                                }
                            } else {
                                theMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (theMomDrawable != null) {
                                    theMomDrawable.setBounds(0, 0, theMomDrawable.getMinimumWidth(), theMomDrawable.getMinimumHeight());
                                }
                            }

                            // Heat's yearly Mom icon uses the same rule as the others.
                            heatMomCount.setCompoundDrawables(theMomDrawable, null, null, null);

                            // 气实消费金额
                            gasMoney.setText(StringUtils.formatNumberStr(yearStatistic.getData().getGas().getMoney()) + "元");
                            // 占比
                            gasRatioText.setText(gasRatio + "%");
                            // 气环比消费额
                            gasMomMoney.setText(StringUtils.formatNumberStr(yearStatistic.getData().getGas().getMom_money()) + "元");
                            // 环比
                            gasMomCount.setText(yearStatistic.getData().getGas().getMom() + "");
                            // 增减图标
                            Drawable gasMomDrawable;
                            if (yearStatistic.getData().getGas().getMom_sign() == -1) {
                                gasMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_down_);
                                if (gasMomDrawable != null) {
                                    gasMomDrawable.setBounds(0, 0, gasMomDrawable.getMinimumWidth(), gasMomDrawable.getMinimumHeight());
                                }
                            } else if (yearStatistic.getData().getGas().getMom_sign() == 0) {
                                gasMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_flat_);
                                if (gasMomDrawable != null) {
                                    gasMomDrawable.setBounds(0, 0, gasMomDrawable.getMinimumWidth(), gasMomDrawable.getMinimumHeight());
                                }
                            } else {
                                gasMomDrawable = getActivity().getResources().getDrawable(R.mipmap.energy_up_);
                                if (gasMomDrawable != null) {
                                    gasMomDrawable.setBounds(0, 0, gasMomDrawable.getMinimumWidth(), gasMomDrawable.getMinimumHeight());
                                }
                            }

                            // This is the last yearly field written before the chart is rebuilt
                            // from the four ratios parsed above.
                            gasMomCount.setCompoundDrawables(gasMomDrawable, null, null, null);

                            // 设置图表
                            setupChart();
                        }
                } else if ("002".equals(yearStatistic.getReturncode())) {
                        UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
                }
            }
            // This single finishDialog covers every branch that got past the attached check:
            // success, "002", a sentinel total or any other return code.
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity e) {
            // The dialog is closed before the attached check, so it is dismissed even when the
            // fragment has left the screen.
            finishDialog();
            if (getActivity() == null || !isAdded()) return;
            UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
            // The chart's no-data text becomes the error message. It is drawn only when the chart
            // holds no data, so a chart from an earlier load stays visible.
            pieChart.setNoDataText(getString(R.string.receive_data_error));
            pieChart.invalidate();
        }

        @Override
        public void onException() {
            // The exception path is handled exactly like onError: close the dialog, then toast and
            // update the chart only while the fragment is still attached.
            finishDialog();
            if (getActivity() == null|| !isAdded()) return;
            UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
            pieChart.setNoDataText(getString(R.string.receive_data_error));
            pieChart.invalidate();
        }

        @Override
        public void onFailure(String s) {
            // The failure path gets the same handling, so all three failure callbacks end with the
            // dialog closed.
            finishDialog();
            if (getActivity() == null|| !isAdded()) return;
            UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
            pieChart.setNoDataText(getString(R.string.receive_data_error));
            pieChart.invalidate();
        }
    };

    // fragment 创建
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments must be non-null and carry "type", as newInstance supplies. A missing key
        // reads as 0 and selects yearly mode.
        super.onCreate(savedInstanceState);
        statisticType = getArguments().getInt("type");
        if (statisticType == 1) {
            // The first request is sent with an empty date string before any view exists.
            // requestCallback writes views that onCreateView binds, so the fragment relies on
            // those views being bound by the time the response is handled.
            ShopApi.getInstatnce().GetGeneralStatisticsMonth(getActivity(), "", requestCallback);
        } else {
            ShopApi.getInstatnce().GetGeneralStatisticsYear(getActivity(), "", requestCallback);
        }
        // createLoadingDialog and getString need a host activity, so the dialog is skipped when
        // the fragment is not yet attached.
        if (getActivity() == null || !isAdded()) return;
        // 加载进度条
        createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, as fragments require; the
        // framework adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_energy_general, container, false);
        // 布局
        bindViews(rootView);
        // 监听
        setClickListeners();
        // 默认的
        initDefaults();
        // The order above matters: bindViews assigns the views that setClickListeners and
        // initDefaults use, and initDefaults writes currentTimeText.
        return rootView;

    }

    // 数值选中
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    // 无选择
    @Override
    public void onNothingSelected() {

    }


    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd pairs with onPageStart in onResume. Both use the same page name string so the
        // analytics library can match the start and end of the visit.
        MobclickAgent.onPageEnd("EnergyGeneralFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is marked as shown each time the fragment resumes, and onPause closes the same
        // named page.
        MobclickAgent.onPageStart("EnergyGeneralFragment");
    }
}
