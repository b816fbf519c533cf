package com.quarevel.bxt.ui.repairer;

import android.content.DialogInterface;

/** Closes the notice that the new order belongs to another shop. */
class NoticeOkListener implements DialogInterface.OnClickListener {
    NoticeOkListener(RobOrderActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
