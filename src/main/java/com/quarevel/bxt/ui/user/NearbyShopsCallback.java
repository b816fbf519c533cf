package com.quarevel.bxt.ui.user;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.quarevel.bxt.adapter.BdLocationAdapter;
import com.quarevel.bxt.entity.LocationEntity;

/** The projects near ChangeLocationActivity's position arrive and are listed. */
class NearbyShopsCallback extends IdentityForm.Answer {
    private final ChangeLocationActivity activity;

    NearbyShopsCallback(ChangeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        activity.loadingBar.setVisibility(View.GONE);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        LocationEntity answer = new Gson().fromJson(result, LocationEntity.class);
        if (answer.getReturncode() == 0 && answer.getData() != null) {
            activity.bdLocationAdapter = new BdLocationAdapter(activity, answer.getData());
            activity.bdLocationList.setAdapter(activity.bdLocationAdapter);
        }
    }
}
