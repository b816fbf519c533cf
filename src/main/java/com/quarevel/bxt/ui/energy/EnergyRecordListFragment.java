/*
 * Shows one meter's records as a paged, pull-to-refresh list, with an optional single-day filter
 * picked from a bottom popup of year, month and day wheels. onCreateView binds the views, colours
 * the screen from the "type" argument, wires the list, registers for events and loads the first
 * page. onRefresh and onLoadMore both go through requestRecords, and recordCallback parses the
 * reply into the records list that the adapter shares. pageIndex, queryDate and expandedPosition
 * are shared state: the callback advances the page, the picker sets the date, and the reset button
 * or an AddEnergyEventType clears the date and reloads page 1.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyRecordAdapter;
import com.quarevel.bxt.bean.AddEnergyEventType;
import com.quarevel.bxt.entity.EnergyRecordListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles its own clicks and the list's refresh and load-more gestures, so these listener methods
 * are called by the views wired in initListView.
 */
public class EnergyRecordListFragment extends BaseFragment implements View.OnClickListener, XListView.XListViewListener {
    private TextView dateRangeText;
    private XListView recordListView;
    /**
     * pageIndex is the 1-based page the next request asks for; expandedPosition is an index into
     * records, not a list position, with -1 meaning nothing has been tapped since the last
     * refresh.
     */
    private int pageIndex = 1, expandedPosition = -1;
    /**
     * An empty queryDate sends no date filter; otherwise it holds the yyyy-MM-dd text produced by
     * the picker.
     */
    private String meterId, queryDate = "";
    /**
     * This same list instance is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<EnergyRecordListEntity.DataEntity.ListsEntity> records;
    private EnergyRecordAdapter recordAdapter;
    private TextView backToTopText;
    private TextView resetDateText;
    private PopupWindow datePopup;
    private TextView selectedDateText;
    private WheelView yearWheel, monthWheel, dayWheel;
    private LinearLayout rootLayout;
    /**
     * Year and 1-based month kept in step with the wheels; refreshDayWheel reads them to size the
     * day wheel.
     */
    private int selectedYear, selectedMonth;

