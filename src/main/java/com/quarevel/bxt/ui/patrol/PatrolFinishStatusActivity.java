/*
 * Shows a paged list of patrol routes with their completion counts for one day, plus a header with
 * summary totals. Requests go through ShopApi with this activity as callback, and onComplete
 * parses the JSON, fills dataList for the adapter and redraws the header. pageNo, queryDate and
 * the three filter fields are shared state. Pull-to-refresh, the filter event and the date popup
 * reset pageNo to 1 and request again, while load-more reuses the page that the last success
 * advanced to. The date popup maps three wheel indices to a year, month and day, and tapping a row
 * opens LineDetailActivity with that route's counts.
 */
package com.quarevel.bxt.ui.patrol;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.LineStatusAdapter;
import com.quarevel.bxt.bean.PatrolFilterBean;
import com.quarevel.bxt.entity.LineStatusEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolEnterEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 完成情况界面
 */
public class PatrolFinishStatusActivity extends BaseActivity implements XListView.XListViewListener {

    TextView mTvTopviewTitle;
    TextView mTvRightText;
    XListView mLvLineStatus;
    TextView mTvTime;
    LinearLayout mLlTime;
    LinearLayout mLlMain;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    /**
     * pageNo is the next page to request: it starts at 1, is reset to 1 before any fresh load and
     * is incremented only after a page arrives with code "0".
     */
    private int pageNo = 1;
    private int pageSize = 5;

    /**
     * Filter values sent back by the filter drawer; empty strings and a zero order mean no filter,
     * which also decides the filter button's background in filter.
     */
    private String patrolTypeId = "";
    private int patrolOrder;
    private String departmentId = "";
    /**
     * Backs lineStatusAdapter; the item click handler indexes it with the list position minus two.
     */
    private List<LineStatusEntity.DataEntity> dataList;
    private LineStatusAdapter lineStatusAdapter;
    /**
     * Day sent with every request and passed on to the detail screen; set to today in initView and
     * replaced when a date is confirmed in the popup.
     */
    private String queryDate;
    private View headerView;

