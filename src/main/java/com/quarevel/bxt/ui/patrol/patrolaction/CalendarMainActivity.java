/*
 * Shows a month and a week calendar of patrol events, marks the days that have events with a
 * hollow circle, and lists the chosen day's events below them. onCreate sets up the views and
 * requests the current month; the activity's own onComplete receives that month's data and fills
 * timeRangeByDate, which maps each formatted day to its start and end seconds. Picking a day looks
 * up that map and requests the day's event list through eventListCallback, which also refreshes
 * eventTypes. The header row of the list opens a type popup that repeats the same request filtered
 * by type, reusing startTime and endTime.
 */
package com.quarevel.bxt.ui.patrol.patrolaction;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolEventListAdapter;
import com.quarevel.bxt.adapter.PatrolEventTypeListAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolActionEntity;
import com.quarevel.bxt.entity.PatrolEventListsEntity;
import com.quarevel.bxt.entity.PatrolEventTypeListsEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.ui.patrol.AddPatrolTaskActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.calendar.cons.DPMode;
import com.quarevel.bxt.ui.patrol.patrolaction.calendar.decor.background.DecorBackgroundManager;
import com.quarevel.bxt.ui.patrol.patrolaction.calendar.decor.drawing.DecorBackgroundDrawer;
import com.quarevel.bxt.ui.patrol.patrolaction.calendar.views.MonthView;
import com.quarevel.bxt.ui.patrol.patrolaction.calendar.views.WeekView;
import com.quarevel.bxt.ui.patrol.patrolaction.view.ContentItemViewAbs;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 万年历主Activity
 */
public class CalendarMainActivity extends BaseActivity implements OnClickListener, MonthView.OnDatePickedListener, MonthView.OnDateChangeListener {
    private LinearLayout mainLayout;
    private LinearLayout contentLayout;//显示内容
    private TextView dateText, titleText, todayText, weekText;
    private MonthView monthCalendar;
    private WeekView weekCalendar;
    private PatrolEventListAdapter eventListAdapter;
    private PatrolEventTypeListAdapter eventTypeAdapter;
    private PopupWindow typePopup;
    private String selectedDate;//当前选中日期
    private Calendar calendar;
    List<PatrolEventTypeListsEntity.DataEntity> eventTypes;//事件类型
    private List<Integer> timeRange = null;
    /**
     * Filled by showPatrolDecor and read by showEventsForDate, so it stays null until the first
     * month response with at least one event arrives.
     */
    private Map<String, List> timeRangeByDate = null;//时间段
    /**
     * Second-resolution bounds of the last day that matched in showEventsForDate; the type popup
     * reuses them so a type filter applies to that same day.
     */
    String startTime = "";
    String endTime = "";

    //获取某月数据
    private void loadMonthEvents(String yearString, String monthString) {
        // The activity itself is the callback, so the result arrives in onComplete below.
        ShopApi.getInstatnce().getEventListsMonth(this, yearString, monthString, fendianUserId, this);
    }

    String year, month, day;

