/*
 * Lets the user set device filters (place, system group, state and date) and hands them back to
 * the calling screen. onCreate finds the views, wires the clicks and starts a request for device
 * types, and the reply fills systemGroups. Each row except place opens its own popup through the
 * one shared popupWindow field while the window is darkened, and each popup lightens it again on
 * dismiss. The place row instead opens a search screen whose answer is read in onActivityResult.
 * The confirm button returns the date, place id, device type ids and state in an Intent with
 * result code 1 and closes the screen.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FilterStateAdapter;
import com.quarevel.bxt.adapter.MaintenanceSelectAdapter;
import com.quarevel.bxt.bean.MaintenanceTaskSelectBean;
import com.quarevel.bxt.entity.DeviceTypeSelectEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.SearchLocation1Activity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 筛选(位置,设备分组,状态,按日期)
 *
 */
public class DeviceFilterActivity extends BaseActivity implements View.OnClickListener {
private RelativeLayout positionLayout, stateLayout, systemGroupLayout, dateLayout;
private TextView positionText, systemGroupText, dateText, stateText, selectTimeText;
private Button confirmButton;
private LinearLayout mainLayout;
private PopupWindow popupWindow;

// 位置，系统分组，状态
private String placeId = "", systemGroupIds, stateId;
/**
 * Five labels; the index of the tapped label becomes stateId.
 */
private List<String> stateNames;
private List<DeviceTypeSelectEntity.DataEntity> deviceTypes;
/**
 * One bean per fetched device type, all unselected. Until the request answers, the list is empty
 * and the group popup shows no rows.
 */
private List<MaintenanceTaskSelectBean> systemGroups;

/**
 * Every outcome closes the loading dialog opened in initData; only a non-empty reply is parsed.
 */
ResponseCallback resultCallback = new ResponseCallback() {

@Override
public void onException() {
finishDialog();
}

@Override
public void onError(NetResultEntity error) {
finishDialog();
}

@Override
public void onFailure(String message) {
finishDialog();
}

@Override
public void onComplete(String result) {
finishDialog();
if (result != null && !TextUtils.isEmpty(result)) {
Gson gson = new Gson();
DeviceTypeSelectEntity deviceType = gson.fromJson(result, DeviceTypeSelectEntity.class);
deviceTypes = deviceType.getData();
// Appends to the list rather than replacing it, so each call of initData adds another full set of
// beans.
for (DeviceTypeSelectEntity.DataEntity data : deviceTypes) {
systemGroups.add(new MaintenanceTaskSelectBean(data.getId(), data.getType_name(), false));
}
}
}
};

private void initData() {
createLoadingDialog(this, "正在获取分组...");
deviceTypes = new ArrayList<DeviceTypeSelectEntity.DataEntity>();
systemGroups = new ArrayList<MaintenanceTaskSelectBean>();
ShopApi.getInstatnce().GetDeviceType(this, 0 + "", resultCallback);

stateNames = new ArrayList<String>();
stateNames.add(getString(R.string.select_all));
stateNames.add(getString(R.string.normal_select));
stateNames.add(getString(R.string.fault_select));
stateNames.add(getString(R.string.stop_select));
stateNames.add(getString(R.string.fault_scrap));
}

/**
 * Runs when any of the three wheels stops. It resizes the day wheel if needed, then writes the
 * date both to the filter row and to the popup header.
 */
OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
@Override
public void onScrollingStarted(WheelView wheel) {}

@Override
public void onScrollingFinished(WheelView wheel) {
// Wheel positions are indexes: year index 0 is 1950 and month index 0 is month 1.
int n_year = wheelView1.getCurrentItem() + 1950;// 年
int n_month = wheelView2.getCurrentItem() + 1;// 月
int maxDay = DateUtils.getDaysInMonth(n_year, n_month);
// The day adapter is rebuilt only when the month length differs from dayCount, which keeps the
// last length used.
if (maxDay != dayCount) {
dayCount = maxDay;
NumericWheelAdapter dayAdapter = new NumericWheelAdapter(DeviceFilterActivity.this, 1, maxDay, "%02d");
dayAdapter.setLabel(" ");
dayAdapter.setTextColor(R.color.black);
dayAdapter.setTextSize(20);
wheelView3.setViewAdapter(dayAdapter);
// Keeps the day inside the new month: with index 30 (day 31) selected and a 30-day month chosen,
// 30 >= 30, so the wheel moves to index 29, day 30.
if (wheelView3.getCurrentItem() >= maxDay) {
wheelView3.setCurrentItem(maxDay - 1);
}
}
int n_day = wheelView3.getCurrentItem() + 1;// 日

// Numbers are written unpadded, so month 3 appears as 3 although the wheels show 03. This is the
// value later returned as "date".
dateText.setText(n_year + "-" + n_month + "-" + n_day);
selectTimeText.setText(n_year + "-" + n_month + "-" + n_day);
}
};

