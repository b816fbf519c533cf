/*
 * Keeps the scroll view from taking over a touch gesture until the finger has moved far enough
 * vertically, so child views still receive small moves.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 *
 * 自定义ScrollView
 *
 */
public class EnergyScrollView extends ScrollView {
	private float downY ; //按下坐标
	//下滑距离
	private static final int SCROLL_THRESHOLD = 100;

	public EnergyScrollView(Context context) {
		super(context);
	}

	public EnergyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EnergyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
    	switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The down position is the reference point for measuring later moves.
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float move = ev.getY();
				float delta = Math.abs(downY - move);
				// Under 100 pixels of vertical travel from the down point, for example 60, the
				// gesture stays with the children; from 100 on, the normal scroll-view logic
				// decides.
				if (delta < SCROLL_THRESHOLD) {// 移动距离未超过阈值时不拦截
					return false;
				}
				break;
			default:
				break;
		}
        return super.onInterceptTouchEvent(ev);  
    } 
    
	
}
