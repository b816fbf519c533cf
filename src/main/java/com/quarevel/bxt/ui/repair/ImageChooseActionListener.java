package com.quarevel.bxt.ui.repair;

import android.view.View;

/**
 * Leaves ImageChooseActivity without picking.
 */
class ImageChooseActionListener implements View.OnClickListener {
	private final ImageChooseActivity activity;

	ImageChooseActionListener(ImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
