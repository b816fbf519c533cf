/*
 * Shows a full-screen alert over the lock screen for an incoming order, with buttons to grab or
 * decline it and a push-to-talk button. onCreate reads the "phone_number" extra, wires the buttons
 * and PTT touch handler, binds to InterpttService and registers a receiver for two broadcasts.
 * Once bound, a service observer redraws the PTT icons on every mic state change. The
 * start-apply-order broadcast enables grabbing and starts a countdown that closes the screen at
 * zero, while the close broadcast closes it at once. onResume holds a screen wake lock, and
 * onDestroy undoes the receiver, observer, binding, lock and window flags.
 */
package com.belletor.pttlib.view;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belletor.pttlib.R;
import com.belletor.pttlib.service.BaseServiceObserver;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class PhoneAlert extends Activity {

    /**
     * Request code for the RECORD_AUDIO prompt raised when the PTT button is pressed without that
     * permission.
     */
    private static final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Set in onServiceConnected and cleared on disconnect and in onDestroy. Every handler checks
     * it for null because it is only filled once the binding connects.
     */
    private InterpttService mService;
    private ServiceConnection mServiceConnection = null;
    /**
     * Result of bindService. unbindService is only called when this is true.
     */
    private boolean mServiceBind = false;

    private ImageView mIVPtt, mIVPttCirc, mIVAccept, mIVDeny;

    /**
     * Caller number from the intent extra, passed back to the service with each acceptOrder call.
     */
    private String phoneCaller = null;
    /**
     * Turns true only when the start-apply-order broadcast arrives. It decides whether tapping
     * accept sends acceptOrder(true) or just calls playbusy.
     */
    private boolean isCanApplyOrder = false;
    private TextView mTVNumber, mTVTimer, mTVNowTalk;
    private LinearLayout mLLstartOrder;
    /**
     * Seconds left in the grab countdown. Example: the broadcast shows 5s, and each tick of
     * runnable subtracts one before showing it, so the label reads 4s, 3s, 2s, 1s, 0s and the
     * screen finishes about five seconds after the broadcast.
     */
    private int mTimer = 5;
    private Handler handler;
    private Runnable runnable;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Keeps unregisterReceiver to a single call, since unregistering twice would throw.
     */
    private boolean mReceiverRegistered = false;

    /**
     * Built just before bindService. On connect it casts the binder to LocalBinder to reach the
     * service instance and registers serviceObserver, so mic changes flow into refreshMicState.
     */
    private void initServiceConnection() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                InterpttService.LocalBinder binder = (InterpttService.LocalBinder) service;
                mService = binder.getService();
                mService.registerObserver(serviceObserver);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // With no extras the method returns before setContentView, so no views, listeners, binding
        // or receiver are set up.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        phoneCaller = getIntent().getExtras().getString("phone_number");
        setContentView(R.layout.phone_alert);
        mIVPtt = findViewById(R.id.iv_ptt_phone);
        mIVPttCirc = findViewById(R.id.iv_ptt_circle_phone);
        mIVAccept = findViewById(R.id.iv_accept_order);
        // The accept button starts with the deny image. The start-apply-order broadcast swaps it
        // for the accept image.
        mIVAccept.setImageDrawable(getResources().getDrawable(R.drawable.deny_call_pttlib));
        mTVNumber = findViewById(R.id.tv_phonenumber);
        mTVTimer = findViewById(R.id.tv_delaytimer);
        mTVNowTalk = findViewById(R.id.tv_now_talking);
        mLLstartOrder = findViewById(R.id.ll_start_accept_order);
        // The countdown label stays hidden until grabbing is enabled by broadcast.
        mTVTimer.setVisibility(View.GONE);
        mTVNumber.setText("新订单");
        mIVAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connected service nothing is sent, but the alert still closes.
                if (mService != null) {
                    if (isCanApplyOrder)
                        mService.acceptOrder(true, phoneCaller);
                    else
                        mService.playbusy();
                }
                finish();
            }
        });
        mIVDeny = findViewById(R.id.iv_deny_order);
        mIVDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mService != null)
                    mService.acceptOrder(false, phoneCaller);
                finish();
            }
        });
        // Placeholder text for the hidden label, overwritten with the countdown text once the
        // broadcast arrives.
        mTVTimer.setText("禁止抢单");
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Decrements before displaying and reposts itself every 1000 ms while the count is
                // above zero. The tick that reaches zero finishes the activity instead.
                mTimer--;
                mTVTimer.setText("抢单中" + mTimer + "s");
                if (mTimer > 0)
                    handler.postDelayed(this, 1000);
                else {
                    finish();
                }
            }
        };
        isCanApplyOrder = false;

        FrameLayout flptt = (FrameLayout) findViewById(R.id.fl_ptt_phone);
        // ACTION_DOWN starts talking only if RECORD_AUDIO is granted or the SDK is below 23;
        // otherwise it only prompts for the permission. ACTION_UP and ACTION_CANCEL always call
        // userPressUp. Returning true keeps the later events of the gesture coming. Returning
        // false when no service is bound leaves the touch unconsumed.
        flptt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mService == null)
                    return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(PhoneAlert.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                        requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
                    } else
                        mService.userPressDown();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    mService.userPressUp();
                return true;
            }
        });

        // 绑定Service
        Intent serviceIntent = new Intent(PhoneAlert.this, InterpttService.class);
        initServiceConnection();
        // Flags of 0 omit BIND_AUTO_CREATE, so the connection only completes if the service is
        // already created elsewhere.
        mServiceBind = bindService(serviceIntent, mServiceConnection, 0);

        // Both actions go to closeReceiver, which tells them apart by action string.
        IntentFilter filter = new IntentFilter();
        //注册广播，对象时申请单的状态
        filter.addAction("com.belletor.pttlib.broadcast_close_phonealert");
        filter.addAction("com.belletor.pttlib.broadcast_start_apply_order");
        registerReceiver(closeReceiver, filter);
        mReceiverRegistered = true;
    }

    /**
     * Forwards mic state callbacks from the service to refreshMicState.
     */
    private BaseServiceObserver serviceObserver = new BaseServiceObserver() {
        @Override
        public void onMicStateChanged(InterpttService.MicState state) throws RemoteException {
            refreshMicState(state);
        }
    };

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: receiver, service observer, binding, then wake lock.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (closeReceiver != null && mReceiverRegistered) {
            unregisterReceiver(closeReceiver);
            mReceiverRegistered = false;
            closeReceiver = null;
        }
        // The observer is removed before unbinding so the service stops calling refreshMicState on
        // this destroyed screen.
        if (mService != null) {
            mService.unregisterObserver(serviceObserver);
            mService = null;
        }
        if (mServiceConnection != null) {
            if (mServiceBind)
                unbindService(mServiceConnection);
            mServiceConnection = null;
        }
        mWakeLock.release();
        super.onDestroy();
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null)
                return;
            if (action.equals("com.belletor.pttlib.broadcast_close_phonealert")) {
                finish();
            } else if (action.equals("com.belletor.pttlib.broadcast_start_apply_order")) {
                // 是否可以申请单
                isCanApplyOrder = true;
                // Enables grabbing. It swaps in the accept image, shows the current count, hides
                // the now-talking text, reveals the start-order layout and schedules the first
                // countdown tick one second later.
                mIVAccept.setImageDrawable(getResources().getDrawable(R.drawable.accept_call_pttlib));
                mTVTimer.setText("抢单中" + mTimer + "s");
                mTVNowTalk.setVisibility(View.GONE);
                mTVTimer.setVisibility(View.VISIBLE);
                mLLstartOrder.setVisibility(View.VISIBLE);
                handler.postDelayed(runnable, 1000);
            }
        }

    };

    /**
     * Shows the not-ready icons unless the service is connected and the current channel exists
     * with a nonzero id, whatever the mic state. When joined, READY shows the up icon, while
     * APPLYING, OPENING_SCO and TALKING show the down icon, each with its own circle. Any other
     * state returns and leaves the images unchanged.
     */
    private void refreshMicState(InterpttService.MicState state) {
        boolean isJoinChannel = false;
        if (mService != null && mService.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
            Channel mChannel = mService.getCurrentChannel();
            if (mChannel != null && mChannel.id != 0)
                isJoinChannel = true;
        }
        if (!isJoinChannel) {
            // 未加入群组则显示未连接图标
            mIVPtt.setImageResource(R.drawable.ic_ptt_up_pttlib);
            mIVPttCirc.setImageResource(R.drawable.ic_ptt_circle_noready_pttlib);
        } else {
            int res1 = 0;
            int res2 = 0;
            switch (state) {
                case MIC_READY:
                    res1 = R.drawable.ic_ptt_up_pttlib;
                    res2 = R.drawable.ic_ptt_circle_ready_pttlib;
                    break;
                case MIC_APPLYING:
                    res1 = R.drawable.ic_ptt_down_pttlib;
                    res2 = R.drawable.ic_ptt_circle_applying_pttlib;
                    break;
                case MIC_OPENING_SCO:
                    res1 = R.drawable.ic_ptt_down_pttlib;
                    res2 = R.drawable.ic_ptt_circle_opening_sco_pttlib;
                    break;
                case MIC_TALKING:
                    res1 = R.drawable.ic_ptt_down_pttlib;
                    res2 = R.drawable.ic_ptt_circle_talking_pttlib;
                    break;
                default:
                    return;
            }
            mIVPtt.setImageResource(res1);
            mIVPttCirc.setImageResource(res2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //亮屏并保持亮屏
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // The screen is woken at dim level and kept on. One lock is acquired on resume when not
            // already held, and released in onDestroy.
            if (mWakeLock == null)
                mWakeLock = pm.newWakeLock(
                        PowerManager.SCREEN_DIM_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
            if (!mWakeLock.isHeld())
                mWakeLock.acquire();
        }
    }

}
