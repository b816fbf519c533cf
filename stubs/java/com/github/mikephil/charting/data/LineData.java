// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// line series over the x labels.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super((List<String>) null);
    }

    public LineData(List<String> xVals) {
        super(xVals);
    }

    void setXVals(List<String> xVals) {
        this.xVals = xVals;
    }
}
