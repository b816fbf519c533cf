package com.quarevel.bxt.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarevel.bxt.bean.BarChartEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics bar chart: one stacked bar per entity in the given colours, scaled to the
 * highest sum, with the labels below and the units in the corners. Tapping a bar tells the
 * listener its index.
 */
public class StatisticBarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<BarChartEntity> entities = new ArrayList<>();
    private int[] colors = {Color.BLUE};
    private String xUnit = "";
    private String yUnit = "";
    private float progress = 1f;
    private OnItemBarClickListener listener;

    public interface OnItemBarClickListener {
        void onClick(int position);
    }

    public StatisticBarChart(Context context) {
        this(context, null);
    }

    public StatisticBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24);
    }

    public void setData(List<BarChartEntity> entities, int[] colors, String xUnit, String yUnit) {
        this.entities = entities == null ? new ArrayList<BarChartEntity>() : entities;
        this.colors = colors;
        this.xUnit = xUnit == null ? "" : xUnit;
        this.yUnit = yUnit == null ? "" : yUnit;
        invalidate();
    }

    /** Removes the bars. */
    public void clear() {
        entities = new ArrayList<>();
        invalidate();
    }

    /** Grows the bars from the axis. */
    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setOnItemBarClickListener(OnItemBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (entities.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            int index = (int) (event.getX() * entities.size() / Math.max(getWidth(), 1));
            listener.onClick(Math.max(0, Math.min(index, entities.size() - 1)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = 40;
        float bottom = getHeight() - 40;
        paint.setColor(Color.DKGRAY);
        canvas.drawText(yUnit, 8, 28, paint);
        canvas.drawText(xUnit, Math.max(getWidth() - 60, 0), getHeight() - 10, paint);
        if (entities.isEmpty() || bottom <= top) {
            return;
        }
        float max = 0;
        for (BarChartEntity entity : entities) {
            max = Math.max(max, entity.getSum());
        }
        max = max <= 0 ? 1 : max;
        float slot = (float) getWidth() / entities.size();
        for (int i = 0; i < entities.size(); i++) {
            float base = bottom;
            Float[] values = entities.get(i).getyValue();
            for (int v = 0; v < values.length; v++) {
                float height = (bottom - top) * Math.max(values[v] == null ? 0 : values[v], 0) / max * progress;
                paint.setColor(colors[v % colors.length]);
                canvas.drawRect(i * slot + slot * 0.2f, base - height, (i + 1) * slot - slot * 0.2f, base, paint);
                base -= height;
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(entities.get(i).getxLabel(), i * slot + slot * 0.2f, getHeight() - 10, paint);
        }
    }
}
