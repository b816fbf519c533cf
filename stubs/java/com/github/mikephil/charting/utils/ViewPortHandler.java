// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// the chart's drawing area as value formatters are handed it (the charts here hand null).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
