package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar split into coloured parts by weight: unfinished at the end, missed, unfinished at the
 * start and finished, in that order.
 */
public class ScaleView extends View {
    private static final int[] COLORS = {Color.rgb(0xAA, 0xAA, 0xAA), Color.rgb(0xE8, 0x4C, 0x3D),
            Color.rgb(0xF3, 0x9C, 0x12), Color.rgb(0x2E, 0xCC, 0x71)};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double[] scales = new double[0];

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScales(double[] scales) {
        this.scales = scales;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        for (int i = 0; i < scales.length; i++) {
            float right = left + (float) (scales[i] * getWidth());
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawRect(left, 0, right, getHeight(), paint);
            left = right;
        }
    }
}
