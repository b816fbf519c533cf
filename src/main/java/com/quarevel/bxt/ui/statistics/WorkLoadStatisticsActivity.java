/*
 * Shows a per-employee workload list for a chosen date and subgroup, where each row has a bar
 * scaled against the first row and a detail strip that can be expanded. onCreate builds the views,
 * then asks for the subgroup list and the workload. workloadCallback parses the JSON reply with
 * Gson and refills the shared list in place. It records the first row's total as the scale for
 * every bar and then refreshes the adapter. Picking a subgroup in the popup sets subgroupId and
 * fetches again. loadData either updates the date label or fetches again, depending on its type.
 */
package com.quarevel.bxt.ui.statistics;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ActTypeListAdapter;
import com.quarevel.bxt.entity.EpWorkLoadEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartsTypeListEntity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.WorkStatisticView;

import java.util.ArrayList;
import java.util.List;

public class WorkLoadStatisticsActivity extends BaseNormalStatisticActivity {

    /**
     * Shows the chosen date; it starts as today and loadData(1) later writes dateString into it.
     */
    private TextView timeView;

    private LinearLayout mainLayout;

    /**
     * 员工工作量统计的List
     */
    private List<EpWorkLoadEntity.DataEntity> workLoadList;

    private BaseQuickAdapter workLoadAdapter;

    /**
     * Total of the first row in the last non-empty successful reply, used as the divisor for every
     * row's bar ratio; e.g. a first row of 20 and a row of 5 give 0.25.
     */
    private float firstRowSum;

    private TextView filterView;


    private com.quarevel.bxt.middleware.network.ResponseCallback workloadCallback = new com.quarevel.bxt.middleware.network.ResponseCallback() {

        @Override
        public void onComplete(String result) {
            EpWorkLoadEntity workLoadEntity = new com.google.gson.Gson().fromJson(result, EpWorkLoadEntity.class);
            finishDialog();
            // The list is cleared before returncode is checked, so a reply with a code other than
            // "0" or with no data ends with an empty list.
            workLoadList.clear();
            if (workLoadEntity.getReturncode().equals("0")) {
                List<EpWorkLoadEntity.DataEntity> tempList = workLoadEntity.getData();
                if (tempList != null && tempList.size() > 0) {
                    // Only the first entry sets the scale, so that row's ratio is 1 and the others
                    // are measured against it.
                    firstRowSum = tempList.get(0).getSum_number();
                    workLoadList.addAll(tempList);
                }
            }
            // Runs on every successful parse so that a cleared list is also redrawn.
            workLoadAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            // Each failure path closes the loading dialog and shows the same toast, leaving the
            // previous rows in place.
            finishDialog();
            UiUtils.createToast(WorkLoadStatisticsActivity.this, getString(R.string.receive_data_error));
        }

        @Override
        public void onException() {
            finishDialog();
            UiUtils.createToast(WorkLoadStatisticsActivity.this, getString(R.string.receive_data_error));
        }

        @Override
        public void onFailure(String error) {
            finishDialog();
            UiUtils.createToast(WorkLoadStatisticsActivity.this, getString(R.string.receive_data_error));
        }
    };

    /**
     * Grows the detail strip from 0 to 40dp over 200 ms, writing the truncated height on each
     * frame; the open flag is set at once, so a rebind during the animation already uses the final
     * height.
     */
    private void expandItem(final View view, final EpWorkLoadEntity.DataEntity entity) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, DensityUtils.dip2px(this, 40f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatorValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animatorValue;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(200);
        animator.start();
        entity.setOpen(true);
    }

