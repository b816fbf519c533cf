package com.quarevel.bxt.utils.update;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a new version of the app downloads.
 */
public class UpdateProgressDialog {
    private static ProgressDialog dialog;

    /** Shows a horizontal progress bar from 0 to 100 with the title; cancelable lets back close it. */
    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        cancel();
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void setProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
