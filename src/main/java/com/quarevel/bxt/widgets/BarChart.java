package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The device overview's chart view; it draws as BarChart2 does. */
public class BarChart extends BarChart2 {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
