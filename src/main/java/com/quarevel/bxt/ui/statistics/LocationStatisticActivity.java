/*
 * Shows work-order counts per location as a paged list of bars, and lets the user drill into child
 * locations and step back out. onCreate binds the views, wires the listeners, asks for the
 * subgroup filter list and requests page one of the top level (placeId "0"). The statistics
 * response arrives in onComplete, which fills placeList and redraws. Each drill-down step pushes
 * the current level's rows, name and parent id onto three parallel history stacks, and the back
 * label pops all three together, so their sizes must stay equal. The time range, shop, subgroup
 * and popups are inherited state that every request reads.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ActTypeListAdapter;
import com.quarevel.bxt.entity.LocationStatisticEntity;
import com.quarevel.bxt.entity.PartsTypeListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.ordermanager.TotalOrderActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.PlaceStatisticView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LocationStatisticActivity extends BaseNormalStatisticActivity {
    TextView mTvTopviewTitle;
    TextView mTvChooseTime;
    RecyclerView mRecycleView;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvFilter;
    LinearLayout mLlMain;
    TextView mTvPro;
    View mView;
    TextView mTvToastNoData;

    /**
     * Page number sent with each request. 1 means a fresh load that replaces placeList, and larger
     * values append.
     */
    private int page = 1;
    private BaseQuickAdapter placeAdapter;
    /**
     * Rows of the current level. The list is changed in place and never reassigned, because it is
     * the list passed to placeAdapter. Row 0 also stores the index of the highlighted row.
     */
    private List<LocationStatisticEntity.DataEntity> placeList = new ArrayList<>();
    /**
     * Parent id of the level being shown; "0" requests the top level.
     */
    private String placeId = "0";
    /**
     * Parallel stacks with one entry per drill-down step: the rows, the clicked place's name, and
     * the parent id to return to. onPlaceClicked pushes to all three together, the back label pops
     * them together, and resetFilter clears them.
     */
    private List<List<LocationStatisticEntity.DataEntity>> placeListHistory = new ArrayList<>();
    private List<String> placeNameHistory = new ArrayList<>();
    private List<String> placeIdHistory = new ArrayList<>();
    /**
     * The count of the first row of the level's first page. Every bar is drawn as a fraction of
     * it, and zero means every bar is drawn empty.
     */
    private float maxWorkorderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_statistic);
        // Views must be bound before initViews uses them.
        ButterKnife.bind(this);
        initViews();
        // Subgroups are requested through requestCallback, while statistics requests pass this
        // activity as their callback.
        requestSubgroups();
        loadStatistics(true);
    }

    /**
     * Filters the order list by fault time within the current range, by this row's place and by
     * the current subgroup.
     */
    private void navigateToOrders(LocationStatisticEntity.DataEntity data) {
        // 导航到工单列表页面
        Intent intent1 = new Intent(LocationStatisticActivity.this, TotalOrderActivity.class);
        intent1.putExtra("timename", "fault_time");
        intent1.putExtra("startTime", startTime);
        intent1.putExtra("endTime", endTime);
        intent1.putExtra("placeId", data.getId());
        intent1.putExtra("groupId", subgroupId);
        startActivity(intent1);
    }

    /**
     * Drills into a row that has children, or only shows a toast when it has none. Example:
     * clicking row 3 at the top level pushes "0", sets placeId to that row's id, shows the back
     * label with its name, moves the highlight to row 3, snapshots the rows and reloads page 1.
     */
    private void onPlaceClicked(LocationStatisticEntity.DataEntity data, int position) {
        if (data.getHas_child() == 1) {
            page = 1;
            placeIdHistory.add(placeId);
            placeId = data.getId();
            mTvPro.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            mTvPro.setText(getString(R.string.pro_location, data.getPlace()));
            // Row 0 holds the index of the highlighted row, so the old highlight is cleared before
            // the new index is written. This needs a non-empty placeList, which holds because a
            // row was clicked.
            placeList.get(placeList.get(0).getClickPosition()).setClicked(false);
            placeList.get(0).setClickPosition(position);
            data.setClicked(true);
            // The copy is taken after the highlight moves, so going back shows the clicked row
            // highlighted. Only the list is copied, so the snapshot shares its row objects with
            // placeList.
            ArrayList<LocationStatisticEntity.DataEntity> arrayList = new ArrayList<>(placeList);
            placeNameHistory.add(data.getPlace());
            placeListHistory.add(arrayList);
            loadStatistics(true);
        } else {
            showShortToast(getString(R.string.location_statistic_next_no_data));
        }
    }

    /**
     * Requests one page of 10 rows for placeId under the current time range, shop and subgroup.
     * Pull-to-refresh and load-more pass false, so no loading dialog appears for them.
     */
    private void loadStatistics(boolean showLoading) {
        if (showLoading) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        ShopApi.getInstatnce().getStatisticsLocation(this, placeId, startTime, endTime, shopId, subgroupId, page, 10, this);
    }

    private void requestSubgroups() {
        // The department id comes from the stored shop info and is empty when none is stored.
        String dept_id = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info",
                "global_shop_id", "");
        ShopApi.getInstatnce().GetHQGroup(this, dept_id, requestCallback);
    }

    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.location__statistic));
        mTvChooseTime.setText(DateUtils.getYMDTime(System.currentTimeMillis()));
        mTvChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
                // showDatePicker runs first so that datePopup is prepared before it is shown
                // centred over the main layout.
                datePopup.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
                makeWindowDark();
            }
        });

        mTvFilter.setText(getString(R.string.parts_all_subgroup));
        mTvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so onComplete replaces the list. Load-more raises
                // page, so onComplete appends.
                page = 1;
                loadStatistics(false);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                loadStatistics(false);
            }
        });

        placeAdapter = new BaseQuickAdapter<LocationStatisticEntity.DataEntity, BaseViewHolder>(R.layout.item_place_statistic, placeList) {
            @Override
            protected void convert(final BaseViewHolder helper, final LocationStatisticEntity.DataEntity item) {
                TextView tvPlaceName = helper.getView(R.id.tv_place_name);
                final TextView tvWorkNum = helper.getView(R.id.tv_work_num);
                PlaceStatisticView placeView = helper.getView(R.id.place_view);
                tvPlaceName.setText(item.getPlace());
                if (item.getHas_child() == 1) {
                    tvPlaceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_next, 0);
                } else {
                    tvPlaceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                tvWorkNum.setText(getString(R.string.statistic_num, String.valueOf(item.getWorkorder_num())));
                // Bar length is the row's count divided by maxWorkorderNum. With a first row of
                // 40, a row of 10 gets 0.25. The percent stays 0 when the scale is 0, which would
                // otherwise give NaN or infinity.
                float percent = 0;
                float workNum = item.getWorkorder_num();
                if (maxWorkorderNum != 0)
                    percent = workNum / maxWorkorderNum;
                // The highlight colour marks the row the user last drilled into.
                int color = item.isClicked() ? ContextCompat.getColor(getApplicationContext(), R.color.pop_room_list_item_bg) :
                        ContextCompat.getColor(getApplicationContext(), R.color.location_statistic_normal);
                placeView.setPercent(percent, color);

                // The bar and the name drill down, and the count opens the order list. The
                // position is read at click time, so it reflects the row's current place in the
                // adapter.
                placeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlaceClicked(item, helper.getAdapterPosition());
                    }
                });

                tvPlaceName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlaceClicked(item, helper.getAdapterPosition());
                    }
                });

                tvWorkNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToOrders(item);
                    }
                });
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(placeAdapter);

        // Going back restores the last snapshot without a network request, resets the bar scale to
        // that snapshot's first row and restores the parent id. The label then shows the previous
        // name, or it is hidden once the stack is empty.
        mTvPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (placeListHistory.size() > 0) {
                    placeList.clear();
                    placeList.addAll(placeListHistory.get(placeListHistory.size() - 1));
                    // A snapshot is taken only after a row click, so it has at least one row.
                    LocationStatisticEntity.DataEntity firstData = placeList.get(0);
                    maxWorkorderNum = firstData.getWorkorder_num();
                    placeNameHistory.remove(placeNameHistory.size() - 1);
                    placeId = placeIdHistory.remove(placeIdHistory.size() - 1);
                    if (placeNameHistory.size() > 0)
                        mTvPro.setText(getString(R.string.pro_location, placeNameHistory.get(placeNameHistory.size() - 1)));
                    placeListHistory.remove(placeListHistory.size() - 1);
                    if (placeList.size() > 0)
                        mTvToastNoData.setVisibility(View.GONE);
                    placeAdapter.notifyDataSetChanged();
                }
                if (placeListHistory.size() == 0)
                    hideProLocation();
            }
        });
    }

    /**
     * Hides the back label and shows mView in its place.
     */
    private void hideProLocation() {
        mTvPro.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the top level: page 1, empty history stacks, placeId "0" and no back label.
     * placeList is left as it is until the next response replaces it.
     */
    private void resetFilter() {
        page = 1;
        placeListHistory.clear();
        placeNameHistory.clear();
        placeIdHistory.clear();
        placeId = "0";
        hideProLocation();
    }

    /**
     * Builds a new popup on each call but reuses one adapter over subgroupList, so the clicked
     * flags persist between openings.
     */
    private void showFilterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
        ListView lvSubgroups = (ListView) view.findViewById(R.id.lv_rooms);
        if (subgroupAdapter == null)
            subgroupAdapter = new ActTypeListAdapter(this, subgroupList);
        lvSubgroups.setAdapter(subgroupAdapter);
        lvSubgroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvFilter.setText(subgroupList.get(position).getName());
                // Exactly one subgroup ends up marked as clicked.
                for (int i = 0; i < subgroupList.size(); i++) {
                    PartsTypeListEntity.DataEntity info = subgroupList.get(i);
                    if (position == i) {
                        info.setClicked(true);
                    } else {
                        info.setClicked(false);
                    }
                }
                subgroupId = subgroupList.get(position).getId();

                subgroupAdapter.notifyDataSetChanged();
                // Choosing a new subgroup clears the drill-down path before reloading from the top
                // level.
                resetFilter();
                loadStatistics(true);
                pickerPopup.dismiss();
            }
        });
        pickerPopup = new PopupWindow(view, screenWidth * 4 / 9,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        pickerPopup.setOutsideTouchable(true);
        pickerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        int width = mTvFilter.getWidth();
        // Right-aligns the popup with the filter label. With screenWidth 1080 the popup is 480
        // wide; for a label 200 wide, xpos is 280, and shifting left by 280 lines up both right
        // edges. The y offset raises the popup by 6 dp.
        int xpos = screenWidth * 4 / 9 - width;
        pickerPopup.showAsDropDown(mTvFilter, -xpos, -DensityUtils.dip2px(this, 6));
    }

    /**
     * Called with 1, it only updates the date label from dateString. Any other value drops the
     * drill-down path and reloads page 1.
     */
    @Override
    protected void loadData(int intExtra) {
        if (intExtra == 1) {
            mTvChooseTime.setText(dateString);
        } else {
            resetFilter();
            loadStatistics(true);
        }
    }

    /**
     * Handles the statistics response. Both refresh indicators are finished in every case, so
     * neither keeps spinning after an empty or failed result.
     */
    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();

        // An empty result leaves placeList unchanged and only updates the empty-state view.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            LocationStatisticEntity locationStatisticEntity =
                    gson.fromJson(result, LocationStatisticEntity.class);
            if (locationStatisticEntity.getReturncode().equals("0")) {
                List<LocationStatisticEntity.DataEntity> list = locationStatisticEntity.getData();
                if (list != null && list.size() > 0) {
                    LocationStatisticEntity.DataEntity firstData = list.get(0);
                    // A non-empty first page sets the bar scale to its first row. Load-more
                    // pages keep that scale.
                    if (page == 1) {
                        maxWorkorderNum = firstData.getWorkorder_num();
                    }
                    if (page == 1) {
                        placeList.clear();
                    }
                    placeList.addAll(list);
                } else {
                    showShortToast(getString(R.string.no_more_data));
                }
            } else {
                // A return code other than "0" shows the same toast. On page 1 it also empties the
                // list, so stale rows are not shown.
                showShortToast(getString(R.string.no_more_data));
                if (page == 1) {
                    placeList.clear();
                }
            }
        }

        // The empty-state text shows only when page 1 ended with no rows. An empty later page
        // keeps the rows already loaded.
        if (page == 1 && placeList.size() == 0) {
            mTvToastNoData.setVisibility(View.VISIBLE);
        } else {
            mTvToastNoData.setVisibility(View.GONE);
        }

        placeAdapter.notifyDataSetChanged();
    }
}
