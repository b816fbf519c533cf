/*
 * Carries one bar's label, value and optional range. The values are boxed Float, so the
 * single-argument constructor leaves xLabel, min and max null. Unboxing any of those getters into
 * a float then throws a NullPointerException.
 */
package com.quarevel.bxt.bean;

/**
 * 自定义的柱形图对象类。用来传递数据
 */

public class BarChartBean {
    private String xLabel;
    private Float yValue;
    private Float min;
    private Float max;

    /**
     * Sets only the bar value; label and range stay null until their setters are called.
     */
    public BarChartBean(Float yValue) {
        this.yValue = yValue;
    }

    public BarChartBean(String xLabel, Float yValue, Float min, Float max) {
        this.xLabel = xLabel;
        this.yValue = yValue;
        this.min = min;
        this.max = max;
    }

    public Float getMax() {
        return max;
    }

    public Float getMin() {
        return min;
    }

    public String getxLabel() {
        return xLabel;
    }

    public Float getyValue() {
        return yValue;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public void setxLabel(String xLabel) {
        this.xLabel = xLabel;
    }

    public void setyValue(Float yVlue) {
        this.yValue = yVlue;
    }
}
