/*
 * Draws one vertical timeline node: a square marker drawable, a line drawable from the view's top
 * down to the marker, a line drawable from the marker down to the view's bottom, and optional text
 * centred on the marker. Sizes and drawables come from styled attributes at construction and can
 * be replaced through setters. updateLayout turns the current size, padding and settings into
 * drawable bounds and text coordinates, and onDraw only paints what it last placed.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.quarevel.bxt.R;
import com.quarevel.bxt.utils.UiUtils;

public class TimeLineMarker extends View {
    private Drawable beginLine;
    private int lineSize = 12;
    private Drawable endLine;
    private Drawable markerDrawable;
    private int markerSize = 24;

    private String markerText = "000";
    private float textX;
    private float textY;
    private Paint textPaint;
    /**
     * The text is drawn only while this is true, and only setMarkerText changes it, so by default
     * just the marker and lines appear.
     */
    private Boolean textVisible = false;

    public TimeLineMarker(Context context) {
        this(context, null);
    }


    public TimeLineMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }


    /**
     * Reads getWidth and getHeight, so the bounds only fit the view once it has been sized;
     * onSizeChanged reruns this so the first layout corrects any earlier call.
     */
    private void updateLayout() {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        // the marker is placed 30dp below the top padding
        final int paddingTop = getPaddingTop() + UiUtils.dpToPx(30.0F);
        final int paddingBottom = getPaddingBottom();

        final int width = getWidth();
        final int height = getHeight();

        final int contentWidth = width - paddingLeft - paddingRight;
        final int contentHeight = height - paddingTop - paddingBottom;

        final Rect markerBounds;
        if (markerDrawable != null) {
            // The marker is square and never exceeds the content area: markerSize 24 in a 40 by
            // 100 px area stays 24, while a 16 px wide area shrinks it to 16.
            final int markerWidth = Math.min(markerSize,
                    Math.min(contentWidth, contentHeight));
            markerDrawable.setBounds(paddingLeft, paddingTop, paddingLeft + markerWidth, paddingTop + markerWidth);
            markerBounds = markerDrawable.getBounds();

            // Centres the text horizontally on the marker: paddingLeft 0, markerWidth 24 and text
            // 20 px wide give 0 + 12 - 10 = 2; markerWidth / 2 is integer division.
            textX  = paddingLeft + markerWidth / 2 - textPaint.measureText(markerText) / 2;
            // textY is the text baseline, placed 6 px below the marker's vertical centre.
            textY = paddingTop + (float)(markerWidth / 2) + 6;
        } else {
            // Without a marker the whole content area is used as its bounds, so the upper line
            // ends at the padded top and the lower line starts at the content bottom.
            markerBounds = new Rect(paddingLeft, paddingTop, paddingLeft + contentWidth, paddingTop + contentHeight);
        }

        // Centres the line on the marker: lineSize 12 gives half 6, so a marker centred at x 12
        // gets a line from x 6 to 18; with an odd lineSize the extra pixel falls on the right.
        final int halfLineWidth = lineSize >> 1;
        final int lineLeft = markerBounds.centerX() - halfLineWidth;
        if (beginLine != null) {
            // The upper line starts at y 0 and the lower line ends at the full height, so both
            // ignore top and bottom padding.
            beginLine.setBounds(lineLeft, 0, lineLeft + lineSize, markerBounds.top);
        }

        if (endLine != null) {
            endLine.setBounds(lineLeft, markerBounds.bottom, lineLeft + lineSize, height);
        }
    }


    private void initAttributes(AttributeSet attrs) {

        textPaint = new Paint();
        // The text size and colour are fixed in code rather than read from attributes, and 28 is
        // in pixels.
        textPaint.setTextSize(28);
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setAntiAlias(true);

        // attribute indices within R.styleable.TimeLineMarker
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.TimeLineMarker);
        markerSize = attributes.getDimensionPixelSize(4,
                markerSize);
        lineSize = attributes.getDimensionPixelSize(2,
                lineSize);
        beginLine = attributes.getDrawable(0);
        endLine = attributes.getDrawable(1);
        markerDrawable = attributes.getDrawable(3);
        attributes.recycle();

        // Registering this view as the callback lets a drawable that animates or changes state ask
        // the view to redraw.
        if (beginLine != null) beginLine.setCallback(this);
        if (endLine != null) endLine.setCallback(this);
        if (markerDrawable != null) markerDrawable.setCallback(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The lines go first so the marker covers their ends, and the text last so it sits on the
        // marker.
        if (beginLine != null) {beginLine.draw(canvas);}
        if (endLine != null) endLine.draw(canvas);

        if (markerDrawable != null) markerDrawable.draw(canvas);
        if(textVisible)
            canvas.drawText(markerText, textX, textY, textPaint);

        super.onDraw(canvas);
    }

    /**
     * The desired size is padding plus markerSize in both directions, plus the 30dp marker offset
     * in height. The lines add nothing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        int desiredWidth = paddingLeft + paddingRight;
        int desiredHeight = paddingTop + UiUtils.dpToPx(30.0F) + paddingBottom;

        if (markerDrawable != null) {
            desiredWidth += markerSize;
            desiredHeight += markerSize;
        }

        // resolveSizeAndState keeps the desired size unless the parent's spec forces or caps it; a
        // desired height of 100 under an AT_MOST 80 spec becomes 80 with the too-small state bit.
        setMeasuredDimension(
                resolveSizeAndState(desiredWidth, widthMeasureSpec, 0),
                resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }


    public void setBeginLine(Drawable beginLine) {
        // Reference comparison: passing the same Drawable again does nothing, while a distinct
        // instance always triggers layout and redraw.
        if (this.beginLine != beginLine) {
            this.beginLine = beginLine;
            if (this.beginLine != null) this.beginLine.setCallback(this);

            updateLayout();
            invalidate();
        }
    }


    public void setEndLine(Drawable endLine) {
        if (this.endLine != endLine) {
            this.endLine = endLine;
            if (this.endLine != null) this.endLine.setCallback(this);

            updateLayout();
            invalidate();
        }
    }


    public void setLineSize(int lineSize) {
        if (this.lineSize != lineSize) {
            this.lineSize = lineSize;
            updateLayout();
            invalidate();
        }
    }


    public void setMarkerDrawable(Drawable markerDrawable) {
        if (this.markerDrawable != markerDrawable) {
            this.markerDrawable = markerDrawable;
            if (this.markerDrawable != null) this.markerDrawable.setCallback(this);

            updateLayout();
            invalidate();
        }
    }


    public void setMarkerSize(int markerSize) {
        if (this.markerSize != markerSize) {
            this.markerSize = markerSize;
            updateLayout();
            invalidate();
        }
    }

    /**
     * Unlike the other setters this always re-lays out, because textX depends on the measured
     * width of the new text.
     */
    public void setMarkerText(String text, Boolean visible){
        markerText = text;
        textVisible = visible;
        updateLayout();
        invalidate();
    }
}