/**
 * Bound to the date popup's wheels by setupWheels and read by scrollListener, so they refer to the
 * most recently opened date popup.
 */
private WheelView wheelView1, wheelView2, wheelView3;
/**
 * Number of days currently offered by the day wheel.
 */
private int dayCount;
/**
 * 时间wheelview初始化
 *
 * @param view
 */
private void setupWheels(View view) {
// Runs each time the date popup opens, so the wheels start on today and not on the last chosen
// date.
Calendar calendar = Calendar.getInstance();
int curYear = calendar.get(Calendar.YEAR);
int curMonth = calendar.get(Calendar.MONTH) + 1;// 月从0开始
int curDay = calendar.get(Calendar.DAY_OF_MONTH);

wheelView1 = (WheelView) view.findViewById(R.id.wl_year);
wheelView2 = (WheelView) view.findViewById(R.id.wl_month);
wheelView3 = (WheelView) view.findViewById(R.id.wl_day);

// 第一个可滑动wheel,显示1950-2100年
NumericWheelAdapter wheelAdapter1 = new NumericWheelAdapter(this, 1950, 2100);
wheelAdapter1.setLabel(" ");
wheelView1.setViewAdapter(wheelAdapter1);
wheelAdapter1.setTextColor(R.color.black);
wheelAdapter1.setTextSize(20);
wheelView1.setCyclic(true);// 设置可循环滚动
wheelView1.addScrollingListener(scrollListener);

NumericWheelAdapter wheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");	// 设置"月"的显示数据
wheelAdapter2.setLabel(" ");
wheelView2.setViewAdapter(wheelAdapter2);
wheelAdapter2.setTextColor(R.color.black);
wheelAdapter2.setTextSize(20);
wheelView2.setCyclic(true);
wheelView2.addScrollingListener(scrollListener);

// The day wheel starts sized from the current month; scrollListener resizes it when the year or
// month wheel moves.
int days = DateUtils.getDaysInMonth(curYear, curMonth);
dayCount = days;
NumericWheelAdapter wheelAdapter3 = new NumericWheelAdapter(this, 1, days, "%02d");
wheelAdapter3.setLabel(" ");
wheelView3.setViewAdapter(wheelAdapter3);
wheelAdapter3.setTextColor(R.color.black);
wheelAdapter3.setTextSize(20);
wheelView3.setCyclic(true);
wheelView3.addScrollingListener(scrollListener);

// 设置当前显示日期
wheelView1.setCurrentItem(curYear - 1950);// 年
wheelView2.setCurrentItem(curMonth - 1);// 月
wheelView3.setCurrentItem(curDay - 1);// 日
}

/**
 * The popup is two thirds of screenHeight tall. On confirm the selected ids and names are read
 * from the adapter; the ids are kept for the return Intent and the names shown in the group row.
 */
private void showSystemGroupPopup(List<MaintenanceTaskSelectBean> selectBeans) {
LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
View popView = inflater.inflate(R.layout.pop_maintenance_select, null);
ListView listView = (ListView) popView.findViewById(R.id.lv_selector);
TextView confirmView = (TextView) popView.findViewById(R.id.tv_confirm);
final MaintenanceSelectAdapter adapter = new MaintenanceSelectAdapter(this, selectBeans, 2);
listView.setAdapter(adapter);
popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 2 / 3, true);
popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
popupWindow.setOutsideTouchable(true);

popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

@Override
public void onDismiss() {
DeviceFilterActivity.this.makeWindowLight();
}
});

confirmView.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {
systemGroupIds = adapter.getSystemGroupIds();
systemGroupText.setText(adapter.getSystemGroupNames());
LogUtils.i("systemGroupIds", systemGroupIds);
popupWindow.dismiss();
}
});
popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
}

private void bindListeners() {
positionLayout.setOnClickListener(this);
stateLayout.setOnClickListener(this);
systemGroupLayout.setOnClickListener(this);
confirmButton.setOnClickListener(this);
dateLayout.setOnClickListener(this);
}

