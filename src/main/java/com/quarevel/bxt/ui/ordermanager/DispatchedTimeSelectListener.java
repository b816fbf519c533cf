package com.quarevel.bxt.ui.ordermanager;

import com.quarevel.bxt.widgets.ViewTimeOrderTwo;

/** The dispatched list's sort tab: the chosen order ("1" time, "4" own group first) reloads the list from page 1. */
class DispatchedTimeSelectListener implements ViewTimeOrderTwo.TimeOrderTwoSelectListener {
    private final DispatchedFragment fragment;

    DispatchedTimeSelectListener(DispatchedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getValue(String position, String showText) {
        fragment.expandTabView.onPressBack();
        fragment.expandTabView.setTitle(showText, 0);
        fragment.orderStatus = "0".equals(position) ? "1" : "4";
        fragment.pageIndex = 1;
        fragment.requestOrderList();
    }
}
