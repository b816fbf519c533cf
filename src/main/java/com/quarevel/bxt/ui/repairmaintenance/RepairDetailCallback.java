package com.quarevel.bxt.ui.repairmaintenance;

import android.text.TextUtils;
import android.widget.Toast;

import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to an action on RMOrderDetailActivity's order: done reloads the detail, else the refusal shows. */
class RepairDetailCallback implements ResponseCallback {
    private final RMOrderDetailActivity activity;

    RepairDetailCallback(RMOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject answer = new JSONObject(result);
            if ("0".equals(answer.optString("returncode"))) {
                reload(activity);
            } else {
                Toast.makeText(activity, answer.optString("returnmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Empties what the detail answer appends to and asks for the detail again. */
    static void reload(RMOrderDetailActivity activity) {
        activity.repairUserList.clear();
        activity.alreadyAddIds.clear();
        activity.thumbUrls.clear();
        activity.photoFiles.clear();
        activity.requestDetail();
    }

    @Override
    public void onError(NetResultEntity result) {
            Toast.makeText(activity, "操作失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String msg) {
            Toast.makeText(activity, "操作失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException() {
            Toast.makeText(activity, "操作失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