    /**
     * Fills the header view with the totals, showing zeros everywhere when the statistics object
     * is null; it must run after initView has inflated headerView.
     */
    private void showStatistics(PatrolEnterEntity.StatisticsSurveyTopEntity statistics_survey_top) {
        int sum_num = 0;
        int unfinish_start = 0;
        int miss = 0;
        int unfinish_end = 0;
        int completed_no = 0;
        int finish = 0;
        if (statistics_survey_top != null) {
            sum_num = statistics_survey_top.getSum_num();
            unfinish_start = statistics_survey_top.getUnfinish_start();
            miss = statistics_survey_top.getMiss();
            unfinish_end = statistics_survey_top.getUnfinish_end();
            completed_no = statistics_survey_top.getCompleted_no();
            finish = statistics_survey_top.getFinish();
        }

        String patrolPoint = getString(R.string.patrol_total_check) + sum_num + getString(R.string.patrol_point);
        SpannableStringBuilder builder = new SpannableStringBuilder(patrolPoint);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                ContextCompat.getColor(PatrolFinishStatusActivity.this, R.color.blue_text));
        // The span starts at the fixed offset 5, so it covers the number only when the total-check
        // prefix string is five characters long; its end adds the digit count, e.g. sum_num 128
        // covers offsets 5 to 8.
        builder.setSpan(redSpan, 5, 5 + (sum_num + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
        builder.setSpan(sizeSpan, 5, 5 + (sum_num + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The text starts with "( ", and offset 1, the space, is replaced by the icon below.
        String abnormal = "( " + getString(R.string.patrol_abnormal) + completed_no + ")";
        SpannableStringBuilder abnormalBuilder = new SpannableStringBuilder(abnormal);
        Drawable drawable =
                ResourcesCompat.getDrawable(getResources(), R.mipmap.patrol_abnormal, null);
        //这一步必须要做,否则不会显示.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        abnormalBuilder.setSpan(span, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan blackSpan = new ForegroundColorSpan(
                ContextCompat.getColor(PatrolFinishStatusActivity.this, R.color.black));
        // Offset 4 is the first character after "( " and a two-character label, so the black span
        // covers the number, e.g. completed_no 7 covers offset 4 only.
        abnormalBuilder.setSpan(blackSpan, 4, 4 + (completed_no + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        TextView tv_abnormal = headerView.findViewById(R.id.tv_abnormal);
        tv_abnormal.setText(abnormalBuilder);

        TextView tv_total = headerView.findViewById(R.id.tv_total);
        TextView tv_patrol_already_finish = headerView.findViewById(R.id.tv_patrol_already_finish);
        TextView tv_patrol_working = headerView.findViewById(R.id.tv_patrol_working);
        TextView tv_patrol_leak_check = headerView.findViewById(R.id.tv_patrol_leak_check);
        TextView tv_patrol_no_start = headerView.findViewById(R.id.tv_patrol_no_start);
        tv_total.setText(builder);
        // finish, unfinish_start, miss and unfinish_end go to the finished, working, missed and
        // not-started views in that order.
        tv_patrol_already_finish.setText(String.valueOf(finish));
        tv_patrol_working.setText(String.valueOf(unfinish_start));
        tv_patrol_leak_check.setText(String.valueOf(miss));
        tv_patrol_no_start.setText(String.valueOf(unfinish_end));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_finish_status);
        // Views must be bound before initView touches them, and EventBus registration comes before
        // the first request so filter events from the drawer are received.
        ButterKnife.bind(this); //绑定ButterKnife
        EventBus.getDefault().register(this);
        initView();
        requestData(true);
    }

    private void requestData(boolean showDialog) {
        // The loading dialog is shown only when asked for; pull-to-refresh and load-more pass
        // false.
        if (showDialog) {createLoadingDialog(this, getString(R.string.load_ing));}
        // The result comes back in onComplete or in one of the failure callbacks, and each of them
        // ends the list's refresh and load-more state.
        ShopApi.getInstatnce().getPatrolStatusData(this, fendianUserId, queryDate, patrolOrder,
                patrolTypeId, departmentId, pageNo, pageSize, this);
    }

    private void initView() {
        queryDate = DateUtils.getYMDTime(System.currentTimeMillis());
        mTvTime.setText(queryDate);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        currentDate = DateUtils.getYMTime(System.currentTimeMillis());
        // currentDate is a year-month string: the first four characters give the year, index 4 is
        // skipped as a separator and the rest gives the month, so a month part "03" yields
        // currentMonth 3.
        currentYear = Integer.valueOf(currentDate.substring(0, 4));
        currentMonth = Integer.valueOf(currentDate.substring(5));
        selectedDateText = currentDate;


        mTvTopviewTitle.setText(getString(R.string.patrol_finish_status));
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        mTvRightText.setGravity(Gravity.CENTER);
        dataList = new ArrayList<>();
        lineStatusAdapter = new LineStatusAdapter(this, dataList);
        mLvLineStatus.setAdapter(lineStatusAdapter);
        // The header holds the statistics views that showStatistics fills.
        headerView =
                LayoutInflater.from(this).inflate(R.layout.patrol_listview_header, null);
        mLvLineStatus.addHeaderView(headerView);
        initListListeners();

        // The filter drawer starts with no department and callFrom 0; its choices come back
        // through the filter event handler.
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", "");
        bundle.putString("departmentName", "");
        bundle.putInt("callFrom", 0);
        Fragment fragment = new PatrolFilterFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_content, fragment).commit();
    }

    private void initListListeners() {
        mLvLineStatus.setPullLoadEnable(true);
        mLvLineStatus.setPullRefreshEnable(true);
        mLvLineStatus.setXListViewListener(this);
        mLvLineStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Rows of dataList begin at list position 2, so positions 0 and 1 are
                        // ignored and item k is found at position k+2.
                        if (position < 2) {return;}
                        LineStatusEntity.DataEntity dataEntity = dataList.get(position - 2);
                        Intent intent = new Intent(PatrolFinishStatusActivity.this, LineDetailActivity.class);
                        intent.putExtra("lineName", dataEntity.getName());
                        intent.putExtra("departName", dataEntity.getDepartment_name());
                        intent.putExtra("checkItem", dataEntity.getType_name());
                        intent.putExtra("sum_num", dataEntity.getRoute_sum_arr().getSum_num());
                        intent.putExtra("alreadyFinish", dataEntity.getRoute_sum_arr().getCompleted_yes());
                        intent.putExtra("working", dataEntity.getRoute_sum_arr().getUnfinish_start());
                        intent.putExtra("leak", dataEntity.getRoute_sum_arr().getMiss());
                        intent.putExtra("noStart", dataEntity.getRoute_sum_arr().getUnfinish_end());
                        intent.putExtra("abnormal", dataEntity.getRoute_sum_arr().getCompleted_no());

                        int sum_num = dataEntity.getRoute_sum_arr().getSum_num();
                        // Shares of the route total in the order not-started, missed, working,
                        // finished; if sum_num is 0 all four stay 0 instead of dividing by zero.
                        // Example: sum_num 4 with 1 finished gives scales[3] = 0.25.
                        double[] scales = new double[4];
                        if (sum_num != 0) {
                            scales[0] = dataEntity.getRoute_sum_arr().getUnfinish_end() / (double) sum_num;
                            scales[1] = dataEntity.getRoute_sum_arr().getMiss() / (double) sum_num;
                            scales[2] = dataEntity.getRoute_sum_arr().getUnfinish_start() / (double) sum_num;
                            scales[3] = dataEntity.getRoute_sum_arr().getFinish() / (double) sum_num;
                        }
                        intent.putExtra("scales", scales);
                        intent.putExtra("routeId", dataEntity.getId());
                        intent.putExtra("date", queryDate);
                        startActivity(intent);
                    }
                });
    }

    private void finishLoading() {
        mLvLineStatus.stopRefresh();
        mLvLineStatus.stopLoadMore();
        // Stops both pull indicators whatever the outcome and stamps the refresh time as
        // hours:minutes.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        mLvLineStatus.setRefreshTime(timeFormatter.format(new Date()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // The dialog and the list indicators are ended before parsing, so they also end on an
        // empty result.
        finishDialog();
        finishLoading();
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            LineStatusEntity lineStatusEntity = gson.fromJson(result, LineStatusEntity.class);
            // Code "0" carries a page of rows: page 1 replaces the list, later pages append, and
            // pageNo moves on so load-more asks for the next page.
            if (lineStatusEntity.getReturncode().equals("0")) {
                if (pageNo == 1) {dataList.clear();}
                dataList.addAll(lineStatusEntity.getData());
                lineStatusAdapter.notifyDataSetChanged();
                pageNo++;
            } else if (lineStatusEntity.getReturncode().equals("002")) {
                showShortToast(getString(R.string.no_more_data));
                if (pageNo == 1) {dataList.clear();}
                lineStatusAdapter.notifyDataSetChanged();
            } else {
                showShortToast(getString(R.string.no_more_data));
                lineStatusAdapter.notifyDataSetChanged();
            }
            // The header is redrawn for every non-empty response, whichever code it carried.
            showStatistics(lineStatusEntity.getStatistics_survey_top());
        }
    }

    /**
     * Called through the click listeners that the view binding sets on tv_right_text and ll_time.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_text: //筛选
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.ll_time:
                showDatePopup();
                // The window is dimmed after the popup is shown, and the popup's dismiss listener
                // restores it.
                makeWindowDark();
                break;
        }
    }

    @Override
    public void onError(NetResultEntity resultString) {
        super.onError(resultString);
        finishLoading();
    }

    @Override
    public void onException() {
        super.onException();
        finishLoading();
    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        finishLoading();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        // Reuses pageNo, which onComplete already moved past the last page received.
        requestData(false);
    }

    @Subscribe
    public void filter(PatrolFilterBean patrolFilterBean) {
        patrolOrder = patrolFilterBean.getPatrolOrder();
        patrolTypeId = patrolFilterBean.getPatrolTypeId();
        departmentId = patrolFilterBean.getDepartmentId();
        pageNo = 1;
        requestData(true);
        // Default background when no filter is set; the pressed image marks an active filter.
        if (patrolOrder == 0 && patrolTypeId.equals("") && departmentId.equals("")) {
            mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        } else {
            mTvRightText.setBackgroundResource(R.mipmap.patrol_screen_pressed);
        }
    }

    /**
     * 弹出选择年月日时间
     */
    private PopupWindow datePopup;
    /**
     * Wheels of the date popup; year and month hold the values the wheels currently show, so
     * updateDayWheel can size the day range.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private int year;
    private int month;
    private int screenWidth;
    private String currentDate;
    /**
     * Today's year and month, used to reject dates in a later month.
     */
    private int currentYear;
    private int currentMonth;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private String selectedDateText = "";

    private void showDatePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popoverView = layoutInflater.inflate(R.layout.pop_date_ymd_select, null);
        Button btnSelect = (Button) popoverView.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) popoverView.findViewById(R.id.btn_cancel);
        // The popup is four fifths of the screen wide and focusable; a transparent background with
        // outside touch enabled lets a tap outside close it.
        datePopup = new PopupWindow(popoverView, screenWidth * 4 / 5,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        datePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        datePopup.setOutsideTouchable(true);
        initDatePicker(popoverView);
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        btnSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pageNo is reset first so the request loads the new day from page 1.
                pageNo = 1;
                // Wheel indices map to values: year item 0 is 2000, and month and day item 0 are
                // 1. E.g. month item 2 with day item 8 gives "-03-09".
                selectedYear = yearWheel.getCurrentItem() + 2000;
                selectedMonth = monthWheel.getCurrentItem() + 1;
                selectedDay = dayWheel.getCurrentItem() + 1;
                selectedDateText = String.valueOf(selectedYear) + "-"
                        + String.format("%02d", selectedMonth) + "-"
                        + String.format("%02d", selectedDay);
                // Only a later year, or a later month of the current year, is rejected; a later
                // day in the current month passes.
                if (selectedYear > currentYear) {
                    showShortToast(getString(R.string.patrol_please_select_ok_date));
                    return;
                } else if (selectedYear == currentYear) {
                    if (selectedMonth > currentMonth) {
                        showShortToast(getString(R.string.patrol_please_select_ok_date));
                        return;
                    }
                }
                mTvTime.setText(selectedDateText);
                queryDate = selectedDateText;
                requestData(true);
                datePopup.dismiss();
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
     * 初始化日期滚动
     */
    private void initDatePicker(View popView) {
        // year and month are set to today before updateDayWheel so the day wheel first gets the
        // right length.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        yearWheel = (WheelView) popView.findViewById(R.id.wl_year);
        monthWheel = (WheelView) popView.findViewById(R.id.wl_month);
        dayWheel = (WheelView) popView.findViewById(R.id.wl_day);
        final NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 2000, 2100);
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextColor(R.color.black);
        yearAdapter.setTextSize(20);
        yearWheel.setCyclic(true);
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The index maps back to the year, and the day wheel is rebuilt because February's
                // length depends on the year.
                year = newValue + 2000;
                updateDayWheel();
                String selectedYear = (String) (yearAdapter.getItemText(yearWheel
                        .getCurrentItem())) + "年";
                highlightSelectedItem(selectedYear, yearAdapter);
            }

        });

        final NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12,
                "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextColor(R.color.black);
        monthAdapter.setTextSize(20);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                month = newValue + 1;
                updateDayWheel();
                String selectedMonth = (String) (monthAdapter.getItemText(monthWheel
                        .getCurrentItem())) + "月";
                highlightSelectedItem(selectedMonth, monthAdapter);
            }
        });
        // The day wheel is built before the setCurrentItem calls, since setting year or month may
        // fire the listeners above, which rebuild it; day - 1 then selects today's day.
        updateDayWheel();
        yearWheel.setCurrentItem(year - 2000);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
    }

    /**
     * 根据年月确定当月天数
     */
    private void updateDayWheel() {
        // The day range runs from 1 to the month's day count for the year and month fields; a new
        // adapter and a new listener are set each time the year or month changes.
        final NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, DateUtils.getDaysInMonth(
                year, month), "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);
        dayAdapter.setTextColor(R.color.black);
        dayAdapter.setTextSize(20);
        dayWheel.setCyclic(true);
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String selectedDay = (String) (dayAdapter.getItemText(dayWheel
                        .getCurrentItem())) + "日";
                highlightSelectedItem(selectedDay, dayAdapter);
            }
        });
    }

    /**
     * 根据所选日期,高亮显示
     */
    private void highlightSelectedItem(String selectedText, NumericWheelAdapter adapter) {
        // Compares each item view's trimmed text with selectedText, which includes the unit label;
        // the match gets size 20 in black and the others size 18 in grey.
        ArrayList<View> testViews = adapter.getTestViews();
        int size = testViews.size();

        String currentText;
        int currentColor;
        for (int i = 0; i < size; i++) {
            TextView normalView = (TextView) testViews.get(i);
            currentText = normalView.getText().toString().trim();
            currentColor = Color.parseColor("#FF585858");
            if (selectedText.equals(currentText)) {
                normalView.setTextSize(20);
                currentColor = Color.BLACK;
            } else {
                normalView.setTextSize(18);
            }
            normalView.setTextColor(currentColor);
        }
    }
}
