package com.quarevel.bxt.widgets.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;

/** The items a WheelView shows. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of the item, reusing convertView when it is given. */
    View getItem(int index, View convertView, ViewGroup parent);
}
