/*
 * Shows the nickname of whoever got the order, taken from the "NickName" extra, over the lock
 * screen and closes itself after about five seconds. onCreate starts a self-repeating one-second
 * tick. onResume swaps in a fresh wake lock that wakes and dims the screen. onDestroy clears the
 * window flags and releases the lock.
 */
package com.belletor.pttlib.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.belletor.pttlib.R;

public class WhoGetOrderAlert extends Activity {

    private TextView mTVNickName;
    private int mTimer = 5;
    private String nickName = null;

    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Without extras no layout is set and the countdown never starts.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        nickName = getIntent().getExtras().getString("NickName");
        setContentView(R.layout.who_get_order_alert);
        mTVNickName = findViewById(R.id.tv_who_get_order_nickname);
        mTVNickName.setText(nickName);

        final Handler handler = new Handler();
        // Ticks at 1 s through 5 s take mTimer from 5 to 0. The fifth tick finishes the activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTimer--;
                if (mTimer > 0)
                    handler.postDelayed(this, 1000);
                else
                    finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        mWakeLock.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //亮屏并保持亮屏
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Any lock from an earlier resume is released before its replacement is created, so
            // only one is held.
            if (mWakeLock != null && mWakeLock.isHeld()) mWakeLock.release();
            mWakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
            mWakeLock.acquire();
        }
    }

}
