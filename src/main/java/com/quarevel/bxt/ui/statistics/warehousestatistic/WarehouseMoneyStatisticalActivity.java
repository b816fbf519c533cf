/*
 * Shows a pie chart and a list of inbound or outbound money statistics for a chosen room and time
 * span, and opens bill lists from them. onCreate reads the type, sets the default span to the
 * current month, loads the cached room list, then calls requestStatistic. statisticCallback parses
 * the reply, fills entryMoneyList and calls setupPieChart, which in turn calls fillPieData. The
 * room popup and the time picker result each update the shared roomId or time fields and then call
 * requestStatistic again. Those same fields, plus statisticType, go into every BillListActivity
 * launch so the bill list matches the figures shown.
 */
package com.quarevel.bxt.ui.statistics.warehousestatistic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.adapter.RoomListAdapter;
import com.quarevel.bxt.adapter.WarehouseEntryMoneyListAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.entity.WHEntryMoneyStatisticEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.warehouse.BillListActivity;
import com.quarevel.bxt.ui.warehouse.PartsTimeSelectActivity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.IndexListView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 入库/出库金额统计
 */
public class WarehouseMoneyStatisticalActivity extends BaseActivity implements OnChartValueSelectedListener {

    /**
     * View fields stay null here until the generated binding that ButterKnife.bind creates assigns
     * them, so nothing may touch them before the bind call in onCreate.
     */
    TextView mTvTopviewTitle;
    PieChart mPieChart;
    TextView mTvSelectWarehouse;
    ImageView mIvSelectWarehouse;
    TextView mTvSelectTime;
    TextView mTvTips;
    TextView mTvOrderCount;
    TextView mTvTotleMateriel;
    TextView mTvTotleCount;
    IndexListView mLvWarehouseMoney;
    LinearLayout mLlNoData;
    ScrollView mSvMain;
    RelativeLayout mRlSelectWarehouse;
    RelativeLayout mRlSelectTime;

