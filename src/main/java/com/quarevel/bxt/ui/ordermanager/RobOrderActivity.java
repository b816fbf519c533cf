/*
 * Shows one repair order that can be grabbed, wakes and unlocks the screen while open, alerts the
 * user by sound and vibration, and lets them claim the order. onCreate turns the screen on, then
 * initViews reads preferences and the launching intent, requests the order detail and wires the
 * grab button; onNewIntent repeats the load for a new order in the same instance. The detail
 * response arrives in this activity's onComplete, which fills the views and hides the grab
 * controls when the order is not open to this user. The grab request answers through
 * requestCallback, which closes the screen on the known outcomes. onDestroy undoes the wake and
 * keyguard changes and stops any ringtone.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.VibrateUtils;
import com.quarevel.bxt.widgets.RoundImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RobOrderActivity extends BaseActivity {

    protected static String TAG = RobOrderActivity.class.getSimpleName();

    private String aboutId;
    private String shopId;
    private String globalShopId;
    private TextView robOrderButton;
    private TextView appointmentLabel;
    private TextView faultNameText;
    private RoundImageView faultHeadImage;
    private TextView roleText;
    private TextView departmentText;
    private ImageView alreadyOrderIcon;
    private ImageView urgentIcon;
    private TextView faultTimeText;
    private TextView orderNumText;
    private TextView locationText;
    private TextView connectCustomerText;
    private TextView faultDescribeText;
    private TextView faultTypeText;
    private TextView connectCustomerDesText;
    private LinearLayout faultImageLayout;
    private LinearLayout connectCustomerLayout;
    private LinearLayout connectCustomerDesLayout;
    private LinearLayout mainLayout;
    private TextView titleText;
    private ImageView backButton;
    private Ringtone alertRingtone;
    /**
     * Read only from the launching intent; onNewIntent keeps this earlier value.
     */
    private int fromType;
    // 屏幕唤醒
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager keyguardManager;

    private KeyguardManager.KeyguardLock keyguardLock;
    /**
     * 为true时点亮屏幕并解除锁屏，为false时恢复锁屏并释放唤醒锁
     */
    private void setScreenAwake(boolean flag) {
        if (flag) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired rather than only
            // keeping an already lit screen on; the false branch below needs these objects, so a
            // true call must come first, as onCreate and onDestroy arrange.
            wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wakeLock.acquire();
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("unLock");
            keyguardLock.disableKeyguard();
        } else {
            // Restores the lock screen before dropping the wake lock, pairing each call with the
            // disable and acquire in the true branch.
            keyguardLock.reenableKeyguard();
            wakeLock.release();
        }
    }

    private void initViews() {
        // Stored head-office shop id, "" when nothing is saved; compared with the intent's shop id
        // to pick the request's shop id and to decide whether the grab controls stay visible.
        globalShopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        // 声音
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only warns: a silent or vibrate ringer mode does not stop the alert attempt made later
        // in notifyUser.
        if (am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            // 非正常响铃模式
            showShortToast(getString(R.string.ring_mode_silent));
        }
        // 声音
        if (SpUtils.getValue(this, "sound", "sound", 0) == 1) {
            // Sound preference 1 picks the user's default notification sound and 2 the bundled raw
            // resource; 0 or any other value leaves alertRingtone null, so notifyUser plays
            // nothing.
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
            alertRingtone = RingtoneManager.getRingtone(this, uri);
        } else if (SpUtils.getValue(this, "sound", "sound", 0) == 2) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.filling);
            alertRingtone = RingtoneManager.getRingtone(this, uri);
        }

        // Order id and shop id come from the launching intent; a missing "from" extra reads as 0.
        aboutId = getIntent().getStringExtra("about_id");
        shopId = getIntent().getStringExtra("shop_id");
        fromType = getIntent().getIntExtra("from", 0);
        titleText = (TextView) findViewById(R.id.tv_topview_title);
        titleText.setText(getString(R.string.rob_order));
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setBackgroundResource(R.drawable.close_btn_selector);
        faultHeadImage = (RoundImageView) findViewById(R.id.iv_fault_head);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        locationText = (TextView) findViewById(R.id.tv_location);
        /** 联系人姓名 */
        connectCustomerLayout = (LinearLayout) findViewById(R.id.ll_connect_customer);
        /** 现场描述 */
        connectCustomerDesLayout = (LinearLayout) findViewById(R.id.ll_connect_customer_des);

        /** 联系人姓名，现场联系人 */
        connectCustomerText = (TextView) findViewById(R.id.tv_connect_customer);
        /** 联系人 电话 */
        connectCustomerDesText = (TextView) findViewById(R.id.tv_connect_customer_des);
        faultTypeText = (TextView) findViewById(R.id.tv_fault_type);
        faultDescribeText = (TextView) findViewById(R.id.tv_fault_discribe);
        robOrderButton = (TextView) findViewById(R.id.tv_rob_order);
        /** 预约时间 */
        appointmentLabel = (TextView) findViewById(R.id.tv_2);
        faultTimeText = (TextView) findViewById(R.id.tv_fault_time);
        faultNameText = (TextView) findViewById(R.id.tv_fault_name);
        departmentText = (TextView) findViewById(R.id.tv_department);
        roleText = (TextView) findViewById(R.id.tv_role);
        alreadyOrderIcon = (ImageView) findViewById(R.id.iv_already_order);
        urgentIcon = (ImageView) findViewById(R.id.iv_rob_urgent_icon);
        faultImageLayout = (LinearLayout) findViewById(R.id.ll_image_layout);
        mainLayout = (LinearLayout) findViewById(R.id.rl_main);// 状态为已接单和其他情况的进行隐藏

        // 总店账号进入则不用发送分店id，如果是分店账号进入携带该分店id
        String shop_id = "";
        if (globalShopId.equals(shopId)) {// GlobalShopId是总店账号
            shop_id = globalShopId;
        } else {
            shop_id = shopId;
        }
        // Starts the detail request; the response is delivered to onComplete below, which fills
        // the views found above.
        loadRepairDetail(shop_id);

        // Any "from" value other than 1, including a missing extra, triggers the sound and
        // vibration alert.
        if (fromType != 1) {
            notifyUser();
        }

        robOrderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // aboutId is read when the button is pressed, so after onNewIntent a tap claims
                // the newest order; the loading dialog opened next is closed by requestCallback.
                ShopApi.getInstatnce().ReceiveOrder(RobOrderActivity.this, aboutId, fendianUserId, requestCallback);
                createLoadingDialog(RobOrderActivity.this, "抢单中...");
            }
        });

    }

    /**
     * Plays the ringtone and vibrates unless the current time falls inside the do-not-disturb
     * window; with the switch off both alerts run directly. When compareTime(start, end) holds,
     * the alert runs only if both compareTime(start, now) and compareTime(now, end) hold;
     * otherwise it runs unless both compareTime(now, start) and compareTime(end, now) hold. Sound
     * also needs a non-null ringtone and a non-zero sound preference, and vibration needs its own
     * preference.
     */
    private void notifyUser() {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        if (SpUtils.getValue(this, "no_disturb", "disturb_switch", false)) {
            String disturbStartTime = SpUtils.getValue(this, "no_disturb", "disturb_start_time", "");
            String disturbEndTime = SpUtils.getValue(this, "no_disturb", "disturb_end_time", "");
            // Hour and minute are joined without zero padding, so five past nine in the morning
            // becomes "9:5".
            String nowTime = currentHour + ":" + currentMinute;
            if (DateUtils.compareTime(disturbStartTime, disturbEndTime, "HH:mm")) {
                // 1、nowdatetime小于disturbStartTime，在开始时间之前，播放铃声震动
                // 2、nowdatetime大于disturbEndTime，在结束时间之后，播放铃声震动
                if (!DateUtils.compareTime(disturbStartTime, nowTime, "HH:mm") || !DateUtils.compareTime(nowTime, disturbEndTime, "HH:mm")) {
                    return;
                } else {
                    if (alertRingtone != null && SpUtils.getValue(this, "sound", "sound", 0) != 0) {
                        alertRingtone.play();
                    }
                    if (SpUtils.getValue(this, "vibrate", "vibrate", false)) {
                        VibrateUtils.Vibrate(this, false);
                    } else {
                        return;
                    }
                }
            } else {
                if (DateUtils.compareTime(nowTime, disturbStartTime, "HH:mm") && DateUtils.compareTime(disturbEndTime, nowTime, "HH:mm")) {
                    return;
                }
                // The ringtone and vibration checks are independent, so either alert can run
                // without the other.
                if (alertRingtone != null && SpUtils.getValue(this, "sound", "sound", 0) != 0) {
                    alertRingtone.play();
                }
                if (SpUtils.getValue(this, "vibrate", "vibrate", false)) {
                    VibrateUtils.Vibrate(this, false);
                } else {
                    return;
                }
            }
        } else {
            if (alertRingtone != null && SpUtils.getValue(this, "sound", "sound", 0) != 0) {
                alertRingtone.play();
            }
            if (SpUtils.getValue(this, "vibrate", "vibrate", false)) {
                VibrateUtils.Vibrate(this, false);
            } else {
                return;
            }
        }

    }

    /**
     * The activity itself is passed as the callback, so the result lands in onComplete, which also
     * closes the loading dialog shown next.
     */
    private void loadRepairDetail(String shop_id) {
        ShopApi.getInstatnce().GetRepairDetail(this, aboutId, shop_id, "", RobOrderActivity.this);
        createLoadingDialog(RobOrderActivity.this, getString(R.string.loading));
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation (0) for the screen underneath, and activity_close for this one; this
        // also applies to each finish called from requestCallback.
        overridePendingTransition(0, R.anim.activity_close);
    }

    /**
     * Kept as fields because the picture click listeners read them when tapped; each detail
     * response replaces both arrays.
     */
    private String[] faultPicUrls = null;
    private String[] faultPicTitles = null;

    /**
     * Handles the order detail response. Only returncode "0" updates the screen, and only the
     * first data entry and its first fault user are read, so the response must hold at least one
     * of each; an empty result leaves the views unchanged.
     */
    @Override
    public void onComplete(String result) {
        LogUtils.d(TAG, "the result string is " + result);
        finishDialog();
        if (TextUtils.isEmpty(result))
            return;
        Gson gson = new Gson();
        AllOrderDetailEntity order = gson.fromJson(result, AllOrderDetailEntity.class);
        if (order.getReturncode().equals("0")) {
            // When the intent's shop id differs from the stored head-office id, the grab button
            // and main layout are hidden.
            if (!globalShopId.equals(shopId)) {
                robOrderButton.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
            // 工单状态不是1（未接单）时隐藏抢单按钮
            if (!"1".equals(order.getData().get(0).getRepairstate())) {
                robOrderButton.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                // A state other than "1" also shows the order_accepted toast.
                showShortToast(getString(R.string.order_accepted));
            }
            // 故障图片描述
            List<AllOrderDetailEntity.DataEntity.FaultPicEntity> picpic = order.getData().get(0).getFault_pic();
            faultPicUrls = new String[picpic.size()];
            faultPicTitles = new String[picpic.size()];
            // One image view per picture; removeAllViews first keeps a second response from adding
            // to the first set of pictures.
            RoundedImageView[] images = new RoundedImageView[picpic.size()];
            faultImageLayout.removeAllViews();
            for (int i = 0; i < picpic.size(); i++) {
                faultPicUrls[i] = picpic.get(i).getPhoto_file();
                // Titles are the image_baoxiu string plus a 1-based number, so the second picture
                // gets the suffix 2.
                faultPicTitles[i] = getString(R.string.image_baoxiu) + (i + 1);
                images[i] = new RoundedImageView(this);
                images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                images[i].setCornerRadius(30);
                // Each thumbnail is fixed at 100dp square with 20px side margins; weight 3 applies
                // only when there are exactly three pictures, so with two pictures the weight is 0
                // and each keeps its 100dp width.
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 100), DensityUtils.dip2px(this, 100));
                layoutParam.gravity = Gravity.CENTER;
                layoutParam.weight = picpic.size() == 3 ? 3f : 0f;
                layoutParam.setMargins(20, 0, 20, 0);
                // The list shows the thumbnail file, while the browser gets the full photo_file
                // URLs collected in faultPicUrls.
                BXTImageLoader.setImageView(picpic.get(i).getPhoto_thumb_file(), images[i]);
                faultImageLayout.addView(images[i], layoutParam);
                // Copied to a final local so each listener opens the browser at its own picture.
                final int index = i;
                faultImageLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RobOrderActivity.this, PicBrowseActivity.class);
                        intent.putExtra("image_index", index);
                        intent.putExtra("images", faultPicUrls);
                        intent.putExtra("titles", faultPicTitles);
                        startActivity(intent);
                    }
                });
            }
            // 故障用户
            BXTImageLoader.setImageView(order.getData().get(0).getFault_user_arr().get(0).getHead_pic(), faultHeadImage);
            faultNameText.setText(order.getData().get(0).getFault_user_arr().get(0).getName());
            departmentText.setText(order.getData().get(0).getFault_user_arr().get(0).getDepartment_name());
            roleText.setText(order.getData().get(0).getFault_user_arr().get(0).getDuty_name());
            orderNumText.setText(order.getData().get(0).getOrderid());
            faultTimeText.setText(order.getData().get(0).getFault_time_name());
            // Appointment flag "2" relabels the time row in blue and shows the appointment time;
            // "1" or any other value keeps the fault time set above.
            if (!order.getData().get(0).getIs_appointment().equals("1")) {
                if (order.getData().get(0).getIs_appointment().equals("2")) {
                    appointmentLabel.setTextColor(getResources().getColor(R.color.blue_text));
                    appointmentLabel.setText(getString(R.string.appointment_time));
                    faultTimeText.setText(order.getData().get(0).getAppointment_time_name());
                }
            }
            locationText.setText(order.getData().get(0).getPlace_name());
            // 有现场联系人信息时才显示联系人和描述
            if (order.getData().get(0).getStore_detail().size() > 0) {
                connectCustomerLayout.setVisibility(View.VISIBLE);
                connectCustomerDesLayout.setVisibility(View.VISIBLE);
                connectCustomerText.setText(order.getData().get(0).getStore_detail().get(0).getStores_name());
                connectCustomerDesText.setText(order.getData().get(0).getStore_detail().get(0).getInfo());
            }

            // Timeout state "5" shows the urgent icon; the else branch hides it again, so a reload
            // through onNewIntent does not keep an earlier order's icon.
            if (order.getData().get(0).getTimeout_state().equals("5")) // 已超时
                urgentIcon.setVisibility(View.VISIBLE);
            else {
                urgentIcon.setVisibility(View.GONE);
            }
            faultTypeText.setText(order.getData().get(0).getFaulttype_name());
            faultDescribeText.setText(order.getData().get(0).getCause());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since initViews looks up every view in it.
        setContentView(R.layout.rob_order_layout);
        setScreenAwake(true);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the wake lock and keyguard change made in onCreate; the ringtone is then stopped
        // in case it is still playing.
        setScreenAwake(false);
        if (null != alertRingtone) {
            alertRingtone.stop();
        }
    }

    /**
     * Reloads for a new order without recreating the activity. aboutId and shopId are replaced and
     * the ringtone is rebuilt from the current sound preference, while fromType keeps its first
     * value, so the alert decision follows the original launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        aboutId = intent.getStringExtra("about_id");
        shopId = intent.getStringExtra("shop_id");
        // 声音
        if (SpUtils.getValue(this, "sound", "sound", 0) == 1) {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
            alertRingtone = RingtoneManager.getRingtone(this, uri);
        } else if (SpUtils.getValue(this, "sound", "sound", 0) == 2) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.filling);
            alertRingtone = RingtoneManager.getRingtone(this, uri);
        }

        // 总店账号进入则不用发送分店id，如果是分店账号进入携带该分店id
        String shop_id = "";
        if (globalShopId.equals(shopId)) {// GlobalShopId是总店账号
            shop_id = globalShopId;
        } else {
            shop_id = shopId;
        }
        loadRepairDetail(shop_id);

        if (fromType != 1) {
            notifyUser();
        }

        // Setting a new listener replaces the one from initViews, so each tap sends a single grab
        // request.
        robOrderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ShopApi.getInstatnce().ReceiveOrder(RobOrderActivity.this, aboutId, fendianUserId, requestCallback);
                createLoadingDialog(RobOrderActivity.this, "抢单中...");
            }
        });
    }

    /**
     * Receives the grab-order response. Exceptions, errors and failures only log and dismiss the
     * loading dialog, leaving the screen open for another try.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {

        @Override
        public void onException() {
            LogUtils.d(TAG, "onException");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            LogUtils.d(TAG, "onError");
            finishDialog();
        }

        @Override
        public void onFailure(String error) {
            LogUtils.d(TAG, "onFailure");
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            LogUtils.d(TAG, "the result string is " + result);
            if (TextUtils.isEmpty(result))
                return;
            JSONObject object = null;
            try {
                object = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                finishDialog();
                return;
            }
            // optString returns "" when the key is absent, so a response without returncode falls
            // through to only dismissing the dialog.
            String errcode = object.optString("returncode");
            // Success ("0"), cancelled ("002") and already grabbed ("041") each show a toast and
            // close the screen; any other code only dismisses the dialog below.
            if (errcode.equals("0")) {
                showBlackBgWhiteTextToast("抢单成功！");
                finish();
            } else if (errcode.equals("002")) {
                showBlackBgWhiteTextToast("工单已取消");
                finish();
            } else if (errcode.equals("041")) {// 工单被抢
                showBlackBgWhiteTextToast("工单已被抢");
                finish();
            }

            finishDialog();
        }
    };
}