    /**
     * The bundle becomes the fragment's arguments and must carry an int "type" and a string
     * "meterId", both read while the view is created.
     */
    public static EnergyRecordListFragment newInstance(Context context, Bundle bundle) {
        EnergyRecordListFragment fragment = new EnergyRecordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_energy_record_list, null);
        // Must run before initListView, because it assigns the view fields that initListView
        // attaches listeners and the adapter to.
        applyTypeColor(rootView);
        initListView();
        // Paired with the unregister in onDestroy; without it onEventMainThread is never called.
        EventBus.getDefault().register(this);
        createLoadingDialog(getActivity(), getString(R.string.loading));
        // Starts the first page-1 request under the loading dialog created just above.
        onRefresh();
        return rootView;
    }

    private void applyTypeColor(View root) {
        rootLayout = (LinearLayout) root.findViewById(R.id.ll_main);
        dateRangeText = (TextView) root.findViewById(R.id.tv_time_range1);
        backToTopText = (TextView) root.findViewById(R.id.tv_back_top);
        resetDateText = (TextView) root.findViewById(R.id.tv_reset_date);
        recordListView = (XListView) root.findViewById(R.id.lv_record_list);
        // Types 1 to 4 choose one colour for the layout, the root view and the status bar; any
        // other value matches no case and leaves the layout's own colours.
        int type = getArguments().getInt("type");
        switch (type) {
            case 1:
                rootLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.electricity_bg));
                root.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.electricity_bg));
                // 改变系统状态栏颜色
                StatusBarUtils2.setWindowStatusBarColor(getActivity(), R.color.electricity_bg);
                break;
            case 2:
                rootLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_bg));
                root.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_bg));
                // 改变系统状态栏颜色
                StatusBarUtils2.setWindowStatusBarColor(getActivity(), R.color.water_bg);
                break;
            case 3:
                rootLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gas_bg));
                root.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gas_bg));
                // 改变系统状态栏颜色
                StatusBarUtils2.setWindowStatusBarColor(getActivity(), R.color.gas_bg);
                break;
            case 4:
                rootLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.heat_bg));
                root.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.heat_bg));
                // 改变系统状态栏颜色
                StatusBarUtils2.setWindowStatusBarColor(getActivity(), R.color.heat_bg);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AddEnergyEventType event) {
        createLoadingDialog(getActivity(), getString(R.string.loading));
        queryDate = "";
        resetDateText.setVisibility(View.GONE);
        dateRangeText.setText("年/月/日");
        onRefresh();
    }


    private void initListView() {
        meterId = getArguments().getString("meterId");
        records = new ArrayList<>();
        recordAdapter = new EnergyRecordAdapter(getActivity(), records);
        recordListView.setAdapter(recordAdapter);
        recordListView.setPullLoadEnable(true);
        recordListView.setPullRefreshEnable(true);
        recordListView.setXListViewListener(this);
        dateRangeText.setOnClickListener(this);
        backToTopText.setOnClickListener(this);
        resetDateText.setOnClickListener(this);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of records indices, hence the subtraction. Tapping
                // position 3 with nothing open expands records[2]; tapping it again toggles it
                // closed; tapping position 5 next collapses records[2] and expands records[4]. In
                // each case expandedPosition ends at the tapped index.
                if (expandedPosition == -1 || expandedPosition == position - 1) {
                    records.get(position - 1).setExpand(!records.get(position - 1).getExpand());
                } else {
                    records.get(expandedPosition).setExpand(false);
                    records.get(position - 1).setExpand(true);
                }
                expandedPosition = position - 1;
                recordAdapter.notifyDataSetChanged();
            }
        });
        recordListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top control appears once the first visible row index passes 5 and
                // hides again at 5 or below.
                if (firstVisibleItem > 5) {
                    backToTopText.setVisibility(View.VISIBLE);
                } else {
                    backToTopText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Records are not cleared here; the callback clears them only when a non-empty or empty
        // page-1 reply arrives, so on failure the old rows stay visible.
        pageIndex = 1;
        expandedPosition = -1;
        requestRecords(queryDate);
    }

    @Override
    public void onLoadMore() {
        // Uses the pageIndex already advanced by the previous successful reply, so no increment is
        // needed here.
        requestRecords(queryDate);
    }

    private void requestRecords(String date) {
        // Sends the meter id, a user id read from shared preferences (empty string if absent), the
        // date filter, the page number and a fixed page size of 10; the result arrives in
        // recordCallback.
        ShopApi.getInstatnce().GetMeterRecordList(getActivity(), meterId, SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", ""), date, String.valueOf(pageIndex), String.valueOf(10), recordCallback);
    }

    private ResponseCallback recordCallback = new ResponseCallback() {

        // The error, exception and failure paths only stop the list indicators and close the
        // dialog, leaving records and pageIndex untouched so the next gesture retries the same
        // page.
        @Override
        public void onError(NetResultEntity errorResult) {
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onException() {
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onFailure(String msg) {
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            LogUtils.d("meterList", "the result string is " + result);
            // An empty body is treated like a failure: nothing is parsed and the page is not
            // advanced.
            if (TextUtils.isEmpty(result)) {
                finishRefresh();
                finishDialog();
                return;
            }
            Gson gson = new Gson();
            EnergyRecordListEntity entity = gson.fromJson(result, EnergyRecordListEntity.class);
            // Only returncode "0" counts as success; the code then reads the first element of data
            // and expects it to exist.
            if ("0".equals(entity.getReturncode())) {
                if (entity.getData().get(0).getLists() != null && entity.getData().get(0).getLists().size() > 0) {
                    // On page 1 the old rows are dropped just before the new ones are added, so a
                    // refresh swaps the content in one adapter update.
                    if (pageIndex == 1) {
                        records.clear();
                    }
                    for (int i = 0; i < entity.getData().get(0).getLists().size(); i++) {
                        // Fields sent once per reply are copied onto every item: the unit,
                        // price_type true unless energy_price_type is "2", prepayment true only
                        // when it equals 1, and expand reset to false.
                        entity.getData().get(0).getLists().get(i).setEnergy_unit(entity.getData().get(0).getUnit());
                        entity.getData().get(0).getLists().get(i).setPrice_type(!"2".equals(entity.getData().get(0).getEnergy_price_type()));
                        entity.getData().get(0).getLists().get(i).setPrepayment(entity.getData().get(0).getPrepayment() == 1);
                        entity.getData().get(0).getLists().get(i).setExpand(false);
                        records.add(entity.getData().get(0).getLists().get(i));
                    }
                } else {
                    // An empty page 1 empties the list and shows the no-data toast; an empty later
                    // page keeps the rows and shows the no-more-data toast.
                    if (pageIndex == 1) {
                        records.clear();
                        showToast(getString(R.string.today_no_data));
                    } else {
                        showToast(getString(R.string.no_more_data));
                    }
                }
                recordAdapter.notifyDataSetChanged();
                // Runs for empty pages too, so an empty page 3 still moves pageIndex to 4.
                pageIndex++;
            } else {
                // A non-"0" code changes neither records nor pageIndex.
                showToast(getString(R.string.no_more_data));
            }
            // Reached on every success path, so the indicators and dialog close once the reply is
            // handled.
            finishRefresh();
            finishDialog();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_range1://选择记录日期
                // The window is dimmed after the popup is shown; the popup's dismiss listener
                // undoes it with makeWindowLight.
                showDatePicker();
                makeWindowDark();
                break;
            case R.id.tv_back_top://返回顶部
                recordListView.smoothScrollToPosition(0);
                break;
            case R.id.tv_reset_date:
                // Same steps as onEventMainThread: clear the filter and reload page 1.
                createLoadingDialog(getActivity(), getString(R.string.loading));
                queryDate = "";
                resetDateText.setVisibility(View.GONE);
                dateRangeText.setText("年/月/日");
                onRefresh();
                break;
        }
    }

    private void finishRefresh() {
        recordListView.stopRefresh();
        recordListView.stopLoadMore();
        // The refresh label shows the local time of the last finished request as hours and
        // minutes.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(new Date());
        recordListView.setRefreshTime(time);
    }

    private void showDatePicker() {
        //加载自定义布局
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_time_selector, null);
        //找到PopupWindow中的控件
        selectedDateText = (TextView) view.findViewById(R.id.tv_select_time);
        // The popup's label starts at today's date and is overwritten on confirm with the chosen
        // one.
        selectedDateText.setText(DateUtils.getYMDTime1(System.currentTimeMillis()));
        Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);
        //根据布局生成PopupWindow
        datePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击PopupWindow的外部可以取消PopupWindow
        datePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePopup.setOutsideTouchable(true);
        //初始化日期选择控件
        initWheelPickers(view);
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wheel indices map back to values with the same offsets used in initWheelPickers:
                // year index plus 2000, month and day index plus 1.
                int year = yearWheel.getCurrentItem() + 2000;
                int month = monthWheel.getCurrentItem() + 1;
                int day = dayWheel.getCurrentItem() + 1;
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                ParsePosition pos1 = new ParsePosition(0);
                // Parsing the unpadded text and formatting it again yields zero-padded output, so
                // month 3 and day 9 become 03 and 09.
                String selectedDate = format1.format(format1.parse(year + "-" + month + "-" + day, pos1));
                String todayDate = format1.format(new Date(System.currentTimeMillis()));
                selectedDateText.setText(selectedDate);
                // Only a true result from compareTime applies the filter and closes the popup;
                // otherwise a toast rejects the choice and the popup stays open for another pick.
                if (DateUtils.compareTime(todayDate, selectedDate, "yyyy-MM-dd")) {
                    createLoadingDialog(getActivity(), getString(R.string.loading));
                    // queryDate is set before onRefresh so the new request already carries the
                    // chosen date.
                    queryDate = selectedDateText.getText().toString();
                    onRefresh();
                    dateRangeText.setText(selectedDateText.getText().toString());
                    resetDateText.setVisibility(View.VISIBLE);
                    datePopup.dismiss();
                } else {
                    showToast("选择日期不可大于当前日期");
                }
            }
        });
        // Anchored at the bottom centre of the window that holds rootLayout.
        datePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initWheelPickers(View root) {
        Calendar calendar = Calendar.getInstance();
        // The wheels start on the current date; Calendar months are 0-based, hence the plus 1.
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        yearWheel = (WheelView) root.findViewById(R.id.wl_year);
        monthWheel = (WheelView) root.findViewById(R.id.wl_month);
        dayWheel = (WheelView) root.findViewById(R.id.wl_day);

        // Years run from 2000 to 2100, so a wheel index is always year minus 2000, matching the
        // conversions in the change listener and the confirm handler.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getActivity(), 2000, 2100);
        yearAdapter.setLabel(" ");
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextColor(R.color.black);
        yearAdapter.setTextSize(20);
        // Cyclic wheels wrap, so scrolling past 2100 returns to 2000 and past month 12 returns to
        // 1.
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(wheelScrollListener);
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The field is updated before refreshDayWheel because that method sizes the day
                // wheel from selectedYear and selectedMonth.
                selectedYear = newValue + 2000;
                refreshDayWheel();
            }
        });

        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getActivity(), 1, 12, "%02d");
        monthAdapter.setLabel(" ");
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextColor(R.color.black);
        monthAdapter.setTextSize(20);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(wheelScrollListener);
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMonth = newValue + 1;
                refreshDayWheel();
            }
        });

        // Builds the first day adapter from the current year and month before the day index is
        // set, so the index falls within that month's range.
        refreshDayWheel();
        yearWheel.setCurrentItem(selectedYear - 2000);
        monthWheel.setCurrentItem(selectedMonth - 1);
        // Day index is the day of month minus 1, matching the plus 1 in the confirm handler.
        dayWheel.setCurrentItem(selectedDay - 1);
    }

    /**
     * Both callbacks are empty; the listener is attached to all three wheels but takes no action.
     */
    OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
        }
    };

    /**
     * The day wheel is replaced whenever year or month changes, using
     * DateUtils.getDaysInMonth(selectedYear, selectedMonth) as the upper bound. Both fields must be
     * updated before this is called.
     */
    private void refreshDayWheel() {
        // A new adapter is built on every year or month change, running from 1 to the day count
        // DateUtils returns for that year and month.
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(getContext(), 1, DateUtils.getDaysInMonth(selectedYear, selectedMonth), "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);
        dayAdapter.setTextColor(R.color.black);
        dayAdapter.setTextSize(20);
        dayWheel.setCyclic(true);
        // Called on every rebuild, so the same listener is added to the day wheel each time year
        // or month changes.
        dayWheel.addScrollingListener(wheelScrollListener);
    }


}
