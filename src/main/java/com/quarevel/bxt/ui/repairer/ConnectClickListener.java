package com.quarevel.bxt.ui.repairer;

import android.view.View;

import com.quarevel.bxt.ui.im.RongHelper;

/** Opens a private chat with the order's reporter. */
class ConnectClickListener implements View.OnClickListener {
    private final ReceiveNewActivity activity;

    ConnectClickListener(ReceiveNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RongHelper.startPrivateChat(activity, activity.outUserId, activity.contactName);
    }
}
