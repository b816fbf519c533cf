/*
 * Draws a horizontal rounded bar whose length is a fraction of the view's content width, in a
 * color chosen by the caller. onSizeChanged stores the width and height without padding, onDraw
 * multiplies that width by percent, and setPercent sets the fraction and color used on the next
 * draw.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quarevel.bxt.R;
import com.quarevel.bxt.utils.DensityUtils;

public class PlaceStatisticView extends View {
    private Paint barPaint;
    private RectF bounds;

    private float percent = 1.0f;
    private int contentWidth;
    private int contentHeight;

    public PlaceStatisticView(Context context) {
        super(context);
        init(context);
    }

    public PlaceStatisticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaceStatisticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(final Context c) {
        // Without this, a plain View may skip onDraw.
        setWillNotDraw(false);
        int dip2px = DensityUtils.dip2px(c, 10);
        // The 10dp bottom is only an initial value. onDraw always overwrites all four edges.
        bounds = new RectF(0, 0, 0, dip2px);
        barPaint = new Paint();
        barPaint.setColor(ContextCompat.getColor(c, R.color.location_statistic_normal));
        barPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.left = 0;
        bounds.top = 0;
        // No clamping is applied, so with a content width of 400, a percent of 0.5 gives a 200 px
        // bar and 1.5 gives 600 px.
        bounds.right = contentWidth * percent;
        bounds.bottom = contentHeight;
        // Corner radius is a fixed 15 px, not scaled by density.
        canvas.drawRoundRect(bounds, 15f, 15f, barPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Padding on both sides is subtracted, so contentWidth is what percent scales.
        contentWidth = w - getPaddingLeft() - getPaddingRight();
        bounds.right = contentWidth;
        contentHeight = h - getPaddingTop() - getPaddingBottom();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The new color replaces the resource color set in init.
     */
    public void setPercent(float percent, int color) {
        this.percent = percent;
        barPaint.setColor(color);
    }

}
