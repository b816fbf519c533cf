/*
 * Presents a newly dispatched maintenance work order and lets the user accept or refuse it.
 * onCreate reads the entry source and the sound preference and builds the ringtone. It then calls
 * initViews, which fires two requests and may ring and vibrate, and finally wakes and unlocks the
 * device; onDestroy stops the ringtone and releases the wake lock and keyguard. The order details
 * come back through this activity's own onComplete, and the operation buttons are built from the
 * permission response. Each button routes through onOperationClick: refusing opens
 * RefuseCauseActivity and closes this page on its result, while accepting calls the API with
 * receiveOrderCallback, which closes the page on success or when the order was already taken.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.MaintenanceButtonEntity;
import com.quarevel.bxt.entity.MaintenanceWorkBookEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.RefuseCauseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.VibrateUtils;
import com.quarevel.bxt.widgets.RoundImageView;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维保类型的新工单被指派后弹出的页面
 */
public class MaintenanceReceiveActivity extends BaseActivity {

    /**
     * Log tag used by the order-accept callback and by the work-book response handler.
     */
    protected static String TAG = "MaintenanceReceiveActivity";
    private TextView titleView;
    private ImageView backButton;
    // 指派人名字
    private TextView dispatchNameView;
    // 指派人标签
    private TextView dispatchNameLabelView;
    // 指派人的部门
    private TextView dispatchDepartmentView;
    // 指派人的角色
    private TextView dispatchRoleView;
    // 指派人的头像
    private RoundImageView dispatchHeadView;
    // 联系TA
    private TextView connectHimView;
    private LinearLayout bottomButtonLayout;
    private TextView faultTypeView;
    private TextView faultDescView;
    private TextView faultTimeView;
    private TextView locationView;
    // 工单ID
    private String orderId;
    // 指派人的ID
    private String dispatchUserId;
    // 来自新工单还是增援工单
    private String dispatchType;
    /**
     * The keyguard and wake-lock fields are filled by keepScreenAwake(true) in onCreate and read
     * again by keepScreenAwake(false) in onDestroy, so they must stay set for the whole life of
     * the page.
     */
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;
    // 工单编号
    private TextView orderNumView;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    //标识从哪里进入的这个页面，用来判断是否需要播放铃声和震动
    private int fromType;
    /**
     * Stays null unless the "sound" preference is 1 or 2 when onCreate runs; playSoundAndVibrate
     * and onDestroy both check for null before using it.
     */
    private Ringtone ringtone;
    /**
     * Holds the duty name of the first assigned user from the work-book response; it stays empty
     * if that response lists no assigned user.
     */
    private String dutyName = "";