    //显示有事件的日期
    private void showPatrolDecor(final List<PatrolActionEntity.DataEntity> eventDays) {
        List<String> eventDates = new ArrayList<>();
        // Rebuilt on every month response, so days from the previously shown month do not stay
        // marked.
        timeRangeByDate = new HashMap<>();
        for (int i = 0; i < eventDays.size(); i++) {
            int timeStart = eventDays.get(i).getTimestart();
            int timeOver = eventDays.get(i).getTimeover();
            // A fresh list per event, because the map holds a reference to it; when two events
            // fall on the same day, the later one overwrites the earlier range.
            timeRange = new ArrayList<>();
            timeRange.add(0, timeStart);
            timeRange.add(1, timeOver);
            // Appending "000" turns seconds into milliseconds before formatting, for example
            // 1500000000 becomes 1500000000000.
            String howday = DateUtils.getPatrolCalendarYMDTime_(Long.valueOf(timeStart + "000"));
            timeRangeByDate.put(howday, timeRange);
            eventDates.add(howday);
        }
        DecorBackgroundManager.getInstance().setDecorBG(eventDates);
        monthCalendar.setDPDecor(new DecorBackgroundDrawer() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                // Draws a hollow circle centred in the day cell with a radius of a quarter of the
                // cell width, so an 80 px wide cell gets a 20 px radius.
                Paint paint1 = new Paint();
                paint1.setStrokeWidth(3);
                paint1.setAntiAlias(true);
                //设置画笔的风格为空心
                paint1.setStyle(Paint.Style.STROKE);
                paint1.setColor(getResources().getColor(R.color.selected_color));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4.0F, paint1);
            }
        });
        // The cache is cleared before the redraw so the new set of event days replaces the cached
        // backgrounds.
        DecorBackgroundManager.getInstance().clearBGCache();
        monthCalendar.invalidate();
        // Refreshes the list for selectedDate, which initViews sets to today.
        showEventsForDate(selectedDate);
        // Gives the week view the same hollow-circle marker as the month view.
        weekCalendar.setDPDecor(new DecorBackgroundDrawer() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                Paint paint1 = new Paint();
                paint1.setStrokeWidth(3);
                paint1.setAntiAlias(true);
                //设置画笔的风格为空心
                paint1.setStyle(Paint.Style.STROKE);
                paint1.setColor(getResources().getColor(R.color.selected_color));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4.0F, paint1);
            }
        });
    }

    //获取某天的事件
    @Override
    public void onDatePicked(String date, int week) {
        try {
            String weekd = "";
            // week is 0 for Sunday through 6 for Saturday; any other value leaves the weekday
            // suffix empty.
            if (week == 0) {
                weekd = "（周日）";
            } else if (week == 1) {
                weekd = "（周一）";
            } else if (week == 2) {
                weekd = "（周二）";
            } else if (week == 3) {
                weekd = "（周三）";
            } else if (week == 4) {
                weekd = "（周四）";
            } else if (week == 5) {
                weekd = "（周五）";
            } else if (week == 6) {
                weekd = "（周六）";
            }
            dateText.setText(date + weekd);
            showEventsForDate(date);
            LogUtils.i("CalendarMainActivitydate", date + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示某天的事件
    private void showEventsForDate(String date) {
        // Walks every stored day. A match requests that day's events using its stored seconds,
        // while each key that does not match replaces the content with the empty-state image. A
        // match counts only if the date string uses the same format as the keys made by DateUtils.
        for (String key : timeRangeByDate.keySet()) {
            LogUtils.i("CalendarMainActivity", "key=" + key + ",value=" + timeRangeByDate.get(key));
            if (date.equals(key)) {
                startTime = timeRangeByDate.get(key).get(0) + "";
                endTime = timeRangeByDate.get(key).get(1) + "";
                LogUtils.i("CalendarMainActivity", "timestart=" + startTime + "&" + "timeover=" + endTime);
                createLoadingDialog(this, getString(R.string.loading));
                // The empty strings leave the other filters blank; the type slot is filled only
                // from the popup.
                ShopApi.getInstatnce().getEventLists(this, "", startTime, endTime, "", "", "", fendianUserId, eventListCallback);
            } else {
                contentLayout.removeAllViews();
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.mipmap.no_patrol_event);
                contentLayout.addView(imageView);
            }
        }
    }


    private ResponseCallback eventListCallback = new ResponseCallback() {
        @Override
        public void onComplete(String jsonStr) {
            LogUtils.printJson("CalendarMainActivity", jsonStr);
            // The loading dialog is dismissed before the empty check, so an empty body leaves the
            // existing content on screen.
            finishDialog();
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            contentLayout.removeAllViews();
            Gson gson = new Gson();
            PatrolEventListsEntity entity = gson.fromJson(jsonStr, PatrolEventListsEntity.class);
            // "0" builds the filter header and the list, while "002" shows only the header and a
            // toast. For any other code the content area stays cleared.
            if (entity.getReturncode().equals("0")) {
                final List<PatrolEventListsEntity.DataEntity> events = entity.getData();
                // Each successful list load also refreshes eventTypes for the filter popup.
                ShopApi.getInstatnce().getEventTypeLists(CalendarMainActivity.this, eventTypeCallback);
                IndexListView listView = new IndexListView(CalendarMainActivity.this);

                listView.setDividerHeight(5);
                eventListAdapter = new PatrolEventListAdapter(CalendarMainActivity.this, events);
                listView.setAdapter(eventListAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent;
                        // Type 5 opens the patrol task screen for its point and pool, type 3 opens
                        // the order detail using event_more as the order id, and every other type
                        // opens the generic event detail by id.
                        if (events.get(position).getEvent_type() == 5) {
                            intent = new Intent(CalendarMainActivity.this, AddPatrolTaskActivity.class);
                            intent.putExtra("pointId", events.get(position).getPatrol_point_id());
                            intent.putExtra("taskPoolId", events.get(position).getPatrol_pool_id());
                            intent.putExtra("isEvent", true);//从日历事件项跳转
                        } else if (events.get(position).getEvent_type() == 3) {
                            //跳转到订单详情
                            intent = new Intent(CalendarMainActivity.this, AllOrderDetailActivity.class);
                            intent.putExtra("order_id", events.get(position).getEvent_more());
                        } else {
                            intent = new Intent(CalendarMainActivity.this, PatrolEventDetailActivity.class);
                            intent.putExtra("id", events.get(position).getId());
                        }
                        startActivity(intent);
                    }
                });

                ContentItemViewAbs contentItem = new ContentItemViewAbs(CalendarMainActivity.this);
                contentItem.setGravity(Gravity.CENTER);
                contentLayout.addView(contentItem);
                contentLayout.addView(listView);
                contentItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until eventTypeCallback has stored a list.
                        if (eventTypes == null) {
                            return;
                        }
                        showEventTypePopup(eventTypes);
                        makeWindowDark();
                    }
                });
            } else if (entity.getReturncode().equals("002")) {
                // Even with no events the header stays, so the user can still switch the type
                // filter.
                ContentItemViewAbs contentItem = new ContentItemViewAbs(CalendarMainActivity.this);
                contentItem.setGravity(Gravity.CENTER);
                contentLayout.addView(contentItem);
                contentItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventTypes == null) {
                            return;
                        }
                        showEventTypePopup(eventTypes);
                        makeWindowDark();
                    }
                });
                showShortToast(getString(R.string.no_more_data));
            }
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity resultEntity) {
            finishDialog();
        }

        @Override
        public void onFailure(String message) {
            finishDialog();
        }
    };

    //获取事件类型列表返回结果
    private ResponseCallback eventTypeCallback = new ResponseCallback() {
        @Override
        public void onComplete(String jsonStr) {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            Gson gson = new Gson();
            PatrolEventTypeListsEntity entity = gson.fromJson(jsonStr, PatrolEventTypeListsEntity.class);
            // Only a non-empty response replaces eventTypes; the failure callbacks below leave the
            // previous list as it was.
            eventTypes = entity.getData();

        }

        @Override
        public void onException() {

        }

        @Override
        public void onError(NetResultEntity resultEntity) {
        }

        @Override
        public void onFailure(String message) {
        }
    };

    //显示事件类型弹框
    private void showEventTypePopup(final List<PatrolEventTypeListsEntity.DataEntity> types) {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.partol_type_select_layout, null);
        LinearLayout topArea = (LinearLayout) view
                .findViewById(R.id.ll_top);
        final ListView listView = (ListView) view.findViewById(R.id.lv_selector);
        TextView confirmText = (TextView) view.findViewById(R.id.tv_confirm);

        final PatrolEventTypeListsEntity.DataEntity allType = new PatrolEventTypeListsEntity.DataEntity();
        // Inserts a blank "all types" entry at index 0 of the shared eventTypes list itself.
        // Confirm, the top area, item clicks and any other dismissal each remove it again, so
        // later openings do not stack entries.
        types.add(0, allType);
        eventTypeAdapter = new PatrolEventTypeListAdapter(this, types);
        listView.setAdapter(eventTypeAdapter);
        // The popup spans the full width, is only as tall as its content, and takes focus, so it
        // receives key and touch input first.
        typePopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        typePopup.setTouchable(true);
        typePopup.setFocusable(true);
        // A background drawable is set together with outside touch, so a tap outside the popup
        // dismisses it and runs the dismiss listener.
        typePopup.setBackgroundDrawable(new ColorDrawable());
        typePopup.setOutsideTouchable(true);
        topArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                types.remove(0);
                typePopup.dismiss();
            }
        });
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The identity check stops a second removal when confirm, the top area or an item
                // click has already taken the blank entry out, which would otherwise drop a real
                // type.
                if (!types.isEmpty() && types.get(0) == allType) {
                    types.remove(0);
                }
                // Undoes the dimming applied by makeWindowDark when the popup was opened.
                makeWindowLight();
            }
        });
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                types.remove(0);
                typePopup.dismiss();
            }
        });
        typePopup.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is read before the blank entry is removed, because removal shifts every
                // index down by one. For example, position 2 reads types.get(2) here, which would
                // be types.get(1) afterwards.
                String id_ = position == 0 ? "" : types.get(position).getId();
                types.remove(0);
                typePopup.dismiss();
                // Position 0 is the blank entry and reloads the list without a type filter; any
                // other position passes its type id in the filter slot.
                if (position == 0) {
                     /*加载事件列表*/
                    createLoadingDialog(CalendarMainActivity.this, getString(R.string.loading));
                    ShopApi.getInstatnce().getEventLists(CalendarMainActivity.this, "", startTime, endTime, "", "", "", fendianUserId, eventListCallback);
                } else {
                    createLoadingDialog(CalendarMainActivity.this, getString(R.string.loading));
                    ShopApi.getInstatnce().getEventLists(CalendarMainActivity.this, "", startTime, endTime, id_, "", "", fendianUserId, eventListCallback);
                }

            }
        });
    }

    private void initViews() {
        calendar = Calendar.getInstance();
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        monthCalendar = (MonthView) findViewById(R.id.month_calendar);
        weekCalendar = (WeekView) findViewById(R.id.week_calendar);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        weekText = (TextView) findViewById(R.id.week_text);
        todayText = (TextView) findViewById(R.id.tv_today);
        dateText = (TextView) findViewById(R.id.tv_date);
        titleText = (TextView) findViewById(R.id.tv_topview_title);

        todayText.setOnClickListener(this);
        titleText.setText(getString(R.string.patrol_action));
        // Calendar.MONTH counts from 0, so one is added to every month used here.
        dateText.setText(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1));
        monthCalendar.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        weekCalendar.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        monthCalendar.setDPMode(DPMode.SINGLE);
        monthCalendar.setFestivalDisplay(false);
        monthCalendar.setTodayDisplay(true);
        monthCalendar.setOnDateChangeListener(this);
        monthCalendar.setOnDatePickedListener(this);
        weekCalendar.setDPMode(DPMode.SINGLE);
        weekCalendar.setFestivalDisplay(false);
        weekCalendar.setTodayDisplay(true);
        weekCalendar.setOnDatePickedListener(this);
        year = calendar.get(Calendar.YEAR) + "";
        month = (calendar.get(Calendar.MONTH) + 1) + "";
        day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        // Built from unpadded numbers joined by "/"; it matches a day key only if DateUtils
        // formats days the same way.
        selectedDate = year + "/" + month + "/" + day;
    }

    boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_calendar_activity);
        // Must run first, because it sets the year and month passed to loadMonthEvents.
        initViews();
        loadMonthEvents(year, month);
    }

    @Override
    public void onClick(View view) {
        // No view ids are handled, so taps on the today label have no effect.
        switch (view.getId()) {

        }
    }

    //获取日历事件数据
    @Override
    public void onComplete(String jsonStr) {
        LogUtils.printJson("CalendarMainActivity", jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        Gson gson = new Gson();
        PatrolActionEntity entity = gson.fromJson(jsonStr, PatrolActionEntity.class);
        final List<PatrolActionEntity.DataEntity> eventDays = entity.getData();
        // When the month has no events, the old markers and timeRangeByDate are left as they were
        // and only the empty-state image is shown.
        if (eventDays.size() > 0) {
            showPatrolDecor(eventDays);
        } else {
            contentLayout.removeAllViews();
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.mipmap.no_patrol_event);
            contentLayout.addView(imageView);
        }
    }

    //日期改变
    @Override
    public void onDateChange(int year, int month) {
        dateText.setText(year + "/" + month);
        contentLayout.removeAllViews();
        // Selection highlights are cleared in both views because a selected day from the previous
        // month no longer applies.
        monthCalendar.clearSelectedBG();
        weekCalendar.clearSelectedBG();
        loadMonthEvents(year + "", month + "");
    }
}
