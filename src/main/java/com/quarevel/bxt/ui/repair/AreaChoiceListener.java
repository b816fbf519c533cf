package com.quarevel.bxt.ui.repair;

import android.content.DialogInterface;
import android.widget.TextView;

import com.quarevel.bxt.bean.Area;
import com.quarevel.bxt.bean.Place;

/** An area is chosen in the store picker: the floor and store chosen before are cleared. */
class AreaChoiceListener implements DialogInterface.OnClickListener {
	private final AddOrderChoseStoreActivity activity;
	private final String[] names;
	private final TextView textView;

	AreaChoiceListener(AddOrderChoseStoreActivity activity, String[] names, TextView textView) {
		this.activity = activity;
		this.names = names;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.area = (Area) activity.areaList.get(which);
		activity.areaId = activity.area.getArea_id();
		activity.areaName = activity.area.getArea_name();
		activity.place = new Place();
		activity.placeId = null;
		activity.floorView.setText("");
		activity.storeId = null;
		activity.storeView.setText("");
		textView.setText(names[which]);
		dialog.dismiss();
	}
}
