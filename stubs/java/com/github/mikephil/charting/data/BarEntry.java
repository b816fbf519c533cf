// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// a bar's value, or the stacked values of one bar, at an x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] vals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
        vals = null;
    }

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        this.vals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0;
        for (float v : vals) {
            s += v;
        }
        return s;
    }

    /** The stacked values, or null for a single value. */
    public float[] getVals() {
        return vals;
    }
}
