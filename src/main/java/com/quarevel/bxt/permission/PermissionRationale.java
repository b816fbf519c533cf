/*
 * Explains a pending runtime permission request in a dialog. The readable names of the requested
 * permissions go into the rationale message, one per line. The dialog cannot be dismissed with
 * back press or an outside tap. The continue button resumes the request through the executor and
 * the cancel button abandons it, so the request ends only through one of these two buttons.
 */
package com.quarevel.bxt.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quarevel.bxt.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * <p>权限提示。</p>
 */
public final class PermissionRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, permissions)));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(com.quarevel.bxt.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
