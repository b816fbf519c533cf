package com.quarevel.bxt.ui.ordermanager;

import com.quarevel.bxt.widgets.ViewGroup;

/** The dispatch screen's group tab: shows the picked group and reloads its users from page 1. */
class DispathTimeSelectListener implements ViewGroup.OnSelectListener {

    private final DispathActivity activity;

    DispathTimeSelectListener(DispathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(String value, String id) {
        activity.expandTabView.onPressBack();
        activity.expandTabView.setTitle(value);
        activity.groupId = id;
        activity.pageNumber = 1;
        activity.requestUserList();
    }
}
