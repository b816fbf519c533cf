package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarevel.bxt.entity.BarChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The energy bar chart: one bar per item (stacked valley/flat/peak/peak-segment parts when the
 * meter is time-of-use, price type "2", else the total), lines for the extra series (humidity,
 * temperature, budget) each scaled to its own range, the unit at the top left and the labels
 * below. Tapping a bar selects it and tells the listener its index.
 */
public class CombineChart extends View {
    private static final int[] PART_COLORS = {0xFF4CAF50, 0xFF2196F3, 0xFFFF9800, 0xFFF44336};
    private static final int[] LINE_COLORS = {0xFF9C27B0, 0xFF00BCD4, 0xFFE91E63, 0xFF795548};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<BarChartBean> items = new ArrayList<>();
    private final List<List<Float>> lines = new ArrayList<>();
    private boolean stacked;
    private String leftLabel = "";
    private String description = "";
    private int clicked = -1;
    private OnItemBarClickListener listener;

    public interface OnItemBarClickListener {
        void onClick(int index);
    }

    public CombineChart(Context context) {
        this(context, null);
    }

    public CombineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24);
    }

    /**
     * The bars, up to four line series (null or empty ones are skipped), the meter's price type,
     * and the right-axis labels and their group count, which this plain chart does not draw.
     */
    public void setItems(List<BarChartBean> bars, List<Float> first, List<Float> second, List<Float> third,
                         List<Float> fourth, String priceType, String[] rightLabels, int labelGroups) {
        items = bars == null ? new ArrayList<BarChartBean>() : bars;
        stacked = "2".equals(priceType);
        lines.clear();
        for (List<Float> line : new List[]{first, second, third, fourth}) {
            if (line != null && !line.isEmpty()) {
                lines.add(line);
            }
        }
        invalidate();
    }

    public void setLeftYAxisLabels(String label) {
        leftLabel = label == null ? "" : label;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    /** Clears the selection before new data. */
    public void resetBorder() {
        clicked = -1;
        invalidate();
    }

    /** The whole chart fits the width, so the current (last) bar is always in view. */
    public void jumpToCurrent() {
        invalidate();
    }

    public void setClicked(int index) {
        clicked = index;
        invalidate();
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnItemBarClickListener(OnItemBarClickListener listener) {
        this.listener = listener;
    }

    private float slotWidth() {
        return items.isEmpty() ? 0 : (float) getWidth() / items.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return !items.isEmpty();
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            int index = Math.min((int) (event.getX() / slotWidth()), items.size() - 1);
            if (index >= 0) {
                setClicked(index);
                if (listener != null) {
                    listener.onClick(index);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = 40;
        float bottom = getHeight() - 40;
        paint.setColor(Color.DKGRAY);
        canvas.drawText(leftLabel + "  " + description, 8, 28, paint);
        if (items.isEmpty() || bottom <= top) {
            return;
        }
        float max = 0;
        for (BarChartBean item : items) {
            max = Math.max(max, item.getTotal());
        }
        max = max <= 0 ? 1 : max;
        float slot = slotWidth();
        for (int i = 0; i < items.size(); i++) {
            BarChartBean item = items.get(i);
            float left = i * slot + slot * 0.2f;
            float right = (i + 1) * slot - slot * 0.2f;
            float base = bottom;
            if (stacked) {
                float[] parts = item.getParts();
                for (int p = 0; p < parts.length; p++) {
                    float height = (bottom - top) * Math.max(parts[p], 0) / max;
                    paint.setColor(PART_COLORS[p]);
                    canvas.drawRect(left, base - height, right, base, paint);
                    base -= height;
                }
            } else {
                paint.setColor(i == clicked ? 0xFFFF9800 : 0xFF2196F3);
                canvas.drawRect(left, bottom - (bottom - top) * Math.max(item.getTotal(), 0) / max, right, bottom, paint);
            }
            if (i == clicked) {
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(left, top, right, bottom, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(item.getLabel() == null ? "" : item.getLabel(), left, getHeight() - 10, paint);
        }
        for (int l = 0; l < lines.size(); l++) {
            List<Float> line = lines.get(l);
            float low = Float.MAX_VALUE;
            float high = -Float.MAX_VALUE;
            for (Float value : line) {
                low = Math.min(low, value);
                high = Math.max(high, value);
            }
            float range = high - low <= 0 ? 1 : high - low;
            paint.setColor(LINE_COLORS[l % LINE_COLORS.length]);
            paint.setStrokeWidth(3);
            for (int i = 1; i < line.size() && i < items.size(); i++) {
                float y0 = bottom - (bottom - top) * (line.get(i - 1) - low) / range;
                float y1 = bottom - (bottom - top) * (line.get(i) - low) / range;
                canvas.drawLine((i - 0.5f) * slot, y0, (i + 0.5f) * slot, y1, paint);
            }
        }
    }
}
