/*
 * Takes over vertical drags when a visible row holds a HorizontalBarChart, so the list scrolls
 * instead of the chart keeping the gesture. ACTION_DOWN records the start y, and each ACTION_MOVE
 * compares against it.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * 垂直滑动时，若子项中包含HorizontalBarChart，则由ListView拦截事件
 */

public class InterceptListView extends ListView {
    private float lastTouchY ;

    public InterceptListView(Context context) {
        super(context);
    }

    public InterceptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of over 5 px counts as vertical; only the first visible LinearLayout row
                // is checked, and its result is returned without asking the superclass.
                if (Math.abs(Math.abs(ev.getY()) - Math.abs(lastTouchY)) > 5) {
                    //垂直滑动
                    for (int i = 0; i < getChildCount(); i++) {
                        View view = getChildAt(i);
                        if (view instanceof LinearLayout){
                            return this.containsBarChart(view);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean containsBarChart(View view){
        //如果包含HorizontalBarChart则返回true
        for(int j=0;j<((LinearLayout) view).getChildCount();j++){
            View child = ((LinearLayout) view).getChildAt(j);
            if (child instanceof LinearLayout){
                for(int k=0;k<((LinearLayout) child).getChildCount();k++){
                    View v = ((LinearLayout) child).getChildAt(k);
                    if(v instanceof HorizontalBarChart){
                        return  true;
                    }
                }
            }
        }
        return false;
    }
}
