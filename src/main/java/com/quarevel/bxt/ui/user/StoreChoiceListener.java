package com.quarevel.bxt.ui.user;

import android.content.DialogInterface;
import android.widget.TextView;


/** A store of the chosen floor is picked on ChooseShangpuLocationActivity. */
class StoreChoiceListener implements DialogInterface.OnClickListener {
    private final ChooseShangpuLocationActivity activity;
    private final String[] names;
    private final TextView textView;

    StoreChoiceListener(ChooseShangpuLocationActivity activity, String[] names, TextView textView) {
        this.activity = activity;
        this.names = names;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.store = activity.place.getStores().get(which);
        activity.storeId = activity.store.getStores_id();
        activity.storeName = names[which];
        textView.setText(names[which]);
        dialog.dismiss();
    }
}
