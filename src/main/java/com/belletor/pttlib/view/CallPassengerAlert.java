/*
 * Lock-screen prompt that shows a passenger's phone number, taken from the phone_number extra, and
 * offers to call it or to cancel. wakeScreenSetUI builds the layout, wires both buttons and starts
 * a countdown that closes the prompt after ten one-second ticks unless a button closes it sooner.
 * Each resume takes a wake lock that turns the screen on, and onDestroy releases it.
 */
package com.belletor.pttlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belletor.pttlib.R;

public class CallPassengerAlert extends Activity
{
	private ImageView mIVAccept;
	private ImageView mIVCancel;
	private TextView mTVPhone;
	private TextView mTVTimer;
	private PowerManager.WakeLock mWakeLock;
	private int mTimer = 10;
	private String phoneCaller = null;


	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED|
        					 LayoutParams.FLAG_DISMISS_KEYGUARD);
        if(null != getIntent() && null != getIntent().getExtras()){
        	phoneCaller = getIntent().getExtras().getString("phone_number");
        }else {
        	// Without extras the method returns before any layout, button or countdown is set up.
        	return;
        }
        wakeScreenSetUI();
	}
    
    private void wakeScreenSetUI(){
        setContentView(R.layout.call_passenger_alert);
        
        mTVPhone = (TextView) findViewById(R.id.tv_passenger_phone);
        mTVPhone.setText(phoneCaller);
        
        mIVAccept = (ImageView) findViewById(R.id.iv_call_now);       
        mTVTimer = findViewById(R.id.tv_delaytimer);
        final Handler handler = new Handler();
        // Trace of the countdown: mTimer starts at 10 and the first tick, after one second, shows
        // 9s. Each later tick posts itself again one second on. The tick that shows 0s finishes
        // the activity, about ten seconds after it was created.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
            	mTimer--;
            	mTVTimer.setText(String.valueOf(mTimer)+"s");
            	if (mTimer > 0)
            	{
            		handler.postDelayed(this, 1000L);
            	}
            	else
            	{
            		finish();
            	}
            }
        }, 1000L);
        mIVAccept.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				try{// 防止启动电话app失败,崩溃
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneCaller));
					startActivity(intent);
					finish();
				} catch (RuntimeException e){
					Toast.makeText(getApplicationContext(), "请打开拨打电话权限",
							Toast.LENGTH_LONG).show();
				}
				
			}        	
        });
        mIVCancel = (ImageView) findViewById(R.id.iv_cancel_call);
        mIVCancel.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				finish();
			}        	
        });
    }
    

    @Override
    protected void onDestroy()
    {
    	getWindow().clearFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED|
				 LayoutParams.FLAG_DISMISS_KEYGUARD);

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
                mWakeLock.release();
            }
            // The lock is replaced on each resume, and a lock that is still held is released
            // first.
            mWakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.SCREEN_DIM_WAKE_LOCK, "SimpleTimer");
            mWakeLock.acquire();
        }
    }
}
