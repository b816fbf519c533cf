/*
 * Full-screen prompt, shown even over the lock screen, that asks the user to accept or refuse an
 * invitation to a temporary channel. onCreate binds to InterpttService and registers a receiver
 * for a close broadcast. Once the binding connects, the message names the creator of the pending
 * channel, and the accept and deny buttons call acceptInvitation with true or false and then close
 * the prompt. onResume holds a wake lock that turns the screen on, and onDestroy removes the
 * window flags, the receiver, the binding and the wake lock.
 */
package com.belletor.pttlib.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletor.pttlib.R;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.model.Channel;

public class AlarmAlert extends Activity
{
	private ImageView mIVAccept, mIVDeny;
	private TextView mTVMessage;

    private InterpttService mService;

    private ServiceConnection mServiceConnection = null;
    private boolean mServiceBind = false;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Finishes the activity when the close action is broadcast. Intents with any other action, or
     * with no action, are ignored.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action != null)
            {
                if (action.equals("com.belletor.pttlib.broadcast_close_alarmalert"))
                {
                    finish();
                }
            }
        }
    };


    private void initServiceConnection()
    {
        mServiceConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service)
            {
                InterpttService.LocalBinder binder = (InterpttService.LocalBinder) service;
                mService = binder.getService();

                // With no pending channel the creator name stays empty, so the message is only the
                // inviting text.
                Channel tmpChan = mService.getTmpPendingChan();
                String creatorName = "";
                if (tmpChan != null)
                {
                    creatorName = tmpChan.creatorNick;
                }

                // The message and buttons are wired only after the service connects. The click
                // handlers skip the service call if it has disconnected since.
                mTVMessage = findViewById(R.id.tv_alert_message);
                mTVMessage.setText(creatorName+getString(R.string.inviting_you));

                mIVAccept = findViewById(R.id.iv_accept_call);
                mIVAccept.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (mService != null)
                        {
                            mService.acceptInvitation(true);
                        }
                        finish();
                    }
                });

                mIVDeny = findViewById(R.id.iv_deny_call);
                mIVDeny.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (mService != null)
                        {
                            mService.acceptInvitation(false);
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName)
            {
                mService = null;
            }
        };
    }


	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED|
        					 LayoutParams.FLAG_DISMISS_KEYGUARD);
        
        setContentView(R.layout.tmp_channel_alert);
        
        // Bind to the service.
        Intent intent = new Intent(this, InterpttService.class);
        initServiceConnection();
        // With flags of 0 the bind does not create the service, so the connection callback fires
        // only if the service runs. The result is kept so that onDestroy unbinds only a bind that
        // succeeded.
        mServiceBind = bindService(intent, mServiceConnection, 0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belletor.pttlib.broadcast_close_alarmalert");
        registerReceiver(closeReceiver, filter);
	}
    

    @Override
    protected void onDestroy()
    {
    	getWindow().clearFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED|
				 LayoutParams.FLAG_DISMISS_KEYGUARD);
    	if (closeReceiver != null)
        {   
    		unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    	
    	if (mService != null)
    	{
    		mService = null;
    	}
    	
    	if (mServiceConnection != null)
        {
            // unbindService throws for a connection that was never bound, so the result of
            // bindService is checked first.
            if (mServiceBind)
            {
                unbindService(mServiceConnection);
            }
            mServiceConnection = null;
        }

    	// Releases the lock taken in the most recent onResume.
    	mWakeLock.release();
    	super.onDestroy();
    }
    
    
    @Override
    protected void onResume()
    {
        super.onResume();

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null)
        {
            // Wake the screen and keep the back light on (dimmed)
            if (mWakeLock != null && mWakeLock.isHeld())
            {
                // Each resume replaces the lock. A lock that is still held is released first, so
                // that no held lock is left without a reference.
                mWakeLock.release();
            }
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, instead of only
            // keeping a screen on that is already on.
            mWakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.SCREEN_DIM_WAKE_LOCK, "SimpleTimer");
            mWakeLock.acquire();
        }
    }
}
