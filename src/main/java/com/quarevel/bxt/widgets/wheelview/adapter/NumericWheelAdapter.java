package com.quarevel.bxt.widgets.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A wheel of the numbers from min to max, each written with the format and followed by the
 * label. The item at the set position is drawn in the text colour, the others in grey.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";
    private int position = -1;
    private final ArrayList<View> testViews = new ArrayList<>();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Marks the item at the index as the selected one. */
    public void setPosition(int position) {
        this.position = position;
    }

    /** The item views made so far that still show an item. */
    public ArrayList<View> getTestViews() {
        return testViews;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = minValue + index;
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getItem(index, convertView, parent);
        if (position >= 0 && index != position) {
            view.setTextColor(0xFF585858);
        }
        for (int i = testViews.size() - 1; i >= 0; i--) {
            View old = testViews.get(i);
            if (old != view && old.getParent() == null) {
                testViews.remove(i);
            }
        }
        if (!testViews.contains(view)) {
            testViews.add(view);
        }
        return view;
    }
}
