package com.quarevel.bxt.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarevel.bxt.entity.LetterTypeEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;

/** Shows the user's unread messages as the badge of BXTMainActivity's message tile. */
class LetterTypeCallback implements ResponseCallback {
    private final BXTMainActivity activity;

    LetterTypeCallback(BXTMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        LetterTypeEntity letterType = new Gson().fromJson(result, LetterTypeEntity.class);
        if ("0".equals(letterType.getReturncode()) && !letterType.getData().isEmpty()) {
            int count = Integer.parseInt(letterType.getData().get(0).getInner_letter());
            activity.gridItems.get(6).setNewsExit(count > 0);
            activity.gridItems.get(6).setTexNum(String.valueOf(count));
            activity.gridAdapter.notifyDataSetChanged();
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
