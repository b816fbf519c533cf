package com.quarevel.bxt.ui.repair;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/** A floor of the chosen area is picked in the store picker; a floor without stores hides the store row. */
class PlaceChoiceListener implements DialogInterface.OnClickListener {
	private final AddOrderChoseStoreActivity activity;
	private final String[] names;
	private final TextView textView;

	PlaceChoiceListener(AddOrderChoseStoreActivity activity, String[] names, TextView textView) {
		this.activity = activity;
		this.names = names;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.place = activity.area.getPlace().get(which);
		activity.placeId = activity.place.getPlace_id();
		activity.placeName = activity.place.getPlace_name();
		activity.storeId = null;
		activity.storeView.setText("");
		activity.storeLayout.setVisibility(activity.place.getStores().isEmpty() ? View.GONE : View.VISIBLE);
		textView.setText(names[which]);
		dialog.dismiss();
	}
}
