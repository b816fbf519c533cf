/*
 * Shows warehouse stock statistics as a pie chart, a list and totals, in one of two modes chosen
 * by the boolean "isMoney" intent extra. onCreate binds the views, registers with EventBus, puts a
 * parts-class filter fragment in the drawer and, in classify mode only, loads the cached warehouse
 * list before the first request. loadStatistics sends a request whose reply reaches dataCallback,
 * which parses it into statistic, fills statisticItems and redraws the chart, list and total
 * labels. A warehouse picked in the popup or a class arriving through the filter subscriber
 * updates the ids and reloads. Taps on the total labels open MaterialManagerActivity with the
 * current filters and a filterType.
 */
package com.quarevel.bxt.ui.statistics.warehousestatistic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.adapter.RoomListAdapter;
import com.quarevel.bxt.adapter.WarehouseMoneyListAdapter;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.entity.WHMoneyStatisticEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.warehouse.MaterialManagerActivity;
import com.quarevel.bxt.ui.warehouse.PartsFilterClassFragment;
import com.quarevel.bxt.ui.warehouse.PartsFilterClassSingleFragment;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *仓库统计
 */
public class WarehouseStatisticalActivity extends BaseActivity implements OnChartValueSelectedListener {

    @BindView(R.id.tv_totle_count)
    TextView mTvTotleCount;
    @BindView(R.id.lv_warehouse_money)
    ListView mLvWarehouseMoney;
    @BindView(R.id.tv_totle_materiel)
    TextView mTvTotleMateriel;
    @BindView(R.id.pie_chart)
    PieChart mPieChart;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.tv_totle_more)
    TextView mTvTotleMore;
    @BindView(R.id.tv_totle_less)
    TextView mTvTotleLess;
    @BindView(R.id.sv_main)
    ScrollView mSvMain;

    /**
     * Created again on each showRoomPopup call; the item click listener dismisses whichever
     * instance is current.
     */
    private PopupWindow roomPopup;
    /**
     * Built once and reused by every popup, so the selection flags stored in rooms stay in place
     * between openings.
     */
    private RoomListAdapter roomAdapter;
    /**
     * Set in setupViews and used to size and place the warehouse popup at 4/9 of the screen width.
     */
    private int screenWidth;
    private List<RoomListEntity.DataEntity> rooms = new ArrayList<>(); //仓库列表数据
    /**
     * Empty until a warehouse is picked; the first "all storerooms" entry also has an empty id.
     * Sent only in classify requests and intents.
     */
    private String roomId = "";
    private String roomName = "";
    /**
     * Both start empty, meaning no class filter, and are replaced by each filter event.
     */
    private String partsClassName = "";
    private String partsClassId = "";
    /**
     * Boxed and unset until onCreate reads the extra, so setupViews and loadStatistics must only
     * run after that assignment.
     */
    private Boolean isMoney;
    /**
     * Last parsed reply; setupPieChart and the more/less taps read it, and it is only replaced by
     * a non-empty reply.
     */
    private WHMoneyStatisticEntity statistic;
    private ArrayList<Integer> sliceColors;
    /**
     * Created in setupViews, which must run before the first reply arrives because dataCallback
     * clears and fills this list.
     */
    private List<WHMoneyStatisticEntity.DataEntity> statisticItems;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.rl_select_warehouse)
    RelativeLayout mRlSelectWarehouse;
    @BindView(R.id.tv_select_warehouse)
    TextView mTvSelectWarehouse;
    @BindView(R.id.iv_select_warehouse)
    ImageView mIvSelectWarehouse;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_content)
    FrameLayout mDrawerContent;
    @BindView(R.id.tv_parts_class)
    TextView mTvPartsClass;
    /**
     * Reads the title and screen width, then places the class filter fragment that matches the
     * mode.
     */
    private void setupViews() {
        mTvTopviewTitle.setText(getIntent().getStringExtra("title"));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        statisticItems = new ArrayList<>();
        Fragment fragment;
        Bundle bundle;
        // Money mode uses PartsFilterClassFragment, classify mode PartsFilterClassSingleFragment;
        // both get the same three arguments.
        if (isMoney) {
            fragment = new PartsFilterClassFragment();
            bundle = new Bundle();
        } else {
            fragment = new PartsFilterClassSingleFragment();
            bundle = new Bundle();
        }
        // The class fields are still empty here, so the fragment starts with no class chosen.
        bundle.putString("partsClassName", partsClassName);
        bundle.putString("partsClassId", partsClassId);
        bundle.putBoolean("flag", true);
        fragment.setArguments(bundle);
        // replace keeps one filter fragment in the drawer container.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();
    }

    /**
     * Shows a loading dialog that dataCallback closes on every result path. Money mode sends only
     * the class id; classify mode also sends the chosen warehouse.
     */
    private void loadStatistics() {
        createLoadingDialog(this, getString(R.string.loading));
        if (isMoney) {
            ShopApi.getInstatnce().getMoneyStatistic(this, partsClassId, dataCallback);
        } else {
            ShopApi.getInstatnce().getClassifyStatistic(this, roomId, partsClassId, dataCallback);
        }
    }

    /**
     * Shared by both request types; isMoney decides how the reply's data list is read.
     */
    private ResponseCallback dataCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            // An empty reply changes no view and only closes the dialog.
            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                statistic = gson.fromJson(response, WHMoneyStatisticEntity.class);
                // Cleared before the return code is checked, so a code other than "0" leaves no
                // items.
                statisticItems.clear();
                if ("0".equals(statistic.getReturncode())) {
                    if (isMoney) {
                        // In money mode data[0] is a totals row and the rest are items, so one
                        // entry or fewer means nothing to chart. With four entries, indices 1 to 3
                        // become three slices.
                        if (statistic.getData().size() <= 1) { //没有数据
                            mLlNoData.setVisibility(View.VISIBLE);
                            mSvMain.setVisibility(View.GONE);
                        } else {
                            mLlNoData.setVisibility(View.GONE);
                            mSvMain.setVisibility(View.VISIBLE);
                            for (int i = 1; i < statistic.getData().size(); i++) {
                                statisticItems.add(statistic.getData().get(i));
                            }
                            setupPieChart();
                            WarehouseMoneyListAdapter adapter = new WarehouseMoneyListAdapter(WarehouseStatisticalActivity.this, statisticItems, "", "", partsClassId, partsClassName, isMoney);
                            mLvWarehouseMoney.setAdapter(adapter);
                            // Totals and the too-many/too-few counts come from the data[0] row in
                            // this mode.
                            mTvTotleMateriel.setText(statistic.getData().get(0).getParts_num());
                            mTvTotleCount.setText(statistic.getData().get(0).getStock());
                            // A null or "0" count hides the label; for example "3" shows "3种数量过多".
                            if (statistic.getData().get(0).getMax() == null || "0".equals(statistic.getData().get(0).getMax())) {
                                mTvTotleMore.setVisibility(View.GONE);
                            } else {
                                mTvTotleMore.setText(statistic.getData().get(0).getMax() + "种数量过多");
                                mTvTotleMore.setVisibility(View.VISIBLE);
                            }
                            if (statistic.getData().get(0).getMin() == null || "0".equals(statistic.getData().get(0).getMin())) {
                                mTvTotleLess.setVisibility(View.GONE);
                            } else {
                                mTvTotleLess.setText(statistic.getData().get(0).getMin() + "种数量过少");
                                mTvTotleLess.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Classify mode keeps the warehouse selector visible whether or not
                        // data arrives, so another warehouse can still be picked.
                        if (statistic.getData().size() <= 0) { //没有数据
                            mRlSelectWarehouse.setVisibility(View.VISIBLE);
                            mLlNoData.setVisibility(View.VISIBLE);
                            mSvMain.setVisibility(View.GONE);
                        } else {
                            mRlSelectWarehouse.setVisibility(View.VISIBLE);
                            mLlNoData.setVisibility(View.GONE);
                            mSvMain.setVisibility(View.VISIBLE);
                            // In classify mode every data entry is an item and the totals come
                            // from getSum() instead of data[0].
                            statisticItems.addAll(statistic.getData());
                            setupPieChart();
                            WarehouseMoneyListAdapter adapter = new WarehouseMoneyListAdapter(WarehouseStatisticalActivity.this, statisticItems, roomId, roomName, "", "", isMoney);
                            mLvWarehouseMoney.setAdapter(adapter);
                            mTvTotleMateriel.setText(statistic.getSum().getSum_parts_num());
                            mTvTotleCount.setText(statistic.getSum().getSum_num());
                            if (statistic.getSum().getSum_max() == null || "0".equals(statistic.getSum().getSum_max())) {
                                mTvTotleMore.setVisibility(View.GONE);
                            } else {
                                mTvTotleMore.setText(statistic.getSum().getSum_max() + "种数量过多");
                                mTvTotleMore.setVisibility(View.VISIBLE);
                            }
                            if (statistic.getSum().getSum_min() == null || "0".equals(statistic.getSum().getSum_min())) {
                                mTvTotleLess.setVisibility(View.GONE);
                            } else {
                                mTvTotleLess.setText(statistic.getSum().getSum_min() + "种数量过少");
                                mTvTotleLess.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if ("002".equals(statistic.getReturncode())) { //没有数据
                    mLlNoData.setVisibility(View.VISIBLE);
                    mSvMain.setVisibility(View.GONE);
                }
            }
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            // All three failure callbacks close the dialog, show a toast and set the chart's
            // empty-state text; invalidate redraws it with that text.
            finishDialog();
            UiUtils.createToast(WarehouseStatisticalActivity.this, getString(R.string.receive_data_error));
            mPieChart.setNoDataText(getString(R.string.receive_data_error));
            mPieChart.invalidate();
        }

        @Override
        public void onException() {
            finishDialog();
            UiUtils.createToast(WarehouseStatisticalActivity.this, getString(R.string.receive_data_error));
            mPieChart.setNoDataText(getString(R.string.receive_data_error));
            mPieChart.invalidate();
        }

        @Override
        public void onFailure(String s) {
            finishDialog();
            UiUtils.createToast(WarehouseStatisticalActivity.this, getString(R.string.receive_data_error));
            mPieChart.setNoDataText(getString(R.string.receive_data_error));
            mPieChart.invalidate();
        }
    };


    /**
     * Reads the warehouse list cached in preferences and appends an "all storerooms" entry with an
     * empty id, marked selected, followed by the cached entries. It appends without clearing, so
     * it relies on being called once, from onCreate.
     */
    private void loadRoomList() {
        String json = SpUtils.getValue(getApplicationContext(), "repertory_room_list_name", "repertory_room_list", "");
        if (!TextUtils.isEmpty(json)) {
            RoomListEntity entity = new Gson().fromJson(json, RoomListEntity.class);
            if (entity != null && entity.getReturncode().equals("0")) {
                RoomListEntity.DataEntity  dataEntity = new RoomListEntity.DataEntity();
                dataEntity.setName(getString(R.string.warehouse_all_storeroom));
                dataEntity.setId("");
                dataEntity.setClicked(true);
                rooms.add(dataEntity);
                rooms.addAll(entity.getData());
                // Returning here skips the toast; it shows only when the cache is empty or its
                // return code is not "0".
                return;
            }
        }
        showShortToast(getString(R.string.receive_no_data));
    }

    private void showRoomPopup() {
        // A new view and list are inflated on each opening, while the adapter and its data are
        // reused.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_rooms);
        if(roomAdapter == null) {
            roomAdapter = new RoomListAdapter(this, rooms);
        }
        listView.setAdapter(roomAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection: only the tapped row is flagged, so the adapter can
                // show it after notifyDataSetChanged.
                for (int i = 0; i < rooms.size(); i++) {
                    RoomListEntity.DataEntity dataEntity = rooms.get(i);
                    if (position == i) {
                        dataEntity.setClicked(true);
                    } else {
                        dataEntity.setClicked(false);
                    }
                }
                // The room and label are updated before loadStatistics so the request uses the new
                // warehouse id; choosing the first entry sends an empty id.
                roomId = rooms.get(position).getId();
                roomName = rooms.get(position).getName();
                mTvSelectWarehouse.setText(rooms.get(position).getName());
                loadStatistics();
                roomAdapter.notifyDataSetChanged();
                roomPopup.dismiss();
            }
        });
        // Focusable and 4/9 of the screen wide, matching the offset computed below.
        roomPopup = new PopupWindow(contentView, screenWidth*4/9, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        roomPopup.setOutsideTouchable(true);
        // With outside touch enabled and a background drawable set, a tap outside the popup closes
        // it.
        roomPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Puts back the collapsed arrow that onClick switched to the pull-down image before
        // opening.
        roomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvSelectWarehouse.setBackgroundResource(R.mipmap.patrol_not_spread);
            }
        });

        // Shifts the popup left so its right edge lines up with the arrow's right edge. With a
        // width of 1080 the popup is 480; a 60 px arrow gives left = 420, and -420 moves the
        // popup's left edge 420 px left of the arrow.
        int left = screenWidth*4/9 - mIvSelectWarehouse.getWidth();
        // Raises the popup by 6 dp so it overlaps the selector bar a little.
        int yOffset = DensityUtils.dip2px(this, 6);
        roomPopup.showAsDropDown(mIvSelectWarehouse, -left, -yOffset);
    }

    //设置饼状图
    private void setupPieChart() {
        mPieChart.setUsePercentValues(true); //显示百分比标签（如 30.12）
        mPieChart.setDescription(""); //指定描述文本
        mPieChart.setExtraOffsets(5, 10, 5, 5); //设置偏移量
        mPieChart.setDragDecelerationFrictionCoef(0.95f);  //设置拖动摩擦的系数。 取值范围是0-1
        // The center text shows the total value from data[0] in money mode or from getSum()
        // otherwise.
        if (isMoney) {
            // An empty or "-" total is shown as it is; a numeric one is parsed and formatted with
            // locale grouping, so "12345.6" becomes "12,345.6" in a US locale.
            if (TextUtils.isEmpty(statistic.getData().get(0).getTotal_money()) || "-".equals(statistic.getData().get(0).getTotal_money())) {
                mPieChart.setCenterText(statistic.getData().get(0).getTotal_money()+"\n总库存(元)"); //中心文本
            } else {
                NumberFormat nf = NumberFormat.getInstance();
                mPieChart.setCenterText(nf.format(Double.valueOf(statistic.getData().get(0).getTotal_money()))+"\n总库存(元)"); //中心文本
            }
        } else {
            if (TextUtils.isEmpty(statistic.getSum().getTotal_money()) || "-".equals(statistic.getSum().getTotal_money())) {
                mPieChart.setCenterText(statistic.getSum().getTotal_money()+"\n总库存(元)"); //中心文本
            } else {
                NumberFormat nf = NumberFormat.getInstance();
                mPieChart.setCenterText(nf.format(Double.valueOf(statistic.getSum().getTotal_money()))+"\n总库存(元)");
            }
        }
        mPieChart.setCenterTextSize(14); //中间文本大小
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110); //透明圆的透明度

        mPieChart.getLegend().setEnabled(false); //不显示图例

        // Hole and transparent ring radii are percentages of the chart radius, so the ring shows
        // as a 3% band around the hole.
        mPieChart.setHoleRadius(58f); //半径
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true); //中间文本

        mPieChart.setRotationAngle(0);
