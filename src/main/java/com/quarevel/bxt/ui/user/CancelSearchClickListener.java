package com.quarevel.bxt.ui.user;

import android.view.View;

/** "Cancel" ends ChangeLocationActivity's search: the query is cleared and the lists come back. */
class CancelSearchClickListener implements View.OnClickListener {
    private final ChangeLocationActivity activity;

    CancelSearchClickListener(ChangeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.searchLayout.setVisibility(View.GONE);
        activity.cancelView.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
    }
}
