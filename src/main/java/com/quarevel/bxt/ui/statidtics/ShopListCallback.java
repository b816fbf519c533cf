package com.quarevel.bxt.ui.statidtics;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;

/**
 * The user's projects, login-shaped (my_shop): stored where the list screen reads them on its next
 * resume. The screen keeps it for a request; none sends one in this version.
 */
class ShopListCallback implements ResponseCallback {
    private final BusinessStatisticsShopListAvtivity activity;

    ShopListCallback(BusinessStatisticsShopListAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        SpUtils.putValue(activity, "user_infor", "user_infor_json", result);
    }

    @Override
    public void onError(NetResultEntity result) {
        fail();
    }

    @Override
    public void onFailure(String msg) {
        fail();
    }

    @Override
    public void onException() {
        fail();
    }

    private void fail() {
        DialogUtils.finishDialog();
        DialogUtils.createToast(activity, activity.getString(R.string.receive_data_error));
    }
}
