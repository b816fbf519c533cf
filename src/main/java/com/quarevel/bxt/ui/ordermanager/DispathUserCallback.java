package com.quarevel.bxt.ui.ordermanager;

import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The dispatch screen's answer: on success it returns 22 (the detail reloads), else it says why. */
class DispathUserCallback implements ResponseCallback {

    private final DispathActivity activity;

    DispathUserCallback(DispathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        try {
            JSONObject answer = new JSONObject(result);
            if ("0".equals(answer.optString("returncode"))) {
                activity.setResult(22);
                activity.finish();
            } else {
                DialogUtils.createToast(activity, answer.optString("returnmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetResultEntity result) {
        DialogUtils.finishDialog();
    }

    @Override
    public void onFailure(String msg) {
        DialogUtils.finishDialog();
    }

    @Override
    public void onException() {
        DialogUtils.finishDialog();
    }
}
