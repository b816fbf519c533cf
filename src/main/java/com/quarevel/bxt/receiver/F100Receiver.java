/*
 * Handles the hardware SOS broadcast by calling the saved SOS number at once, or by prompting the
 * user to set one when none is stored. The prompt is a system-level alert because a receiver has
 * no activity window to attach a dialog to.
 */
package com.quarevel.bxt.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import com.quarevel.bxt.ui.user.SosNumSettingActivity;
import com.quarevel.bxt.utils.SpUtils;

public class F100Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.intent.sos.down")) {
            // An empty result means no number has been set, which routes to the dialog instead of
            // a call.
            String number = SpUtils.getValue(context,"user_infor","sos_num","");
            if (TextUtils.isEmpty(number)){
                showSosNumberDialog(context);
            }else {
                // ACTION_CALL places the call directly without the dialer confirming, which needs
                // the CALL_PHONE permission.
                Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // A receiver context is not an activity, so starting one needs
                // FLAG_ACTIVITY_NEW_TASK.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
        }
    }

    private void showSosNumberDialog(final Context context){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage("您尚未设置SOS紧急呼叫号码");
        dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context,SosNumSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // The button has no action of its own; clicking it only dismisses the dialog.
        dialog.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = dialog.create();
        // The system alert window type lets the dialog show with no activity token, which needs
        // the SYSTEM_ALERT_WINDOW permission.
        alertDialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        alertDialog.show();
    }
}
