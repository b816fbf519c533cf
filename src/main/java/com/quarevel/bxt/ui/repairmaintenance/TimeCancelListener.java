package com.quarevel.bxt.ui.repairmaintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** Cancel in the arrive-time popup: from the wheels back to the list, else closes the popup. */
class TimeCancelListener implements View.OnClickListener {
    private final RMOrderDetailActivity activity;
    private final LinearLayout pickerLayout;
    private final TextView confirmView;
    private final ListView listView;

    TimeCancelListener(RMOrderDetailActivity activity, LinearLayout pickerLayout, TextView confirmView, ListView listView) {
        this.activity = activity;
        this.pickerLayout = pickerLayout;
        this.confirmView = confirmView;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (pickerLayout.getVisibility() == View.VISIBLE) {
            pickerLayout.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            return;
        }
        activity.popupWindow.dismiss();
    }
}
