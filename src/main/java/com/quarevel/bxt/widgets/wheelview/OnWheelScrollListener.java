package com.quarevel.bxt.widgets.wheelview;

/** Told when the user starts and stops dragging a wheel. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
