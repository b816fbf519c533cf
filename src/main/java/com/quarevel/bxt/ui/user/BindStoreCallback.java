package com.quarevel.bxt.ui.user;

import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;

/** The user is bound to the chosen store: it is remembered and ChooseShangpuLocationActivity closes. */
class BindStoreCallback extends IdentityForm.Answer {
    private final ChooseShangpuLocationActivity activity;

    BindStoreCallback(ChooseShangpuLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        if (IdentityForm.succeeded(activity, result)) {
            SpUtils.putValue(activity, "shop_infor", "stores_id", activity.storeId);
            SpUtils.putValue(activity, "shop_infor", "stores_name", activity.storeName);
            activity.finish();
        }
    }

    @Override
    public void onFailure(String msg) {
        DialogUtils.finishDialog();
    }
}
