package com.quarevel.bxt.ui.repairer;

import android.text.TextUtils;
import android.widget.Toast;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to taking an order from an alert: taken closes the screen, else the refusal shows. */
class ReceiveOrderCallback implements ResponseCallback {
    private final BaseActivity activity;

    ReceiveOrderCallback(BaseActivity activity) {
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
                Toast.makeText(activity, activity.getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, answer.optString("returnmsg", answer.optString("returncode")), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