    /**
     * A single list instance is created in initViews and refilled in place, so the list adapter
     * and the item click handler index the same rows that fillPieData reads.
     */
    private List<WHEntryMoneyStatisticEntity.DataEntity> entryMoneyList;
    private ArrayList<Integer> sliceColors;
    private WHEntryMoneyStatisticEntity statisticData;
    /**
     * Besides choosing the query, a value of 2 reveals the tips text and switches labels; it is
     * sent to the server as a string and forwarded unchanged to BillListActivity.
     */
    private int statisticType = 1;//1为入库查询，2为出库查询
    /**
     * Filled once by loadRoomList; when the cache parses, index 0 is the added all-rooms entry, so
     * popup positions map straight onto this list.
     */
    private List<RoomListEntity.DataEntity> roomList = new ArrayList<>();
    private String roomId = "";
    private String roomName = "";
    private PopupWindow roomPopup;
    private RoomListAdapter roomAdapter;
    private int screenWidth;
    /**
     * These query bounds are shared by requestStatistic and both bill-list launches; timeStart
     * comes from a DateUtils conversion, timeEnd from DateUtils.getEndTime, and timeRange is the
     * label shown in mTvSelectTime.
     */
    private String timeStart = "";
    private String timeEnd = "";
    private String timeRange = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_money_statistical);
        // Must run before initViews, which writes to the bound views.
        ButterKnife.bind(this);

        // Falls back to 1 (inbound) when the starting intent carries no type.
        statisticType = getIntent().getIntExtra("type", 1);
        initViews();

        // The room list is read from local storage only, so it is ready before any popup can open;
        // the first statistic request uses roomId's initial value, not this list.
        loadRoomList();//加载仓库数据列表

        requestStatistic();
    }

    private void initViews() {
        mTvTopviewTitle.setText(getIntent().getStringExtra("title"));
        if (statisticType == 2) {
            mTvTips.setVisibility(View.VISIBLE);
        }

        /*初始化屏幕尺寸*/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        entryMoneyList = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        String yMDTime = DateUtils.getYMDTime1(currentTime);
        // Keeps the date text up to and including its last slash and appends day 1 at midnight,
        // giving the first moment of the current month for the default range.
        String yMDTimeStart = yMDTime.substring(0, yMDTime.lastIndexOf("/") + 1) + "1 00/00/00";//"YYYY/MM/01 00/00/00"
        try {
            // If the conversion throws, both bounds keep their initial values and no label is set,
            // yet the first request still goes out.
            timeStart = DateUtils.ymdhms2Timestamp(yMDTimeStart);
            timeEnd = DateUtils.getEndTime(currentTime);
            timeRange = "\u672c\u6708";
            mTvSelectTime.setText(timeRange);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Opens the bill list for the tapped category, passing its id and name along with the same
        // room and time filters the statistic used.
        mLvWarehouseMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WarehouseMoneyStatisticalActivity.this, BillListActivity.class);
                intent.putExtra("title", statisticType == 1 ? getString(R.string.storage_in_record) : getString(R.string.storage_out_record));
                intent.putExtra("type", statisticType);
                intent.putExtra("roomId", roomId);
                intent.putExtra("roomName", roomName);
                intent.putExtra("actTypeId", entryMoneyList.get(position).getId());
                intent.putExtra("actTypeName", entryMoneyList.get(position).getName());
                intent.putExtra("timeStart", timeStart);
                intent.putExtra("timeOver", timeEnd);
                intent.putExtra("range", timeRange);
                startActivity(intent);
            }
        });

    }

    /**
     * Each call shows a loading dialog that statisticCallback closes on every outcome; the type is
     * sent as its decimal string, e.g. 2 becomes "2".
     */
    private void requestStatistic() {
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getEntryMoneyStatistic(this, roomId, timeStart, timeEnd, String.valueOf(statisticType), statisticCallback);
    }

    /**
     * Created as a field initializer, so it exists before onCreate calls requestStatistic. Return
     * code "0" with rows shows the chart, list and totals; "0" with no rows shows only the no-data
     * layout; "002" also hides both selector rows; any other code leaves the screen as it was.
     */
    private ResponseCallback statisticCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                statisticData = gson.fromJson(result, WHEntryMoneyStatisticEntity.class);
                if ("0".equals(statisticData.getReturncode())) {
                    if (statisticData.getData().size() > 0) {
                        mRlSelectWarehouse.setVisibility(View.VISIBLE);
                        mRlSelectTime.setVisibility(View.VISIBLE);
                        mLlNoData.setVisibility(View.GONE);
                        mSvMain.setVisibility(View.VISIBLE);
                        // Cleared and refilled rather than replaced, keeping the reference used by
                        // the item click handler valid.
                        entryMoneyList.clear();
                        entryMoneyList.addAll(statisticData.getData());    // 更新数据 , 设置饼状图


                        setupPieChart();                                  // 加载饼状图



                        // A fresh adapter is built for each response over the same shared list.
                        WarehouseEntryMoneyListAdapter adapter = new WarehouseEntryMoneyListAdapter(WarehouseMoneyStatisticalActivity.this,entryMoneyList);
                        mLvWarehouseMoney.setAdapter(adapter);     // 加载"饼状图下面的数据"

                        mTvTotleMateriel.setText(statisticData.getSum().getSum_parts_num());// 配件种类
                        mTvTotleCount.setText(statisticData.getSum().getSum_num());     // 出/入库数量
                        mTvOrderCount.setText(statisticData.getSum().getSum_bill_num());// 出/入库单

                    } else {        // 没有数据的情况
                        mLlNoData.setVisibility(View.VISIBLE);
                        mSvMain.setVisibility(View.GONE);
                    }
                } else if ("002".equals(statisticData.getReturncode())) {
                    // Unlike the empty-data case, this code also hides both selector rows.
                    mRlSelectWarehouse.setVisibility(View.GONE);
                    mRlSelectTime.setVisibility(View.GONE);
                    mLlNoData.setVisibility(View.VISIBLE);
                    mSvMain.setVisibility(View.GONE);
                }

            }
            // Runs for an empty reply too, so the dialog never stays open after onComplete.
            finishDialog();
        }

        @Override
        public void onFailure(String error) {

            finishDialog();
            UiUtils.createToast(WarehouseMoneyStatisticalActivity.this, getString(R.string.receive_data_error));
            // The chart draws this text only while it has no data; invalidate forces the redraw.
            mPieChart.setNoDataText(getString(R.string.receive_data_error));
            mPieChart.invalidate();

        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
            UiUtils.createToast(WarehouseMoneyStatisticalActivity.this, getString(R.string.receive_data_error));
            mPieChart.setNoDataText(getString(R.string.receive_data_error));
            mPieChart.invalidate();
        }

        @Override
        public void onException() {
            finishDialog();
            UiUtils.createToast(WarehouseMoneyStatisticalActivity.this, getString(R.string.receive_data_error));
            mPieChart.setNoDataText(getString(R.string.receive_data_error));
            mPieChart.invalidate();
        }
    };

    /*加载数据列表*/
    private void loadRoomList() {

        // Reads the room list JSON stored under these preference keys; the empty default means
        // nothing is cached.
        String dataJson = SpUtils.getValue(getApplicationContext(), "repertory_room_list_name", "repertory_room_list", "");
        //数据列表不为空，进行解析
        if (!TextUtils.isEmpty(dataJson)) {
            RoomListEntity roomListEntity = new Gson().fromJson(dataJson, RoomListEntity.class);
            if (roomListEntity != null && roomListEntity.getReturncode().equals("0")) {
                // Prepends an entry named for all rooms, marked clicked so the popup first
                // highlights it; its id equals roomId's initial value.
                RoomListEntity.DataEntity entity = new RoomListEntity.DataEntity();
                entity.setName(getString(R.string.warehouse_all_storeroom));
                entity.setId("");
                entity.setClicked(true);
                roomList.add(entity);
                roomList.addAll(roomListEntity.getData());

                // Returning here skips the toast, which shows only when the cache is empty, parses
                // to null or has a return code other than "0".
                return;
            }
        }
        showShortToast(getString(R.string.receive_no_data));
    }

    /**
     * A new popup and content view are built on each open, but roomAdapter is created once and
     * reused, so the clicked flags set on roomList survive between openings.
     */
    private void showRoomPopup() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
        ListView roomsList = (ListView) contentView.findViewById(R.id.lv_rooms);
        if (roomAdapter == null) {
            roomAdapter = new RoomListAdapter(this, roomList);
        }
        roomsList.setAdapter(roomAdapter);

        roomsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row as clicked so the adapter highlights a single room.
                for (int i = 0; i < roomList.size(); i++) {
                    RoomListEntity.DataEntity entity = roomList.get(i);
                    if (position == i) {
                        entity.setClicked(true);
                    } else {
                        entity.setClicked(false);
                    }
                }
                roomId = roomList.get(position).getId();
                roomName = roomList.get(position).getName();
                mTvSelectWarehouse.setText(roomList.get(position).getName());
                requestStatistic();//重新请求数据
                roomAdapter.notifyDataSetChanged();
                // Dismissing fires the listener that restores the collapsed arrow icon.
                roomPopup.dismiss();

            }
        });
        // The popup is focusable and four ninths of the screen wide; on a 900 pixel screen that is
        // 400 pixels.
        roomPopup = new PopupWindow(contentView, screenWidth * 4 / 9, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        roomPopup.setOutsideTouchable(true);
        // Setting a background, even a fully transparent one, lets touches outside dismiss the
        // popup on older Android versions.
        roomPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        roomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvSelectWarehouse.setBackgroundResource(R.mipmap.patrol_not_spread);
            }
        });
        // Shifts the popup left so its right edge lines up with the icon's right edge: a 40 pixel
        // icon and a 400 pixel popup give offsetX -360.
        int offsetX = (mIvSelectWarehouse.getWidth() - screenWidth * 4 / 9);
        // The negative vertical offset of 6 dp pulls the popup up so it slightly overlaps the
        // selector row.
        roomPopup.showAsDropDown(mIvSelectWarehouse, offsetX, -DensityUtils.dip2px(this, 6));
    }

    /**
     * 设置饼状图
     */
    private void setupPieChart() {

        // In percent mode the chart shows each slice's share of the total it computes from the
        // entries, not the raw values.
        mPieChart.setUsePercentValues(true);                    // 使用百分比
        mPieChart.setDescription("");
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        if (statisticType == 1) {
            // A missing or "-" total is shown as is, since Double.valueOf would throw on it;
            // otherwise it is formatted with the default locale's grouping, e.g. 12345.6 becomes
            // 12,345.6 where commas group thousands.
            if (TextUtils.isEmpty(statisticData.getSum().getSum_money()) || "-".equals(statisticData.getSum().getSum_money())) {
                mPieChart.setCenterText(statisticData.getSum().getSum_money() + "\n\u603b\u5165\u5e93(\u5143)");    //饼状图中间的字
            } else {
                mPieChart.setCenterText(NumberFormat.getInstance().format(Double.valueOf(statisticData.getSum().getSum_money())) + "\n\u603b\u5165\u5e93(\u5143)");    //饼状图中间的字
            }
        } else {
            // Same rule as above, with the outbound label.
            if (TextUtils.isEmpty(statisticData.getSum().getSum_money()) || "-".equals(statisticData.getSum().getSum_money())) {
                mPieChart.setCenterText(statisticData.getSum().getSum_money() + "\n\u603b\u51fa\u5e93(\u5143)");    //饼状图中间的字
            } else {
                mPieChart.setCenterText(NumberFormat.getInstance().format(Double.valueOf(statisticData.getSum().getSum_money())) + "\n\u603b\u51fa\u5e93(\u5143)");    //饼状图中间的字
            }
        }

        mPieChart.setCenterTextSize(14f);                       //饼状图中间的字的大小

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.getLegend().setEnabled(false);

        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        // Slice taps are reported back to this activity's listener methods.
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.setDrawSliceText(false);

        // Data is filled after styling and before the animation, so the animation runs over the
        // new slices.
        fillPieData();

        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * 填充饼状图的数据
     */
    private void fillPieData() {

        // 饼状图颜色
        sliceColors = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();         // 百分比
        ArrayList<String> xVals = new ArrayList<>();        // 名字
        int pieDataIndex = 0;

        PieData pieData = null;
        for (int i = 0; i < entryMoneyList.size(); i++) {
            WHEntryMoneyStatisticEntity.DataEntity entity = entryMoneyList.get(i);
            // Rows whose share is empty, "-" or zero are left out of the chart but still appear in
            // the list below it.
            if (TextUtils.isEmpty(entity.getPer()) || "-".equals(entity.getPer())|| Float.valueOf(entity.getPer())==0) {
                continue;
            }
            xVals.add(entity.getName());
            // pieDataIndex advances only for kept rows, so entry x-indices stay consecutive and
            // match xVals even when rows are skipped.
            yVals.add(new Entry(Float.valueOf(entity.getPer()), pieDataIndex++));

            // 设置饼状图颜色
            if (i < AppPaths.CHART_COLORS.length) {
                // Colors are picked by the row's original position, so skipped rows still use up a
                // color; rows past the palette's length all fall back to its first color.
                sliceColors.add(AppPaths.CHART_COLORS[i]);
            } else {
                sliceColors.add(AppPaths.CHART_COLORS[0]);
            }
        }
        PieDataSet dataSet = new PieDataSet(yVals, "");


        // Gaps between slices are drawn only when there is more than one slice.
        if ( sliceColors .size()> 1) {
            dataSet.setSliceSpace(2f);
        }
        dataSet.setSelectionShift(5f);

        dataSet.setColors( sliceColors);


        // 饼状图数据管理，数据，名字
        pieData = new PieData( xVals, dataSet);

        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);

        mPieChart.setData(pieData);

        // Clears any highlight left over from the previous data set.
        mPieChart.highlightValues(null);

        mPieChart.invalidate();     // 刷新
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Reached through the debounced listeners in the generated binding for the three clickable
     * rows.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_warehouse:
                // Shows the expanded arrow; the popup's dismiss listener switches it back.
                mIvSelectWarehouse.setBackgroundResource(R.mipmap.patrol_pull_down);
                showRoomPopup();
                break;
            case R.id.rl_select_time:
                Intent i = new Intent(WarehouseMoneyStatisticalActivity.this, PartsTimeSelectActivity.class);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(i, 1);
                break;
            case R.id.ll_totle:                 //总统计跳转
                // Same launch as a list item tap, but without a category id or name, leaving the
                // category unset.
                Intent intent = new Intent(WarehouseMoneyStatisticalActivity.this, BillListActivity.class);
                intent.putExtra("title", statisticType == 1 ? getString(R.string.storage_in_record) : getString(R.string.storage_out_record));
                intent.putExtra("type", statisticType);
                intent.putExtra("roomId", roomId);
                intent.putExtra("roomName", roomName);
                intent.putExtra("timeStart", timeStart);
                intent.putExtra("timeOver", timeEnd);
                intent.putExtra("range", timeRange);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 from the time picker is applied; any other result keeps the current
        // range and does not re-query.
        if (requestCode == 1) {
            if (resultCode == 2) {
                timeStart = data.getStringExtra("timeStart");
                // Three zeros are appended to the picker's end time to turn seconds into
                // milliseconds, e.g. "12" becomes "12000", before DateUtils.getEndTime; timeStart
                // is stored as received.
                timeEnd = DateUtils.getEndTime(Long.parseLong(data.getStringExtra("timeEnd") + "000"));
                timeRange = data.getStringExtra("timeName");     //时间范围
                mTvSelectTime.setText(timeRange);
                requestStatistic();
            }
        }
    }
}
