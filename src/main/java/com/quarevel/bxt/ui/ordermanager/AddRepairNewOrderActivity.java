/*
 * Collects a repair order on one screen and posts it to the server as a multipart form, together
 * with the photos picked through the image picker, which is limited to 3. onCreate runs initView,
 * which reads stored permission and customer settings, and then initData, which applies intent
 * extras, loads the cached fault, urgency and replacement-option lists and fills 30 selectable
 * dates. Picks made in popups, in SearchLocationActivity, StoreRelationActivity, the image screens
 * and an EventBus store event all write into shared fields such as placeId, adsText, storesId,
 * deviceId and faultTypeId, and several picks clear the others. Submission goes from
 * checkAndSubmit to ImageCompressTask to submitOrder, and the server's reply decides whether the
 * screen closes.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ImagePickerAdapter;
import com.quarevel.bxt.entity.CommonLocationEntity;
import com.quarevel.bxt.entity.DeviceListEntity;
import com.quarevel.bxt.entity.FaultListEntity;
import com.quarevel.bxt.entity.FaultUrgencyTypeEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.ReplaceOptionsEntity;
import com.quarevel.bxt.entity.StoreLocationListEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.image.UILImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.projectmanager.ManagerProjectActivity;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.ClickUtils;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusCodeChecker;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.MyGridView;
import com.quarevel.bxt.widgets.SingleView;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.ArrayWheelAdapter;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRepairNewOrderActivity extends BaseActivity {

    /**
     * View fields that initView, initData and the click and result handlers read directly with no
     * null checks, so each must already point at its layout view when onCreate calls initView.
     */
    LinearLayout mLlAddOrder;
    TextView mTvIRepair;
    TextView mTvSearchLocation;
    MyGridView mGvFault;
    View mVBottom;
    RelativeLayout mRlAppointmentTime;
    LinearLayout mLlAppointmentTime;
    RelativeLayout mRlDelete;
    RelativeLayout mRlUrgency;
    TextView mTvSelectDevice;
    TextView mTvUrgency;
    TextView mTvAppointmentTime;
    EditText mEtContent;
    GridView mGridview;
    TextView mTvTopviewTitle;
    RelativeLayout mRlDaiOrder;
    View mVDevice;
    View mVDai;
    ImageButton mIbDai;
    ImageButton mIbAppointment;
    LinearLayout mLlDaiExtra;
    LinearLayout mllSeclectDevices;
    LinearLayout mLlDaiAdd;
    LinearLayout mLlFriendlyTips;
    TextView mTvRequired;
    LinearLayout mLlRelation;
    View mVRelation;
    ImageButton mIbRelation;
    RelativeLayout mRlRelationCustomer;
    RelativeLayout mRlDeleteRelation;
    TextView mTvRelationCustomer;
    /**
     * Set just before submitting: tv_submit stores "1" and tv_i_repair stores "2". submitOrder
     * sends the value unchanged as is_myself.
     */
    private String isMyself = "1";//1:是，2：否
    /**
     * The chosen fault or urgency type id, written by FaultAdapter clicks and by the UrgencyPopup
     * confirm button. checkAndSubmit refuses to submit while it is empty, and submitOrder sends it
     * as faulttype_id.
     */
    private String faultTypeId;
    private ProgressDialog progressDialog;
    private PopupWindow timePopup;
    private WheelView weekWheel;
    /**
     * Each tap on the appointment row resets selectedDate and selectedMinute to "". They are
     * filled only when their wheel moves, so the OK handler falls back to today's date and to "00"
     * minutes for a wheel left untouched. permissionKeys holds the stored permission list that
     * initView tests for "10400" and initData tests for "10200".
     */
    private String selectedHour, selectedMinute, selectedDate, permissionKeys;
    /**
     * Holds one single-entry map per filled replacement row, keyed by option id with the typed
     * text as the value. checkAndSubmit rebuilds it on each attempt, and submitOrder serialises it
     * to replace_json only while replaceEnabled is true.
     */
    private List<Map<String, Object>> replaceItems;
    /**
     * Scratch holder: checkAndSubmit assigns a fresh map here for each row before filling it.
     */
    private Map<String, Object> replaceItem;
    private StringBuilder timeBuilder;
    /**
     * Records where the fault is. placeId and placeName name a chosen location, adsText holds a
     * typed address and storesId a store. Choosing a typed address in onActivityResult empties
     * placeId and placeName, choosing a location empties adsText, and getStore empties all three
     * place fields. urgent is "2" by default and becomes "1" after the urgent fault entry is
     * picked. appointmentTime is the text shown in the appointment row, shaped as a date, a space
     * and HH:mm.
     */
    private String faultNeedImg, placeId, placeName, deviceId, deviceName, adsText,
            appointmentTime, urgent = "2", storesId = "";
    ColorStateList blackTextColor, grayTextColor, blueTextColor;
    private AlertDialog limitDialog;
    /**
     * Lists backing the popups and the grid. initData creates them empty, and later deviceCallback
     * and loadUrgencyFaultList may swap in the lists they parse from the server or the cache.
     */
    private List<DeviceListEntity.DataEntity> deviceList;
    private List<FaultUrgencyTypeEntity.DataEntity> urgencyList;
    private List<ReplaceOptionsEntity.DataEntity> requiredReplaceOptions, optionalReplaceOptions;
    /**
     * The locations of the related store, refilled by locationCallback. While the relation toggle
     * is on they are handed to SearchLocationActivity as "storePlace".
     */
    private ArrayList<CommonLocationEntity.DataEntity> locationList;
    private static final String TAG = "AddRepairNewOrderActivity";
    private ImagePicker imagePicker;
    /**
     * Toggle flags that decide whether submitOrder sends the appointment time and replace_json.
     * They start off and change only in onViewClicked.
     */
    private boolean appointmentEnabled = false;
    private boolean replaceEnabled = false;
    private Gson gson = new Gson();
    /**
     * initData fills this with today and the next 29 days as DateUtils.getYMDTime strings. The
     * date wheel shows them, and its change listener reads the picked entry back from here.
     */
    private String[] dateOptions = new String[30];
    /**
     * customerInfo is the stored "is_customer" value. unshowItem is the stored value compared with
     * "15" to turn on the relation feature. storesJson is the serialised store from getStore, sent
     * as stores_json.
     */
    private String customerInfo, unshowItem, storesJson = "";
    /**
     * Is 1 while the relation toggle is on and 2 while it is off, and is sent as is_wjy_relation.
     * When unshowItem matches "15", a value of 2 makes submitOrder drop storesId.
     */
    private int wjyRelation = 2;

    /**
     * Receives the device list for the current place. A "0" return code with at least one device
     * shows the device row and adopts the parsed list. Any other reply clears the list and the
     * chosen device and hides the row. The failure, error and exception callbacks change nothing,
     * so the row keeps its previous state.
     */
    private ResponseCallback deviceCallback = new ResponseCallback() {
        @Override
        public void onComplete(String string) {
            LogUtils.d(TAG, "the result string is " + string);
            if (TextUtils.isEmpty(string))
                return;
            DeviceListEntity deviceListEntity = gson.fromJson(string, DeviceListEntity.class);
            if ("0".equals(deviceListEntity.getReturncode()) && deviceListEntity.getData() != null && deviceListEntity.getData().size() > 0) {
                mllSeclectDevices.setVisibility(View.VISIBLE);
                mVDevice.setVisibility(View.VISIBLE);
                // The parsed list itself becomes deviceList. DeviceAdapter reads the field on
                // every call, so it shows these entries, and a later deviceList.clear() empties
                // this very list.
                deviceList = deviceListEntity.getData();
            } else {
                // Emptying deviceId here keeps a device from an earlier place from being sent with
                // the new place.
                deviceList.clear();
                deviceId = "";
                deviceName = "";
                mllSeclectDevices.setVisibility(View.GONE);
                mVDevice.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String msg) {

        }

        @Override
        public void onError(NetResultEntity mapData) {

        }

        @Override
        public void onException() {

        }
    };
    /**
     * Receives the locations of the related store after initView or onActivityResult asks for
     * them, and closes the loading dialog on every outcome. On success it stores the locations,
     * preselects the first one as the place, resets the device choice and asks for that place's
     * devices. A store pick therefore flows through to the device row.
     */
    private ResponseCallback locationCallback = new ResponseCallback() {
        @Override
        public void onComplete(String string) {
            finishDialog();
            LogUtils.d(TAG, "the result string is " + string);
            if (TextUtils.isEmpty(string))
                return;
            CommonLocationEntity commonLocationEntity = gson.fromJson(string, CommonLocationEntity.class);
            // The list is cleared before the return code is checked. A reply with an error code or
            // no data therefore leaves locationList empty, while placeId and the shown place stay
            // as they were.
            locationList.clear();
            if ("0".equals(commonLocationEntity.getReturncode()) && commonLocationEntity.getData() != null && commonLocationEntity.getData().size() > 0) {
                locationList.addAll(commonLocationEntity.getData());
                placeId = locationList.get(0).getId();
                placeName = locationList.get(0).getPlace_name();
                mTvSearchLocation.setText(placeName);
                mTvSearchLocation.setTextColor(getResources().getColor(R.color.file_picker_title));
                deviceList.clear();
                deviceId = "";
                deviceName = "";
                mTvSelectDevice.setText(getString(R.string.choose_devices));
                mTvSelectDevice.setTextColor(getResources().getColor(R.color.gray_text1));
                mRlDelete.setVisibility(View.GONE);
                //获取设备
                ShopApi.getInstatnce().GetDeviceList(AddRepairNewOrderActivity.this, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), placeId, deviceCallback);
            }
        }


        @Override
        public void onFailure(String msg) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity mapData) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * Moves the read-only weekday wheel to match a date. month is 1-based as in the date strings,
     * so it is lowered by one for Calendar. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday,
     * so a Wednesday gives 4 and selects index 3 of AppPaths.weeks. That entry is also copied to
     * the static AppPaths.currentWeek.
     */
    private void updateWeekday(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        now.set(year, month - 1, day);
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
        weekWheel.setCurrentItem(dayOfWeek - 1);
        AppPaths.currentWeek = AppPaths.weeks[dayOfWeek - 1];
    }

    /**
     * Applies the optional place and device passed by the caller. Each value is shown only when it
     * is non-null and non-empty, and devices are fetched only when a place id came with the
     * intent. deviceId is copied even when absent, and submitOrder turns a null into "".
     */
    private void loadIntentData(Intent intent) {
        placeId = intent.getStringExtra("placeId");
        placeName = intent.getStringExtra("placeName");
        deviceId = intent.getStringExtra("deviceId");
        deviceName = intent.getStringExtra("deviceName");
        if (placeId != null && !"".equals(placeId)) {
            ShopApi.getInstatnce().GetDeviceList(this, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), placeId, deviceCallback);
        }
        if (placeName != null && !"".equals(placeName)) {
            mTvSearchLocation.setText(placeName);
            mTvSearchLocation.setTextColor(getResources().getColor(R.color.file_picker_title));
        }
        if (deviceName != null && !"".equals(deviceName)) {
            mTvSelectDevice.setText(deviceName);
            mTvSelectDevice.setTextColor(getResources().getColor(R.color.file_picker_title));
            mRlDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the four wheels inside the appointment popup: a cyclic date wheel over dateOptions, a
     * disabled weekday wheel that follows it, a cyclic 00 to 23 hour wheel, and a minute wheel
     * over AppPaths.minutes. Each change listener copies the picked text into selectedDate,
     * selectedHour or selectedMinute. The last steps preselect the hour and minute from
     * appointmentTime, so that field must already hold a value like the one the ib_appointment
     * toggle builds.
     */
    private void initTimePicker(View view) {

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DATE);

        WheelView wheelViewYDM = (WheelView) view.findViewById(R.id.wl_ymd);
        // weekWheel is kept in a field because updateWeekday moves it, both from the date listener
        // and from the call below.
        weekWheel = (WheelView) view.findViewById(R.id.wl_week);
        WheelView wvHour = (WheelView) view.findViewById(R.id.wl_hour);
        WheelView wvMin = (WheelView) view.findViewById(R.id.wl_min);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, dateOptions);
        List<String> list = Arrays.asList(dateOptions);
        wheelViewYDM.setViewAdapter(adapter);
        adapter.setTextSize(20);
        wheelViewYDM.setCyclic(true);
        // When the popup opens on the same day initData ran, today's string is dateOptions[0], so
        // the wheel starts at the first entry.
        wheelViewYDM.setCurrentItem(list.indexOf(DateUtils.getYMDTime(System.currentTimeMillis())));
        wheelViewYDM.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Splits "year-month-day" at the first and last dash. The text before the first
                // dash is the year, the text between the dashes is the month and the rest is the
                // day. The month is passed on still 1-based.
                selectedDate = dateOptions[newValue];
                int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
                int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
                int day = Integer.parseInt(selectedDate.substring(selectedDate.lastIndexOf("-") + 1, selectedDate.length()));
                updateWeekday(year, month, day);
            }
        });

        ArrayWheelAdapter<String> weekAdapter = new ArrayWheelAdapter<String>(this, AppPaths.weeks);
        weekWheel.setViewAdapter(weekAdapter);
        weekAdapter.setTextSize(20);
        // Disabled so it only displays the weekday of the picked date; it changes only through
        // updateWeekday.
        weekWheel.setEnabled(false);
        weekWheel.setCyclic(true);
        updateWeekday(currentYear, currentMonth, currentDay);

        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
        hourAdapter.setLabel("  :");
        hourAdapter.setTextSize(20);
        wvHour.setViewAdapter(hourAdapter);
        wvHour.setCyclic(true);
        wvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads AppPaths.hours at the wheel position, so that array must list the hours in
                // the same 0 to 23 order as the numeric adapter.
                selectedHour = AppPaths.hours[newValue];
            }
        });

        ArrayWheelAdapter<String> minuteAdapter = new ArrayWheelAdapter<String>(this, AppPaths.minutes);
        minuteAdapter.setTextSize(20);
        wvMin.setViewAdapter(minuteAdapter);
        wvMin.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMinute = AppPaths.minutes[newValue];
            }
        });
        // In a value shaped "YYYY-MM-DD HH:mm" the hour sits at indexes 11 and 12 and the minute
        // starts at index 14. indexOf finds their wheel positions.
        String time = appointmentTime.substring(11, 13);//时
        List<String> hourList = Arrays.asList(AppPaths.hours);
        wvHour.setCurrentItem(hourList.indexOf(time));
        String times = appointmentTime.substring(14);//分
        List<String> minuteList = Arrays.asList(AppPaths.minutes);
        wvMin.setCurrentItem(minuteList.indexOf(times));
    }

    /**
     * Sends the order as a POST. The URL carries the module, the operation and the stored shop id,
     * and the body carries the form fields plus one file part per image. An empty reply returns
     * quietly. Return code "0" confirms, stores the place as the last used one, sets result 1 and
     * closes the screen. "006" shows the repeated-order message and "049" opens the limit dialog.
     * Any other code, or an unparsable body, gives no feedback beyond closing the dialogs.
     */
    private void submitOrder(List<File> files) {
        Request<String> request = NoHttp.createStringRequest(
                AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Repair&opt=add_fault&shop_id=" + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""),
                RequestMethod.POST
        );

        request.add("ads_txt", adsText);
        request.add("place_id", placeId);
        // fault_id takes the stored fen_user_id value; the picked fault type goes separately in
        // faulttype_id.
        request.add("fault_id", SpUtils.getValue(BXTApplication.getAppContext(), "fendian_all_infor", "fen_user_id", ""));
        request.add("urgent", urgent);
        // The time is sent only when the appointment toggle is on and a time was set.
        // DateUtils.ymdhm2Timestamp2 turns it into a timestamp string in seconds, which is why
        // showTimePicker compares it with milliseconds divided by 1000. A ParseException leaves
        // time empty, and the order still goes out without an appointment.
        String time = "";
        if (appointmentEnabled && !"".equals(appointmentTime)) {
            if (appointmentTime != null) {
                try {
                    time = DateUtils.ymdhm2Timestamp2(appointmentTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        request.add("fault_appointment_time", time);
        if (deviceId == null)
            deviceId = "";
        // Task, pool and point ids come from the starting intent and are sent as "" when the
        // caller gave none.
        String taskId = getIntent().getStringExtra("taskId");
        String taskPoolId = getIntent().getStringExtra("taskPoolId");
        String pointId = getIntent().getStringExtra("pointId");
        if (taskId == null) {
            taskId = "";
        }
        if (taskPoolId == null) {
            taskPoolId = "";
        }
        if (pointId == null) {
            pointId = "";
        }
        // When the relation feature is enabled but its toggle is off, the store id is not sent,
        // even if one was picked while the toggle was on.
        if (StringUtils.compareString(unshowItem, "15")) {
            if (wjyRelation == 2) {
                storesId = "";
            }
        }
        // Rows typed while the replacement toggle was on are dropped once it is off, and
        // replace_json is then "".
        String replaceJson = "";
        if (replaceEnabled) {
            replaceJson = gson.toJson(replaceItems);
        }
        request.add("task_id", taskId);
        request.add("pool_id", taskPoolId);
        request.add("point_id", pointId);
        request.add("device_ids", deviceId);
        request.add("faulttype_id", faultTypeId);
        request.add("cause", mEtContent.getText().toString());
        request.add("is_myself", isMyself);
        request.add("replace_json", replaceJson);
        request.add("stores_id", storesId);
        request.add("stores_json", storesJson);
        request.add("is_wjy_relation", wjyRelation);
        request.add("version", SpUtils.getValue(this, "version", "version_code", ""));
        // Files are added as img_files0, img_files1 and so on, in selectedImages order. Every part
        // shares uploadListener with what 0, so each part's onStart replaces the progress dialog
        // with a new one.
        for (int i = 0; i < files.size(); i++) {
            BasicBinary fileBinary = new FileBinary(files.get(i));
            fileBinary.setUploadListener(0, uploadListener);
            request.add("img_files" + i, fileBinary);
        }
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                // finishDialog closes the loading dialog opened by checkAndSubmit; the upload
                // progress dialog is closed separately.
                finishDialog();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showShortToast(getString(R.string.upload_failed));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.i(TAG, response.get());
                finishDialog();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty reply leaves the screen open with no message.
                if (TextUtils.isEmpty(response.get())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // optString yields "" when returncode is missing, which matches no case.
                    String returnCode = jsonObject.optString("returncode");
                    switch (returnCode) {
                        case "0":
                            showShortToast(getString(R.string.submit_success));
                            // The place is stored as the last used one only on success. After a
                            // typed address or a store pick, both values are "".
                            SpUtils.putValue(AddRepairNewOrderActivity.this, "fendian_all_infor", "place_id", placeId);
                            SpUtils.putValue(AddRepairNewOrderActivity.this, "fendian_all_infor", "place_name", placeName);
                            // Result code 1 tells the starting activity that an order was created,
                            // before this screen closes.
                            setResult(1);
                            finish();
                            break;
                        case "006":
                            showShortToast(getString(R.string.repetition_order));
                            break;
                        case "049":
                            showLimitDialog();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, false, false);
    }

    /**
     * Drives the horizontal progress dialog during the file upload. onStart dismisses any previous
     * dialog and shows a new one, and onProgress moves its bar, relying on onStart having created
     * it. Cancel and error close only the loading dialog and show a toast. The progress dialog
     * itself is closed by submitOrder's reply handlers.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(AddRepairNewOrderActivity.this);
            progressDialog.setMessage("提交中，请稍后...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        public void onCancel(int what) {
            finishDialog();
            showShortToast(getString(R.string.upload_cancel));
        }

        @Override
        public void onProgress(int what, int progress) {
            progressDialog.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
        }

        @Override
        public void onError(int what, Exception exception) {
            finishDialog();
            showShortToast(getString(R.string.upload_error));
        }
    };

    private void setAppointmentVisible(boolean visible) {
        mRlAppointmentTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets up the title and the parts that depend on stored settings. Permission "10400" reveals
     * the replacement row. When unshowItem matches "15" the relation row appears, and a stored
     * customer name turns the relation on, sets storesId and starts loading that store's
     * locations. locationCallback then uses locationList and deviceList, which initData creates
     * afterwards, so it depends on the reply arriving after onCreate completes.
     */
    private void initView() {
        mTvTopviewTitle.setText(getString(R.string.i_want_to_repair));
        blackTextColor = getResources().getColorStateList(R.color.black);
        blueTextColor = getResources().getColorStateList(R.color.blue_text);
        grayTextColor = getResources().getColorStateList(R.color.gray_text);
        permissionKeys = SpUtils.getValue(this, "fendian_all_infor", "permission_keys", "");
        faultNeedImg = SpUtils.getValue(this, "fendian_all_infor", "fault_need_img", "0");

        if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "10400")) {
            mRlDaiOrder.setVisibility(View.VISIBLE);
            mVDai.setVisibility(View.VISIBLE);
            mIbDai.setSelected(replaceEnabled);
        }
        //判断是否含有机构关系
        customerInfo = SpUtils.getValue(this, "fendian_all_infor", "is_customer", "");
        // A non-empty value is split at the comma into store id and name, so "12,Store A" gives
        // infors[0] "12" and infors[1] "Store A". An empty value leaves both null, and the
        // relation stays off.
        String[] infors = new String[2];
        if (!TextUtils.isEmpty(customerInfo)) {
            infors = customerInfo.split(",");
        }
        unshowItem = SpUtils.getValue(this, "fendian_all_infor", "unshow_item", "");
        if (StringUtils.compareString(unshowItem, "15")) {
            mLlRelation.setVisibility(View.VISIBLE);
            mVRelation.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(infors[1])) {
                wjyRelation = 1;
                mIbRelation.setSelected(true);
                mRlRelationCustomer.setVisibility(View.VISIBLE);
                storesId = infors[0];
                mTvRelationCustomer.setText(infors[1]);
                mTvRelationCustomer.setTextColor(getResources().getColor(R.color.file_picker_title));
                createLoadingDialog(this, getResources().getString(R.string.load_ing));
                ShopApi.getInstatnce().getCommonLocation(this, 1, 100, storesId, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), "", locationCallback);
            } else {
                mIbRelation.setSelected(false);
            }
        }
        mIbAppointment.setSelected(appointmentEnabled);
        // Any touch on the form moves focus to the container and hides the keyboard. Returning
        // false lets the touch still reach the view underneath.
        mLlAddOrder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLlAddOrder.setFocusable(true);
                mLlAddOrder.setFocusableInTouchMode(true);
                mLlAddOrder.requestFocus();
                hideSoftInput(mEtContent.getWindowToken());
                return false;
            }
        });
        // Binds the grid once, over the same selectedImages list that later results update in
        // place.
        initPhotoView();
    }

    /**
     * Fills the data behind the form: the caller's extras, the lists that every later step reads,
     * the tips banner for shop "4", the cached urgency, fault and replacement-option lists, the
     * image folder used by ImageCompressTask, and the 30 date choices.
     */
    private void initData() {
        loadIntentData(getIntent());

        // Permission "10200" reveals the tv_i_repair button, which submits with isMyself "2".
        if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "10200")) {
            mTvIRepair.setVisibility(View.VISIBLE);
        }
        // Created before the cache loaders below, which add to requiredReplaceOptions and
        // optionalReplaceOptions and test urgencyList.
        replaceItems = new ArrayList<Map<String, Object>>();
        deviceList = new ArrayList<DeviceListEntity.DataEntity>();
        urgencyList = new ArrayList<FaultUrgencyTypeEntity.DataEntity>();
        requiredReplaceOptions = new ArrayList<ReplaceOptionsEntity.DataEntity>();
        optionalReplaceOptions = new ArrayList<ReplaceOptionsEntity.DataEntity>();
        locationList = new ArrayList<CommonLocationEntity.DataEntity>();
        if ("4".equals(BXTTabMainActivity.shopId)) {
            mLlFriendlyTips.setVisibility(View.VISIBLE);
        } else {
            mLlFriendlyTips.setVisibility(View.GONE);
        }
        //加载缓存
        loadUrgencyFaultList(SpUtils.getValue(this, "urgency_list", "urgency_list"
                + SpUtils.getValue(this, "user_infor", "user_id", "") +
                SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), ""));
        // Replacement options use a single cache entry that is not tied to user or shop.
        loadReplaceOptions(SpUtils.getValue(this, "replace_options", "replace_options", ""));
        //最近30天
        File defaultDirFile = new File(AppPaths.imageDir);
        // The folder must exist before ImageCompressTask writes compressed copies into it.
        if (!defaultDirFile.exists()) {
            defaultDirFile.mkdirs();
        }
        int daysRange = 30;//天数范围
        final long today = System.currentTimeMillis();//当前系统时间
        for (int i = 0; i < daysRange; i++) {
            // The L suffix makes the product a long. At i = 29 it is 86,400,000 × 29 =
            // 2,505,600,000 ms, which would not fit in an int (maximum 2,147,483,647).
            long daysOfRealTime = 24 * 60 * 60 * 1000L * i;//i 天的时间
            long time = today + daysOfRealTime;//当前日期+i 天
            dateOptions[i] = DateUtils.getYMDTime(time);
        }

    }

    /**
     * Checks the form in a fixed order and stops at the first gap with a toast, before any network
     * work. The order is fault type, place, related store, description, photos when fault_need_img
     * is "1", and required replacement rows. If all pass, it collects the filled replacement rows,
     * opens the loading dialog and starts image compression, which leads to submitOrder.
     */
    private void checkAndSubmit() {
        if (TextUtils.isEmpty(faultTypeId)) {
            showShortToast(getString(R.string.please_input_order_type));
            return;
        }
        // Without the relation feature, a picked store, a typed address or a place each count as a
        // place. With it, only a typed address or a place count, because storesId then belongs to
        // the relation.
        if (!StringUtils.compareString(unshowItem, "15")) {
            if (TextUtils.isEmpty(storesId) && TextUtils.isEmpty(adsText) && TextUtils.isEmpty(placeId)) {
                showShortToast(getString(R.string.please_input_place));
                return;
            }
        } else {
            if (TextUtils.isEmpty(adsText) && TextUtils.isEmpty(placeId)) {
                showShortToast(getString(R.string.please_input_place));
                return;
            }
        }
        if (wjyRelation == 1) {
            if (TextUtils.isEmpty(storesId)) {
                showShortToast(getString(R.string.please_input_relation));
                return;
            }
        }
        // Text of only whitespace counts as empty; the required marker turns to the warning colour
        // as a hint.
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            mTvRequired.setTextColor(ContextCompat.getColor(this, R.color.patrol_text));
            showShortToast(getString(R.string.please_input_order_content));
            return;
        }
        if ("1".equals(faultNeedImg)) {
            if (selectedImages.size() == 0) {
                mTvRequired.setTextColor(ContextCompat.getColor(this, R.color.patrol_text));
                showShortToast(getString(R.string.please_add_img));
                return;
            }
        }
        // Cleared first so a retried submit does not repeat rows from the previous attempt. Each
        // child of mLlDaiAdd carries its option id in tag_first and its required flag in
        // tag_second, both set by getdaiView. With two rows where only one has text, replaceItems
        // ends with one map, which gson writes as a one-element array holding a single-key object.
        replaceItems.clear();
        if (replaceEnabled) {
            for (int i = 0; i < mLlDaiAdd.getChildCount(); i++) {
                replaceItem = new HashMap<String, Object>();
                View view = mLlDaiAdd.getChildAt(i);
                String id = (String) view.getTag(R.id.tag_first);
                String required = (String) view.getTag(R.id.tag_second);
                EditText etView = (EditText) view.findViewById(R.id.et_dai_value);
                if (!TextUtils.isEmpty(etView.getText())) {
                    replaceItem.put(id, etView.getText().toString());
                    replaceItems.add(replaceItem);
                } else {
                    if ("1".equals(required)) {
                        showShortToast(getString(R.string.please_input_dai));
                        return;
                    }
                }
            }
        }
        // The loading dialog stays up until submitOrder's reply, or an upload cancel or error,
        // closes it.
        createLoadingDialog(this, getString(R.string.submiting));
        new ImageCompressTask(this).execute(new Void[0]);
    }

    /**
     * Compresses the picked photos off the UI thread and then hands them to submitOrder.
     * doInBackground overwrites each ImageItem's path with its compressed copy. onPostExecute,
     * back on the UI thread, builds the file list from those paths.
     */
    private class ImageCompressTask extends AsyncTask {
        private Context context;

        ImageCompressTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return compressImages((Void[]) params);
        }

        protected Integer compressImages(Void... paths) {
            Bitmap bitmap;
            for (int i = 0; i < selectedImages.size(); i++) {
                bitmap = BitmapUtils.getSmallBitmap(selectedImages.get(i).path);
                File newFile = new File(AppPaths.imageDir);
                // Each copy is named by the current time in milliseconds plus ".jpg", inside
                // AppPaths.imageDir.
                File file = new File(newFile, String.valueOf(System.currentTimeMillis()) + ".jpg");
                BitmapUtils.compressBmpToFile(bitmap, file);
                // From here on, selectedImages points at the compressed copies, so the photo grid
                // and any later submit use them.
                selectedImages.get(i).path = file.getPath();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The task returns null; the value is passed through but not read.
            uploadImages((Integer) o);
        }

        protected void uploadImages(Integer integer) {
            List<File> list = new ArrayList<File>();
            for (int i = 0; i < selectedImages.size(); i++) {
                list.add(new File(selectedImages.get(i).path));
            }
            submitOrder(list);
        }
    }

    /**
     * In initPhotoView, the grid cell at this index, one past the last photo, opens the picker.
     */
    private int getPhotoCount() {
        return selectedImages == null ? 0 : selectedImages.size();
    }


    /**
     * Shown for return code "049". The custom layout is put on the dialog window after show() and
     * replaces the default content; its button only dismisses the dialog.
     */
    private void showLimitDialog() {
        limitDialog = new AlertDialog.Builder(this).create();
        limitDialog.show();
        limitDialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        limitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvDialog = (TextView) limitDialog.getWindow().findViewById(R.id.tv_dialog);
        tvDialog.setText(R.string.to_project_manager);
        limitDialog.getWindow().findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitDialog.dismiss();
            }
        });
    }

    /**
     * Opens a new bottom popup with the time wheels on each call. OK builds "date HH:mm" from the
     * wheel values, using today's date and "00" minutes for untouched wheels. It refuses a time
     * before now; otherwise it stores the time in appointmentTime, shows it and closes. Closing by
     * any path restores the window shade that onViewClicked darkened.
     */
    private void showTimePicker() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.pop_item, null);
        TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel_time);
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new ColorDrawable(0));
        timePopup.setOutsideTouchable(true);
        initTimePicker(contentView);
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        timePopup.showAtLocation(mLlAddOrder, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeBuilder = new StringBuilder();
                if (selectedDate != null && !"".equals(selectedDate)) {
                    if (selectedMinute != null && !"".equals(selectedMinute)) {
                        timeBuilder.append(selectedDate).append(" ").append(selectedHour).append(":").append(selectedMinute);
                    } else {
                        timeBuilder.append(selectedDate).append(" ").append(selectedHour).append(":").append("00");
                    }
                } else {
                    if (selectedMinute != null && !"".equals(selectedMinute)) {
                        timeBuilder.append(DateUtils.getYMDTime(System.currentTimeMillis())).append(" ").append(selectedHour).append(":").append(selectedMinute);
                    } else {
                        timeBuilder.append(DateUtils.getYMDTime(System.currentTimeMillis())).append(" ").append(selectedHour).append(":").append("00");
                    }
                }
                String time = timeBuilder.toString();
                try {
                    // Both sides are in seconds. A time one minute before now compares lower, so
                    // the toast shows and the popup stays open. A ParseException skips the
                    // assignment, so the earlier appointmentTime is shown and the popup closes.
                    if (Long.valueOf(DateUtils.ymdhm2Timestamp2(time)) < System.currentTimeMillis() / 1000) {
                        showShortToast("预约时间不能小于当前时间");
                        return;
                    } else {
                        appointmentTime = time;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mTvAppointmentTime.setText(appointmentTime);
                LogUtils.d("time>>>>>>>>>", appointmentTime);
                timePopup.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopup.dismiss();
            }
        });
    }

    /**
     * Routes results from the screens this one opens. Request 1 with result 21 carries a location
     * or a typed address. Request 2 with result 22 carries a related store, whose locations are
     * then loaded. Separately from the switch, the image picker's result replaces the photo
     * selection, and result 1000 removes photos deleted in the zoom view. The grid is refreshed at
     * the end in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                if (resultCode == 21) {
                    // With the relation feature off, a new location replaces any store chosen
                    // through getStore. With it on, storesId belongs to the relation and is kept.
                    if (!StringUtils.compareString(unshowItem, "15")) {
                        storesId = "";
                        storesJson = "";
                    }
                    deviceList.clear();
                    deviceId = "";
                    deviceName = "";
                    adsText = data.getStringExtra("ads_txt");
                    mTvSearchLocation.setTextColor(getResources().getColor(R.color.file_picker_title));
                    // An empty ads_txt means a location was picked, so its id and name are used
                    // and devices are requested for it. Otherwise the typed text becomes the
                    // place, and the device row is hidden because there is no place id to list
                    // devices for.
                    if (adsText == null || "".equals(adsText)) {
                        adsText = "";
                        placeId = data.getStringExtra("place_id");
                        placeName = data.getStringExtra("place_name");
                        mTvSearchLocation.setText(placeName);
                        mTvSelectDevice.setText(getString(R.string.choose_devices));
                        mTvSelectDevice.setTextColor(getResources().getColor(R.color.gray_text1));
                        mRlDelete.setVisibility(View.GONE);
                        ShopApi.getInstatnce().GetDeviceList(this, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), placeId, deviceCallback);
                    } else {
                        mllSeclectDevices.setVisibility(View.GONE);
                        mVDevice.setVisibility(View.GONE);
                        placeId = "";
                        placeName = "";
                        mTvSearchLocation.setText(adsText);
                    }
                }
                break;
            case 2:
                if (resultCode == 22) {
                    storesId = data.getStringExtra("stores_id");
                    String storesName = data.getStringExtra("stores_name");
                    mTvRelationCustomer.setText(storesName);
                    mTvRelationCustomer.setTextColor(getResources().getColor(R.color.file_picker_title));
                    ShopApi.getInstatnce().getCommonLocation(this, 1, 100, storesId, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), "", locationCallback);
                }
                break;
        }

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//添加图片返回
            // Only request 100, opened from the grid's add cell, is accepted, and the returned
            // list replaces the whole selection.
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedImages.clear();
                selectedImages.addAll(images);
            } else {
                showShortToast(getString(R.string.receive_no_data));
            }
        }
        if (resultCode == 1000) {//删除图片返回
            if (data != null) {
                // Each listed position is looked up in selectedImages and that item is removed.
                ArrayList<Integer> integerArrayListExtra = data.getIntegerArrayListExtra("deletePositions");
                for (int i = 0; i < integerArrayListExtra.size(); i++) {
                    selectedImages.remove(selectedImages.get(integerArrayListExtra.get(i)));
                }
            }
        }
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lists deviceList for DevicePopup. It reads the field on each call, so it follows the list
     * that deviceCallback swaps in. Each row is a new SingleView titled with the device name and
     * code number on two lines, the same text DevicePopup stores in deviceName.
     */
    private class DeviceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SingleView singleView = new SingleView(AddRepairNewOrderActivity.this);
            singleView.setTitle(deviceList.get(position).getName() + "\n" + deviceList.get(position).getCode_number());
            return singleView;
        }
    }

    /**
     * Lists urgency types for UrgencyPopup by their faulttype text. Positions match urgencyList,
     * which UrgencyPopup relies on to read the id.
     */
    private class UrgencyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return urgencyList.size();
        }

        @Override
        public Object getItem(int position) {
            return urgencyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SingleView singleView = new SingleView(AddRepairNewOrderActivity.this);
            singleView.setTitle(urgencyList.get(position).getFaulttype());
            return singleView;
        }
    }

    /**
     * Lists only the optional replacement options for ReplaceOptionsPopup; loadReplaceOptions adds
     * the required ones as rows instead. Picking the same option twice adds two rows, and each
     * filled row becomes its own map in replace_json.
     */
    private class ReplaceOptionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return optionalReplaceOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return optionalReplaceOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(AddRepairNewOrderActivity.this).inflate(R.layout.item_dai_list, null);
            TextView tvView = (TextView) view.findViewById(R.id.tv_dai_item);
            tvView.setText(optionalReplaceOptions.get(position).getName());
            return view;
        }
    }

    /**
     * 下拉列表
     */
    public class DevicePopup extends PopupWindow {

        /**
         * Shows itself from the constructor, so callers only create it. Confirm reads the
         * ListView's checked position, which is -1 when nothing is checked, and the earlier device
         * then stays. A pick sets deviceId and the two-line deviceName and reveals the delete
         * button.
         */
        public DevicePopup(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.select_device_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_devices);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm_devices);
            final ListView devicesList = (ListView) view.findViewById(R.id.lv_devices);
            devicesList.setAdapter(new DeviceAdapter());
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = devicesList.getCheckedItemPosition();
                    if (-1 != position) {
                        deviceId = deviceList.get(position).getId();
                        deviceName = deviceList.get(position).getName() + "\n" + deviceList.get(position).getCode_number();
                        mTvSelectDevice.setText(deviceName);
                        mTvSelectDevice.setTextColor(getResources().getColor(R.color.file_picker_title));
                        mRlDelete.setVisibility(View.VISIBLE);
                    }
                    dismiss();
                }

            });
        }
    }

    /**
     * Registration must come before any store event can reach getStore, and onDestroy undoes it.
     * initView runs before initData, so anything initView starts must not touch the lists until
     * initData has created them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_order);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());
        initView();
        initData();
    }

    /**
     * 下拉列表
     */
    public class UrgencyPopup extends PopupWindow {

        /**
         * Uses the same layout as DevicePopup with a different title. Confirm stores the urgency
         * type's id in faultTypeId, replacing the empty id that the urgent fault entry left there,
         * which lets checkAndSubmit pass. With nothing checked, the old value stays.
         */
        public UrgencyPopup(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.select_device_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_devices);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm_devices);
            final ListView devicesList = (ListView) view.findViewById(R.id.lv_devices);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_select_title);
            tvTitle.setText(R.string.choose_urgency);
            devicesList.setAdapter(new UrgencyAdapter());
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = devicesList.getCheckedItemPosition();
                    if (-1 != position) {
                        faultTypeId = urgencyList.get(position).getId();
                        mTvUrgency.setText(urgencyList.get(position).getFaulttype());
                        mTvUrgency.setTextColor(getResources().getColor(R.color.file_picker_title));
                    }
                    dismiss();
                }

            });
        }
    }

    /**
     * Builds the fault-type grid from the cached JSON. When urgencyList has entries, an extra
     * entry with the urgent label and no id is appended. Every position starts unselected in the
     * map shared with FaultAdapter. Without cached data no adapter is set, so no fault type can be
     * picked and checkAndSubmit stops at its first check.
     */
    public void showFaultList(String result) {
        LogUtils.d(TAG, "the result string is " + result);
        if (TextUtils.isEmpty(result))
            return;
        FaultListEntity entity = gson.fromJson(result, FaultListEntity.class);
        if (entity.getData() != null && entity.getData().size() > 0) {
            List<FaultListEntity.DataEntity> faultList = new ArrayList<FaultListEntity.DataEntity>();
            faultList.addAll(entity.getData());
            if (urgencyList != null && urgencyList.size() > 0) {
                FaultListEntity.DataEntity dataEntity = new FaultListEntity.DataEntity();
                dataEntity.setFaulttype(getString(R.string.repair_urgent));
                faultList.add(dataEntity);
            }
            HashMap<Integer, Boolean> stringBooleanHashMap = new HashMap<Integer, Boolean>();
            for (int i = 0; i < faultList.size(); i++) {
                stringBooleanHashMap.put(i, false);
            }
            FaultAdapter faultAdapter = new FaultAdapter(this, faultList, stringBooleanHashMap);
            mGvFault.setAdapter(faultAdapter);
        }
    }

    /**
     * Splits the cached options by is_required. A "1" option becomes a fixed row in mLlDaiAdd at
     * once, and the rest are offered in ReplaceOptionsPopup. Each call appends, so running it
     * again would add the required rows a second time.
     */
    public void loadReplaceOptions(String result) {
        LogUtils.d(TAG, "the result string is " + result);
        if (TextUtils.isEmpty(result))
            return;
        ReplaceOptionsEntity entity = gson.fromJson(result, ReplaceOptionsEntity.class);
        if (entity.getData() != null && entity.getData().size() > 0) {
            for (int i = 0; i < entity.getData().size(); i++) {
                if ("1".equals(entity.getData().get(i).getIs_required())) {
                    requiredReplaceOptions.add(entity.getData().get(i));
                    mLlDaiAdd.addView(getdaiView(this, entity.getData().get(i).getId(), entity.getData().get(i).getName(), entity.getData().get(i).getIs_required()));
                } else {
                    optionalReplaceOptions.add(entity.getData().get(i));
                }
            }
        }
    }

    /**
     * Receives, through EventBus, a store picked on another screen. It clears the typed address,
     * the place and the device choice, and hides the device row. It keeps the store id and its
     * JSON for submitOrder and shows a multi-line label, adding the owner phone only when present.
     * It sets views directly, and EventBus's default mode calls subscribers on the posting thread,
     * so events must be posted on the main thread.
     */
    @Subscribe
    public void getStore(StoreLocationListEntity.StoresDataEntity entity) {
        adsText = "";
        placeId = "";
        placeName = "";
        deviceList.clear();
        deviceId = "";
        deviceName = "";
        mllSeclectDevices.setVisibility(View.GONE);
        mVDevice.setVisibility(View.GONE);
        storesId = entity.getStores_id();
        storesJson = gson.toJson(entity);
        if (!TextUtils.isEmpty(entity.getOwner_tel())) {
            mTvSearchLocation.setText(getResources().getString(R.string.store_location) + "\n" + entity.getStores_name() + "\n" + entity.getRoom_name() + "\n" + entity.getOwner_tel());
        } else {
            mTvSearchLocation.setText(getResources().getString(R.string.store_location) + "\n" + entity.getStores_name() + "\n" + entity.getRoom_name());
        }
        mTvSearchLocation.setTextColor(getResources().getColor(R.color.file_picker_title));
    }

    /**
     * Must run before showFaultList, which is called at the end, because showFaultList offers the
     * urgent entry only when urgencyList is non-empty. An empty or missing cache keeps the empty
     * list created in initData.
     */
    public void loadUrgencyFaultList(String result) {
        LogUtils.d(TAG, "the result string is " + result);
        if (!TextUtils.isEmpty(result)) {
            FaultUrgencyTypeEntity entity = gson.fromJson(result, FaultUrgencyTypeEntity.class);
            // A parsed list with no entries is ignored, keeping the list from initData.
            if (entity.getData() != null && entity.getData().size() > 0)
                urgencyList = entity.getData();
        }
        // The fault cache key joins "fault_list", the user id and the shop id, so user "7" in shop
        // "3" reads "fault_list73". The urgency cache in initData uses the same pattern.
        showFaultList(SpUtils.getValue(this, "fault_list", "fault_list"
                + SpUtils.getValue(this, "user_infor", "user_id", "") +
                SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), ""));
    }

    /**
     * Builds one replacement row and tags it with the option id and required flag that
     * checkAndSubmit reads. Required rows hide the delete icon, so they cannot be removed. An
     * optional row's icon removes that row from mLlDaiAdd.
     */
    public View getdaiView(Context context, String id, String hint, String required) {
        final View view = LayoutInflater.from(context).inflate(R.layout.repair_dai_view, null);
        view.setTag(R.id.tag_first, id);
        view.setTag(R.id.tag_second, required);
        TextView tvDaiName = (TextView) view.findViewById(R.id.tv_dai_name);
        ImageView ivDaiDelete = (ImageView) view.findViewById(R.id.iv_dai_delete);
        tvDaiName.setText(hint);
        ivDaiDelete.setVisibility("1".equals(required) ? View.GONE : View.VISIBLE);
        ivDaiDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlDaiAdd.removeView(view);
            }
        });
        return view;
    }


    /**
     * Binds selectedImages to the photo grid. Tapping the cell after the last photo opens
     * ImageGridActivity under request 100, with a limit of 3 and cropping off. Tapping a photo
     * opens ImageZoomActivity under request 101 at that position, and its deletions come back as
     * result 1000.
     */
    public void initPhotoView() {
        mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new ImagePickerAdapter(this, selectedImages);
        mGridview.setAdapter(photoAdapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (position == getPhotoCount()) {
                    imagePicker.setSelectLimit(3);
                    imagePicker.setCrop(false);
                    intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                    intent.putExtra("IMAGES", selectedImages);
                    startActivityForResult(intent, 100);
                } else {
                    intent = new Intent(AddRepairNewOrderActivity.this, ImageZoomActivity.class);
                    intent.putExtra("image_list", selectedImages);
                    intent.putExtra("current_img_position", position);
                    intent.putExtra("intent_type", "1");
                    startActivityForResult(intent, 101);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private ImagePickerAdapter photoAdapter;
    /**
     * Created with the field, so it exists when initView builds the grid adapter over it. The
     * adapter, the picker intents and ImageCompressTask all share this list.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();


    /**
     * Dispatches taps by view id; each case below stands alone.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_appointment: {
                // Turning appointments on proposes a rounded time at least an hour ahead. Before
                // half past the hour, it takes now plus one hour with the minutes set to 30, so
                // 10:10 gives 11:30. Otherwise it takes now plus two hours with the minutes set to
                // 00, so 10:40 gives 12:00. The formatter takes seconds, and index 14 is where the
                // minutes start. Turning appointments off clears the time.
                boolean selected = !mIbAppointment.isSelected();
                if (selected) {
                    String time = DateUtils.long2StringHHmm2(System.currentTimeMillis() / 1000);
                    String minute = time.substring(14);
                    if (Integer.valueOf(minute) < 30) {
                        String newTime = DateUtils.long2StringHHmm2((System.currentTimeMillis() + 60 * 60 * 1000L) / 1000);
                        String substring = newTime.substring(0, 14);
                        appointmentTime = substring + "30";
                        mTvAppointmentTime.setText(appointmentTime);
                    } else {
                        String newTime = DateUtils.long2StringHHmm2((System.currentTimeMillis() + 60 * 60 * 2 * 1000L) / 1000);
                        String substring = newTime.substring(0, 14);
                        appointmentTime = substring + "00";
                        mTvAppointmentTime.setText(appointmentTime);
                    }
                } else {
                    appointmentTime = "";
                }
                mIbAppointment.setSelected(selected);
                setAppointmentVisible(selected);
                appointmentEnabled = selected;
                break;
            }
            case R.id.ib_dai: {//请代帮换
                // Hiding the block keeps the typed rows; replaceEnabled alone decides whether they
                // are sent.
                boolean selected = !mIbDai.isSelected();
                if (selected) {
                    mLlDaiExtra.setVisibility(View.VISIBLE);
                } else {
                    mLlDaiExtra.setVisibility(View.GONE);
                }
                mIbDai.setSelected(selected);
                replaceEnabled = selected;
                break;
            }
            case R.id.ib_relation: {
                // Turning the relation off keeps storesId; submitOrder drops it when sending if
                // unshowItem matches "15".
                boolean isSelected = !mIbRelation.isSelected();
                if (isSelected) {
                    mRlRelationCustomer.setVisibility(View.VISIBLE);
                    wjyRelation = 1;
                } else {
                    mRlRelationCustomer.setVisibility(View.GONE);
                    wjyRelation = 2;
                }
                mIbRelation.setSelected(isSelected);
                break;
            }
            case R.id.ll_friendly_tips:
                startActivity(new Intent(this, ManagerProjectActivity.class));
                break;
            case R.id.rl_appointment_time:
                // Cleared so the OK handler sees only wheels moved in this session. The window is
                // darkened after the popup is shown and lightened again in its dismiss listener.
                selectedDate = "";
                selectedMinute = "";
                showTimePicker();
                makeWindowDark();
                break;
            // Clears the chosen device id so none is sent; the device list stays available for a
            // new pick.
            case R.id.rl_delete://删除设备
                deviceId = "";
                mTvSelectDevice.setText(getString(R.string.choose_devices));
                mTvSelectDevice.setTextColor(getResources().getColor(R.color.gray_text1));
                mRlDelete.setVisibility(View.GONE);
                break;
            case R.id.rl_relation_customer: {
                Intent intent = new Intent(this, StoreRelationActivity.class);
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.rl_search_location: {
                Intent intent = new Intent(this, SearchLocationActivity.class);
                // The related store's locations are passed only while the relation toggle is on.
                if (wjyRelation == 1) {
                    intent.putExtra("storePlace", locationList);
                }
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.rl_seclect_devices://点击选择设备
                hideSoftInput(mEtContent.getWindowToken());
                new DevicePopup(this, mllSeclectDevices);
                break;
            case R.id.rl_urgency://紧急类型
                hideSoftInput(mEtContent.getWindowToken());
                new UrgencyPopup(this, mRlUrgency);
                break;
            case R.id.tv_dai_add:
                hideSoftInput(mEtContent.getWindowToken());
                new ReplaceOptionsPopup(this, mLlDaiExtra);
                break;
            case R.id.tv_i_repair://点击自己
                // The flag is set before the double-tap check. When ClickUtils reports a repeat
                // tap, the case returns before validation.
                isMyself = "2";
                if (ClickUtils.isDoubleClick()) return;
                checkAndSubmit();
                break;
            case R.id.tv_submit:
                isMyself = "1";
                if (ClickUtils.isDoubleClick()) return;
                checkAndSubmit();
                break;
        }
    }

    /**
     * 请代帮换
     */
    public class ReplaceOptionsPopup extends PopupWindow {

        /**
         * Lists the optional options. A tap adds a removable row for that option to mLlDaiAdd and
         * closes the popup.
         */
        public ReplaceOptionsPopup(Context context, View parent) {
            View view = View.inflate(context, R.layout.add_dai_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            ListView listView = (ListView) view.findViewById(R.id.lv_dai);
            listView.setAdapter(new ReplaceOptionsAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mLlDaiAdd.addView(getdaiView(AddRepairNewOrderActivity.this, optionalReplaceOptions.get(position).getId()
                            , optionalReplaceOptions.get(position).getName(), optionalReplaceOptions.get(position).getIs_required()));
                    dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * A single-choice grid of fault types, backed by a map from position to selected state.
     * Tapping an unselected cell selects it, clears the rest and sets faultTypeId and urgent;
     * tapping the selected cell only redraws. The urgent entry shows the urgency row and hides the
     * appointment block, and a normal entry does the reverse.
     */
    private class FaultAdapter extends BaseAdapter {
        private List<FaultListEntity.DataEntity> faultList;//数据源
        private LayoutInflater inflater;            //动态布局映射
        private Activity activity;
        private HashMap<Integer, Boolean> map;

        public FaultAdapter(Activity activity, List list, HashMap<Integer, Boolean> map) {
            this.activity = activity;
            this.faultList = list;
            this.map = map;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return faultList.size();
        }

        @Override
        public Object getItem(int position) {
            return faultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FaultViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_add_new_order, null);
                holder = new FaultViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (FaultViewHolder) convertView.getTag();
            }
            // showFaultList puts a value for every position, so this lookup finds one for each
            // cell.
            if (map.get(position)) {//显示的是选中状态
                holder.nameView.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.gray_text));
            }
            // The listener is set on each bind, so a recycled view gets the handler for its
            // current position.
            holder.nameView.setText(faultList.get(position).getFaulttype());
            //给物品名称添加点击事件
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!map.get(position)) {//去反显示
                        map.put(position, !map.get(position));//position 点击的那个物品位置
                        for (int i = 0; i < faultList.size(); i++) {
                            if (i != position) {
                                map.put(i, false);
                            } else {
                                LogUtils.d(TAG, faultList.get(i).getId() + ":" + faultList.get(i).getFaulttype());
                                // The urgent entry added by showFaultList has no id, so faultTypeId
                                // becomes empty here. checkAndSubmit rejects the order until
                                // UrgencyPopup stores an urgency type id in faultTypeId; urgent
                                // stays "1" meanwhile.
                                faultTypeId = faultList.get(i).getId();
                                //紧急报修项没有 id
                                if (TextUtils.isEmpty(faultTypeId)) {
                                    urgent = "1";
                                    mRlUrgency.setVisibility(View.VISIBLE);
                                    mLlAppointmentTime.setVisibility(View.GONE);
                                    mVBottom.setVisibility(View.GONE);
                                } else {
                                    // A normal type resets the urgency label, because the urgency
                                    // choice applies only to the urgent entry.
                                    urgent = "2";
                                    mTvUrgency.setText(R.string.choose_urgency);
                                    mTvUrgency.setTextColor(getResources().getColor(R.color.gray_text1));
                                    mRlUrgency.setVisibility(View.GONE);
                                    mLlAppointmentTime.setVisibility(View.VISIBLE);
                                    mVBottom.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                    }
                    // Redraws all cells so their colours follow the map.
                    FaultAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class FaultViewHolder {
            TextView nameView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it, EventBus would keep holding the
        // finished activity and delivering events to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
