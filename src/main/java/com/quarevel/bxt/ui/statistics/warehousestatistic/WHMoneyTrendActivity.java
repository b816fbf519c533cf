/*
 * Shows a year's warehouse cost trend as a combined bar and line chart, with summary figures for
 * one month above it. onCreate binds the views, registers for EventBus events, builds the view
 * state, reads the cached storeroom list and requests the trend. Three filters feed the request:
 * roomId from the storeroom popup, selectedYear from the year popup, and partsClassId from the
 * drawer's filter event. Each filter change stores its value and then calls loadMoneyTrend again.
 * The callback parses the JSON, fills the summary from the first month and rebuilds the chart.
 * Tapping a chart point refills the summary from that month's entry in moneyTrend.
 */
package com.quarevel.bxt.ui.statistics.warehousestatistic;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RoomListAdapter;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.entity.MoneyTrendEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.warehouse.PartsFilterClassFragment;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des:仓库成本走势
 */

public class WHMoneyTrendActivity extends BaseActivity implements OnChartValueSelectedListener {
    @BindView(R.id.cb_money_trend)
    CombinedChart mCombineChart;
    @BindView(R.id.tv_select_warehouse)
    TextView mTvSelectWarehouse;
    @BindView(R.id.iv_select_warehouse)
    ImageView mIvSelectWarehouse;
    @BindView(R.id.tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.drawer_content)
    FrameLayout mDrawerContent;
    @BindView(R.id.drawerlayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tv_wh_trend_money)
    TextView mTvWhTrendMoney;
    @BindView(R.id.tv_wh_an_money)
    TextView mTvWhAnMoney;
    @BindView(R.id.tv_wh_mom_money)
    TextView mTvWhMomMoney;
    @BindView(R.id.tv_an_money_per)
    TextView mTvAnMoneyPer;
    @BindView(R.id.tv_mom_money_per)
    TextView mTvMomMoneyPer;


    /**
     * Holds the last response whose returncode was "0". onValueSelected indexes into its data list
     * by the chart's x index, and it stays null until the first such response arrives.
     */
    private MoneyTrendEntity moneyTrend;

    /**
     * Recreated each time the year popup opens. The OK button reads it, and item index k means
     * year 2000 + k.
     */
    private WheelView yearWheel;
    /**
     * Backs the storeroom popup's adapter. The first entry is the "all storerooms" row with an
     * empty id, followed by the cached rooms, and each row's clicked flag marks the current
     * choice.
     */
    private List<RoomListEntity.DataEntity> rooms = new ArrayList<>();
    private RoomListAdapter roomListAdapter;
    /**
     * Both the storeroom popup and the year popup are stored here, each replacing the other, so
     * every dismiss call acts on whichever popup was created last.
     */
    private PopupWindow popupWindow;
    private String currentYear;
    /**
     * Sent as the year parameter of every trend request, either as the string from DateUtils or as
     * the wheel's value.
     */
    private String selectedYear;
    /**
     * The screen's pixel width, used to size both popups.
     */
    private int screenWidth;
    /**
     * An empty id matches the "all storerooms" entry, so the first request covers every room.
     */
    private String roomId = "";
    private String partsClassName = "";
    /**
     * Empty until a filter event arrives, and sent as the parts class parameter of the request.
     */
    private String partsClassId = "";