// 触摸选择
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.setDrawSliceText(false);
        // Data is set before the animation starts so the animation runs on the new slices.
        updatePieData();
        //设置动画效果
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Rebuilds the entries, names and colors from statisticItems each time, so earlier slices
     * never carry over.
     */
    private void updatePieData() {
        sliceColors = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();//表示每个块所占比例（块的大小）
        ArrayList<String> xVals = new ArrayList<>(); //显示名字
        //设置比例
        int yIndex = 0;//每一个值的索引
        for (int i = 0; i < statisticItems.size(); i++) {
            WHMoneyStatisticEntity.DataEntity dataEntity = statisticItems.get(i);
            // Items whose share is empty, "-" or zero get no slice and no label.
            if (!TextUtils.isEmpty(dataEntity.getPer()) && !"-".equals(dataEntity.getPer()) && Float.valueOf(dataEntity.getPer()) != 0) {
                xVals.add(dataEntity.getName());
                yVals.add(new Entry(Float.valueOf(dataEntity.getPer()), yIndex++));
                // The color is picked by the item's position in statisticItems, not by yIndex, so
                // skipped items leave gaps. For items 0 to 2 where item 1 has share "0", the
                // slices get colors 0 and 2; positions past the palette all use color 0.
                if(i < AppPaths.CHART_COLORS.length) {
                    sliceColors.add(AppPaths.CHART_COLORS[i]);
                } else {
                    sliceColors.add(AppPaths.CHART_COLORS[0]);
                }
            }

        }

        //设置比例块偏移量 突出显示
        PieDataSet pieDataSet = new PieDataSet(yVals, "");
        // Gaps between slices are drawn only when there is more than one slice.
        if(sliceColors.size() > 1) {
            pieDataSet.setSliceSpace(2f);
        }
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setColors(sliceColors);

        PieData pieData = new PieData(xVals, pieDataSet);
        // PercentFormatter matches setUsePercentValues, so labels read as percentages.
        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        mPieChart.setData(pieData);
        // 撤销所有的亮点
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * EventBus subscriber; its department fields carry the parts class id and name. An empty name
     * shows the "all classes" label before the reload.
     */
    @Subscribe
    public void filter(PatrolFilterBeanTwo filterEntity) {
        partsClassId = filterEntity.getDepartmentId();
        partsClassName = filterEntity.getDepartmentName();
        if ("".equals(partsClassName)) {
            mTvPartsClass.setText(getString(R.string.parts_all_class));
        } else {
            mTvPartsClass.setText(partsClassName);
        }
        loadStatistics();
    }

    /**
     * Chart selection listeners do nothing; a tap only highlights the slice.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Picks the action by the tapped view's id; one intent is built up front and used by the three
     * stock-list cases.
     */
    public void onClick(View v) {
        int filterType;
        Intent intent = new Intent(this, MaterialManagerActivity.class);
        switch (v.getId()) {
            // The arrow is switched to the pull-down image here and switched back by the popup's
            // dismiss listener.
            case R.id.rl_select_warehouse: //仓库选择
                mIvSelectWarehouse.setBackgroundResource(R.mipmap.patrol_pull_down);
                showRoomPopup();

                break;
            case R.id.rl_parts_class: //配件类别选择
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            // Opens the full list with filterType 0 and isHave "1"; the room is only added in
            // classify mode, since money mode has no warehouse choice.
            case R.id.ll_totle: //总库存 /总价值

                if (!isMoney) {
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("roomName", roomName);
                }
                intent.putExtra("isHave", "1");
                intent.putExtra("partsClassId", partsClassId);
                intent.putExtra("partsClassName", partsClassName);
                filterType = 0;
                intent.putExtra("filterType", filterType);
                startActivity(intent);

                break;
            case R.id.tv_totle_more: //数量过多
                if (!isMoney) {
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("roomName", roomName);
                }
                // The ids come from where the label's count came from: data[0] in money mode,
                // getSum() otherwise. The labels are only visible after a successful load, so
                // statistic is set by then.
                intent.putExtra("ids", isMoney ? statistic.getData().get(0).getMax_ids() : statistic.getSum().getSum_max_ids());
                // Too-many uses filterType 2 and too-few uses 1, with the matching id list and
                // isHave left empty.
                intent.putExtra("more", "1");
                intent.putExtra("isHave", "");
                intent.putExtra("partsClassId", partsClassId);
                intent.putExtra("partsClassName", partsClassName);
                filterType = 2;
                intent.putExtra("filterType", filterType);
                startActivity(intent);
                break;
            case R.id.tv_totle_less: //数量过少
                if (!isMoney) {
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("roomName", roomName);
                }
                // Reads the same source as the label: data[0] in money mode, getSum() otherwise.
                intent.putExtra("ids", isMoney ? statistic.getData().get(0).getMin_ids() : statistic.getSum().getSum_min_ids());
                intent.putExtra("more", "1");
                intent.putExtra("isHave", "");
                intent.putExtra("partsClassId", partsClassId);
                intent.putExtra("partsClassName", partsClassName);
                filterType = 1;
                intent.putExtra("filterType", filterType);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_statistical);
        ButterKnife.bind(this);
        // Registered before any request so filter events from the drawer fragment are received;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Must be set before setupViews and loadStatistics, which unbox it.
        isMoney = getIntent().getBooleanExtra("isMoney", false);
        setupViews();
        // The warehouse selector and its cached room list are used only in classify mode.
        if (!isMoney) { //显示仓库选择
            mRlSelectWarehouse.setVisibility(View.VISIBLE);
            loadRoomList();
        } else {
            mRlSelectWarehouse.setVisibility(View.GONE);
        }
        loadStatistics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops filter events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
