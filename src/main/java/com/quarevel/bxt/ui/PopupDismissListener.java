package com.quarevel.bxt.ui;

import android.widget.PopupWindow;

/** The update popup closes: BXTMainActivity's window is bright again. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final BXTMainActivity activity;

    PopupDismissListener(BXTMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.restoreBackground();
    }
}