    /**
     * 设置ComBined图表的各种属性(显示的线条、颜色等)
     */
    public static void setCombineChart(CombinedChart mCombineChart, List<String> xValue, List<Float> yValue, String title_line, String title_Histogram) {
        //设置可以缩放与滑动
        mCombineChart.setPinchZoom(true);

        //是否禁止双指缩放
        mCombineChart.setScaleEnabled(false);
        // no description text
        mCombineChart.setDescription("");
        // 先画柱形图，再画折线图
        mCombineChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        // Clears the background to fully transparent so the layout behind the chart shows through.
        mCombineChart.setBackgroundColor(Color.parseColor("#00000000"));// 设置背景颜色透明

        //图例
        Legend legend = mCombineChart.getLegend();
        legend.setEnabled(false);//不显示图例


        //分别将折线图和柱形图对应的值进行设置
        CombinedData data = new CombinedData(xValue);
        // Both data sets are built from the same yValue list, so the bars and the line trace
        // identical values. xValue supplies one label per month, including months with no value.
        LineData lineData = buildLineData(yValue, title_line);
        data.setData(lineData);//设置折线图
        data.setData(buildBarData(yValue, title_Histogram));//设置柱形图

        // The data is attached before the axes are configured, and the invalidate call at the end
        // redraws the chart with both.
        mCombineChart.setData(data);


        //设置x轴的位置(底部或是顶部等)
        XAxis xAxis = mCombineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);//设置不显示竖线

