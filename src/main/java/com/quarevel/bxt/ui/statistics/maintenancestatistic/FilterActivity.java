/*
 * Collects filter choices for the maintenance statistics and returns them to the calling screen.
 * On creation it binds the rows, sets a default range from the first day of the current year to
 * today, and starts two network requests that fill the group and fault-type lists. Each row opens
 * a bottom popup: a multi-select list for the two group filters, a single-tap list for the order
 * state, or a three-wheel date picker. The date wheels write straight into the start or end field,
 * and `timeTarget` chooses which one. Confirm packs every value into a result `Intent` with result
 * code 1 and finishes the activity.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FilterStateAdapter;
import com.quarevel.bxt.adapter.MaintenanceSelectAdapter;
import com.quarevel.bxt.bean.MaintenanceTaskSelectBean;
import com.quarevel.bxt.entity.FaultEntity;
import com.quarevel.bxt.entity.HQGroupEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * All popups share the single `popupWindow` field, so each new popup replaces the reference to the
 * previous one.
 */
public class FilterActivity extends BaseActivity implements OnClickListener {
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout majorGroupLayout;
    private RelativeLayout systemGroupLayout;
    private RelativeLayout orderClassLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView majorGroupText;
    private TextView systemGroupText;
    private TextView orderClassText;
    private Button confirmButton;
    private LinearLayout mainLayout;
    private PopupWindow popupWindow;

    private TextView dateText;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    // 1: start time is being edited, otherwise end time
    private int timeTarget = 1;

    /**
     * Both lists are created in `loadFilterData` before the requests start, and the network
     * callbacks append to them. A popup opened before its request completes receives a list that
     * may still be empty or partly filled.
     */
    private List<MaintenanceTaskSelectBean> subGroupList;
    private List<MaintenanceTaskSelectBean> faultTypeList;
    private List<String> stateNames;
    /**
     * Both id strings stay null until the user confirms the matching popup, and null is what is
     * sent back in that case.
     */
    private String selectedSubGroupIds;
    private String selectedSystemGroupIds;
    /**
     * Holds the tapped index in `stateNames` as a string: "0", "1" or "2". It stays null if no
     * state was picked.
     */
    private String selectedState;

    /**
     * Every outcome closes the loading dialog, but only `onComplete` adds entries. On failure the
     * major-group list stays empty.
     */
    ResponseCallback hqGroupCallback = new ResponseCallback() {

        @Override
        public void onFailure(String errorMsg) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();
        }

