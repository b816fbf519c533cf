package com.quarevel.bxt.ui;

import android.view.View;

/** "Cancel" on the update popup closes it. */
class CancelClickListener implements View.OnClickListener {
    private final BXTMainActivity activity;

    CancelClickListener(BXTMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.versionPopup.dismiss();
    }
}
