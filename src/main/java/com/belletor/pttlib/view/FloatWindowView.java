/*
 * Floating push-to-talk window that shows the channel state, the user who is talking and a PTT
 * button whose images follow the service's microphone state. Touches are sorted into taps, holds
 * and drags. A down event starts a 200 ms timer. A move beyond a small threshold drags the window
 * and saves its position. When the timer ends it either presses to talk or opens the service's
 * float intent. Every up event calls userPressUp. setService must be called before any touch or
 * state update, because those paths use the service without a null check.
 */
package com.belletor.pttlib.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletor.pttlib.R;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.InterpttService.ConnState;
import com.belletor.pttlib.service.InterpttService.MicState;
import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.utils.LibSettings;

import java.lang.reflect.Field;

public class FloatWindowView extends LinearLayout
{
    /**
     * 记录小悬浮窗的宽高
     */
    public static int viewWidth;
    public static int viewHeight;


    private FrameLayout mLLptt;
    private TextView mTVTalkingUser;
    private TextView mTVChanState;
    private ImageView mIVPtt ;
    private ImageView mIVPttCirc;
    private ImageView mIVVoiceOn ;

    /**
     * Pointer position at the previous move event, used only to measure the length of each move
     * step.
     */
    private float lastX;
    private float lastY;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;
    private float xInScreen;
    private float yInScreen;
    
    /**
     * 按下时触点在悬浮窗内的坐标
     */
    private float xWhenDown;
    private float yWhenDown;
    /**
     * Set by any drag since the last down event. It blocks both outcomes of the timer.
     */
    private boolean hasMove = false;

    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams mParams;

    /**
     * 服务
     */
    private InterpttService mService;

    /**
     * 记录系统状态栏的高度。
     */
    private static int statusBarHeight;
    
    private Context mContext = null;
    
    /**
     * True between down and up. The timer reads it to tell a hold from a tap.
     */
    private boolean keyDown = false;
    
