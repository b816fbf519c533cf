// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// bars and lines over the same x labels.
package com.github.mikephil.charting.data;

import java.util.List;

public class CombinedData extends ChartData<Object> {
    private BarData barData;
    private LineData lineData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public CombinedData(String[] xVals) {
        super(xVals);
    }

    public void setData(BarData data) {
        barData = data;
        data.setXVals(xVals);
        dataSets.addAll(data.getDataSets());
    }

    public void setData(LineData data) {
        lineData = data;
        data.setXVals(xVals);
        dataSets.addAll(data.getDataSets());
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
