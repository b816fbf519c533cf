/*
 * Draws one patrol checkpoint as a timeline cell: a filled circle between a left and a right
 * connector line, the date and time above it, a zero-padded point number below it, and an optional
 * triangle marker and abnormal icon. setData picks the three colors by index from a fixed palette
 * and formats the number, and setClicked changes the text color and toggles the marker. init
 * derives sizes from screen width and density. onDraw, onMeasure, bitmapRect and the tap test all
 * place things from the same pointRadius, offsetX and textSize, so a change to one must be made in
 * all of them. A single tap inside the circle's square is reported to the registered listener.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.quarevel.bxt.R;
import com.quarevel.bxt.utils.DensityUtils;

import java.text.DecimalFormat;

/**
 * 巡逻点自定义View
 */
public class PatrolPointView extends View {
    private int leftColor = Color.parseColor("#44B2FE");
    private int rightColor = Color.parseColor("#44B2FE");
    private int circleColor = Color.parseColor("#44B2FE");
    private int textColor = Color.parseColor("#000000");
    private int backgroundColor = Color.parseColor("#F0F4F7");
    /**
     * init overwrites this with screen width / 27, so a 1080 px wide screen gives 40.
     */
    private int pointRadius = 40; // 圆的半径
    private int textSize;
    /**
     * setData indexes this with values 0 to 5, and any other index throws
     * ArrayIndexOutOfBoundsException. Index 4 has the same color as 3 but also turns on the
     * abnormal icon.
     */
    private int[] colorPalette = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#C4D4E8"), Color.parseColor
            ("#FFC636"), Color.parseColor("#44B2FE"), Color.parseColor("#44B2FE"), Color.parseColor("#FF727A")};

    /**
     * Distance from the view's left edge to the circle, and also the length of each connector
     * line. init resets it to 20dp.
     */
    private int offsetX = 60;
    private Paint leftLinePaint, rightLinePaint, circlePaint, textPaint, pathPaint;
    /**
     * These three strings are shown until setData replaces them.
     */
    private String date = "2016/09/15";
    private String time = "21:05";
    private String pointNumber = "001";
    private OnClickPointListener clickListener;
    private GestureDetector gestureDetector;
    /**
     * init sets this equal to pointRadius. It is both the triangle's height and half its base
     * width.
     */
    private int arrowSize = 40;
    private Path arrowPath;
    private boolean clicked;
    private Bitmap abnormalBitmap;
    private RectF bitmapRect;
    private boolean showAbnormal;

    public PatrolPointView(Context context) {
        this(context, null);
    }

    public PatrolPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatrolPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.pointRadius = context.getResources().getDisplayMetrics().widthPixels / 27;
        this.arrowSize = pointRadius;
        gestureDetector = new GestureDetector(context, new PointGestureListener());
        textSize = DensityUtils.dip2px(context, 10);
        offsetX = DensityUtils.dip2px(context, 20);
        int stroke = DensityUtils.dip2px(context, 2);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        leftLinePaint = new Paint();
        leftLinePaint.setAntiAlias(true);
        leftLinePaint.setColor(leftColor);
        leftLinePaint.setStrokeWidth(stroke);
        rightLinePaint = new Paint();
        rightLinePaint.setAntiAlias(true);
        rightLinePaint.setColor(rightColor);
        rightLinePaint.setStrokeWidth(stroke);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(this.textColor);
        textPaint.setTextSize(textSize);
        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(backgroundColor);
        pathPaint.setTextSize(textSize);
        arrowPath = new Path();
        abnormalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.patrol_abnormal);
        // The circle's bounding box inset by 5 px on every side, so the icon sits inside the
        // circle. It must be built after pointRadius, textSize and offsetX are set above.
        bitmapRect = new RectF(offsetX + 5, textSize * 3 + 5, offsetX + pointRadius * 2 - 5, textSize * 3 +
                pointRadius * 2 - 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view white on every draw, covering whatever background is set.
        canvas.drawColor(Color.parseColor("#ffffff"));
        leftLinePaint.setColor(leftColor);
        // The circle's centre line is y = textSize * 3 + pointRadius, because three text rows are
        // kept free above it. The left line runs from x = 0 to the circle's left edge.
        canvas.drawLine(0, pointRadius + textSize * 3, offsetX, pointRadius + textSize * 3, leftLinePaint);
        circlePaint.setColor(circleColor);
        canvas.drawCircle(offsetX + pointRadius, textSize * 3 + pointRadius, pointRadius, circlePaint);
        rightLinePaint.setColor(rightColor);
        // The right line runs from the circle's right edge to offsetX * 2 + pointRadius * 2, which
        // is the width onMeasure asks for.
        canvas.drawLine(pointRadius * 2 + offsetX, textSize * 3 + pointRadius, pointRadius * 2 + offsetX * 2, pointRadius +
                textSize * 3, rightLinePaint);
        textPaint.setColor(textColor);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Each string is centred on the circle's x by subtracting half its measured width. The
        // date's baseline is at 1.5 text rows.
        canvas.drawText(date, pointRadius + offsetX - textPaint.measureText(date) / 2, textSize + textSize / 2,
                textPaint);
        canvas.drawText(time, pointRadius + offsetX - textPaint.measureText(time) / 2, textSize * 2 + fontMetrics
                .descent + textSize / 2, textPaint);
        // The number goes below the circle, one text row plus the font descent under its bottom
        // edge.
        canvas.drawText(pointNumber, pointRadius + offsetX - textPaint.measureText(pointNumber) / 2, pointRadius * 2
                + textSize * 3 + fontMetrics.descent + textSize, textPaint);
        // The triangle's apex is under the circle's centre, and its base is arrowSize lower and 2
        // * arrowSize wide. With pointRadius 40 and textSize 30, the apex is at y 230 and the base
        // at 270, matching the 270 px height from onMeasure.
        arrowPath.moveTo(offsetX + pointRadius, pointRadius * 2 + textSize * 5);
        arrowPath.lineTo(offsetX + pointRadius + arrowSize, pointRadius * 2 + textSize * 5 + arrowSize);
        arrowPath.lineTo(offsetX + pointRadius - arrowSize, pointRadius * 2 + textSize * 5 + arrowSize);
        arrowPath.close();
        // The marker is painted in the light background color, and only while clicked is true.
        if (clicked) {
            canvas.drawPath(arrowPath, pathPaint);
        }
        if (showAbnormal) {
            // A null source rect scales the whole bitmap into bitmapRect.
            canvas.drawBitmap(abnormalBitmap, null, bitmapRect, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the circle plus offsetX on each side. Height is the circle, five text rows
        // (three above it, two below) and the arrow. resolveSize lets an exact or at-most size
        // from the parent override these.
        int width = offsetX * 2 + pointRadius * 2;
        int height = pointRadius * 2 + textSize * 5 + arrowSize;
        int finalWidth = resolveSize(width, widthMeasureSpec);
        int finalHeight = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null){
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event lets the detector see the whole gesture, including the up event
        // that onSingleTapUp needs.
        return true;
    }

    /**
     * color replaces the color of all three strings, and b shows or hides the triangle marker.
     */
    public void setClicked(int color, boolean b) {
        textColor = color;
        clicked = b;
        invalidate();
    }

    public void setData(int leftIndex, int rightIndex, int circleIndex, String date, String time, String number) {
        this.leftColor = colorPalette[leftIndex];
        this.rightColor = colorPalette[rightIndex];
        this.circleColor = colorPalette[circleIndex];
        this.date = date;
        this.time = time;
        DecimalFormat decimalFormat = new DecimalFormat("000");
        // Pads to at least three digits, so "7" becomes "007" and "1234" stays "1234". A null or
        // non-numeric number makes Integer.parseInt throw NumberFormatException.
        this.pointNumber = decimalFormat.format(Integer.parseInt(number));
        this.showAbnormal = circleIndex ==4;
        invalidate();
    }

    private boolean isTouchInPoint(float x, float y) {
        // Tests the circle's bounding square with strict bounds, so the square's corners count as
        // hits and its exact edges do not.
        return x > offsetX && x < offsetX + pointRadius * 2 && y > textSize * 3 && y < textSize * 3 + pointRadius * 2;
    }

    private class PointGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            // The event's x and y are in this view's coordinates, which is the same space
            // isTouchInPoint uses.
            if (isTouchInPoint(x, y)) {
                if (clickListener != null) {
                    clickListener.OnClick();
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    public void setOnClickPointListener(OnClickPointListener listener) {
        this.clickListener = listener;
    }

    /**
     * Callback fired on a single tap inside the circle.
     */
    public interface OnClickPointListener {
        void OnClick();
    }
}
