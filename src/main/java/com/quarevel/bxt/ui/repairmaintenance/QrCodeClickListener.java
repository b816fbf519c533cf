package com.quarevel.bxt.ui.repairmaintenance;

import android.content.Intent;
import android.view.View;

import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;

/** The order detail's scan button: opens the code scanner. */
class QrCodeClickListener implements View.OnClickListener {
    private final RMOrderDetailActivity activity;

    QrCodeClickListener(RMOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MipcaActivityCapture.class));
    }
}
