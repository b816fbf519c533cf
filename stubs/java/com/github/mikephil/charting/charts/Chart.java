// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// a view that keeps its data, draws it plainly with a legend (or the no-data text), and reports
// the value a tap selects.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    private boolean highlightPerTap = true;
    protected Highlight[] highlighted;
    private final Legend legend = new Legend();
    private final float[] extraOffsets = new float[4];
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String text) {
        description = text;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public String getXValue(int index) {
        return mData == null || index < 0 || index >= mData.getXValCount() ? null : mData.getXVals().get(index);
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setExtraTopOffset(float offset) {
        extraOffsets[1] = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraOffsets[3] = offset;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** Animations end where they start: the chart shows its final state at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    protected boolean hasData() {
        return mData != null && mData.getDataSetCount() > 0;
    }

    /** Labels and colours that the legend shows. */
    protected abstract void legendItems(List<String> labels, List<Integer> colors);

    protected abstract void drawData(Canvas canvas, RectF area);

    /** The value at a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry entryFor(Highlight h);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (!hasData()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float legendHeight = legend.isEnabled() ? (legend.getFormSize() + 8) * density : 0;
        content.set(getPaddingLeft() + extraOffsets[0] * density + 8 * density,
                getPaddingTop() + extraOffsets[1] * density + 8 * density,
                getWidth() - getPaddingRight() - extraOffsets[2] * density - 8 * density,
                getHeight() - getPaddingBottom() - extraOffsets[3] * density - legendHeight - 8 * density);
        drawData(canvas, content);
        if (legend.isEnabled()) {
            drawLegend(canvas, getHeight() - getPaddingBottom() - legendHeight / 2);
        }
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(9 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - 4 * density,
                    getHeight() - getPaddingBottom() - 4 * density, paint);
        }
    }

    private void drawLegend(Canvas canvas, float centerY) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        legendItems(labels, colors);
        float form = legend.getFormSize() * density;
        float x = getPaddingLeft() + 4 * density;
        paint.setTextSize(legend.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, paint);
            x += form + legend.getFormToTextSpace() * density;
            String label = labels.get(i) == null ? "" : labels.get(i);
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, centerY + form / 2, paint);
            x += paint.measureText(label) + legend.getXEntrySpace() * density;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData() || !highlightPerTap) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            Entry e = h == null ? null : entryFor(h);
            if (e == null) {
                highlightValues(null);
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
            } else {
                highlightValues(new Highlight[]{h});
                if (selectionListener != null) {
                    selectionListener.onValueSelected(e, h.getDataSetIndex(), h);
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected boolean isHighlighted(int xIndex, int dataSetIndex) {
        if (highlighted == null) {
            return false;
        }
        for (Highlight h : highlighted) {
            if (h != null && h.getXIndex() == xIndex && h.getDataSetIndex() == dataSetIndex) {
                return true;
            }
        }
        return false;
    }
}
