/*
 * Single-line marquee TextView: since it reports itself focused at all times, TextView's marquee
 * scrolling, which runs only for a focused or selected view, starts without the view holding real
 * focus.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义支持单行跑马灯效果的TextView
 */

public class MarqueTextView extends TextView {

    //文本自动滚动控件的构造方法要重写 此处进行了三个构造方法的重载
    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写 isFocused() ，并返回  true ，
     * 欺骗 Android 系统使 TextView  获得焦点
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
