package com.quarevel.bxt.ui.user;

import android.content.DialogInterface;
import android.widget.TextView;


/** A floor of the chosen area is picked on ChooseShangpuLocationActivity: the store chosen before is cleared. */
class PlaceChoiceListener implements DialogInterface.OnClickListener {
    private final ChooseShangpuLocationActivity activity;
    private final String[] names;
    private final TextView textView;

    PlaceChoiceListener(ChooseShangpuLocationActivity activity, String[] names, TextView textView) {
        this.activity = activity;
        this.names = names;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.place = activity.area.getPlace().get(which);
        activity.placeId = activity.place.getPlace_id();
        activity.floorName = names[which];
        activity.storeId = null;
        activity.shopNameView.setText("");
        textView.setText(names[which]);
        dialog.dismiss();
    }
}
