// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// the legend: one coloured square and label per series.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER,
        ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float formSize = 8f;
    private float formToTextSpace = 6f;
    private float xEntrySpace = 6f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    public float getFormToTextSpace() {
        return formToTextSpace;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
