package com.quarevel.bxt.ui.statistics;

import android.content.Context;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Y-axis labels of the statistics bar charts: type 1 shows a share (0 to 1) as a percentage,
 * any other type the plain number.
 */
public class AxisLabelFormatter implements YAxisValueFormatter {
    private final int type;
    private final DecimalFormat format = new DecimalFormat("###,###,##0");

    public AxisLabelFormatter(int type, Context context) {
        this.type = type;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return type == 1 ? format.format(value * 100) + "%" : format.format(value);
    }
}
