package com.quarevel.bxt.ui;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/** Shows the APK download's progress on BXTMainActivity and installs the finished file. */
class VersionHandler extends Handler {
    private final BXTMainActivity activity;

    VersionHandler(BXTMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.progressDialog.setProgress(msg.arg1);
            return;
        }
        activity.progressDialog.dismiss();
        if (msg.what == 2) {
            activity.installApk((File) msg.obj);
        } else {
            activity.showShortToast("下载失败");
        }
    }
}
