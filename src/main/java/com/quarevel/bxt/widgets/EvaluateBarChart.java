package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The appraisal bar chart: each bar stacks the praised share on the rest, as StatisticBarChart draws it. */
public class EvaluateBarChart extends StatisticBarChart {

    public EvaluateBarChart(Context context) {
        super(context);
    }

    public EvaluateBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
