package com.quarevel.bxt.ui.repairer;

import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;

/** Hands an order-detail answer to RobOrderActivity, which shows it. */
class RepairDetailCallback implements ResponseCallback {
    private final RobOrderActivity activity;

    RepairDetailCallback(RobOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        activity.onComplete(result);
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
