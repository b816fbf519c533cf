/*
 * Shows a newly dispatched work order to the current user and lets them accept or refuse it.
 * onCreate reads the intent extras and the sound setting, then initData finds the views, sets the
 * dispatch labels and the operation code, and requests the order detail. The reply arrives in this
 * activity's onComplete, which fills the views and the picture strip. While the screen is open it
 * holds a wake lock and keeps the keyguard disabled until onDestroy. Accepting sends a receive
 * request through receiveCallback; refusing opens RefuseCauseActivity, whose result code 1 closes
 * this screen too.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.MaintenanceButtonEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.VibrateUtils;
import com.quarevel.bxt.widgets.CircleImageView;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveNewActivity extends BaseActivity {
    private TextView titleText;
    private ImageView backButton;
    protected static String logTag = "ReceiveNewActivity";
    private TextView dispatchNameLabel, dispatchNameText, dispatchDepartmentText, dispatchRoleText, faultTimeText,
            faultNameText, departmentText, roleText, orderNumText, locationText, faultTypeText, faultDescribeText,
            noRobText, robOrderText;
    /**
     * orderId comes from the "about_id" extra and is sent with every detail, accept and refuse
     * request.
     */
    private String orderId, shopId;
    private int dispatchType;
    private CircleImageView dispatchHeadImage, faultHeadImage;
    private LinearLayout imageLayout, connectCustomerLayout, connectCustomerDesLayout;
    private TextView connectCustomerText, connectCustomerDesText;
    private ImageView urgentIcon, alreadyOrderIcon;
    private LinearLayout bottomButtonLayout;
    /**
     * Stays empty unless the dispatch type is 1, 2 or 3, and is sent unchanged with the accept
     * request.
     */
    private String operationCode = "";
    /**
     * Null unless the sound setting is 1 or 2, so every play and stop call checks it first.
     */
    private Ringtone ringtone;
    /**
     * keyguardLock and wakeLock are created only by setScreenAwake(true), which onCreate calls
     * before onDestroy can release them.
     */
    private KeyguardLock keyguardLock;
    private PowerManager powerManager;
    private WakeLock wakeLock;
    private KeyguardManager keyguardManager;
    /**
     * Read from the "from" extra with default 0; the value 1 suppresses the sound and vibration
     * alert.
     */
    private int fromType;

    /**
     * Turns a button-list reply into bottom buttons, but only when the returncode is "0"; every
     * outcome closes the loading dialog.
     */
    ResponseCallback buttonListener = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                MaintenanceButtonEntity addOrderBack = gson.fromJson(result, MaintenanceButtonEntity.class);
                if (addOrderBack.getReturncode().equals("0")) {
                    List<MaintenanceButtonEntity.DataEntity> buttonData = addOrderBack.getData();
                    for (int i = 0; i < buttonData.size(); i++) {
                        addButton(buttonData.get(i), i);
                    }
                }
            }
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String failmsg) {
            finishDialog();
        }
    };

    /**
     * The flag is a button key from addButton: 11 opens the refusal screen and 12 sends the accept
     * request, the same actions as the two fixed buttons. Any other key does nothing.
     */
    private void handleButtonClick(int flag, View v) {
        switch (flag) {
            case 11:
                Intent refuseIntent = new Intent(this, RefuseCauseActivity.class);
                refuseIntent.putExtra("order_id", orderId);
                // Request code 1 is the one onActivityResult checks before closing this screen.
                startActivityForResult(refuseIntent, 1);
                break;
            case 12:
                ShopApi.getInstatnce().ReceiveDispatchMeOrder(this, orderId, fendianUserId, operationCode,
                        receiveCallback);
                // The loading dialog opens after the request starts and is closed by
                // receiveCallback on every outcome.
                createLoadingDialog(this, "接单中...");
                break;
        }

    }

    /**
     * Builds one bottom button per server entry. The first entry (i == 0) gets white background
     * with blue text, every later one blue background with white text.
     */
    private void addButton(MaintenanceButtonEntity.DataEntity buttonData, int i) {
        TextView strView = new TextView(this);
        int p = DensityUtils.dip2px(this, 12);
        strView.setPadding(p, p, p, p);
        strView.setGravity(Gravity.CENTER);
        strView.setTextSize(20);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each button gets the same weight, so all of them share the bottom bar equally.
        params.weight = 1;
        strView.setLayoutParams(params);
        strView.setText(buttonData.getButton_name());
        // The button key must be a numeric string, since Integer.valueOf parses it; the boxed int
        // is unboxed again in onClick.
        strView.setTag(Integer.valueOf(buttonData.getButton_key()));
        if (i == 0) {
            strView.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
            strView.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
        } else {
            strView.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
            strView.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        strView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int flag = (int) v.getTag();
                handleButtonClick(flag, v);
            }
        });
        bottomButtonLayout.addView(strView);
    }

    /**
     * true turns the screen on bright and hides the keyguard; false re-enables the keyguard and
     * then releases the wake lock, reversing the setup.
     */
    private void setScreenAwake(boolean isAwake) {
        if (isAwake) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP switches the screen on when the lock is acquired instead of
            // only keeping an already lit screen on.
            wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");

            wakeLock.acquire();
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("unLock");
            keyguardLock.disableKeyguard();
        } else {
            keyguardLock.reenableKeyguard();
            wakeLock.release();
        }

    }

    private void initData() {
        orderId = getIntent().getStringExtra("about_id");
        shopId = getIntent().getStringExtra("shop_id");
        // The extra key is spelled "dipatch_type"; a missing extra counts as type 1.
        dispatchType = getIntent().getIntExtra("dipatch_type", 1);
        // All lookups need setContentView to have run first, which onCreate does before calling
        // this method.
        titleText = (TextView) findViewById(R.id.tv_topview_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setBackgroundResource(R.drawable.close_btn_selector);
        dispatchNameLabel = (TextView) findViewById(R.id.tv_dispatch_name_lable);
        dispatchNameText = (TextView) findViewById(R.id.tv_dispatch_name);
        dispatchDepartmentText = (TextView) findViewById(R.id.tv_dispatch_department);
        dispatchRoleText = (TextView) findViewById(R.id.tv_dispatch_role);
        imageLayout = (LinearLayout) findViewById(R.id.ll_image_layout);
        faultTimeText = (TextView) findViewById(R.id.tv_fault_time);
        faultNameText = (TextView) findViewById(R.id.tv_fault_name);
        departmentText = (TextView) findViewById(R.id.tv_department);
        roleText = (TextView) findViewById(R.id.tv_role);
        alreadyOrderIcon = (ImageView) findViewById(R.id.iv_already_order);
        urgentIcon = (ImageView) findViewById(R.id.iv_rob_urgent_icon);
        faultHeadImage = (CircleImageView) findViewById(R.id.iv_fault_head);
        dispatchHeadImage = (CircleImageView) findViewById(R.id.iv_dispatch_head);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        locationText = (TextView) findViewById(R.id.tv_location);
        faultTypeText = (TextView) findViewById(R.id.tv_fault_type);
        faultDescribeText = (TextView) findViewById(R.id.tv_fault_discribe);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.ll_bottom_btn);
        noRobText = (TextView) findViewById(R.id.tv_no_rob);
        robOrderText = (TextView) findViewById(R.id.tv_rob_order);

        connectCustomerLayout = (LinearLayout) findViewById(R.id.ll_connect_customer);
        connectCustomerDesLayout = (LinearLayout) findViewById(R.id.ll_connect_customer_des);
        connectCustomerText = (TextView) findViewById(R.id.tv_connect_customer);
        connectCustomerDesText = (TextView) findViewById(R.id.tv_connect_customer_des);

        // Must follow the lookups, because it attaches listeners to noRobText and robOrderText.
        setListeners();
        // Type 1 sends operation code "5", type 2 sends "17" and type 3 sends "22"; each uses its
        // own label for the person who sent the order.
        if (dispatchType == 1) {
            titleText.setText("新工单");
            dispatchNameLabel.setText("指派人");
            operationCode = "5";
        } else if (dispatchType == 2) {
            titleText.setText("新工单");
            dispatchNameLabel.setText("增援人");
            operationCode = "17";
        } else if (dispatchType == 3) {
            titleText.setText("新工单");
            dispatchNameLabel.setText("转单人");
            operationCode = "22";
        }
        loadRepairDetail(shopId);
        // fromType is set in onCreate before this method runs, so the check sees the intent's
        // value.
        if (fromType != 1) {
            notifyNewOrder();
        }

    }

    private void setListeners() {
        noRobText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReceiveNewActivity.this, RefuseCauseActivity.class);
                intent.putExtra("order_id", orderId);
                startActivityForResult(intent, 1);
            }
        });

        robOrderText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShopApi.getInstatnce().ReceiveDispatchMeOrder(ReceiveNewActivity.this, orderId, fendianUserId,
                        operationCode, receiveCallback);
                createLoadingDialog(ReceiveNewActivity.this, "接单中...");
            }
        });

    }

    /**
     * Passes the activity itself as the callback, so the detail reply is handled in onComplete
     * below, which closes this loading dialog.
     */
    private void loadRepairDetail(String shopId) {
        ShopApi.getInstatnce().GetRepairDetail(this, orderId, shopId, "", this);
        createLoadingDialog(ReceiveNewActivity.this, getString(R.string.loading));
    }

    /**
     * Plays the chosen ringtone when the sound setting is not 0 and vibrates when the vibrate
     * setting is on. With do-not-disturb on, these alerts run only when the DateUtils.compareTime
     * checks below pass.
     */
    private void notifyNewOrder() {
        Calendar cad = Calendar.getInstance();
        int hour = cad.get(Calendar.HOUR_OF_DAY);
        int minute = cad.get(Calendar.MINUTE);
        if (SpUtils.getValue(this, "no_disturb", "disturb_switch", false)) {
            String startTime = SpUtils.getValue(this, "no_disturb", "disturb_start_time", "");
            String endTime = SpUtils.getValue(this, "no_disturb", "disturb_end_time", "");
            // Hour and minute are joined without zero padding, so 9:05 is passed as "9:5".
            String nowTime = hour + ":" + minute;
            // The first branch applies when compareTime(start, end) holds. It alerts only when
            // compareTime(start, now) and compareTime(now, end) both hold.
            if (DateUtils.compareTime(startTime, endTime, "HH:mm")) {
                if (DateUtils.compareTime(startTime, nowTime, "HH:mm") && DateUtils.compareTime(nowTime, endTime, "HH:mm")) {
                    if (ringtone != null && SpUtils.getValue(this, "sound", "sound", 0) != 0)
                        ringtone.play();
                    if (SpUtils.getValue(this, "vibrate", "vibrate", false)) {
                        VibrateUtils.Vibrate(this, false);
                    }
                }
            } else {
                // The other branch alerts when either compareTime(now, start) or compareTime(end,
                // now) fails.
                if (!DateUtils.compareTime(nowTime, startTime, "HH:mm") || !DateUtils.compareTime(endTime, nowTime, "HH:mm")) {
                    if (ringtone != null && SpUtils.getValue(this, "sound", "sound", 0) != 0)
                        ringtone.play();
                    if (SpUtils.getValue(this, "vibrate", "vibrate", false)) {
                        VibrateUtils.Vibrate(this, false);
                    }
                }
            }

        } else {
            if (ringtone != null && SpUtils.getValue(this, "sound", "sound", 0) != 0)
                ringtone.play();
            if (SpUtils.getValue(this, "vibrate", "vibrate", false))
                VibrateUtils.Vibrate(this, false);
        }

    }

    @Override
    public void finish() {
        super.finish();

        // Applies to every path that closes this screen: no enter animation, and activity_close as
        // the exit animation.
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RefuseCauseActivity sets result code 1 after a successful rejection, so this screen
        // closes together with it; any other result leaves it open.
        switch (resultCode) {
            case 1:
                if (requestCode == 1)
                    finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_new_order_layout);
        // Read before initData, which checks it to decide whether to alert.
        fromType = getIntent().getIntExtra("from", 0);
        // sound setting: 1 = system notification sound, 2 = sound bundled with the app
        if (SpUtils.getValue(this, "sound", "sound", 0) == 1) {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(this, uri);
        } else if (SpUtils.getValue(this, "sound", "sound", 0) == 2) {
            // Sound setting 2 loads the app's raw "filling" resource through an android.resource
            // URI.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.filling);
            ringtone = RingtoneManager.getRingtone(this, uri);
        }
        initData();
        // Held until onDestroy calls setScreenAwake(false).
        setScreenAwake(true);
    }

    @Override
    public void onComplete(String result) {
        LogUtils.d(logTag, "the result string is " + result);
        if (TextUtils.isEmpty(result))
            return;
        Gson gson = new Gson();
        AllOrderDetailEntity orderEntity = gson.fromJson(result, AllOrderDetailEntity.class);
        // Only the first data entry is read. It must have a fault user entry, because that list is
        // read at index 0 without a size check, unlike the dispatcher list.
        if (orderEntity.getReturncode().equals("0")) {
            List<AllOrderDetailEntity.DataEntity.FaultPicEntity> faultPicEntity = orderEntity.getData().get(0).getFault_pic();
            // The arrays are kept in fields so the thumbnail click listeners can hand the full URL
            // and title lists to PicBrowseActivity.
            faultPicUrls = new String[faultPicEntity.size()];
            faultPicTitles = new String[faultPicEntity.size()];

            ImageView[] imgs = new ImageView[faultPicEntity.size()];
            // Clearing first keeps getChildAt(i) pointing at imgs[i] and keeps thumbnails from
            // piling up if the reply arrives again.
            imageLayout.removeAllViews();
            for (int i = 0; i < faultPicEntity.size(); i++) {
                faultPicUrls[i] = faultPicEntity.get(i).getPhoto_file();
                // Titles are the image_baoxiu string followed by a 1-based number, so the third
                // picture gets suffix 3.
                faultPicTitles[i] = getString(R.string.image_baoxiu) + (i + 1);
                imgs[i] = new ImageView(this);
                imgs[i].setScaleType(ScaleType.CENTER_CROP);
                imgs[i].setBackgroundResource(R.mipmap.rob_image_default);
                LinearLayout.LayoutParams pa = new LayoutParams(DensityUtils.dip2px(this, 100),
                        DensityUtils.dip2px(this, 100));
                pa.gravity = Gravity.CENTER;
                // Each thumbnail is 100dp square. Exactly three pictures share the row with weight
                // 3 each; any other count uses weight 0. The margins are 20 raw pixels, not dp.
                pa.weight = faultPicEntity.size() == 3 ? 3 : 0;
                pa.setMargins(20, 0, 20, 0);
                // The thumbnail URL is shown here, while the full photo_file URL goes to the
                // browser.
                BXTImageLoader.setImageView(faultPicEntity.get(i).getPhoto_thumb_file(), imgs[i]);
                imageLayout.addView(imgs[i], pa);
                // A final copy of the loop index is needed so each click listener opens the
                // browser at its own picture.
                final int position = i;
                imageLayout.getChildAt(i).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ReceiveNewActivity.this, PicBrowseActivity.class);
                        intent.putExtra("image_index", position);
                        intent.putExtra("images", faultPicUrls);
                        intent.putExtra("titles", faultPicTitles);
                        startActivity(intent);
                    }
                });
            }

            if (orderEntity.getData().get(0).getDispatch_ower_arr().size() > 0) {
                dispatchNameText.setText(orderEntity.getData().get(0).getDispatch_ower_arr().get(0).getName());
                BXTImageLoader.setImageView(orderEntity.getData().get(0).getDispatch_ower_arr().get(0).getHead_pic(),
                        dispatchHeadImage);
                dispatchDepartmentText.setText(orderEntity.getData().get(0).getDispatch_ower_arr().get(0)
                        .getDepartment_name());
                dispatchRoleText.setText(orderEntity.getData().get(0).getDispatch_ower_arr().get(0).getDuty_name());
            }
            BXTImageLoader.setImageView(orderEntity.getData().get(0).getFault_user_arr().get(0).getHead_pic(),
                    faultHeadImage);
            faultNameText.setText(orderEntity.getData().get(0).getFault_user_arr().get(0).getName());
            departmentText.setText(orderEntity.getData().get(0).getFault_user_arr().get(0).getDepartment_name());
            roleText.setText(orderEntity.getData().get(0).getFault_user_arr().get(0).getDuty_name());

            orderNumText.setText(orderEntity.getData().get(0).getOrderid());
            faultTimeText.setText(orderEntity.getData().get(0).getFault_time_name());
            // "1" hides the appointment icon and "2" shows it; any other value leaves the icon as
            // the layout set it.
            if (orderEntity.getData().get(0).getIs_appointment().equals("1")) {
                alreadyOrderIcon.setVisibility(View.GONE);
            } else if (orderEntity.getData().get(0).getIs_appointment().equals("2")) {
                alreadyOrderIcon.setVisibility(View.VISIBLE);
            }

            locationText.setText(orderEntity.getData().get(0).getPlace_name());

            // The customer rows become visible only when store details exist; otherwise they keep
            // their layout visibility.
            if (orderEntity.getData().get(0).getStore_detail().size() > 0) {
                connectCustomerLayout.setVisibility(View.VISIBLE);
                connectCustomerDesLayout.setVisibility(View.VISIBLE);
                connectCustomerText.setText(orderEntity.getData().get(0).getStore_detail().get(0).getStores_name());
                connectCustomerDesText.setText(orderEntity.getData().get(0).getStore_detail().get(0).getInfo());
            }
            // Only timeout_state "5" shows the urgent icon.
            if (orderEntity.getData().get(0).getTimeout_state().equals("5")) {
                urgentIcon.setVisibility(View.VISIBLE);
            } else {
                urgentIcon.setVisibility(View.GONE);
            }
            faultTypeText.setText(orderEntity.getData().get(0).getFaulttype_name());
            faultDescribeText.setText(orderEntity.getData().get(0).getCause());
        }
        finishDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ringtone != null)
            ringtone.stop();
        // Stopping the ringtone and releasing the locks here ends the alert and the forced wake
        // state however the screen closes.
        setScreenAwake(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private String[] faultPicUrls = null;
    private String[] faultPicTitles = null;

    /**
     * Handles the accept reply. "0" (accepted) and "041" (already taken) each show a toast and
     * close the screen. Any other code shows a failure toast and leaves it open.
     */
    private ResponseCallback receiveCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, "Detail receiveDispatchMeOrder" + result);
            finishDialog();
            if (TextUtils.isEmpty(result))
                return;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {

                e.printStackTrace();
                // A reply that is not valid JSON is only logged; the screen stays open with no
                // toast.
                return;
            }
            String returncode = jsonObject.optString("returncode");
            if (returncode.equals("0")) {
                showBlackBgWhiteTextToast("接单成功");
            } else if (returncode.equals("041")) {
                showBlackBgWhiteTextToast("工单已被抢");
            } else {
                showBlackBgWhiteTextToast("接单失败");
                return;
            }
            finish();

        }

        // Failures are logged, the loading dialog is closed and the screen stays open.
        @Override
        public void onError(NetResultEntity netResultEntity) {
            LogUtils.d(logTag, "onError");
            finishDialog();
        }

        @Override
        public void onException() {
            LogUtils.d(logTag, "onException");
            finishDialog();
        }

        @Override
        public void onFailure(String failmsg) {
            LogUtils.d(logTag, "onFailure");
            finishDialog();
        }
    };

}
