package com.quarevel.bxt.ui.ordermanager;

import com.quarevel.bxt.widgets.ViewTimeOrder;

/** The closed list's sort tab: the chosen order ("1" time, "2" overdue, "3" special, "4" own group first) reloads the list from page 1. */
class ClosedTimeSelectListener implements ViewTimeOrder.TimeOrderSelectListener {
    private final ClosedFragment fragment;

    ClosedTimeSelectListener(ClosedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getValue(String position, String showText) {
        fragment.expandTabView.onPressBack();
        fragment.expandTabView.setTitle(showText, 0);
        fragment.orderStatus = String.valueOf(Integer.parseInt(position) + 1);
        fragment.pageIndex = 1;
        fragment.requestOrderList();
    }
}
