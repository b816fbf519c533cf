package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.view.View;

/** Refuse the new order: opens the refusal screen under request code 1, as the back key does. */
class NoRobClickListener implements View.OnClickListener {
    private final ReceiveNewActivity activity;

    NoRobClickListener(ReceiveNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RefuseCauseActivity.class);
        intent.putExtra("order_id", activity.aboutId);
        activity.startActivityForResult(intent, 1);
    }
}
