/*
 * Draws progress as a ring: a full circle in the unreached color, an arc in the reached color
 * starting at the bottom and sweeping clockwise by progress / max of 360 degrees, and the
 * percentage centred inside. The constructor thickens both strokes and reads a radius attribute.
 * onMeasure forces a square and recomputes the radius to fit it, and onDraw shifts by padding plus
 * half the thickest stroke so the stroke stays inside the view.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quarevel.bxt.R;

public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {

    private int radius;
    private int strokeMax;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dpToPx(30);
        // reachedBarHeight is computed from the unscaled unreached width before that width is
        // scaled, so both end up 2.5 times it, for example 4 becomes 10. Swapping these two lines
        // would give 2.5 * 2.5.
        reachedBarHeight = (int) (unreachedBarHeight * 2.5f);
        unreachedBarHeight = (int) (unreachedBarHeight * 2.5f);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
        // The first attribute of the styleable overrides the 30dp default.
        radius = (int) typedArray.getDimension(0, radius);
        typedArray.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        String text = getProgress() + "%";
        float textWidth = paint.measureText(text);
        // (descent + ascent) / 2 is minus half the text height, so subtracting it below centres
        // the text vertically.
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        canvas.save();
        // Half the stroke lies outside the circle's path, so shifting by strokeMax / 2 keeps it
        // inside the padding.
        canvas.translate(getPaddingLeft() + strokeMax / 2, getPaddingTop() + strokeMax / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unreachedBarColor);
        paint.setStrokeWidth(unreachedBarHeight);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(reachedBarColor);
        paint.setStrokeWidth(reachedBarHeight);
        float sweepAngle = (float) getProgress() / getMax() * 360;
        // An angle of 90 is the bottom of the circle. Progress 25 of 100 sweeps 90 degrees
        // clockwise to the left side.
        canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), 90, sweepAngle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, radius - textWidth / 2, radius - textHeight, paint);
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        strokeMax = Math.max(reachedBarHeight, unreachedBarHeight);
        int expect = radius * 2 + strokeMax + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(expect, widthMeasureSpec);
        int height = resolveSize(expect, heightMeasureSpec);
        // The smaller side is used for both dimensions. With 200 px, no padding and strokeMax 10,
        // radius becomes 95 so the ring plus its stroke fills the square.
        int realWidthHeight = Math.min(width, height);
        radius = (realWidthHeight - getPaddingLeft() - getPaddingRight() - strokeMax) / 2;
        setMeasuredDimension(realWidthHeight, realWidthHeight);
    }
}
