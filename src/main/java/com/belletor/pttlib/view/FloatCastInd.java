/*
 * Small floating indicator view that inflates its layout and, when it is built, starts the talking
 * animation on its icon. The width and height declared in its layout are copied into static fields
 * shared by all instances. setParams only stores the window layout parameters.
 */
package com.belletor.pttlib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belletor.pttlib.R;
import com.belletor.pttlib.utils.LibCommonUtil;

public class FloatCastInd extends LinearLayout
{
    /**
     * 记录小悬浮窗的宽高
     */
    public static int viewWidth;
    public static int viewHeight;


    private ImageView mIVFloat ;

    private WindowManager windowManager;
    private float xInScreen;
    private float yInScreen;

    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams mParams;
    /**
     * 记录系统状态栏的高度。
     */
    private static int statusBarHeight;

    public FloatCastInd(Context context){
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_cast, this);
        View view = findViewById(R.id.ll_float_cast_layout);
        // These read the size declared in the layout parameters, not a measured size, because
        // nothing has been laid out yet.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        mIVFloat = (ImageView) findViewById(R.id.iv_float);
        mIVFloat.startAnimation(LibCommonUtil.createTalkingAnimation());
    }
    
    /**
     * 设置小悬浮窗的参数
     * @param params 小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params)
    {
        mParams = params;
    }

}
