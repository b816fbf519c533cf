/*
 * Behaves exactly like a plain LinearLayout but logs the down, move and up actions at each of the
 * three stages of touch handling: dispatch, interception and the view's own handling. Each
 * override only logs and then returns the superclass result, so event routing and consumption stay
 * unchanged. Comparing the logged order of those stages shows how a gesture travels through this
 * container and its children.
 */
package com.quarevel.bxt.ui.patrol.patrolaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.quarevel.bxt.utils.LogUtils;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs before dispatch, so the entry appears for every event that reaches this layout,
        // whether or not a child handles it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.i("MyLinearLayout", "dispatchTouchEvent--ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.i("MyLinearLayout", "dispatchTouchEvent--ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.i("MyLinearLayout", "dispatchTouchEvent--ACTION_UP");
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Logs before the interception decision; it returns the superclass answer, so children
        // still receive the events.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.i("MyLinearLayout", "onInterceptTouchEvent--ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.i("MyLinearLayout", "onInterceptTouchEvent--ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.i("MyLinearLayout", "onInterceptTouchEvent--ACTION_UP");
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs each event that falls through to this layout's own handling, and returns the
        // superclass result for whether it was consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.i("MyLinearLayout", "onTouchEvent--ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.i("MyLinearLayout", "onTouchEvent--ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.i("MyLinearLayout", "onTouchEvent--ACTION_UP");
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