    /**
     * 用于延时标记是长按还是短按,触发悬浮窗的点击弹围的显示.
     */
    private CountDownTimer timer = new CountDownTimer(200, 200)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
        	
        }

        @Override
        public void onFinish()
        {
        	// After 200 ms, a press still held without a drag starts talking. A press already
        	// released without a drag counts as a tap and opens the service's float intent. The
        	// intent gets FLAG_ACTIVITY_NEW_TASK because the view's context may not be an
        	// activity.
        	if (keyDown)
        	{
        		if (!hasMove)
                {
        			mService.userPressDown();
                }
        	}
        	else
        	{
        		if (!hasMove)
        	        {
        				if (mContext != null)
        				{
        					Intent intent = mService.getFloatIntent();
        					if (intent != null)
        					{
        						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        						mContext.startActivity(intent);
        					}
                    
        				}
        	        }
        	}
        }
    };

    public FloatWindowView(Context context){
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window, this);
        View view = findViewById(R.id.ll_float_layout);
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        
        mIVPtt = (ImageView) findViewById(R.id.iv_ptt_float);
        mIVPttCirc = (ImageView) findViewById(R.id.iv_ptt_circle_float);
        mTVTalkingUser = (TextView) findViewById(R.id.tv_talking_user_fw);
        mTVChanState = (TextView) findViewById(R.id.tv_chan_state_fw);
        mLLptt = (FrameLayout) findViewById(R.id.fl_float_ptt);
        mIVVoiceOn = (ImageView) findViewById(R.id.iv_float_voice_on);

        mIVVoiceOn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mService != null)
                {
                    mService.toggleVoiceOn();
                }
            }
        });
    }
    
    /**
     * 用于获取状态栏的高度。
     * 
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight()
    {
        // The height is cached in a static field. A failed lookup leaves it at 0, so the next call
        // tries again.
        if (statusBarHeight == 0)
        {
            try
            {
                // Finds the platform's internal status_bar_height dimension by reflection and
                // converts it to pixels.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int dimenId = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(dimenId);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 移动小悬浮窗
     */
    private void updateViewPosition()
    {
        // Subtracting the grab point keeps the finger over the same spot of the window. Example: a
        // touch at (30, 40) inside the view, then a move to raw (520, 900) with a 60 px status
        // bar, gives a y in screen of 840 and a window position of (490, 800).
        mParams.x = (int) (xInScreen - xWhenDown);
        mParams.y = (int) (yInScreen - yWhenDown);
        windowManager.updateViewLayout(this, mParams);

        // Each drag step writes the new position to LibSettings.
        LibSettings.getInstance(mService).setFloatWindowX(mParams.x);
        LibSettings.getInstance(mService).setFloatWindowY(mParams.y);
        
        // Marks the gesture as a drag, so the pending timer does neither of its actions.
        hasMove = true;
    }

    public void setVoiceOn(boolean on)
    {
        mIVVoiceOn.setImageResource(on ? R.drawable.voice_on_pttlib : R.drawable.voice_off_pttlib);
    }

    public void micStateChange(MicState state)
    {
        // Each case uses the bitmaps the service supplies for the button face and the ring, and
        // falls back to a built-in drawable when a bitmap is null. The early returns only skip the
        // bitmap assignment after that fallback.
        Bitmap b = null;
        switch (state)
        {
            case MIC_NOREADY:
            {
                Bitmap bp = mService.getBitmapFloatWindowPttPicUp();
                if (bp == null)
                {
                    mIVPtt.setImageResource(R.drawable.ic_ptt_up_pttlib);
                }
                else
                {
                    mIVPtt.setImageBitmap(bp);
                }
                // In the not-ready state, the ring first falls back to the ready bitmap, and only
                // then to the built-in not-ready drawable.
                b = mService.getBitmapFloatWindowPttBackgroundNoReady();
                if (b == null)
                {
                    b = mService.getBitmapFloatWindowPttBackgroundReady();
                    if (b == null)
                    {
                        mIVPttCirc.setImageResource(R.drawable.ic_ptt_circle_noready_pttlib);
                        return;
                    }
                }
                mIVPttCirc.setImageBitmap(b);
                break;
            }
            case MIC_READY:
            {
                Bitmap bp = mService.getBitmapFloatWindowPttPicUp();
                if (bp == null)
                {
                    mIVPtt.setImageResource(R.drawable.ic_ptt_up_pttlib);
                }
                else
                {
                    mIVPtt.setImageBitmap(bp);
                }
                b = mService.getBitmapFloatWindowPttBackgroundReady();
                if (b == null)
                {
                    mIVPttCirc.setImageResource(R.drawable.ic_ptt_circle_ready_pttlib);
                    return;
                }
                mIVPttCirc.setImageBitmap(b);
                break;
            }
            case MIC_APPLYING:
            {
                Bitmap bp = mService.getBitmapFloatWindowPttPicDown();
                if (bp == null)
                {
                    mIVPtt.setImageResource(R.drawable.ic_ptt_down_pttlib);
                }
                else
                {
                    mIVPtt.setImageBitmap(bp);
                }
                b = mService.getBitmapFloatWindowPttBackgroundApplying();
                if (b == null)
                {
                    mIVPttCirc.setImageResource(R.drawable.ic_ptt_circle_applying_pttlib);
                    return;
                }
                mIVPttCirc.setImageBitmap(b);
                break;
            }
            case MIC_OPENING_SCO:
            {
                Bitmap bp = mService.getBitmapFloatWindowPttPicDown();
                if (bp == null)
                {
                    mIVPtt.setImageResource(R.drawable.ic_ptt_down_pttlib);
                }
                else
                {
                    mIVPtt.setImageBitmap(bp);
                }
                b = mService.getBitmapFloatWindowPttBackgroundOpeningSco();
                if (b == null)
                {
                    mIVPttCirc.setImageResource(R.drawable.ic_ptt_circle_opening_sco_pttlib);
                    return;
                }
                mIVPttCirc.setImageBitmap(b);
                break;
            }
            case MIC_TALKING:
            {
                Bitmap bp = mService.getBitmapFloatWindowPttPicDown();
                if (bp == null)
                {
                    mIVPtt.setImageResource(R.drawable.ic_ptt_down_pttlib);
                }
                else
                {
                    mIVPtt.setImageBitmap(bp);
                }
                b = mService.getBitmapFloatWindowPttBackgroundTalking();
                if (b == null)
                {
                    mIVPttCirc.setImageResource(R.drawable.ic_ptt_circle_talking_pttlib);
                    return;
                }
                mIVPttCirc.setImageBitmap(b);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN://用户按下
            {
            	hasMove = false;
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xWhenDown = event.getX();
                yWhenDown = event.getY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                lastX = xInScreen;
                lastY = yInScreen;
                keyDown = true;
                timer.start();
                break;
            }

            case MotionEvent.ACTION_MOVE://手指移动
            {
            	
            	xInScreen = event.getRawX();
            	yInScreen = event.getRawY() - getStatusBarHeight();
                // The squared distance from the previous move event must be more than 50, which is
                // a step of more than about 7 px. A step of (5, 5) gives 50 and is ignored; (6, 5)
                // gives 61 and drags. lastX and lastY change on every move, so the threshold
                // applies to each step and not to the total drift.
                if ((xInScreen - lastX) * (xInScreen - lastX) + (yInScreen - lastY) * (yInScreen - lastY) > 50)
                {
                    updateViewPosition();
                }

                lastX = xInScreen;
                lastY = yInScreen;
                
                break;
            }
            
            case MotionEvent.ACTION_UP://手指放开
            {
            	keyDown = false;
            	// Sent on every release, including taps and drags that never called userPressDown.
            	mService.userPressUp();
            	break;
            }
        }
        return true;
    }
    
    public void refreshTalkingState(boolean isConnected, Channel channel, User user)
    {
        if (!isConnected)
        {
            // Offline forces the not-ready button images and hides the talking user.
            micStateChange(MicState.MIC_NOREADY);
            mTVChanState.setText(R.string.offline);
            mTVTalkingUser.setVisibility(View.INVISIBLE);
        }
        else
        {
            if (channel != null)
            {
                // Channel id 0 is shown as idle and never shows a talking user.
                if (channel.id == 0)
                {
                    mTVChanState.setText(R.string.idle);
                }
                else
                {
                    String name = "";
                    if (mService.getShowChanNameOnFloatWindow())
                    {
                        // The name comes from the service's current channel, not from the channel
                        // argument. When the setting is off, the label is blank.
                        name = mService.getCurrentChannel().name;
                    }
                    mTVChanState.setText(name);
                }
            }	
            mTVTalkingUser.setVisibility(View.INVISIBLE);
            if (channel != null && channel.id != 0 && user != null)
            {
                // The service looks up the nick by channel id and user id.
                String nick = mService.getChanNick(channel.id, user.iId);
                mTVTalkingUser.setText(nick);
                mTVTalkingUser.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置小悬浮窗的参数
     * 
     * @param params
     *            小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params)
    {
        mParams = params;
    }

    public void setService(InterpttService service)
    {
        mService = service;
        
        // The voice switch is hidden when the service turns it off. Otherwise its icon shows the
        // current voice setting, using the same images as setVoiceOn.
        if (mService.getShowVoiceSwitch())
        {
            boolean voiceOn = mService.getVoiceOn();
            mIVVoiceOn.setImageResource(voiceOn ? R.drawable.voice_on_pttlib : R.drawable.voice_off_pttlib);
        }
        else
        {
            mIVVoiceOn.setVisibility(INVISIBLE);
        }
        
        // Sets the state label and the button images from the service at once, by the same rules
        // as refreshTalkingState, without waiting for the next update.
        if (mService.getConnectionState() == ConnState.CONNECTION_STATE_CONNECTED)
        {
            if (mService.getCurrentChannel() != null)
            {
                if (mService.getCurrentChannel().id == 0)
                {
                    mTVChanState.setText(R.string.idle);
                }
                else
                {
                    String name = "";
                    if (mService.getShowChanNameOnFloatWindow())
                    {
                        name = mService.getCurrentChannel().name;
                    }
                    mTVChanState.setText(name);
                }
            }
        }
        else
        {
            mTVChanState.setText(R.string.offline);
        }
        
        micStateChange(mService.getMicState());
    }
}