        @Override
        public void onComplete(String data) {
            finishDialog();
            if (data != null && !TextUtils.isEmpty(data)) {
                HQGroupEntity groupResp = new Gson().fromJson(data, HQGroupEntity.class);
                // Each group becomes an unselected entry that keeps the server id and the
                // `subgroup` name. Entries are appended, not replaced.
                for (HQGroupEntity.DataEntity entity : groupResp.getData()) {
                    subGroupList.add(new MaintenanceTaskSelectBean(entity.getId(), entity.getSubgroup(), false));
                }
            }
        }
    };
    /**
     * Mirrors `hqGroupCallback`, but fills `faultTypeList` from the `FaultEntity` payload and
     * labels each entry with its fault type.
     */
    ResponseCallback faultTypeCallback = new ResponseCallback() {

        @Override
        public void onFailure(String errorMsg) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();
        }

        @Override
        public void onComplete(String data) {
            finishDialog();
            if (data != null && !TextUtils.isEmpty(data)) {
                FaultEntity faultEntity = new Gson().fromJson(data, FaultEntity.class);
                for (com.quarevel.bxt.bean.FaultType entity : faultEntity.getData()) {
                    faultTypeList.add(new MaintenanceTaskSelectBean(entity.getId(), entity.getFaulttype_type(), false));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // `initViews` must run before `bindClicks` and `loadFilterData`, because both use the view
        // fields it assigns.
        initViews();
        bindClicks();
        loadFilterData();
    }

    private void loadFilterData() {
        // One loading dialog is opened for two requests, and each callback calls `finishDialog`
        // when its own request ends.
        createLoadingDialog(this, "正在获取分组...");
        // The lists must exist before the requests are sent, or a callback that arrives would add
        // to null.
        subGroupList = new ArrayList<MaintenanceTaskSelectBean>();
        faultTypeList = new ArrayList<MaintenanceTaskSelectBean>();
        // The shop id comes from shared preferences and defaults to an empty string when none is
        // stored.
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info",
                "global_shop_id", "");
        ShopApi.getInstatnce().GetHQGroup(this, shopId, hqGroupCallback); // 获取主要分组
        ShopApi.getInstatnce().GetFaultType(this, String.valueOf(2),
                faultTypeCallback); // 获取故障类型
        // The order here fixes the state codes: index 0 is all, 1 is working and 2 is finished.
        // The same codes are sent back in the result.
        stateNames = new ArrayList<String>();
        stateNames.add(getString(R.string.select_all));
        stateNames.add(getString(R.string.select_working));
        stateNames.add(getString(R.string.select_finish));
    }

    /**
     * Binds the three wheels inside the date popup's view and positions them on today's date. It
     * must run on each new popup, because the wheel fields point into the popup's view.
     */
    private void initDatePickers(View contentView) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        yearWheel = (WheelView) contentView.findViewById(R.id.wl_year);
        monthWheel = (WheelView) contentView.findViewById(R.id.wl_month);
        dayWheel = (WheelView) contentView.findViewById(R.id.wl_day);

        // 设置年的数据
        NumericWheelAdapter yearAdpter = new NumericWheelAdapter(this, 1950, 2100);
        yearAdpter.setLabel(" ");
        yearWheel.setViewAdapter(yearAdpter);
        yearAdpter.setTextColor(R.color.black);
        yearAdpter.setTextSize(20);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(dateScrollListener);

        // 设置月的数据
        NumericWheelAdapter monthAdpter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdpter.setLabel(" ");
        monthWheel.setViewAdapter(monthAdpter);
        monthAdpter.setTextColor(R.color.black);
        monthAdpter.setTextSize(20);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(dateScrollListener);

        // 设置天的数据
        NumericWheelAdapter dayAdpter = new NumericWheelAdapter(this, 1, DateUtils.getDaysInMonth(year, month), "%02d");
        dayAdpter.setLabel(" ");
        dayWheel.setViewAdapter(dayAdpter);
        dayAdpter.setTextColor(R.color.black);
        dayAdpter.setTextSize(20);
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(dateScrollListener);

        // `Calendar` months are zero-based, but `month` was already shifted to 1–12 above, so
        // subtracting 1 gives the wheel index.
        yearWheel.setCurrentItem(year - 1950);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
    }

    /**
     * Shows a selectable list for one group filter: `type` 1 is the major group and 2 is the
     * system group. The choice is stored only when the popup's confirm view is tapped.
     */
    private void showSelectPopup(List<MaintenanceTaskSelectBean> datas, final int type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_maintenance_select, null);
        ListView selectorView = (ListView) popView.findViewById(R.id.lv_selector);
        final TextView confirmView = (TextView) popView.findViewById(R.id.tv_confirm);
        final MaintenanceSelectAdapter adapter = new MaintenanceSelectAdapter(this, datas, type);
        selectorView.setAdapter(adapter);
        // The popup is created focusable. The transparent background together with outside-touch
        // lets a tap outside the popup dismiss it.
        popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // `onClick` darkens the window after showing a popup, and every dismiss path brightens it
        // again here.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        confirmView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any `type` other than 1 is treated as the system group. The adapter is asked for
                // ids and names that match the type it was built with.
                if (type == 1) {
                    selectedSubGroupIds = adapter.getSubGroupIds();
                    majorGroupText.setText(adapter.getSubGroupNames());
                    LogUtils.i("subGroupIds", selectedSubGroupIds);
                } else {
                    selectedSystemGroupIds = adapter.getSystemGroupIds();
                    systemGroupText.setText(adapter.getSystemGroupNames());
                    LogUtils.i("systemGroupIds", selectedSystemGroupIds);
                }
                // Dismissing also fires the dismiss listener, which brightens the window again.
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void bindClicks() {
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        majorGroupLayout.setOnClickListener(this);
        systemGroupLayout.setOnClickListener(this);
        orderClassLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Looks up every row and text view, then fills in the default date range.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_topview_title)).setText(getString(R.string.filter));
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
        majorGroupLayout = (RelativeLayout) findViewById(R.id.rl_major_group);
        systemGroupLayout = (RelativeLayout) findViewById(R.id.rl_system_group);
        orderClassLayout = (RelativeLayout) findViewById(R.id.rl_order_class);

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);

        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        majorGroupText = (TextView) findViewById(R.id.tv_major_group);
        systemGroupText = (TextView) findViewById(R.id.tv_system_group);
        orderClassText = (TextView) findViewById(R.id.tv_order_class);

        confirmButton = (Button) findViewById(R.id.btn_confirm);

        String curYMD = DateUtils.getYMDTime(System.currentTimeMillis());
        // The year is taken as the text before the first hyphen of today's formatted date, and the
        // start field becomes that year followed by "-01-01".
        String year = curYMD.substring(0, curYMD.indexOf("-"));
        String yearStart = year + "-01-01";
        startTimeText.setText(yearStart);
        endTimeText.setText(DateUtils.getYMDTime(System.currentTimeMillis()));
    }

    /**
     * Shows the three order states. A tap on an item commits at once, so there is no separate
     * confirm step.
     */
    private void showStatePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_maintenance_select, null);
        ListView selectorView = (ListView) popView.findViewById(R.id.lv_selector);
        final TextView confirmView = (TextView) popView.findViewById(R.id.tv_confirm);
        FilterStateAdapter adapter = new FilterStateAdapter(this, stateNames);
        selectorView.setAdapter(adapter);
        popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        // The shared popup layout's confirm view is relabelled as cancel, and here it only closes
        // the popup.
        confirmView.setText(getString(R.string.cancel));
        confirmView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        selectorView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position becomes the state code, using the order in which
                // `loadFilterData` filled `stateNames`.
                selectedState = position + "";
                orderClassText.setText(stateNames.get(position));
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds the date popup. Its header starts on today's date and then follows the wheels.
     */
    private void showDatePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_time_selector, null);
        dateText = (TextView) popView.findViewById(R.id.tv_select_time);
        dateText.setText(DateUtils.getYMDTime1(System.currentTimeMillis()));
        Button confirmBtn = (Button) popView.findViewById(R.id.btn_confirm);
        popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The wheels always start on today's date, not on the date already shown in the target
        // field.
        initDatePickers(popView);
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        // The confirm button only closes the popup. The target field was already updated each time
        // a wheel stopped scrolling, so dismissing without scrolling leaves the field unchanged.
        confirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Each popup branch shows its popup first and darkens the window after it.
        switch (v.getId()) {
            case R.id.rl_major_group:
                showSelectPopup(subGroupList, 1);
                makeWindowDark();
                break;
            case R.id.rl_system_group:
                showSelectPopup(faultTypeList, 2);
                makeWindowDark();
                break;
            case R.id.rl_order_class:
                showStatePopup();
                makeWindowDark();
                break;
            case R.id.rl_start_time:
                // `timeTarget` must be set before the popup opens, because the scroll listener
                // reads it to decide which field to write.
                timeTarget = 1;
                showDatePopup();
                makeWindowDark();
                break;
            case R.id.rl_end_time:
                timeTarget = 2;
                showDatePopup();
                makeWindowDark();
                break;
            // Both dates are sent as the trimmed field text. The id and state extras may be null
            // if the user never confirmed those popups.
            case R.id.btn_confirm:
                Intent intent = new Intent();
                intent.putExtra("startTime", startTimeText.getText().toString().trim());
                intent.putExtra("endTime", endTimeText.getText().toString().trim());
                intent.putExtra("subGroupIds", selectedSubGroupIds);
                intent.putExtra("systemGroupIds", selectedSystemGroupIds);
                intent.putExtra("state", selectedState);
                // The result code 1 is what the caller receives together with the filter extras.
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only the end of a scroll does any work. Scroll starts are ignored.
     */
    OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Converts wheel indices back to calendar values by reversing the offsets set in
            // `initDatePickers`.
            int year = yearWheel.getCurrentItem() + 1950;
            int month = monthWheel.getCurrentItem() + 1;
            int maxDay = DateUtils.getDaysInMonth(year, month);
            // The day wheel is rebuilt after every stopped scroll, because a change of year or
            // month can change how many days the month has.
            NumericWheelAdapter dayAdpter = new NumericWheelAdapter(FilterActivity.this, 1, maxDay, "%02d");
            dayAdpter.setLabel(" ");
            dayAdpter.setTextColor(R.color.black);
            dayAdpter.setTextSize(20);
            dayWheel.setViewAdapter(dayAdpter);
            // This keeps the day inside the new month. For example, if day 31 is selected (index
            // 30) and the month changes to one with 30 days, index 30 is at least 30, so the day
            // moves to index 29, which is day 30.
            if (dayWheel.getCurrentItem() >= maxDay) {
                dayWheel.setCurrentItem(maxDay - 1);
            }
            int day = dayWheel.getCurrentItem() + 1;
            // Writes an unpadded year-month-day string to the chosen field and to the popup
            // header, so single-digit months and days appear without a leading zero.
            if (timeTarget == 1) {
                startTimeText.setText(year + "-" + month + "-" + day);
                dateText.setText(year + "-" + month + "-" + day);
            } else {
                endTimeText.setText(year + "-" + month + "-" + day);
                dateText.setText(year + "-" + month + "-" + day);
            }
        }
    };
}
