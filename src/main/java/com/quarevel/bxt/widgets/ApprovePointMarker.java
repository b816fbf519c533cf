/*
 * Draws one step of a vertical progress marker: a filled circle with centred text, plus optional
 * solid or dashed lines above and below it. By default the circle's radius is the screen width
 * divided by 33. The bottom line's length is worked out again whenever the view changes size, so
 * the line reaches the bottom edge. Each setter changes paint or state and calls invalidate, so
 * the next onDraw uses the new values.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.quarevel.bxt.utils.DensityUtils;

public class ApprovePointMarker extends View {

    private Paint dashPaint;

    /**
     * Only the starting colour; setCircleColor changes circlePaint directly and leaves this field
     * as it is.
     */
    private int circleColor = Color.parseColor("#C4D4E8");


    private int lineColor = Color.parseColor("#C4D4E8");


    private int dashColor = Color.parseColor("#BFCBD9");


    private int textColor = Color.parseColor("#ffffff");

    /**
     * 圆圈的垂直偏移
     */
    private int offsetY;

    private String text = "";

    /**
     * The circle's radius, not its diameter: it also sets the centre x, the measured width (2 ×
     * radius) and the point where the bottom line starts.
     */
    private int circleSize;

    private boolean drawTopLine = true;
    private boolean drawBottomLine = true;

    /**
     * Set to the view height minus the diameter. At h = 200 and radius 32, the line runs 136 px,
     * from y = 64 to y = 200.
     */
    private int bottomLineLength;

    private boolean dashed = false;

    private Path path;

    private Paint circlePaint;
    private Paint linePaint;
    private Paint textPaint;

    public ApprovePointMarker(Context context) {
        super(context);

        initPaints(context);
    }

    public ApprovePointMarker(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    public ApprovePointMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context);
    }

    private void initPaints(Context context) {
        /*默认圆圈半径*/
        circleSize = context.getResources()
                .getDisplayMetrics().widthPixels / 33;
        offsetY = DensityUtils.dip2px(context, 0);

        int lineWidth = DensityUtils.dip2px(context, 2);
        int textSize = DensityUtils.dip2px(context, 10);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(lineWidth);
        dashPaint.setColor(dashColor);
        dashPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 15 px separated by 5 px gaps; the STROKE style is needed because a FILL paint
        // draws nothing along an open line path.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Depends on circleSize at layout time, so a later setCircleSize leaves this length
        // unchanged until the next size change.
        bottomLineLength = h - circleSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired width is the circle's diameter, so a 32 px radius asks for 64 px. Desired height
        // counts only the vertical padding.
        int desireWidth = circleSize * 2;
        int desireHeight = 0;

        desireHeight += getPaddingBottom() + getPaddingTop();

        int resultWidth;
        int resultHeight;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Follows the usual spec rules: EXACTLY takes the parent's size, AT_MOST caps the desired
        // size, and UNSPECIFIED takes the desired size.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            resultWidth = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            resultWidth = Math.min(desireWidth, widthSpecSize);
        } else {
            resultWidth = desireWidth;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            resultHeight = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            resultHeight = Math.min(desireHeight, heightSpecSize);
        } else {
            resultHeight = desireHeight;
        }

        setMeasuredDimension(resultWidth, resultHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same path holds both dashed segments, so it is cleared at the start of each draw.
        path.reset();
        /*上面的线*/
        if (drawTopLine) {
            // The top segment runs from the top edge down to offsetY, where the circle's bounding
            // box starts.
            if (dashed) {
                path.moveTo(circleSize,
                        0);
                path.lineTo(circleSize,
                        offsetY);
                canvas.drawPath(path, dashPaint);
            } else {
                canvas.drawLine(
                        circleSize,
                        0,
                        circleSize,
                        offsetY,
                        linePaint);
            }
        }

        canvas.drawCircle(circleSize,
                circleSize + offsetY,
                circleSize,
                circlePaint);

        /*下面的线*/
        if (drawBottomLine) {
            if (dashed) {
                path.moveTo(circleSize,
                        circleSize * 2 + offsetY);
                path.lineTo(circleSize,
                        circleSize * 2 + offsetY + bottomLineLength);
                canvas.drawPath(path, dashPaint);
            } else {
                canvas.drawLine(circleSize,
                        circleSize * 2 + offsetY,
                        circleSize,
                        circleSize * 2 + offsetY + bottomLineLength,
                        linePaint);
            }
        }

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Subtracting (top + bottom) / 2 from the circle's centre y, radius + offsetY, puts the
        // text's vertical middle on the centre. With radius 32, top −10 and bottom 3, that gives
        // (64 − 3 + 10) / 2 = 35.
        int baseline = (2 * circleSize + 2 * offsetY - fontMetrics.bottom - fontMetrics.top) / 2;

        // Centres the text horizontally by shifting it left by half its measured width from the
        // circle's centre x.
        canvas.drawText(text,
                circleSize - (textPaint.measureText(text) / 2),
                baseline,
                textPaint);
    }

    public void setCircleColor(int circleColor) {
        this.circlePaint.setColor(circleColor);
        invalidate();
    }

    public void setCircleSize(int circleSize) {
        this.circleSize = circleSize;
        invalidate();
    }

    public void setDrawBottomLine(boolean drawBottomLine) {
        this.drawBottomLine = drawBottomLine;
        invalidate();
    }

    public void setDrawTopLine(boolean drawTopLine) {
        this.drawTopLine = drawTopLine;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.linePaint.setColor(lineColor);
        invalidate();
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed.
     */
    public void setLineStyle(Boolean dashed) {
        this.dashed = dashed;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
