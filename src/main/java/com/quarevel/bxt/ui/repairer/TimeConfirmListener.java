package com.quarevel.bxt.ui.repairer;

import android.view.View;
import android.widget.PopupWindow;

import com.quarevel.bxt.adapter.TimeWheelAdapter;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseActivity;

/** Confirms the wheels' month, day and hour as the arrive time and takes the order. */
class TimeConfirmListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final PopupWindow popup;
    private final ResponseCallback callback;
    private final TimeWheelAdapter adapter;
    private final String orderId;

    TimeConfirmListener(ReceiveNewActivity activity, TimeWheelAdapter adapter, String orderId) {
        this(activity, activity.timePopup, activity.orderListener, adapter, orderId);
    }

    TimeConfirmListener(RobOrderActivity activity, TimeWheelAdapter adapter, String orderId) {
        this(activity, activity.popupWindow, activity.robApiCallback, adapter, orderId);
    }

    private TimeConfirmListener(BaseActivity activity, PopupWindow popup, ResponseCallback callback, TimeWheelAdapter adapter, String orderId) {
        this.activity = activity;
        this.popup = popup;
        this.callback = callback;
        this.adapter = adapter;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        String time = adapter.mMonth.mWheelItems.get(adapter.mMonth.mCurrentIndex).getTime()
                + adapter.mDay.mWheelItems.get(adapter.mDay.mCurrentIndex).getTime()
                + adapter.mHour.mWheelItems.get(adapter.mHour.mCurrentIndex).getTime() + "时";
        TimeItemClickListener.takeOrder(activity, popup, orderId, time, callback);
    }
}
