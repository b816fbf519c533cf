package com.quarevel.bxt.ui;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;

import com.quarevel.bxt.entity.VersionEntity;
import com.quarevel.bxt.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * "Update" on the update popup: downloads the new APK into the cache directory, reporting its
 * progress to BXTMainActivity's versionHandler (what 1: percent in arg1; 2: done, the file in obj;
 * 3: failed).
 */
class UpdateClickListener implements View.OnClickListener {
    private final BXTMainActivity activity;
    private final VersionEntity version;

    UpdateClickListener(BXTMainActivity activity, VersionEntity version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        activity.versionPopup.dismiss();
        final String address = version.getData().get(0).getDownload();
        final File file = new File(activity.getCacheDir(), "bxt_" + version.getData().get(0).getVersion_name() + ".apk");
        SpUtils.putValue(activity, "version", "version_download_file", file.getName());
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    int length = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (length > 0) {
                                activity.versionHandler.obtainMessage(1, (int) (done * 100 / length), 0).sendToTarget();
                            }
                        }
                    }
                    activity.versionHandler.obtainMessage(2, file).sendToTarget();
                } catch (Exception e) {
                    Message.obtain(activity.versionHandler, 3).sendToTarget();
                }
            }
        }).start();
    }
}
