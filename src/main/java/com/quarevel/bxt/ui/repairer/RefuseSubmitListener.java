package com.quarevel.bxt.ui.repairer;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;

/** Sends the typed refusal reason of RefuseCauseActivity's order; the answer goes to the screen. */
class RefuseSubmitListener implements View.OnClickListener {
    private final RefuseCauseActivity activity;

    RefuseSubmitListener(RefuseCauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String reason = activity.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(activity, activity.getString(R.string.refuse_cause), Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtils.createLoadingDialog(activity, activity.getString(R.string.loading));
        ShopApi.getInstatnce().RejectDispatchMeOrder(activity, activity.orderId,
                SpUtils.getValue(activity, "fendian_all_infor", "fen_user_id", ""), reason, activity);
    }
}
