// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// a bar series as the bar data and charts read it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getYVals();

    int getColor(int index);

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    boolean isDrawValuesEnabled();

    String formatValue(Entry e, int dataSetIndex);

    int getValueTextColor();

    float getValueTextSize();

    float getBarSpacePercent();
}
