package com.quarevel.bxt.ui.repairmaintenance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reloads RMOrderDetailActivity's order when a maintenance state has changed elsewhere. */
class RefreshReceiver extends BroadcastReceiver {
    private final RMOrderDetailActivity activity;

    RefreshReceiver(RMOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RepairDetailCallback.reload(activity);
    }
}
