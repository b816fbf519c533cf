package com.quarevel.bxt.ui.repairmaintenance;

import android.view.View;

import com.quarevel.bxt.adapter.TimeWheelAdapter;

/** Confirms the wheels' month, day and hour as the arrive time and takes the order. */
class TimeConfirmListener implements View.OnClickListener {
    private final RMOrderDetailActivity activity;
    private final TimeWheelAdapter adapter;
    private final String orderId;

    TimeConfirmListener(RMOrderDetailActivity activity, TimeWheelAdapter adapter, String orderId) {
        this.activity = activity;
        this.adapter = adapter;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        TimeItemClickListener.takeOrder(activity, orderId,
                adapter.mMonth.mWheelItems.get(adapter.mMonth.mCurrentIndex).getTime()
                        + adapter.mDay.mWheelItems.get(adapter.mDay.mCurrentIndex).getTime()
                        + adapter.mHour.mWheelItems.get(adapter.mHour.mCurrentIndex).getTime() + "时");
    }
}
