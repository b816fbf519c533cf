package com.quarevel.bxt.ui.repairer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Cancel in the arrive-time popup: from the wheels back to the list, else closes the popup. */
class TimeCancelListener implements View.OnClickListener {
    private final PopupWindow popup;
    private final LinearLayout pickerLayout;
    private final TextView confirmView;
    private final ListView listView;

    TimeCancelListener(ReceiveNewActivity activity) {
        this(activity.timePopup, null, null, null);
    }

    TimeCancelListener(RobOrderActivity activity, LinearLayout pickerLayout, TextView confirmView, ListView listView) {
        this(activity.popupWindow, pickerLayout, confirmView, listView);
    }

    private TimeCancelListener(PopupWindow popup, LinearLayout pickerLayout, TextView confirmView, ListView listView) {
        this.popup = popup;
        this.pickerLayout = pickerLayout;
        this.confirmView = confirmView;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (pickerLayout != null && pickerLayout.getVisibility() == View.VISIBLE) {
            pickerLayout.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            return;
        }
        popup.dismiss();
    }
}
