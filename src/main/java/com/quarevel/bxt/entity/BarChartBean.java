package com.quarevel.bxt.entity;

/**
 * One bar of CombineChart: its label and total, with the valley, flat, peak and peak-segment
 * parts that a time-of-use meter splits the total into.
 */
public class BarChartBean {
    private String label;
    private float total;
    private float valley;
    private float flat;
    private float peak;
    private float peakSegment;

    public BarChartBean(String label, float total, float valley, float flat, float peak, float peakSegment) {
        this.label = label;
        this.total = total;
        this.valley = valley;
        this.flat = flat;
        this.peak = peak;
        this.peakSegment = peakSegment;
    }

    public String getLabel() {
        return label;
    }

    public float getTotal() {
        return total;
    }

    /** The parts in drawing order from the bottom: valley, flat, peak, peak segment. */
    public float[] getParts() {
        return new float[]{valley, flat, peak, peakSegment};
    }
}
