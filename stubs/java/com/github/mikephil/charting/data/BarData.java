// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// bars grouped by x label, one bar per series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    public BarData() {
        super((List<String>) null);
    }

    public BarData(List<String> xVals) {
        super(xVals);
    }

    public BarData(String[] xVals) {
        super(xVals);
    }

    public BarData(List<String> xVals, List<? extends IBarDataSet> dataSets) {
        super(xVals);
        this.dataSets.addAll(dataSets);
    }

    public BarData(String[] xVals, List<? extends IBarDataSet> dataSets) {
        super(xVals);
        this.dataSets.addAll(dataSets);
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals);
        addDataSet(dataSet);
    }

    void setXVals(List<String> xVals) {
        this.xVals = xVals;
    }
}