private void initViews() {
TextView titleText = (TextView) findViewById(R.id.tv_topview_title);
titleText.setText(getString(R.string.filter));

positionLayout = (RelativeLayout) findViewById(R.id.rl_device_position);
stateLayout = (RelativeLayout) findViewById(R.id.rl_device_state_filter);
systemGroupLayout = (RelativeLayout) findViewById(R.id.rl_system_group);
dateLayout = (RelativeLayout) findViewById(R.id.rl_date);
mainLayout = (LinearLayout) findViewById(R.id.ll_main);
positionText = (TextView) findViewById(R.id.tv_device_position);
systemGroupText = (TextView) findViewById(R.id.tv_system_group);
dateText = (TextView) findViewById(R.id.tv_date);
stateText = (TextView) findViewById(R.id.tv_device_state_filter);
confirmButton = (Button) findViewById(R.id.btn_confirm);
dateText.setText(DateUtils.getYMDTime(System.currentTimeMillis()));
}

/**
 * The popup's confirm text is relabelled cancel and only dismisses. A choice is made by tapping a
 * row, which stores its index as stateId: tapping the third label gives "2".
 */
private void showStatePopup() {
LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
View popView = inflater.inflate(R.layout.pop_maintenance_select, null);
ListView listView = (ListView) popView.findViewById(R.id.lv_selector);
TextView selectButton = (TextView) popView.findViewById(R.id.tv_confirm);
FilterStateAdapter adapter = new FilterStateAdapter(this, stateNames);
listView.setAdapter(adapter);
popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
popupWindow.setOutsideTouchable(true);

popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

@Override
public void onDismiss() {
DeviceFilterActivity.this.makeWindowLight();
}
});

selectButton.setText(getString(R.string.cancel));
selectButton.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {
popupWindow.dismiss();
}
});

listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
stateId = "" + position;
stateText.setText(stateNames.get(position));
popupWindow.dismiss();
}
});

popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
}

/**
 * selectTimeText is assigned before setupWheels registers scrollListener, which writes to it. The
 * popup's button only dismisses; dateText already holds the date from the last wheel stop, or the
 * value set in initViews if the wheels never moved.
 */
private void showDatePopup() {
LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
View popView = inflater.inflate(R.layout.pop_time_selector, null);
selectTimeText = (TextView) popView.findViewById(R.id.tv_select_time);
selectTimeText.setText(DateUtils.getYMDTime1(System.currentTimeMillis()));
Button confirmButton = (Button) popView.findViewById(R.id.btn_confirm);
popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
popupWindow.setOutsideTouchable(true);
setupWheels(popView);

popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

@Override
public void onDismiss() {
DeviceFilterActivity.this.makeWindowLight();
}
});

confirmButton.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {
popupWindow.dismiss();
}
});

popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
super.onActivityResult(requestCode, resultCode, data);
// Request code 1 matches the place row's startActivityForResult; only result code 21 from that
// screen is read.
if (requestCode == 1 && resultCode == 21) {
placeId = data.getStringExtra("place_id");
// A null or empty extra becomes empty text, so the returned placeId is never null.
if (TextUtils.isEmpty(placeId)) {
placeId = "";
}
String placeName = data.getStringExtra("place_name");
if (TextUtils.isEmpty(placeName)) {
placeName = "";
}
positionText.setText(placeName);
}
}

@Override
public void onClick(View v) {
Intent intent;
switch (v.getId()) {
case R.id.rl_device_position:
intent = new Intent(this, SearchLocation1Activity.class);
startActivityForResult(intent, 1);
break;
case R.id.rl_device_state_filter:
showStatePopup();
// The popup is shown first and then the window darkened; the popup's dismiss listener lightens it
// again.
makeWindowDark();
break;
case R.id.rl_system_group:
showSystemGroupPopup(systemGroups);
makeWindowDark();
break;
case R.id.rl_date:
showDatePopup();
makeWindowDark();
break;
case R.id.btn_confirm:
Intent intentReturn = new Intent();
intentReturn.putExtra("date", dateText.getText().toString().trim());
intentReturn.putExtra("placeId", placeId);
intentReturn.putExtra("deviceTypeIds", systemGroupIds);
intentReturn.putExtra("state", stateId);
setResult(1, intentReturn);
finish();
break;
default:
break;
}
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_device_filter);
initViews();
bindListeners();
initData();
}
}
