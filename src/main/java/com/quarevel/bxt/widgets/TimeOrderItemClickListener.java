package com.quarevel.bxt.widgets;

import android.view.View;

import com.quarevel.bxt.adapter.ChoiceAdapter;

/**
 * A row of ViewTimeOrder's list is chosen: the row's text becomes the shown text, and the listener gets the
 * row's position and its text.
 */
class TimeOrderItemClickListener implements ChoiceAdapter.OnItemClickListener {
	private final ViewTimeOrder view;

	TimeOrderItemClickListener(ViewTimeOrder view) {
		this.view = view;
	}

	@Override
	public void onItemClick(View v, int position) {
		view.showText = view.items[position];
		if (view.selectListener != null) {
			view.selectListener.getValue(String.valueOf(position), view.showText);
		}
	}
}
