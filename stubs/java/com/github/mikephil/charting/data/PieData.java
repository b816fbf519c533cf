// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// a pie: one slice per x label.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals);
        addDataSet(dataSet);
    }

    public PieData(String[] xVals, PieDataSet dataSet) {
        super(xVals);
        addDataSet(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    /** The sum of all slice values. */
    public float getYValueSum() {
        float sum = 0;
        PieDataSet set = getDataSet();
        if (set != null) {
            for (Entry e : set.getYVals()) {
                sum += e.getVal();
            }
        }
        return sum;
    }
}
