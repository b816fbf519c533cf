package com.quarevel.bxt.entity;

/**
 * One slice of widgets.HollowPieNewChart: its value and its colour.
 */
public class PieDataEntity {
    private float value;
    private int color;

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
