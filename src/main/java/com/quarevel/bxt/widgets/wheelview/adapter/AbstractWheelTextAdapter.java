package com.quarevel.bxt.widgets.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A wheel adapter whose items are lines of text in one colour and size. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected final Context context;
    protected int textColor = Color.DKGRAY;
    protected int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of the item at the index. */
    public abstract CharSequence getItemText(int index);

    /** The colour of the items, given as a colour resource. */
    public void setTextColor(int colorId) {
        textColor = ContextCompat.getColor(context, colorId);
    }

    /** The text size of the items, in sp. */
    public void setTextSize(int size) {
        textSize = size;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
        return view;
    }
}
