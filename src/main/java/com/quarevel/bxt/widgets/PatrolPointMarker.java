package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/** A point of a patrol route's time line: the approval marker's circle and lines, with the point's number in the circle. */
public class PatrolPointMarker extends ApprovePointMarker {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public PatrolPointMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        textPaint.setTextSize(radius);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + radius / 3, textPaint);
    }
}
