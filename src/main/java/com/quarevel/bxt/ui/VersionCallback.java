package com.quarevel.bxt.ui;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.VersionEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;

/** Offers BXTMainActivity's update popup when the server's version is newer than the app's. */
class VersionCallback implements ResponseCallback {
    private final BXTMainActivity activity;

    VersionCallback(BXTMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        VersionEntity version = new Gson().fromJson(result, VersionEntity.class);
        if (version.getData() == null || version.getData().isEmpty()) {
            return;
        }
        try {
            int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            if (current < Float.parseFloat(version.getData().get(0).getVersion_id())) {
                activity.clearUpdateCache();
                activity.dimBackground();
                activity.showVersionDialog(version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetResultEntity result) {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onException() {
    }
}
