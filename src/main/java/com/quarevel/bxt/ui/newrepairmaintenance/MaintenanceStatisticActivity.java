/*
 * Shows work-order statistics for a chosen year or month as a five-slice pie chart with a matching
 * legend, fetched from the network under optional filters. onCreate binds views, registers for
 * EventBus events, sets the default query to the current year and requests data. The reply reaches
 * onComplete, which parses it with Gson and hands it to bindData to fill the chart and labels.
 * Filter events, the date popup and the task picker each change shared query fields (queryDate,
 * departmentId, classId, belongSystemId, taskId) and then reload. The same fields are forwarded to
 * the order list screens opened from the legend rows.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.bean.MaintenanceFliterBean;
import com.quarevel.bxt.entity.MaintenanceCharValueEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：工单完成率
 */
public class MaintenanceStatisticActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.tv_right_text1)
    TextView mTvRightText1;
    @BindView(R.id.fl_right_text)
    FrameLayout mFlRightText;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_choose)
    TextView mTvChoose;
    @BindView(R.id.tv_exception_order_num)
    TextView mTvExceptionOrderNum;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_formats_color1)
    TextView mTvFormatsColor1;
    @BindView(R.id.tv_formats_name1)
    TextView mTvFormatsName1;
    @BindView(R.id.tv_order1)
    TextView mTvOrder1;
    @BindView(R.id.tv_look_more1)
    TextView mTvLookMore1;
    @BindView(R.id.tv_formats_color2)
    TextView mTvFormatsColor2;
    @BindView(R.id.tv_formats_name2)
    TextView mTvFormatsName2;
    @BindView(R.id.tv_order2)
    TextView mTvOrder2;
    @BindView(R.id.tv_look_more2)
    TextView mTvLookMore2;
    @BindView(R.id.tv_formats_color3)
    TextView mTvFormatsColor3;
    @BindView(R.id.tv_formats_name3)
    TextView mTvFormatsName3;
    @BindView(R.id.tv_order3)
    TextView mTvOrder3;
    @BindView(R.id.tv_look_more3)
    TextView mTvLookMore3;
    @BindView(R.id.tv_formats_color4)
    TextView mTvFormatsColor4;
    @BindView(R.id.tv_formats_name4)
    TextView mTvFormatsName4;
    @BindView(R.id.tv_order4)
    TextView mTvOrder4;
    @BindView(R.id.tv_look_more4)
    TextView mTvLookMore4;
    @BindView(R.id.tv_formats_color5)
    TextView mTvFormatsColor5;
    @BindView(R.id.tv_formats_name5)
    TextView mTvFormatsName5;
    @BindView(R.id.tv_order5)
    TextView mTvOrder5;
    @BindView(R.id.tv_look_more5)
    TextView mTvLookMore5;
    @BindView(R.id.chart)
    PieChart mChart;
    @BindView(R.id.tv_point)
    TextView mTvPoint;
    @BindView(R.id.tv_look_more)
    TextView mTvLookMore;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.rl_state1)
    RelativeLayout mRlState1;
    @BindView(R.id.rl_state2)
    RelativeLayout mRlState2;
    @BindView(R.id.rl_state3)
    RelativeLayout mRlState3;
    @BindView(R.id.rl_state4)
    RelativeLayout mRlState4;
    @BindView(R.id.rl_all_statistic)
    RelativeLayout mRlAllStatistic;
    @BindView(R.id.rl_state5)
    RelativeLayout mRlState5;

    @BindView(R.id.drawer_content)
    FrameLayout mDrawerContent;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;

    /**
     * Current date as returned by DateUtils.getYMTime: the year sits in the first four characters
     * and the month after the sixth.
     */
    private String currentDate;//当前日期
    /**
     * Recreated on every showDatePicker call; the OK and Cancel handlers dismiss the newest
     * instance.
     */
    private PopupWindow datePopup;
    /**
     * Set by showDatePicker from the popup layout; setupWheelViews and the OK handler read them,
     * so they are only valid while a popup exists.
     */
    WheelView yearWheel, monthWheel;
    /**
     * Upper bound for the picker: later years, or later months of this year, are rejected.
     */
    private int currentYear, currentMonth;
    /**
     * 0 picks a whole year and 1 picks a single month; the OK handler uses it to decide the shape
     * of queryDate.
     */
    int dateMode;
    /**
     * Date sent to the server and to the list screens: four year digits, or year plus "-" and a
     * two-digit month.
     */
    private String queryDate = "";
    /**
     * Last parsed server reply; bindData and setupChart read only the first element of its data
     * list.
     */
    private MaintenanceCharValueEntity statisticData;
    /**
     * Slice values in legend order; cleared in onComplete before bindData appends five new ones,
     * so they never pile up across reloads.
     */
    private List<Double> percentValues = new ArrayList<>();
    private String rbiWay = "";
    /**
     * Empty until a filter event arrives; sent as-is with each request and forwarded to the list
     * screens.
     */
    private String departmentId = "";
    private String classId = "";
    private String belongSystemId = "";

    /**
     * Set from the task picker result in onActivityResult; empty means no task was chosen.
     */
    private String taskId = "";
    private String taskName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView and bindData touch them, and registration comes
        // before the first load so a filter event is not lost.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_maintenance_statistic);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        // Runs after initView because the request uses the queryDate that initView sets.
        loadSurveyData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so events are not delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts a fresh filter fragment into the drawer with an empty department and the caller flag;
     * its choices return through the EventBus subscriber below.
     */
    private void showFilterFragment(int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", "");
        bundle.putString("departmentName", "");
        bundle.putInt("callFrom", flag);
        bundle.putBoolean("isLoading", false);
        MaintenanceFilterFragment fragment = new MaintenanceFilterFragment();
        fragment.setArguments(bundle);
        // replace keeps one filter fragment in the drawer even if this runs more than once.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();
    }

    private void initView() {
        mTvTopviewTitle.setText(getString(R.string.maintenance_finishing_rate));
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        showFilterFragment(3);
        currentDate = DateUtils.getYMTime(System.currentTimeMillis());
        // Year and month are cut out by position; Integer.valueOf drops a leading zero, so a month
        // part "05" becomes 5.
        currentYear = Integer.valueOf(currentDate.substring(0, 4));
        currentMonth = Integer.valueOf(currentDate.substring(5));
        // The first load covers the whole current year, matching dateMode 0.
        queryDate = currentDate.substring(0, 4);
        mTvChoose.setText(currentYear + "");
    }


    /**
     * Throws if the reply has an empty data list or a percentage string Double.valueOf cannot
     * read. The five percentages are appended in legend order (rows 1 to 5) so slice i and legend
     * swatch i share CHART_COLORS[i].
     */
    private void bindData() {
        percentValues.add(Double.valueOf(statisticData.getData().get(0).getNo_begun_per()));
        percentValues.add(Double.valueOf(statisticData.getData().get(0).getStart_yes_per()));
        percentValues.add(Double.valueOf(statisticData.getData().get(0).getCompleted_yes_per()));
        percentValues.add(Double.valueOf(statisticData.getData().get(0).getCompleted_no_per()));
        percentValues.add(Double.valueOf(statisticData.getData().get(0).getStart_not_per()));
        // Runs after percentValues is filled, because setupPieData builds slices from it.
        setupChart();//图表设置
        mTvExceptionOrderNum.setText("异常工单数：" + statisticData.getData().get(0).getWarning_num());
        ((GradientDrawable) mTvFormatsColor1.getBackground()).setColor(AppPaths.CHART_COLORS[0]);
        ((GradientDrawable) mTvFormatsColor2.getBackground()).setColor(AppPaths.CHART_COLORS[1]);
        ((GradientDrawable) mTvFormatsColor3.getBackground()).setColor(AppPaths.CHART_COLORS[2]);
        ((GradientDrawable) mTvFormatsColor4.getBackground()).setColor(AppPaths.CHART_COLORS[3]);
        ((GradientDrawable) mTvFormatsColor5.getBackground()).setColor(AppPaths.CHART_COLORS[4]);
        // Counts and percentages below come from the same first data element as the slices, so
        // labels and chart always describe the same reply.
        mTvOrder1.setText("工单数：" + statisticData.getData().get(0).getNo_begun_num());
        mTvOrder2.setText("工单数：" + statisticData.getData().get(0).getStart_yes());
        mTvOrder3.setText("工单数：" + statisticData.getData().get(0).getCompleted_yes());
        mTvOrder4.setText("工单数：" + statisticData.getData().get(0).getCompleted_no());
        mTvOrder5.setText("工单数：" + statisticData.getData().get(0).getStart_not());
        mTvLookMore1.setText("占比：" + statisticData.getData().get(0).getNo_begun_per() + "%");
        mTvLookMore2.setText("占比：" + statisticData.getData().get(0).getStart_yes_per() + "%");
        mTvLookMore3.setText("占比：" + statisticData.getData().get(0).getCompleted_yes_per() + "%");
        mTvLookMore4.setText("占比：" + statisticData.getData().get(0).getCompleted_no_per() + "%");
        mTvLookMore5.setText("占比：" + statisticData.getData().get(0).getStart_not_per() + "%");
    }

    /**
     * Shows the loading dialog; onComplete closes it. Every filter, date or task change calls
     * this, so the query fields must be updated first.
     */
    private void loadSurveyData() {//网络请求
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getTendSurvey(this, classId, belongSystemId, departmentId, taskId, queryDate,fendianUserId, this);
    }

    /**
     * The center text shows the total order count; setupPieData supplies the slices before the
     * Y-axis animation starts.
     */
    private void setupChart() {
        // With percent values on, the chart scales each slice to its share of the sum, and
        // PercentFormatter in setupPieData adds the percent sign to the labels.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterTextSize(14f);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(42f);
        // Total count above a fixed caption, split by a newline.
        mChart.setCenterText(statisticData.getData().get(0).getSum_num() + "\n" + "总数（单）");
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        // Slice text and legend are off because the screen's own five rows serve as the legend.
        mChart.setDrawSliceText(false);
        mChart.getLegend().setEnabled(false);
        setupPieData();
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Builds one entry per non-zero percentage. Skipped zeros leave no gap in the x positions,
     * while each color still comes from the value's original index. Example: values 10, 0, 50, 40,
     * 0 give entries at x 0, 1 and 2 colored CHART_COLORS[0], [2] and [3].
     */
    private void setupPieData() {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<String> xVals1 = new ArrayList<>();
        Double[] array = new Double[percentValues.size()];
        int entryIndex = 0;
        float fl;

        for (int i = 0; i < percentValues.size(); i++) {
            array[i] = percentValues.get(i);
            if (array[i] != 0) {
                // Converts the Double to float through its decimal string form.
                fl = Float.parseFloat(String.valueOf(array[i]));
                values1.add(new Entry(fl, entryIndex));
                // An empty label per entry, since slice text is hidden.
                xVals1.add("");
                // Indexes beyond the palette fall back to the first color instead of throwing.
                colors.add(i < AppPaths.CHART_COLORS.length ? AppPaths.CHART_COLORS[i] : AppPaths.CHART_COLORS[0]);
                entryIndex++;
            }
        }
        PieDataSet dataSet1 = new PieDataSet(values1, "");

        // Slice spacing only with two or more slices, so a single slice is drawn as a full ring
        // without a gap.
        if (colors.size() > 1) {
            dataSet1.setSliceSpace(2f);
        }
        dataSet1.setSelectionShift(5);
        dataSet1.setColors(colors);
        PieData data = new PieData(xVals1, dataSet1);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clears any slice left highlighted from the previous data set.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Builds a new year/month popup each time it is opened. It starts in year mode with the month
     * wheel hidden, and the OK button turns the selected wheel items into queryDate.
     */
    private void showDatePicker() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pick_year_and_month, null);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rg_group);
        final RadioButton rbYear = (RadioButton) contentView.findViewById(R.id.rb_year);
        final RadioButton rbMonth = (RadioButton) contentView.findViewById(R.id.rb_month);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnOK = (Button) contentView.findViewById(R.id.btn_ok);
        yearWheel = (WheelView) contentView.findViewById(R.id.wl_year);
        monthWheel = (WheelView) contentView.findViewById(R.id.wl_month);
        // Focusable popup four fifths of the screen wide.
        datePopup = new PopupWindow(contentView, screenWidth * 4 / 5, LayoutParams.WRAP_CONTENT, true);
        // A transparent background lets outside touches dismiss the popup together with
        // setOutsideTouchable.
        datePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        datePopup.setOutsideTouchable(true);
        dateMode = 0;
        monthWheel.setVisibility(View.GONE);
        setupWheelViews();
        // makeWindowDark runs when the popup opens; this listener restores the window on every
        // kind of dismissal: OK, Cancel or an outside touch.
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        // The checked button turns blue with white text and the other white with blue text; the
        // month wheel is shown only in month mode.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbYear.getId() == checkedId) {
                    rbYear.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
                    rbYear.setTextColor(ContextCompat.getColor(MaintenanceStatisticActivity.this, R.color.white));
                    rbMonth.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
                    rbMonth.setTextColor(ContextCompat.getColor(MaintenanceStatisticActivity.this, R.color.blue_text));
                    dateMode = 0;
                    monthWheel.setVisibility(View.GONE);
                } else if (rbMonth.getId() == checkedId) {
                    rbYear.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
                    rbYear.setTextColor(ContextCompat.getColor(MaintenanceStatisticActivity.this, R.color.blue_text));
                    rbMonth.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
                    rbMonth.setTextColor(ContextCompat.getColor(MaintenanceStatisticActivity.this, R.color.white));
                    dateMode = 1;
                    monthWheel.setVisibility(View.VISIBLE);
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indexes map back to values: year index 5 gives 2010 + 5, and month index 2
                // gives 3, which %02d formats as "03".
                int year = yearWheel.getCurrentItem() + 2010;
                int month = monthWheel.getCurrentItem() + 1;
                // A later year is rejected; in the current year a later month is rejected. Both
                // compare against the values captured in initView.
                if (year > currentYear) {
                    showShortToast("请选择正确的日期");
                } else if (year == currentYear) {
                    if (month > currentMonth) {
                        showShortToast("请选择正确的日期");
                    } else {
                        if (dateMode != 0) {
                            // Month mode appends "-" and the two-digit month; year mode keeps only
                            // the year.
                            queryDate = String.valueOf(year) + "-" + String.format("%02d", month);
                        } else {
                            queryDate = String.valueOf(year);
                        }
                        // The popup closes only after an accepted date; a rejected one leaves it
                        // open for a new choice.
                        loadSurveyData();
                        datePopup.dismiss();
                    }
                } else {
                    if (dateMode != 0) {
                        queryDate = String.valueOf(year) + "-" + String.format("%02d", month);
                    } else {
                        queryDate = String.valueOf(year);
                    }
                    loadSurveyData();
                    datePopup.dismiss();
                }
                // After a rejection queryDate is unchanged, so the label shows the previous choice
                // again.
                mTvChoose.setText(queryDate);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopup.dismiss();
            }
        });
        datePopup.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
    }

    /**
     * The year wheel covers 2010 to 2100 and the month wheel 1 to 12, both cyclic. Both start at
     * today's calendar date, so item index equals year minus 2010 and month minus one, the same
     * offsets the OK handler adds back.
     */
    private void setupWheelViews() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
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

        yearWheel.setCurrentItem(year - 2010);
        monthWheel.setCurrentItem(month - 1);
    }

    /**
     * Receives filter choices posted over EventBus, copies them into the query fields and reloads.
     */
    @Subscribe
    public void maintenanceStatisticFilter(MaintenanceFliterBean maintenanceFliterBean) {
        rbiWay = maintenanceFliterBean.getRbiWay();
        departmentId = maintenanceFliterBean.getDepartmentId();
        classId = maintenanceFliterBean.getClassId();
        belongSystemId = maintenanceFliterBean.getBelongSystemID();
        loadSurveyData();
    }

    /**
     * Only the views listed here call this method; the four state rows and the exception count
     * open the same list screen with a different surveyState and the current query fields.
     */
    @OnClick({R.id.tv_right_text, R.id.tv_look_more, R.id.tv_choose, R.id.tv_exception_order_num, R.id.rl_state1, R.id.rl_state2, R.id.rl_state3, R.id.rl_state4})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_look_more:
                Intent mIntent = new Intent(this, RMPlanManageSearchActivity.class);
                mIntent.putExtra("from", "MaintenanceStatisticActivity");
                // Request code 1 is matched in onActivityResult to read back the chosen task.
                startActivityForResult(mIntent, 1);
                break;
            case R.id.tv_exception_order_num:
                intent = new Intent(this, AllOrderRepairMaintenanceListActivity.class);
                intent.putExtra("warning", "");
                // The exception count opens the list with state "5" and an extra warning flag.
                intent.putExtra("surveyState", "5");
                intent.putExtra("date", queryDate);
                intent.putExtra("departmentId", departmentId);//部门ID
                intent.putExtra("classId", classId);//专业id
                intent.putExtra("belongSystemID", belongSystemId);//系统id
                intent.putExtra("taskId", taskId);//任务ID
                startActivity(intent);
                break;
            case R.id.tv_right_text:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.tv_choose:
                showDatePicker();
                // The window is dimmed after the popup is shown; the popup's dismiss listener
                // lightens it again.
                makeWindowDark();
                break;
            case R.id.rl_state1:
                intent = new Intent(this, AllOrderRepairMaintenanceListActivity.class);
                intent.putExtra("surveyState", "1");
                intent.putExtra("date", queryDate);
                intent.putExtra("departmentId", departmentId);//部门ID
                intent.putExtra("classId", classId);//专业id
                intent.putExtra("belongSystemID", belongSystemId);//系统id
                intent.putExtra("taskId", taskId);//任务ID
                startActivity(intent);
                break;
            case R.id.rl_state2:
                intent = new Intent(this, AllOrderRepairMaintenanceListActivity.class);
                intent.putExtra("surveyState", "2");
                intent.putExtra("date", queryDate);
                intent.putExtra("departmentId", departmentId);//部门ID
                intent.putExtra("classId", classId);//专业id
                intent.putExtra("belongSystemID", belongSystemId);//系统id
                intent.putExtra("taskId", taskId);//任务ID
                startActivity(intent);
                break;
            case R.id.rl_state3:
                intent = new Intent(this, AllOrderRepairMaintenanceListActivity.class);
                intent.putExtra("surveyState", "3");
                intent.putExtra("date", queryDate);
                intent.putExtra("departmentId", departmentId);//部门ID
                intent.putExtra("classId", classId);//专业id
                intent.putExtra("belongSystemID", belongSystemId);//系统id
                intent.putExtra("taskId", taskId);//任务ID
                startActivity(intent);
                break;
            case R.id.rl_state4:
                intent = new Intent(this, AllOrderRepairMaintenanceListActivity.class);
                intent.putExtra("surveyState", "4");
                intent.putExtra("date", queryDate);
                intent.putExtra("departmentId", departmentId);//部门ID
                intent.putExtra("classId", classId);//专业id
                intent.putExtra("belongSystemID", belongSystemId);//系统id
                intent.putExtra("taskId", taskId);//任务ID
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is this screen's own success code, not RESULT_OK; a non-null data intent
        // with id and name extras is expected.
        if (requestCode == 1 && resultCode == 1) {
            taskId = data.getStringExtra("id");
            taskName = data.getStringExtra("name");
            // The chosen task name replaces the link text in red, marking the filter as active.
            mTvLookMore.setTextColor(ContextCompat.getColor(this, R.color.red));
            mTvLookMore.setText(taskName);
            loadSurveyData();
        }
    }

    @Override
    public void onComplete(String result) {
        // The dialog is closed before the empty check, so an empty reply still ends the loading
        // state while the previous chart stays on screen.
        finishDialog();
        if (TextUtils.isEmpty(result))
            return;
        Gson gson = new Gson();
        statisticData = gson.fromJson(result, MaintenanceCharValueEntity.class);
        // Cleared before bindData so the five new values replace the old ones rather than being
        // appended after them.
        percentValues.clear();
        bindData();
    }

}
