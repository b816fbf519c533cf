// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// a chart with x and y axes that draws bars (grouped, stacked, or horizontal) and lines, each y
// axis scaled from 0 (or its set minimum) to the largest value of the series on its side.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis xAxis = new XAxis();
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private Paint markerPaint;
    protected boolean horizontal;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Paint of the small triangle drawn above the selected bar. */
    public void setSanjiaoPaint(Paint paint) {
        markerPaint = paint;
    }

    protected abstract BarData barData();

    protected abstract LineData lineData();

    private int groupCount() {
        int count = mData.getXValCount();
        for (Object set : mData.getDataSets()) {
            for (Entry e : entries(set)) {
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        return Math.max(count, 1);
    }

    @SuppressWarnings("unchecked")
    private static List<? extends Entry> entries(Object set) {
        return set instanceof IBarDataSet ? ((IBarDataSet) set).getYVals() : ((LineDataSet) set).getYVals();
    }

    private YAxis axis(YAxis.AxisDependency side) {
        return side == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    /** Lowest and highest value that the axis on this side spans. */
    private float[] range(YAxis.AxisDependency side) {
        float min = 0;
        float max = 0;
        for (Object set : mData.getDataSets()) {
            YAxis.AxisDependency dep = set instanceof IBarDataSet ? ((IBarDataSet) set).getAxisDependency()
                    : ((LineDataSet) set).getAxisDependency();
            if (dep != side) {
                continue;
            }
            for (Entry e : entries(set)) {
                max = Math.max(max, e.getVal());
                min = Math.min(min, e.getVal());
            }
        }
        YAxis axis = axis(side);
        min = axis.getAxisMinValue(min);
        max = max + (max - min) * axis.getSpaceTop() / 100f;
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    /** Pixel along the value direction for a value on the given side. */
    private float valuePixel(float value, YAxis.AxisDependency side, RectF area) {
        float[] r = range(side);
        float f = (value - r[0]) / (r[1] - r[0]);
        return horizontal ? area.left + f * area.width() : area.bottom - f * area.height();
    }

    /** Bounds of a bar (the whole stack for a stacked entry). */
    public RectF getBarBounds(BarEntry e) {
        BarData data = barData();
        if (data == null) {
            return null;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.getYVals().contains(e)) {
                return barRect(set, i, data.getDataSetCount(), e, 0, e.getVal(), content);
            }
        }
        return null;
    }

    /** Pixel position of an entry's value on the axis of that side. */
    public PointF getPosition(Entry e, YAxis.AxisDependency side) {
        float slot = (horizontal ? content.height() : content.width()) / groupCount();
        float along = (horizontal ? content.top : content.left) + slot * (e.getXIndex() + 0.5f);
        float value = valuePixel(e.getVal(), side, content);
        return horizontal ? new PointF(value, along) : new PointF(along, value);
    }

    private RectF barRect(IBarDataSet set, int setIndex, int setCount, Entry e, float from, float to, RectF area) {
        float slot = (horizontal ? area.height() : area.width()) / groupCount();
        float space = slot * set.getBarSpacePercent() / 100f;
        float barWidth = (slot - space) / setCount;
        float start = (horizontal ? area.top : area.left) + slot * e.getXIndex() + space / 2 + barWidth * setIndex;
        float a = valuePixel(from, set.getAxisDependency(), area);
        float b = valuePixel(to, set.getAxisDependency(), area);
        return horizontal ? new RectF(Math.min(a, b), start, Math.max(a, b), start + barWidth)
                : new RectF(start, Math.min(a, b), start + barWidth, Math.max(a, b));
    }

    @Override
    protected void legendItems(List<String> labels, List<Integer> colors) {
        BarData bars = barData();
        if (bars != null) {
            for (IBarDataSet set : bars.getDataSets()) {
                String[] stack = set instanceof BarDataSet ? ((BarDataSet) set).getStackLabels() : new String[0];
                if (stack.length > 0) {
                    for (int k = 0; k < stack.length; k++) {
                        labels.add(stack[k]);
                        colors.add(set.getColor(k));
                    }
                } else {
                    labels.add(set.getLabel());
                    colors.add(set.getColor(0));
                }
            }
        }
        LineData lines = lineData();
        if (lines != null) {
            for (LineDataSet set : lines.getDataSets()) {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        float labelSize = xAxis.getTextSize() * density;
        if (xAxis.isEnabled()) {
            if (horizontal) {
                area.left += 48 * density;
            } else {
                area.bottom -= labelSize + 4 * density;
            }
        }
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, paint);
        }
        drawAxes(canvas, area);
        BarData bars = barData();
        if (bars != null) {
            drawBars(canvas, area, bars);
        }
        LineData lines = lineData();
        if (lines != null) {
            drawLines(canvas, area, lines);
        }
    }

    private void drawAxes(Canvas canvas, RectF area) {
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(area.right, area.top, area.right, area.bottom, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        }
        if (!xAxis.isEnabled()) {
            return;
        }
        int groups = groupCount();
        float slot = (horizontal ? area.height() : area.width()) / groups;
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setColor(xAxis.getTextColor());
        paint.setTextAlign(horizontal ? Paint.Align.RIGHT : Paint.Align.CENTER);
        for (int i = 0; i < groups; i++) {
            String label = getXValue(i);
            if (label == null) {
                continue;
            }
            if (horizontal) {
                canvas.drawText(label, area.left - 4 * density, area.top + slot * (i + 0.5f), paint);
            } else {
                canvas.drawText(label, area.left + slot * (i + 0.5f), area.bottom + paint.getTextSize() + 2 * density, paint);
            }
        }
    }

    private void drawBars(Canvas canvas, RectF area, BarData bars) {
        int count = bars.getDataSetCount();
        for (int i = 0; i < count; i++) {
            IBarDataSet set = bars.getDataSetByIndex(i);
            for (BarEntry e : set.getYVals()) {
                float[] vals = e.getVals();
                if (vals == null) {
                    paint.setColor(set.getColor(set.getYVals().indexOf(e)));
                    canvas.drawRect(barRect(set, i, count, e, 0, e.getVal(), area), paint);
                } else {
                    float base = 0;
                    for (int k = 0; k < vals.length; k++) {
                        paint.setColor(set.getColor(k));
                        canvas.drawRect(barRect(set, i, count, e, base, base + vals[k], area), paint);
                        base += vals[k];
                    }
                }
                RectF whole = barRect(set, i, count, e, 0, e.getVal(), area);
                if (markerPaint != null && isHighlighted(e.getXIndex(), i)) {
                    Path tri = new Path();
                    tri.moveTo(whole.centerX(), whole.top - 2 * density);
                    tri.lineTo(whole.centerX() - 5 * density, whole.top - 10 * density);
                    tri.lineTo(whole.centerX() + 5 * density, whole.top - 10 * density);
                    tri.close();
                    canvas.drawPath(tri, markerPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * density);
                    paint.setTextAlign(horizontal ? Paint.Align.LEFT : Paint.Align.CENTER);
                    String text = set.formatValue(e, i);
                    if (horizontal) {
                        canvas.drawText(text, whole.right + 2 * density, whole.centerY(), paint);
                    } else {
                        canvas.drawText(text, whole.centerX(), whole.top - 2 * density, paint);
                    }
                }
            }
        }
    }

    private void drawLines(Canvas canvas, RectF area, LineData lines) {
        float slot = area.width() / groupCount();
        for (int i = 0; i < lines.getDataSetCount(); i++) {
            LineDataSet set = lines.getDataSetByIndex(i);
            Path path = new Path();
            boolean first = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor(0));
            for (Entry e : set.getYVals()) {
                float x = area.left + slot * (e.getXIndex() + 0.5f);
                float y = valuePixel(e.getVal(), set.getAxisDependency(), area);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getYVals()) {
                float x = area.left + slot * (e.getXIndex() + 0.5f);
                float y = valuePixel(e.getVal(), set.getAxisDependency(), area);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 4 * density, paint);
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(x, y, 2 * density, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(set.formatValue(e, i), x, y - 6 * density, paint);
                }
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!content.contains(x, y)) {
            return null;
        }
        float slot = (horizontal ? content.height() : content.width()) / groupCount();
        int xIndex = (int) (((horizontal ? y - content.top : x - content.left)) / slot);
        BarData bars = barData();
        if (bars != null && bars.getDataSetCount() > 0) {
            float within = (horizontal ? y - content.top : x - content.left) - slot * xIndex;
            int setIndex = (int) Math.min(bars.getDataSetCount() - 1,
                    Math.max(0, within / slot * bars.getDataSetCount()));
            return new Highlight(xIndex, setIndex);
        }
        return new Highlight(xIndex, 0);
    }

    @Override
    protected Entry entryFor(Highlight h) {
        Object set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry e : entries(set)) {
            if (e.getXIndex() == h.getXIndex()) {
                return e;
            }
        }
        return null;
    }
}
