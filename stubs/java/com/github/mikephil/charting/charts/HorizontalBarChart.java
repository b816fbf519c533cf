// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// a bar chart whose bars run from left to right, one row per x label.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
        horizontal = true;
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontal = true;
    }
}
