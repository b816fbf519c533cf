package com.quarevel.bxt.ui.statidtics;

import android.view.View;

/** The cancel button of FaultOccurFragmentYear's detail popup: closes it. */
class ClosePopupListener implements View.OnClickListener {
    private final FaultOccurFragmentYear fragment;

    ClosePopupListener(FaultOccurFragmentYear fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupWindow.dismiss();
    }
}
