package com.quarevel.bxt.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.quarevel.bxt.middleware.common.LoadingDialog;

/**
 * One shared loading dialog for screens that do not extend BaseActivity, and a short toast.
 */
public class DialogUtils {

    private static Dialog loadingDialog;

    public static Dialog createLoadingDialog(Context context, String tip) {
        finishDialog();
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(tip);
        dialog.show();
        loadingDialog = dialog;
        return dialog;
    }

    public static void finishDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public static void dismissDialog() {
        finishDialog();
    }

    public static void createToast(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
}
