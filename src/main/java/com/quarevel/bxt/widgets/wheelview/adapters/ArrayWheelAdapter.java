package com.quarevel.bxt.widgets.wheelview.adapters;

import android.content.Context;

import com.quarevel.bxt.widgets.wheelview.adapter.AbstractWheelTextAdapter;

/**
 * Wheel adapter over an array of items, each shown by its toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
