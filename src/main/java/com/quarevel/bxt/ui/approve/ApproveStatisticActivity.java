/*
 * Shows approval statistics for a time range and optional filters: a pie chart of three states (in
 * progress, approved, rejected), plus a count and a percentage for each state. onCreate binds the
 * views, sets the range from the current time, puts the filter fragment in the drawer and sends
 * the first request. The range can change through the year/month popup or the time-select screen,
 * and the filters through ApproveSelectedBean events; each change is stored in fields and followed
 * by another loadStatistics call. The JSON reply arrives in onComplete, which fills percentages
 * and redraws the chart through showStatistics, setupChart and setChartData. Tapping a state row
 * or the total opens AllApproveListActivity with the same range and filters.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.ApproveSelectedBean;
import com.quarevel.bxt.entity.ApproveStatisticEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.warehouse.PartsTimeSelectActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 审批 统计
 */
public class ApproveStatisticActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;

    @BindView(R.id.tv_choose)
    TextView mTvChoose;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    /**
     * 选择日期
     */
    private PopupWindow pickerPopup;
    /**
     * 年月选择   0 年  1月
     */
    int pickerMode;
    /**
     * 选择年
     */
    WheelView yearWheel;
    /**
     * 选择月
     */
    WheelView monthWheel;
    /**
     * 当前年月
     */
    private String currentYearMonth;
    /**
     * 当前年份
     */
    private int currentYear;
    /**
     * 当前月
     */
    private int currentMonth;
    // 选择的日期
    private String selectedTime = "";
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.tv_right_text1)
    TextView mTvRightText1;
    @BindView(R.id.fl_right_text)
    FrameLayout mFlRightText;

    // 创建drawerLayout对象
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_content)
    FrameLayout mDrawerContent;

    @BindView(R.id.chart1)
    PieChart mChart;
    // 频次百分比
    private List<Double> percentages = new ArrayList<>();

    @BindView(R.id.tv_formats_color1)
    TextView mTvFormatsColor1;
    @BindView(R.id.tv_formats_name1)
    TextView mTvFormatsName1;
    @BindView(R.id.tv_order1)
    TextView mTvOrder1;
    @BindView(R.id.tv_look_more1)
    TextView mTvLookMore1;
    @BindView(R.id.rl_state1)
    RelativeLayout mRlState1;
    @BindView(R.id.tv_formats_color2)
    TextView mTvFormatsColor2;
    @BindView(R.id.tv_formats_name2)
    TextView mTvFormatsName2;
    @BindView(R.id.tv_order2)
    TextView mTvOrder2;
    @BindView(R.id.tv_look_more2)
    TextView mTvLookMore2;
    @BindView(R.id.rl_state2)
    RelativeLayout mRlState2;
    @BindView(R.id.tv_formats_color3)
    TextView mTvFormatsColor3;
    @BindView(R.id.tv_formats_name3)
    TextView mTvFormatsName3;
    @BindView(R.id.tv_order3)
    TextView mTvOrder3;
    @BindView(R.id.tv_look_more3)
    TextView mTvLookMore3;
    @BindView(R.id.rl_state3)
    RelativeLayout mRlState3;
    @BindView(R.id.tv_nodata)
    TextView mTvNodata;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.rl_all_statistic)
    RelativeLayout mRlAllStatistic;
    /**
     * The last parsed reply; showStatistics and setupChart read only its first data element.
     */
    private ApproveStatisticEntity statisticEntity;
    /**
     * startTime and endTime form the range sent with every request and passed on to the list and
     * time-select screens. They are set by initData, the OK button of the picker, or
     * onActivityResult.
     */
    private String startTime = "";
    private String endTime = "";
    private String timeName = "";
    /**
     * Filter ids stay empty until an ApproveSelectedBean arrives; the names are only forwarded to
     * AllApproveListActivity.
     */
    private String approveNameId = "";
    private String departmentId = "";
    private String departmentName = "";
    private String classifyId = "";
    private String classifyName = "";
    @BindView(R.id.tv_exception_order_num)
    TextView mTvExceptionOrderNum;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_look_more)
    TextView mTvLookMore;
    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.tv_point)
    TextView mTvPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_statistic);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so filter events reach onEventMainThread
        // for as long as the screen exists.
        EventBus.getDefault().register(this);
        initData();
        // The dialog opened here is closed by finishDialog in onComplete.
        createLoadingDialog(this, getString(R.string.loading));
        loadStatistics();
    }

    /**
     * Replaces whatever the drawer content holds with a new ApproveFilterFragment, passing
     * callFrom and isLoading=false as arguments; initData calls this with 1.
     */
    private void loadFilterFragment(int callFrom) {
        Bundle bundle = new Bundle();
        bundle.putInt("callFrom", callFrom);
        bundle.putBoolean("isLoading", false);
        Fragment fragment = new ApproveFilterFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_content, fragment).commit();
    }

    /**
     * 初始化
     */
    private void initData() {
        mTvTopviewTitle.setText(getString(R.string.approval_statistic));
        // The right-hand text gets the filter selector background; tapping it opens the drawer.
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        timeName = getString(R.string.parts_this_month);
        long currentTimeMillis = System.currentTimeMillis();
        String ymdTime1 = DateUtils.getYMDTime1(currentTimeMillis);
        // Everything after the last '/' of the date text is replaced by "1 00/00/00" before the
        // text is parsed into startTime; if parsing throws, startTime stays empty.
        String ymd = ymdTime1.substring(0, ymdTime1.lastIndexOf("/") + 1) + "1 00/00/00";
        try {
            startTime = DateUtils.ymdhms2Timestamp(ymd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The end of the range is derived from the same instant through getEndTime.
        endTime = DateUtils.getEndTime(currentTimeMillis);
        mTvLookMore.setText(timeName);

        currentYearMonth = DateUtils.getYMTime(System.currentTimeMillis());
        // The first four characters are the year, and the text from index 5 on is the month; these
        // two values bound what the picker accepts.
        currentYear = Integer.valueOf(currentYearMonth.substring(0, 4));
        currentMonth = Integer.valueOf(currentYearMonth.substring(5));
        // The label starts with the year alone, which matches the picker's default year mode.
        selectedTime = currentYearMonth.substring(0, 4);
        mTvChoose.setText("" + currentYear);

        loadFilterFragment(1);
    }

    /**
     * 显示数据
     */
    private void showStatistics() {
        // Values are appended, so the caller must clear percentages first. The strings are parsed
        // with Double.valueOf in the order in progress, approved, rejected.
        percentages.add(Double.valueOf(statisticEntity.getData().get(0).getApproval_ing_per()));
        percentages.add(Double.valueOf(statisticEntity.getData().get(0).getApproval_yes_per()));
        percentages.add(Double.valueOf(statisticEntity.getData().get(0).getApproval_no_per()));
        setupChart();

        // Each colour swatch background is cast to GradientDrawable and tinted with the same
        // palette index as its slice.
        GradientDrawable background1 = (GradientDrawable) mTvFormatsColor1.getBackground();
        background1.setColor(AppPaths.colors[0]);
        GradientDrawable background2 = (GradientDrawable) mTvFormatsColor2.getBackground();
        background2.setColor(AppPaths.colors[1]);
        GradientDrawable background3 = (GradientDrawable) mTvFormatsColor3.getBackground();
        background3.setColor(AppPaths.colors[2]);

        // Rows 1 to 3 show the raw count and the percentage text taken directly from the reply.
        mTvOrder1.setText("：" + statisticEntity.getData().get(0).getApproval_ing() + "单");
        mTvOrder2.setText("：" + statisticEntity.getData().get(0).getApproval_yes() + "单");
        mTvOrder3.setText("：" + statisticEntity.getData().get(0).getApproval_no() + "单");
        mTvLookMore1.setText(statisticEntity.getData().get(0).getApproval_ing_per() + "%");
        mTvLookMore2.setText(statisticEntity.getData().get(0).getApproval_yes_per() + "%");
        mTvLookMore3.setText(statisticEntity.getData().get(0).getApproval_no_per() + "%");
    }

    private void loadStatistics() {
        // Sends the current range and filter ids, passing this activity as both context and
        // listener; onComplete parses the reply.
        ShopApi.getInstatnce().getApprovalStateStatistics(this, startTime, endTime,
                approveNameId, departmentId, classifyId, this);
    }

    private void setupChart() {
        // With percent values on, each slice shows its share of the sum of all entries rather than
        // the raw number.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterTextSize(14);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        // The center shows the total count above a label line.
        mChart.setCenterText(statisticEntity.getData().get(0).getApproval_sum() + "\n总数（单）");
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        // 启用/禁用旋转
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawSliceText(false);

        // 在饼图外面标注文字的数据说明
        mChart.getLegend().setEnabled(false);

        // Data is set before animateY so the new slices are the ones animated.
        setChartData();

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Builds one slice for each non-zero percentage. For percentages [0, 60, 40], index 0 is
     * skipped and entries 60 at x 0 and 40 at x 1 are added with colors[1] and colors[2], so each
     * state keeps its own colour even when another state is missing. xVals holds one empty label
     * per entry.
     */
    private void setChartData() {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        Double[] values = new Double[percentages.size()];
        int count = 0;
        for (int i = 0; i < percentages.size(); i++) {
            values[i] = percentages.get(i);
            // A zero-share state gets no entry, no label and no colour.
            if (values[i] == 0) {
                continue;
            }
            // count advances only for the entries actually added, so x indices stay contiguous.
            yVals1.add(new Entry(Float.parseFloat(String.valueOf(values[i])), count));
            xVals.add("");
            count++;
            // The colour is chosen by the original index i, not by count; an index past the
            // palette falls back to colors[0].
            colors.add(i < AppPaths.colors.length ? AppPaths.colors[i] : AppPaths.colors[0]);
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        // Spacing between slices is applied only when two or more slices exist.
        if (colors.size() > 1) {
            // 设置饼块之间的间隔
            dataSet.setSliceSpace(2f);
        }
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clears any highlight left over from the previous data before the redraw.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * 年月选择
     */
    private void showDatePicker() {
        // A new popup and a new pair of wheels are inflated on every call; the wheels go into
        // fields so that initWheelViews and the OK listener use the current pair.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pick_year_and_month, null);
        RadioGroup rgGroup = (RadioGroup) view.findViewById(R.id.rg_group);
        final RadioButton rbYear = (RadioButton) view.findViewById(R.id.rb_year);
        final RadioButton rbMonth = (RadioButton) view.findViewById(R.id.rb_month);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnOK = (Button) view.findViewById(R.id.btn_ok);
        //年、月 滚动选择
        yearWheel = (WheelView) view.findViewById(R.id.wl_year);
        monthWheel = (WheelView) view.findViewById(R.id.wl_month);

        // The popup is four fifths of screenWidth wide and focusable; the transparent background
        // together with outside-touchable lets a tap outside close it.
        pickerPopup = new PopupWindow(view, screenWidth * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pickerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pickerPopup.setOutsideTouchable(true);

        // Each opening starts in year mode with the month wheel hidden, whatever mode was used
        // last time.
        pickerMode = 0;
        monthWheel.setVisibility(View.GONE);
        initWheelViews();
        // Dismissing the popup undoes the makeWindowDark call that onViewClicked makes after
        // showing it.
        pickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        // Switching tabs swaps the two highlight styles and sets pickerMode (0 for year, 1 for
        // month), which decides whether the month wheel is read.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbYear.getId() == checkedId) {
                    rbYear.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
                    rbYear.setTextColor(ContextCompat.getColor(
                            ApproveStatisticActivity.this, R.color.white));
                    rbMonth.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
                    rbMonth.setTextColor(ContextCompat.getColor(
                            ApproveStatisticActivity.this, R.color.blue_text));
                    pickerMode = 0;
                    monthWheel.setVisibility(View.GONE);
                } else if (rbMonth.getId() == checkedId) {
                    rbYear.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
                    rbYear.setTextColor(ContextCompat.getColor(
                            ApproveStatisticActivity.this, R.color.blue_text));
                    rbMonth.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
                    rbMonth.setTextColor(ContextCompat.getColor(
                            ApproveStatisticActivity.this, R.color.white));
                    pickerMode = 1;
                    monthWheel.setVisibility(View.VISIBLE);
                }
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indexes map back to values: the year is the index plus 2010, the year
                // adapter's first value, and the month is the index plus 1. For example, month
                // index 2 gives 3, which is formatted as "03".
                int year_num = yearWheel.getCurrentItem() + 2010;
                int month_num = monthWheel.getCurrentItem() + 1;
                // A year after currentYear is rejected. In currentYear, a month after currentMonth
                // is rejected only in month mode. Earlier years accept any month, and year mode
                // ignores the month.
                if (year_num > currentYear) {// 如果选择的年份大于当前年份
                    showShortToast("请选择正确的日期");
                } else if (year_num == currentYear) {// 如果选择的年份等于当前年份
                    if (pickerMode != 0 && month_num > currentMonth) {// 如果选择的月份大于当前月份
                        showShortToast("请选择正确的日期");
                    } else {
                        if (pickerMode != 0) {
                            // Month mode gives the year, "-" and a two-digit month; year mode
                            // gives the year alone.
                            selectedTime = String.valueOf(year_num) + "-"
                                    + String.format("%02d", month_num);
                        } else {
                            selectedTime = String.valueOf(year_num);
                        }
                        // The picked year, or month, from its first day to its last.
                        startTime = DateUtils.getStartTimeByDate(selectedTime + (pickerMode != 0 ? "-01" : "-01-01"));
                        // Month mode ends on the day number returned by getDaysInMonth for that
                        // year and month; year mode ends on 12-31.
                        endTime = DateUtils.getEndTimeByDate(pickerMode != 0
                                ? selectedTime + "-" + DateUtils.getDaysInMonth(year_num, month_num) : selectedTime + "-12-31");
                        loadStatistics();
                        pickerPopup.dismiss();
                    }

                } else {
                    // Same steps as the current-year branch, but without the month limit.
                    if (pickerMode != 0) {
                        selectedTime = String.valueOf(year_num) + "-" + String.format("%02d",
                                month_num);
                    } else {
                        selectedTime = String.valueOf(year_num);
                    }
                    startTime = DateUtils.getStartTimeByDate(selectedTime + (pickerMode != 0 ? "-01" : "-01-01"));
                    endTime = DateUtils.getEndTimeByDate(pickerMode != 0
                            ? selectedTime + "-" + DateUtils.getDaysInMonth(year_num, month_num) : selectedTime + "-12-31");
                    loadStatistics();
                    pickerPopup.dismiss();
                }
                // This runs after every OK tap, so after a rejected pick the label still shows the
                // last accepted selectedTime.
                mTvChoose.setText(selectedTime);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerPopup.dismiss();
            }
        });
        // Shown centered over mLlMain.
        pickerPopup.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
    }

    /**
     * 初始化年月滚轮
     */
    private void initWheelViews() {
        // The year wheel runs from 2010 to 2100 and the month wheel from 1 to 12, both cyclic.
        // Each wheel starts on today's value, so its index is that value minus the adapter's first
        // number.
        Calendar c = Calendar.getInstance();

        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;//获得当前月份

        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 2010, 2100);
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextColor(R.color.black);
        yearAdapter.setTextSize(20);
        yearWheel.setCyclic(true);

        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextColor(R.color.black);
        monthAdapter.setTextSize(20);
        monthWheel.setCyclic(true);

        yearWheel.setCurrentItem(curYear - 2010);
        monthWheel.setCurrentItem(curMonth - 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1, started from tv_look_more, with result code 2 is applied; it replaces
        // the range and its label, then reloads. Any other result leaves everything unchanged.
        if (requestCode == 1 && resultCode == 2) {
            startTime = data.getStringExtra("timeStart");
            endTime = data.getStringExtra("timeEnd");
            timeName = data.getStringExtra("timeName");
            mTvLookMore.setText(timeName);
            loadStatistics();
        }
    }

    @Override
    public void onComplete(String msg) {
        // An empty reply returns before finishDialog, so the loading dialog is not closed on this
        // path.
        if (TextUtils.isEmpty(msg)) return;
        statisticEntity = new com.google.gson.Gson()
                .fromJson(msg, ApproveStatisticEntity.class);
        // On code "0" the chart is shown and refilled; percentages is cleared first because
        // showStatistics appends to it, and without the clear each reload would add three more
        // slices.
        if (statisticEntity.getReturncode().equals("0")) {
            mChart.setVisibility(View.VISIBLE);
            mTvNodata.setVisibility(View.GONE);
            percentages.clear();
            showStatistics();
        } else if (statisticEntity.getReturncode().equals("002")) {
            mChart.setVisibility(View.GONE);
            mTvNodata.setVisibility(View.VISIBLE);
            mTvOrder1.setText("：0单");
            mTvOrder2.setText("：0单");
            mTvOrder3.setText("：0单");
            mTvLookMore1.setText("0%");
            mTvLookMore2.setText("0%");
            mTvLookMore3.setText("0%");
        }
        // Reached for every non-empty reply, whatever its code.
        finishDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives filter choices: the ids go into the request, and the names are kept only to pass on
     * to the list screen. Each event reloads using the current time range.
     */
    @Subscribe
    public void onEventMainThread(ApproveSelectedBean bean) {
        classifyId = bean.getClassifyId();
        classifyName = bean.getClassifyName();
        departmentId = bean.getDepartmentId();
        departmentName = bean.getDepartmentName();
        approveNameId = bean.getApproveNameId();
        loadStatistics();
    }

    @OnClick({R.id.iv_back, R.id.rl_back, R.id.tv_topview_title, R.id.tv_choose, R.id.tv_right_text,
            R.id.rl_state1, R.id.rl_state2, R.id.rl_state3, R.id.tv_look_more,
            R.id.tv_exception_order_num})
    public void onViewClicked(View view) {
        Intent intent;
        String state;
        // Only the listed cases act; back, title and the other bound ids fall to default and do
        // nothing here.
        switch (view.getId()) {
            case R.id.tv_choose://年月选择
                showDatePicker();
                // The window is darkened after the popup is shown; the popup's dismiss listener
                // lightens it again.
                makeWindowDark();
                break;
            case R.id.tv_right_text://筛选
                // Opens the drawer that holds the filter fragment loaded by initData.
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.tv_look_more:// 选择日期
                // Request code 1 is the one onActivityResult checks for.
                intent = new Intent(this, PartsTimeSelectActivity.class);
                intent.putExtra("timename", timeName);
                intent.putExtra("timeStart", startTime);
                intent.putExtra("timeEnd", endTime);
                startActivityForResult(intent, 1);
                break;
            // Rows 1 to 3 open the list with state "1", "2" and "3", and the total opens it with
            // "0"; each passes the same range, filter ids and names.
            case R.id.rl_state1:// 审批中
                intent = new Intent(this, AllApproveListActivity.class);
                state = "1";
                intent.putExtra("state", state);
                intent.putExtra("timeStart", startTime);
                intent.putExtra("timeEnd", endTime);
                intent.putExtra("mDepartmentId", departmentId);
                intent.putExtra("mDepartmentName", departmentName);
                intent.putExtra("mClassifyId", classifyId);
                intent.putExtra("mClassifyName", classifyName);
                intent.putExtra("mApprovalTempIds", approveNameId);
                startActivity(intent);
                break;
            case R.id.rl_state2:// 已同意
                intent = new Intent(this, AllApproveListActivity.class);
                state = "2";
                intent.putExtra("state", state);
                intent.putExtra("timeStart", startTime);
                intent.putExtra("timeEnd", endTime);
                intent.putExtra("mDepartmentId", departmentId);
                intent.putExtra("mDepartmentName", departmentName);
                intent.putExtra("mClassifyId", classifyId);
                intent.putExtra("mClassifyName", classifyName);
                intent.putExtra("mApprovalTempIds", approveNameId);
                startActivity(intent);
                break;
            case R.id.rl_state3://已拒绝
                intent = new Intent(this, AllApproveListActivity.class);
                state = "3";
                intent.putExtra("state", state);
                intent.putExtra("timeStart", startTime);
                intent.putExtra("timeEnd", endTime);
                intent.putExtra("mDepartmentId", departmentId);
                intent.putExtra("mDepartmentName", departmentName);
                intent.putExtra("mClassifyId", classifyId);
                intent.putExtra("mClassifyName", classifyName);
                intent.putExtra("mApprovalTempIds", approveNameId);
                startActivity(intent);
                break;
            case R.id.tv_exception_order_num:// 总数
                intent = new Intent(this, AllApproveListActivity.class);
                state = "0";
                intent.putExtra("state", state);
                intent.putExtra("timeStart", startTime);
                intent.putExtra("timeEnd", endTime);
                intent.putExtra("mDepartmentId", departmentId);
                intent.putExtra("mDepartmentName", departmentName);
                intent.putExtra("mClassifyId", classifyId);
                intent.putExtra("mClassifyName", classifyName);
                intent.putExtra("mApprovalTempIds", approveNameId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