    /**
     * Mirror of expandItem: shrinks the strip from 40dp to 0 and clears the open flag immediately.
     */
    private void collapseItem(final View view, final EpWorkLoadEntity.DataEntity entity) {
        ValueAnimator animator = ValueAnimator.ofFloat(DensityUtils.dip2px(this, 40f), 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatorValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animatorValue;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(200);
        animator.start();
        entity.setOpen(false);
    }


    /**
     * Reads the shop id from the "global_shop_info" preferences under "global_shop_id", with "" as
     * the default, and passes the reply to requestCallback.
     */
    private void requestSubgroups() {
        com.quarevel.bxt.middleware.network.ShopApi.getInstatnce()
                .GetHQGroup(this, SpUtils.getValue(BXTApplication.getAppContext(),
                                "global_shop_info",
                                "global_shop_id", ""),
                        requestCallback);
    }

    /**
     * Fetches workload for the current startTime, endTime, shopId and subgroupId. The loading
     * dialog is closed by every branch of workloadCallback.
     */
    private void requestWorkload() {
        com.quarevel.bxt.middleware.network.ShopApi.getInstatnce().getStatisticsWorkload(this, workloadCallback, startTime, endTime, shopId, subgroupId);
        createLoadingDialog(this, getString(R.string.dialog_toast));
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.work_load_normal__statistic));

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        // The adapter keeps this same list object, and the callback only clears it and adds to it,
        // so the adapter always sees the current rows.
        workLoadList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        workLoadAdapter = new BaseQuickAdapter<EpWorkLoadEntity.DataEntity, BaseViewHolder>(R.layout.item_statistic_work_load, workLoadList) {

            @Override
            @SuppressWarnings("deprecation")
            protected void convert(BaseViewHolder helper, final EpWorkLoadEntity.DataEntity item) {
                // Example: with sum 5 and firstRowSum 20, num is 0.25 and is passed to the bar
                // view along with the completed, pending and total counts.
                final int sum = item.getSum_number();
                float num = 0f;
                // A zero firstRowSum leaves the ratio at 0 instead of dividing by zero.
                if (firstRowSum != 0) {
                    num = (float) sum / firstRowSum;
                }
                ((WorkStatisticView) helper.getView(R.id.statistic)).setData(item.getYes_completed_num(), item.getNot_completed_num(),
                        item.getSum_number(), num);
                helper.setText(R.id.tv_name, item.getName());
                final TextView numView = (TextView) helper.getView(R.id.tv_num);
                numView.setText(getString(R.string.statistic_num, String.valueOf(item.getSum_number())));
                helper.setText(R.id.tv_working, String.valueOf(item.getNot_completed_num()));
                helper.setText(R.id.tv_finish, String.valueOf(item.getYes_completed_num()));
                final LinearLayout statusLayout = (LinearLayout) helper.getView(R.id.ll_status);
                // A row whose total is 0 gets no arrow, and its click handler below does nothing.
                if (sum == 0) {
                    numView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    numView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.selected_down, 0);
                }

                // Height is reset from isOpen on every bind because row views are recycled;
                // without this, a reused view would keep another item's expanded or collapsed
                // height.
                ViewGroup.LayoutParams parentParams = statusLayout.getLayoutParams();
                parentParams.height = item.isOpen() ? DensityUtils.dip2px(getApplicationContext(), 40f) : 0;
                statusLayout.setLayoutParams(parentParams);
                // The listener captures this bind's item and strip; the arrow points up while the
                // strip is open and down while it is closed.
                numView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sum != 0) {
                            if (item.isOpen()) {
                                collapseItem(statusLayout, item);
                                numView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.selected_down, 0);
                            } else {
                                numView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.selected_up, 0);
                                expandItem(statusLayout, item);
                            }
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(workLoadAdapter);


        timeView = (TextView) findViewById(R.id.tv_choose_time);
        filterView = (TextView) findViewById(R.id.tv_filter);
        timeView.setText(DateUtils.getYMDTime(System.currentTimeMillis()));
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
                // The date popup is centred over the main layout, and the rest of the window is
                // dimmed.
                datePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
                makeWindowDark();

            }
        });
        filterView.setText(getString(R.string.parts_all_subgroup));
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubgroupPopup();
            }
        });
    }



    /**
     * Builds a new popup each time it opens but reuses one subgroup adapter, so the clicked marks
     * stay on the shared entries between openings.
     */
    private void showSubgroupPopup() {
        View contentView = LayoutInflater.from(this).
                inflate(R.layout.pop_room_list_, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_rooms);
        if (subgroupAdapter == null) {
            subgroupAdapter = new ActTypeListAdapter(this, subgroupList);
        }
        listView.setAdapter(subgroupAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                filterView.setText(subgroupList.get(position).getName()); //当前选中分组的名称
                // 修改列表中item的点击状态
                for (int i = 0; i < subgroupList.size(); i++) {
                    PartsTypeListEntity.DataEntity subgroup = subgroupList.get(i);
                    if (position == i) {
                        subgroup.setClicked(true);
                    } else {
                        subgroup.setClicked(false);
                    }
                }
                // subgroupId must be set before requestWorkload, which sends it with the request.
                subgroupId = subgroupList.get(position).getId();
                subgroupAdapter.notifyDataSetChanged();
                requestWorkload();
                pickerPopup.dismiss();
            }
        });
        // The popup is 4/9 of the screen width, is focusable, and closes on an outside touch.
        pickerPopup = new PopupWindow(contentView, screenWidth * 4 / 9, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pickerPopup.setOutsideTouchable(true);
        pickerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        int filterWidth = filterView.getWidth();
        // The popup is shifted left so its right edge lines up with the filter view's right edge;
        // e.g. screenWidth 1080 gives a 480px popup, and a 200px filter gives an x offset of -280.
        // The popup is also raised by 6dp.
        int leftMargin = screenWidth * 4 / 9 - filterWidth;
        pickerPopup.showAsDropDown(filterView, -leftMargin, -DensityUtils.dip2px(this, 6f));
    }

    /**
     * Type 1 only updates the date label; any other type fetches the workload again with the
     * current filters.
     */
    @Override
    protected void loadData(int type) {
        if (type == 1) {
            timeView.setText(dateString);
        } else {
            requestWorkload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_statistics_work_load);
        // initViews must run before the requests because the workload callback writes to the list
        // and adapter it creates.
        initViews();
        requestSubgroups();
        requestWorkload();
    }
}
