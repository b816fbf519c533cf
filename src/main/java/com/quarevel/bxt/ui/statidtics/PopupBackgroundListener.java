package com.quarevel.bxt.ui.statidtics;

import android.view.View;

/** A tap on the dimmed background of FaultOccurFragmentYear's detail popup closes it. */
class PopupBackgroundListener implements View.OnClickListener {
    private final FaultOccurFragmentYear fragment;

    PopupBackgroundListener(FaultOccurFragmentYear fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupWindow.dismiss();
    }
}
