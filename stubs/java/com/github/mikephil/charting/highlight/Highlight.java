// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// the selected x index and series.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