    /**
     * Handles the response to getHandlePermission and fills the bottom bar with the operation
     * buttons it returns.
     */
    ResponseCallback handlePermissionCallback = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            // loadData opens a single loading dialog for two requests, and both callbacks dismiss
            // it, so the first response to arrive closes it.
            finishDialog();
            if (!TextUtils.isEmpty(s)) {

                MaintenanceButtonEntity btlist = new Gson().fromJson(s, MaintenanceButtonEntity.class);
                // Buttons are added only when returncode is "0"; any other code, or an error
                // callback, leaves the bottom bar empty.
                if (btlist.getReturncode().equals("0")) {
                    List<MaintenanceButtonEntity.DataEntity> buttonList = btlist.getData();
                    for (int i = 0; i < buttonList.size(); i++) {
                        // Buttons are added in the order the server sends them, so the first one
                        // gets the white style in addOperationButton.
                        addOperationButton(buttonList.get(i), i);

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
        public void onFailure(String s) {
            finishDialog();
        }
    };

    /**
     * The id comes from the button's tag, which holds its server button_key; key 11 refuses, key
     * 12 accepts, and any other key does nothing.
     */
    private void onOperationClick(int id, View v) {
        switch (id) {
            //拒绝
            case 11:
                Intent intent = new Intent(this, RefuseCauseActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("from", 2);
                // Request code 1 pairs with onActivityResult, which closes this page only when
                // RefuseCauseActivity returns result code 1.
                startActivityForResult(intent, 1);
                break;
            //接受
            case 12:
                // The call is sent before the dialog is created; receiveOrderCallback dismisses
                // that dialog on every outcome.
                ShopApi.getInstatnce().acceptMaintenanceOrder(this, orderId, fendianUserId, receiveOrderCallback);
                createLoadingDialog(this, "接单中...");
                break;
        }
    }

    /**
     * Builds one equal-weight text button from a server entry and adds it to the bottom bar, with
     * index deciding its colour scheme.
     */
    private void addOperationButton(MaintenanceButtonEntity.DataEntity buttonEntity, int index) {
        TextView tv = new TextView(this);
        int padding = DensityUtils.dip2px(this, 12);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(20);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        tv.setLayoutParams(layoutParams);

        tv.setText(buttonEntity.getButton_name());
        // The key is parsed with Integer.valueOf, so a non-numeric button_key throws
        // NumberFormatException; the click handler later unboxes this tag as the switch id.
        tv.setTag(Integer.valueOf(buttonEntity.getButton_key()));
        // Index 0 gets a white background with blue text, and every later button gets a blue
        // background with white text.
        if (index == 0) {
            tv.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
            tv.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
        } else {
            tv.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
            tv.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOperationClick((Integer) view.getTag(), view);
            }
        });
        bottomButtonLayout.addView(tv);
    }

    /**
     * Passing true lights the screen and turns off the keyguard; passing false undoes both using
     * the objects the true call stored.
     */
    private void keepScreenAwake(boolean isKeep) {
        if (isKeep) {
            powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            //点亮手机屏幕
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wakeLock.acquire();

            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            //解锁屏幕
            keyguardLock = keyguardManager.newKeyguardLock("unLock");
            keyguardLock.disableKeyguard();
        } else {
            //释放之前的释放掉
            keyguardLock.reenableKeyguard();
            wakeLock.release();
        }
    }

    private void initViews() {
        // The extra keys "about_id" and "dipatch_type" must match what the launching code puts
        // into the intent.
        orderId = getIntent().getStringExtra("about_id");
        dispatchType = getIntent().getStringExtra("dipatch_type");
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setBackgroundResource(R.drawable.close_btn_selector);
        dispatchNameLabelView = (TextView) findViewById(R.id.tv_dispatch_name_lable);
        dispatchNameView = (TextView) findViewById(R.id.tv_dispatch_name);
        dispatchDepartmentView = (TextView) findViewById(R.id.tv_dispatch_department);
        dispatchRoleView = (TextView) findViewById(R.id.tv_dispatch_role);
        connectHimView = (TextView) findViewById(R.id.tv_connect_him);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.ll_bottom_btn);
        faultTimeView = (TextView) findViewById(R.id.tv_fault_time);
        dispatchHeadView = (RoundImageView) findViewById(R.id.iv_dispatch_head);
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        locationView = (TextView) findViewById(R.id.tv_location);
        faultTypeView = (TextView) findViewById(R.id.tv_fault_type);
        faultDescView = (TextView) findViewById(R.id.tv_fault_discribe);
        // dispatchType must be present, because equals is called on it; "1" shows the assignment
        // title and label, and every other value shows the reinforcement ones.
        if (dispatchType.equals("1")) {
            titleView.setText("新工单指派");
            dispatchNameLabelView.setText("指派人");
        } else {
            titleView.setText("新工单增援");
            dispatchNameLabelView.setText("增援人");
        }
        loadData();
        // fromType is read in onCreate before initViews is called, so an entry with from == 1
        // opens the page silently.
        if (fromType != 1) {
            playSoundAndVibrate();
        }

        connectHimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dispatchUserId != null && !TextUtils.isEmpty(dispatchUserId)) {
                }
            }
        });
    }

    /**
     * Opens the loading dialog, then requests the order work book (answered through this
     * activity's onComplete) and the operation buttons (answered through
     * handlePermissionCallback).
     */
    private void loadData() {

        createLoadingDialog(this, this.getString(R.string.loading));
        ShopApi.getInstatnce().getMaintenanceWorkBook(this.getApplicationContext(), orderId, "1", "", this);
        //获取维保操作按钮
        ShopApi.getInstatnce().getHandlePermission(getApplicationContext(), fendianUserId, orderId, "2", handlePermissionCallback);

    }

    /**
     * 根据勿扰设置决定是否播放铃声和震动
     */
    private void playSoundAndVibrate() {
        // 获取系统当前的 时间:
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        boolean noDisturb = SpUtils.getValue(MaintenanceReceiveActivity.this, "no_disturb", "disturb_switch", false);
        if (noDisturb) {
            //设置了勿扰模式
            String startTime = SpUtils.getValue(MaintenanceReceiveActivity.this, "no_disturb", "disturb_start_time", "");
            String endTime = SpUtils.getValue(MaintenanceReceiveActivity.this, "no_disturb", "disturb_end_time", "");
            // Minutes are not zero-padded, so 09:05 becomes "9:5"; this string is what gets
            // compared against the stored "HH:mm" start and end times.
            String nowTime = hour + ":" + minute;
            // When compareTime(start, end) holds, the page returns silently unless both
            // compareTime(start, now) and compareTime(now, end) hold.
            if (DateUtils.compareTime(startTime, endTime, "HH:mm")) {
                if (!DateUtils.compareTime(startTime, nowTime, "HH:mm") || !DateUtils.compareTime(nowTime, endTime, "HH:mm")) {
                    return;
                } else {
                    // The ringtone plays only if onCreate built one and the sound preference is
                    // non-zero; a preference of 0 keeps the ringtone null.
                    if (ringtone != null && SpUtils.getValue(MaintenanceReceiveActivity.this, "sound", "sound", 0) != 0) {
                        ringtone.play();
                    }
                    if (!SpUtils.getValue(MaintenanceReceiveActivity.this, "vibrate", "vibrate", false)) {
                        return;
                    }
                }
            } else {
                // Otherwise it returns silently when both compareTime(now, start) and
                // compareTime(end, now) hold, and rings and possibly vibrates in every other case.
                if (DateUtils.compareTime(nowTime, startTime, "HH:mm") && DateUtils.compareTime(endTime, nowTime, "HH:mm")) {
                    return;
                } else {
                    if (ringtone != null && SpUtils.getValue(MaintenanceReceiveActivity.this, "sound", "sound", 0) != 0) {
                        ringtone.play();
                    }
                    if (!SpUtils.getValue(MaintenanceReceiveActivity.this, "vibrate", "vibrate", false)) {
                        return;
                    }
                }
            }
        } else {
            if (ringtone != null && SpUtils.getValue(MaintenanceReceiveActivity.this, "sound", "sound", 0) != 0) {
                ringtone.play();
            }
            if (!SpUtils.getValue(MaintenanceReceiveActivity.this, "vibrate", "vibrate", false)) {
                return;
            }
        }

        // Reached only when the "vibrate" preference is true, because every branch above returns
        // early when it is false.
        VibrateUtils.Vibrate(MaintenanceReceiveActivity.this, false);
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden here, the close animation runs on every exit, including a
        // successful accept and the result from the refuse page.
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maintenance_receive);
        fromType = getIntent().getIntExtra("from", 0);
        // A preference of 1 uses the system default notification sound, and 2 uses the bundled raw
        // resource; any other value leaves the ringtone null, so no sound plays.
        if (SpUtils.getValue(MaintenanceReceiveActivity.this, "sound", "sound", 0) == 1) {
            //使用系统默认铃声
            Uri notification = RingtoneManager.getActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(this, notification);
        } else if (SpUtils.getValue(MaintenanceReceiveActivity.this, "sound", "sound", 0) == 2) {
            String packageName = getPackageName();
            //使用自定义的声音
            Uri notification = Uri.parse("android.resource://" + packageName + "/" + R.raw.filling);
            ringtone = RingtoneManager.getRingtone(this, notification);
        }
        // The ringtone has to exist before initViews runs, because initViews may call
        // playSoundAndVibrate straight away.
        initViews();
        keepScreenAwake(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a ringtone that may still be playing before the screen and keyguard locks are
        // given back.
        if (ringtone != null) {
            ringtone.stop();
        }
        keepScreenAwake(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接单
     */
    private ResponseCallback receiveOrderCallback = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            LogUtils.d(TAG, "Detail receiveDispatchMeOrder" + s);
            finishDialog();
            if (TextUtils.isEmpty(s)) {
                return;
            }
            JSONObject rootJson = null;
            try {
                // A malformed body is only logged as a stack trace; rootJson then stays null and
                // the method returns without a toast.
                rootJson = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (rootJson == null) {
                return;
            }

            String code = rootJson.optString("returncode");
            if (code.equals("0")) {
                showBlackBgWhiteTextToast("接单成功");
            } else if (code.equals("041")) {
                showBlackBgWhiteTextToast("工单已被抢");
            } else {
                showBlackBgWhiteTextToast("接单失败");
                // Every other return code keeps the page open, so the user can try again.
                return;
            }
            finish();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            LogUtils.d(TAG, "onError");
            finishDialog();
            showBlackBgWhiteTextToast("接单失败");
        }

        @Override
        public void onException() {
            LogUtils.d(TAG, "onException");
            finishDialog();
            showBlackBgWhiteTextToast("接单失败");
        }

        @Override
        public void onFailure(String s) {
            LogUtils.d(TAG, "onFailure");
            finishDialog();
            showBlackBgWhiteTextToast("接单失败");
        }
    };

    /**
     * Receives the getMaintenanceWorkBook response, since loadData passes this activity as that
     * call's callback.
     */
    @Override
    public void onComplete(String s) {
        LogUtils.d(TAG, "the result string is " + s);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        MaintenanceWorkBookEntity workBookEntity = new Gson().fromJson(s, MaintenanceWorkBookEntity.class);

        if ("0".equals(workBookEntity.getReturncode())) {

            // Only the first data entry is used, and it must exist whenever returncode is "0".
            MaintenanceWorkBookEntity.DataEntity dataEntity = workBookEntity.getData().get(0);
            List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairUserArrEntity = workBookEntity.getData().get(0).getAssigns_user();
            // The dispatcher details come from the first assigned user only; an empty or null list
            // leaves those views and dispatchUserId unset.
            if (repairUserArrEntity != null && repairUserArrEntity.size() > 0) {
                dispatchNameView.setText(repairUserArrEntity.get(0).getName());
                BXTImageLoader.setImageView(repairUserArrEntity.get(0).getHead_pic(), dispatchHeadView);
                dispatchDepartmentView.setText(repairUserArrEntity.get(0).getDepartment_name());
                dispatchUserId = repairUserArrEntity.get(0).getOut_userid();
                dutyName = repairUserArrEntity.get(0).getDuty_name();
                dispatchRoleView.setText(dutyName);
            }

            orderNumView.setText(workBookEntity.getData().get(0).getOrderid());
            faultTimeView.setText(workBookEntity.getData().get(0).getCreate_time_name());
            locationView.setText(workBookEntity.getData().get(0).getAds_txt());
            faultTypeView.setText(workBookEntity.getData().get(0).getTask_name());
            faultDescView.setText(workBookEntity.getData().get(0).getTask_desc());
        }

        // The dialog is dismissed here only when the response is non-empty, so the early return
        // above skips this call.
        finishDialog();
    }
}