        // 左y轴
        YAxis leftAxis = mCombineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);//设置不显示横线
        //右y轴不显示
        YAxis rightyAxis = mCombineChart.getAxisRight();
        // The line set is tied to this axis in buildLineData, and only the bars' left axis shows
        // its labels.
        rightyAxis.setEnabled(false);


        //图表上下留白
        mCombineChart.setExtraTopOffset(30);
        mCombineChart.setExtraBottomOffset(10);
        // Runs a 1500 ms animation along the x axis every time the chart is rebuilt.
        mCombineChart.animateX(1500);// 立即执行的动画,x轴
        mCombineChart.invalidate();
    }

    /**
     * LineData 生成折线图的数据集合
     */
    private static LineData buildLineData(List<Float> yValue, String mTitle) {
        // 图表的数据点集合,x,y轴
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // Each entry keeps its position i as its x index, so a null value leaves a gap instead of
        // shifting later months. For example, [5, null, 7] yields points at x 0 and x 2.
        for (int i = 0; i < yValue.size(); i++) {
            if (yValue.get(i) != null) {
                yVals.add(new Entry(yValue.get(i), i));
            }
        }

        // The title passed in from the callback is empty, and the legend is disabled anyway.
        LineDataSet lineDataSet = new LineDataSet(yVals, mTitle);
        lineDataSet.setColor(Color.rgb(237, 197, 0));//线条代表颜色
        lineDataSet.setLineWidth(2.5f);//线条宽度

        lineDataSet.setCircleColor(Color.rgb(244, 219, 100));//点点的颜色
        lineDataSet.setCircleColorHole(Color.WHITE);//点点中间小孔颜色

        // The line is plotted against the right axis, which setCombineChart hides, while the bars
        // use the left axis.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);//设置数据线依赖的y轴
        lineDataSet.setValueTextSize(10f);//数据集中每个点数值标注的文字大小

        //生成数据集合
        LineData lineData = new LineData();
        //添加数据集
        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    //选择年份pop——year
    private void initYearWheel(View view) {
        // This local variable shadows the field of the same name and is used only to position the
        // wheel.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);//根据今年获取
        yearWheel = (WheelView) view.findViewById(R.id.wl_start_year);
        // The wheel spans 2000 to 2100, so the year is always the item index plus 2000, and cyclic
        // scrolling wraps from 2100 back to 2000.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 2000, 2100);
        numericWheelAdapter.setLabel(" ");
        yearWheel.setViewAdapter(numericWheelAdapter);
        numericWheelAdapter.setTextColor(R.color.black);
        numericWheelAdapter.setTextSize(20);
        yearWheel.setCyclic(true);// 循环滚动
        // Opens on the current year each time, not on selectedYear.
        yearWheel.setCurrentItem(currentYear - 2000);//设置当前项
    }


    /**
     * BarData 生成柱形图的数据集合
     */
    private static BarData buildBarData(List<Float> yValue, String mTitle) {
        ArrayList<BarEntry> yAixs = new ArrayList<BarEntry>();
        // Uses the same null-skipping rule as buildLineData, so each bar sits at its month's
        // index.
        for (int i = 0; i < yValue.size(); i++) {
            if (yValue.get(i) != null) {
                yAixs.add(new BarEntry(yValue.get(i), i));
            }
        }

        BarDataSet barDataSet = new BarDataSet(yAixs, mTitle);
        barDataSet.setColor(Color.rgb(222, 247, 249));//柱子颜色

        barDataSet.setValueTextColor(Color.rgb(159, 143, 186));//文字颜色
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);//左y轴
        barDataSet.setHighLightAlpha(155);//高亮显示控制透明度
        barDataSet.setBarSpacePercent(50f);//控制每个item条目所占的空间比例

        //标注柱子上的数字
        barDataSet.setDrawValues(false);//不显示对应y值
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + value;
            }
        });

        //生成Bar数据集合
        BarData barData = new BarData();
        //添加数据集
        barData.addDataSet(barDataSet);
        return barData;
    }

    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.warehouse_money_trend));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The pixel width is stored once here, and showRoomPopup and showYearPopup size their
        // windows from it.
        screenWidth = displayMetrics.widthPixels;

        // The current and selected years start equal, so the first request asks for the present
        // year and the year label shows it.
        currentYear  = DateUtils.getYTime(System.currentTimeMillis());
        selectedYear = currentYear;
        mTvYear.setText(selectedYear);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this, R.color.warehouse_green));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCombineChart.setSanjiaoPaint(paint);
        // Registers this activity as the listener so that taps on chart points reach
        // onValueSelected.
        mCombineChart.setOnChartValueSelectedListener(this);

        // The drawer fragment receives the current class name and id (both empty at start) and
        // flag true. Selections arrive back in filter as PatrolFilterBeanTwo events.
        Fragment partsClassFragment  = new PartsFilterClassFragment();
        Bundle   partsClassArguments = new Bundle();
        partsClassArguments.putString("partsClassName", partsClassName);
        partsClassArguments.putString("partsClassId", partsClassId);
        partsClassArguments.putBoolean("flag", true);
        partsClassFragment.setArguments(partsClassArguments);
        // Placed into the drawer container that the rl_select_type click opens.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, partsClassFragment).commit();
    }

    private void loadMoneyTrend() {
        // A loading dialog opens here, and each of the callback's four paths closes it with
        // finishDialog.
        createLoadingDialog(this, getString(R.string.loading));
        // Reads the current roomId, selectedYear and partsClassId, so each filter handler must
        // store its new value before calling this method.
        ShopApi.getInstatnce().getMoneyTrend(this, roomId, selectedYear, partsClassId, moneyTrendCallback);
    }

    private ResponseCallback moneyTrendCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            // An empty body skips parsing but still reaches finishDialog, leaving the previous
            // chart and figures in place.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                MoneyTrendEntity parsedTrend = gson.fromJson(result, MoneyTrendEntity.class);
                ArrayList<String> xData = new ArrayList<>();
                List<Float> yData = new ArrayList<>();
                // Only returncode "0" replaces moneyTrend and the display. Any other code keeps
                // the previous data on screen, and no message is shown.
                if ("0".equals(parsedTrend.getReturncode())) {
                    moneyTrend = parsedTrend;
                    if (moneyTrend.getData().size() > 0) {
                        for (int i = 0; i < moneyTrend.getData().size(); i++) {
                            // An empty or "-" total becomes a null y value, so that month gets no
                            // bar or point, yet its label is still added to keep indexes aligned
                            // with the data list. For example, totals "120", "-", "80" give [120,
                            // null, 80].
                            if (!TextUtils.isEmpty(moneyTrend.getData().get(i).getTotal_money()) && !"-".equals(moneyTrend.getData().get(i).getTotal_money())) {
                                yData.add(Float.valueOf(moneyTrend.getData().get(i).getTotal_money()));
                            } else {
                                yData.add(null);
                            }
                            xData.add(moneyTrend.getData().get(i).getMonth_name());
                        }
                        // The summary always starts at the first month of the response.
                        mTvSelectTime.setText(moneyTrend.getData().get(0).getDate_name());
                        if (!TextUtils.isEmpty(moneyTrend.getData().get(0).getTotal_money()) && !"-".equals(moneyTrend.getData().get(0).getTotal_money())) {
                            // Formats with the default locale's grouping, so "12345.6" becomes
                            // "12,345.6" in an English locale, and then appends the yuan unit.
                            mTvWhTrendMoney.setText(NumberFormat.getInstance().format(Double.valueOf(moneyTrend.getData().get(0).getTotal_money())) + "元");
                        } else {
                            // An empty or "-" value is shown as it is, without the unit.
                            mTvWhTrendMoney.setText(moneyTrend.getData().get(0).getTotal_money());
                        }
                        if (!TextUtils.isEmpty(moneyTrend.getData().get(0).getAn_money()) && !"-".equals(moneyTrend.getData().get(0).getAn_money())) {
                            mTvWhAnMoney.setText(NumberFormat.getInstance().format(Double.valueOf(moneyTrend.getData().get(0).getAn_money())) + "元");
                        } else {
                            mTvWhAnMoney.setText(moneyTrend.getData().get(0).getAn_money());
                        }
                        if (!TextUtils.isEmpty(moneyTrend.getData().get(0).getMom_money()) && !"-".equals(moneyTrend.getData().get(0).getMom_money())) {
                            mTvWhMomMoney.setText(NumberFormat.getInstance().format(Double.valueOf(moneyTrend.getData().get(0).getMom_money())) + "元");
                        } else {
                            mTvWhMomMoney.setText(moneyTrend.getData().get(0).getMom_money());
                        }
                        // Percentages are shown as received, with only "%" appended.
                        mTvAnMoneyPer.setText(moneyTrend.getData().get(0).getAn() + "%");
                        mTvMomMoneyPer.setText(moneyTrend.getData().get(0).getMom() + "%");
                        // A sign of -1 picks the down icon and 0 picks the flat icon; any other
                        // value picks the up icon. The same rule applies to the month-on-month
                        // sign below.
                        if (moneyTrend.getData().get(0).getAn_sign() == -1) {
                            mTvAnMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_down_, 0, 0, 0);
                        } else if ((moneyTrend.getData().get(0).getAn_sign()) == 0) {
                            mTvAnMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_flat_, 0, 0, 0);
                        } else {
                            mTvAnMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_up_, 0, 0, 0);
                        }
                        if (moneyTrend.getData().get(0).getMom_sign() == -1) {
                            mTvMomMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_down_, 0, 0, 0);
                        } else if ((moneyTrend.getData().get(0).getMom_sign()) == 0) {
                            mTvMomMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_flat_, 0, 0, 0);
                        } else {
                            mTvMomMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_up_, 0, 0, 0);
                        }

                    } else {
                        // With no months returned, every figure becomes "-" with flat icons. The
                        // chart below is still rebuilt with empty lists, which clears the old
                        // bars.
                        mTvSelectTime.setText(selectedYear + "年");
                        mTvWhTrendMoney.setText("-");
                        mTvWhAnMoney.setText("-");
                        mTvWhMomMoney.setText("-");
                        mTvAnMoneyPer.setText("-");
                        mTvMomMoneyPer.setText("-");
                        mTvAnMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_flat_, 0, 0, 0);
                        mTvMomMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_flat_, 0, 0, 0);
                    }
                    // The titles are empty because the legend is disabled.
                    String title_line = "";
                    String title_Histogram = "";
                    // The chart is rebuilt for every "0" response, including an empty one.
                    WHMoneyTrendActivity.setCombineChart(mCombineChart, xData, yData, title_line, title_Histogram);
                }
            }
            finishDialog();
        }

        @Override
        public void onFailure(String msg) {
            // All three failure paths close the dialog and show the same toast, leaving the
            // earlier data shown.
            finishDialog();
            UiUtils.createToast(WHMoneyTrendActivity.this, getString(R.string.receive_data_error));
        }

        @Override
        public void onException() {
            finishDialog();
            UiUtils.createToast(WHMoneyTrendActivity.this, getString(R.string.receive_data_error));
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
            UiUtils.createToast(WHMoneyTrendActivity.this, getString(R.string.receive_data_error));
        }
    };

    private void loadRoomList() {
        // Reads the room list JSON cached under these preference names, defaulting to an empty
        // string when nothing is stored.
        String strRooms = SpUtils.getValue(getApplicationContext(), "repertory_room_list_name", "repertory_room_list", "");
        if (!TextUtils.isEmpty(strRooms)) {
            Gson gson = new Gson();
            RoomListEntity entity = gson.fromJson(strRooms, RoomListEntity.class);
            // Prepends an "all storerooms" row with an empty id, already marked clicked, which
            // matches the initial empty roomId.
            if (entity != null && entity.getReturncode().equals("0")) {
                RoomListEntity.DataEntity roomEntity = new RoomListEntity.DataEntity();
                roomEntity.setName(getString(R.string.warehouse_all_storeroom));
                roomEntity.setId("");
                roomEntity.setClicked(true);
                rooms.add(roomEntity);
                rooms.addAll(entity.getData());
            } else {
                // On a missing list or a nonzero code the rooms list stays empty, so the popup
                // will show no rows.
                showShortToast(getString(R.string.receive_no_data));
            }
        } else {
            showShortToast(getString(R.string.receive_no_data));
        }
    }

    private void showRoomPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
        ListView lvRooms = (ListView) contentView.findViewById(R.id.lv_rooms);
        // The adapter is created once and reused, so the clicked flags carry over between
        // openings, while the list view is inflated fresh each time.
        if (roomListAdapter == null) {
            roomListAdapter = new RoomListAdapter(this, rooms);
        }
        lvRooms.setAdapter(roomListAdapter);
        lvRooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Makes the selection single: only the tapped row keeps its clicked flag.
                for (int i = 0; i < rooms.size(); i++) {
                    RoomListEntity.DataEntity dataEntity = rooms.get(i);
                    if (position == i) {
                        dataEntity.setClicked(true);
                    } else {
                        dataEntity.setClicked(false);
                    }
                }
                // Choosing the "all" row sets roomId back to an empty string.
                roomId = rooms.get(position).getId();
                mTvSelectWarehouse.setText(rooms.get(position).getName());
                loadMoneyTrend();
                // The trend request is sent first; the adapter refreshes its flags and the popup
                // then closes.
                roomListAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        //使popupWindow宽度为屏幕的九分之四,不随byid中view宽度变换
        popupWindow = new PopupWindow(contentView, screenWidth * 4 / 9, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Sets outside-touchable together with a background drawable so that a touch outside the
        // popup can dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the collapsed arrow icon, pairing with the pull-down icon set in
                // onClick.
                mIvSelectWarehouse.setBackgroundResource(R.mipmap.patrol_not_spread);
            }
        });
        //右对齐
        int xOff = mIvSelectWarehouse.getWidth();
        int xPos = screenWidth * 4 / 9 - xOff;
        // Also lifts the popup 6 dp so it overlaps the header slightly.
        popupWindow.showAsDropDown(mIvSelectWarehouse, -xPos, -DensityUtils.dip2px(this, 6));
    }

    private void showYearPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_double_time_select, null);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        // The year popup is four fifths of the screen wide and is centred on the main layout
        // below.
        popupWindow = new PopupWindow(view, screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Must run after inflation, because the OK listener reads yearWheel, which this call
        // creates.
        initYearWheel(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming that onClick applies with makeWindowDark after showing this
                // popup.
                makeWindowLight();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A year later than the current one shows a toast and leaves the popup open, so
                // the user can pick again.
                if ((yearWheel.getCurrentItem() + 2000) > Integer.parseInt(DateUtils.getYTime(System.currentTimeMillis()))) {
                    UiUtils.createToast(WHMoneyTrendActivity.this, getString(R.string.is_beyond));
                } else {
                    selectedYear = (yearWheel.getCurrentItem() + 2000) + "";
                    loadMoneyTrend();
                    popupWindow.dismiss();
                }
                // Runs in both branches. After a rejection it rewrites the unchanged selectedYear,
                // so the label keeps the last accepted year.
                mTvYear.setText(String.valueOf(selectedYear));
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
    }


    @OnClick({R.id.ll_year, R.id.rl_select_type, R.id.rl_select_warehouse})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_warehouse:
                // Switches to the pull-down icon; the popup's dismiss listener switches it back.
                mIvSelectWarehouse.setBackgroundResource(R.mipmap.patrol_pull_down);
                showRoomPopup();
                break;

            case R.id.rl_select_type:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.ll_year:
                // The popup is shown first and the window is dimmed after, and dismissing it
                // restores the brightness.
                showYearPopup();
                makeWindowDark();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_money_trend);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        // Registration happens before any filter event can be posted, and onDestroy removes it.
        EventBus.getDefault().register(this);
        initViews();
        // The room list is read first, then the trend is requested with the initial empty filters
        // and the current year.
        loadRoomList();
        loadMoneyTrend();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that filter events stop reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void filter(PatrolFilterBeanTwo event) {
        // Stores the class id before reloading, because loadMoneyTrend reads partsClassId.
        partsClassId = event.getDepartmentId();
        partsClassName = event.getDepartmentName();
        // An empty name means no class is chosen, so the "all classes" label is shown.
        mTvSelectType.setText("".equals(partsClassName) ? getString(R.string.parts_all_class) : partsClassName);
        loadMoneyTrend();
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // The entry's x index equals its position in moneyTrend's data list, because both builders
        // keep index i. Unlike onComplete, values here get "元" appended with no check for "-".
        mTvSelectTime.setText(moneyTrend.getData().get(e.getXIndex()).getDate_name());
        mTvWhTrendMoney.setText(moneyTrend.getData().get(e.getXIndex()).getTotal_money() + "元");
        mTvWhAnMoney.setText(moneyTrend.getData().get(e.getXIndex()).getAn_money() + "元");
        mTvWhMomMoney.setText(moneyTrend.getData().get(e.getXIndex()).getMom_money() + "元");
        mTvAnMoneyPer.setText(moneyTrend.getData().get(e.getXIndex()).getAn() + "%");
        mTvMomMoneyPer.setText(moneyTrend.getData().get(e.getXIndex()).getMom() + "%");
        // Uses the same icon rule as onComplete: -1 down, 0 flat, anything else up.
        if (moneyTrend.getData().get(e.getXIndex()).getAn_sign() == -1) {
            mTvAnMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_down_, 0, 0, 0);
        } else if ((moneyTrend.getData().get(e.getXIndex()).getAn_sign()) == 0) {
            mTvAnMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_flat_, 0, 0, 0);
        } else {
            mTvAnMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_up_, 0, 0, 0);
        }
        if (moneyTrend.getData().get(e.getXIndex()).getMom_sign() == -1) {
            mTvMomMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_down_, 0, 0, 0);
        } else if ((moneyTrend.getData().get(e.getXIndex()).getMom_sign()) == 0) {
            mTvMomMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_flat_, 0, 0, 0);
        } else {
            mTvMomMoneyPer.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_up_, 0, 0, 0);
        }
    }

    /**
     * Clearing the selection changes nothing, so the summary keeps the last tapped month.
     */
    @Override
    public void onNothingSelected() {

    }
}
