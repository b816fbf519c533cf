// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// an axis line with its grid lines.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private float gridLineWidth = 1f;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }
}
