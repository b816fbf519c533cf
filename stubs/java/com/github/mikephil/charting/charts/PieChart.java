// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// a pie (a ring with a hole and centre text) with one slice per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean drawCenterText = true;
    private boolean drawSliceText = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean usePercentValues;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float[] drawAngles = new float[0];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(PieData data) {
        super.setData(data);
        calcAngles();
    }

    private void calcAngles() {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) {
            drawAngles = new float[0];
            return;
        }
        float sum = mData.getYValueSum();
        drawAngles = new float[set.getEntryCount()];
        for (int i = 0; i < drawAngles.length; i++) {
            drawAngles[i] = sum == 0 ? 0 : set.getYVals().get(i).getVal() / sum * 360f;
        }
    }

    /** The sweep of each slice in degrees, in entry order. */
    public float[] getDrawAngles() {
        return drawAngles;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void legendItems(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (Entry e : set.getYVals()) {
            labels.add(getXValue(e.getXIndex()));
            colors.add(set.getColor(set.getYVals().indexOf(e)));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        calcAngles();
        PieDataSet set = mData.getDataSet();
        float radius = Math.min(area.width(), area.height()) / 2;
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sum = mData.getYValueSum();
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < drawAngles.length; i++) {
            Entry e = set.getYVals().get(i);
            paint.setColor(set.getColor(i));
            float sweep = drawAngles[i];
            if (sweep > 0) {
                canvas.drawArc(oval, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            }
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float r = radius * (1 + holeRadius / 100f) / 2;
            float tx = cx + (float) Math.cos(mid) * r;
            float ty = cy + (float) Math.sin(mid) * r;
            paint.setTextSize(set.getValueTextSize() * density);
            if (set.isDrawValuesEnabled() && sweep > 0) {
                float value = usePercentValues && sum != 0 ? e.getVal() / sum * 100f : e.getVal();
                paint.setColor(set.getValueTextColor());
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(value, e, 0, null) : String.valueOf(value);
                canvas.drawText(text, tx, ty, paint);
            }
            if (drawSliceText && sweep > 0 && getXValue(e.getXIndex()) != null) {
                canvas.drawText(getXValue(e.getXIndex()), tx, ty + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
        if (holeRadius > 0) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(centerTextSize * density);
            String[] lines = centerText.toString().split("\n");
            float y = cy - (lines.length - 1) * paint.getTextSize() / 2;
            for (String line : lines) {
                canvas.drawText(line, cx, y, paint);
                y += paint.getTextSize();
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float radius = Math.min(content.width(), content.height()) / 2;
        double dx = x - content.centerX();
        double dy = y - content.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius || distance < radius * holeRadius / 100f) {
            return null;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360) + 360) % 360;
        float start = 0;
        for (int i = 0; i < drawAngles.length; i++) {
            if (angle >= start && angle < start + drawAngles[i]) {
                return new Highlight(mData.getDataSet().getYVals().get(i).getXIndex(), 0);
            }
            start += drawAngles[i];
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        return mData.getDataSet().getEntryForXIndex(h.getXIndex());
    }
}
