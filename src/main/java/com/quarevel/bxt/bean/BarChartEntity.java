package com.quarevel.bxt.bean;

/** One bar of a bar chart: its label and the stacked values, bottom first. */
public class BarChartEntity {
    private String xLabel;
    private Float[] yValue;

    public BarChartEntity(String xLabel, Float[] yValue) {
        this.xLabel = xLabel;
        this.yValue = yValue;
    }

    public String getxLabel() {
        return xLabel;
    }

    public Float[] getyValue() {
        return yValue;
    }

    /** The sum of the stacked values. */
    public float getSum() {
        float sum = 0;
        for (Float value : yValue) {
            sum += value == null ? 0 : value;
        }
        return sum;
    }
}
