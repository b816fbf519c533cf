/*
 * Draws a horizontal stacked bar with a working segment followed by a finished segment, each as
 * wide as its share of totalCount times the content width times scale. onSizeChanged stores the
 * content size without padding, and setData stores the counts and requests a redraw. onDraw reuses
 * one RectF and one Paint for both segments.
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

/**
 * 描述：工作量统计view组件
 */


public class WorkStatisticView extends View {

    private Context context;

    private Paint paint;

    private int finishCount; // 处理完成
    private int workingCount; // 待处理
    private int totalCount; // 总共处理

    private RectF barRect;

    private int viewWidth;
    private int viewHeight;

    /**
     * Multiplies both segment widths; with the default 1, the two segments fill the content width
     * when their counts add up to totalCount.
     */
    private float scale = 1;

    public WorkStatisticView(Context context) {
        super(context);

        init(context);

    }

    public WorkStatisticView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public WorkStatisticView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {

        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        barRect = new RectF();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        barRect.left = getPaddingLeft();
        barRect.top = getPaddingTop();
        // The float cast makes the share a fraction, so working 3 of total 10 on a 200 px content
        // width gives 60 px.
        barRect.right = getPaddingLeft() + (float) workingCount / totalCount * viewWidth * scale;
        barRect.bottom = getPaddingTop() + viewHeight;

        paint.setColor(ContextCompat.getColor(context, R.color.statistic_working));
        canvas.drawRect(barRect, paint);

        // The finished segment starts where the working one ended; with finish 5 it adds 100 px,
        // ending at the left padding plus 160.
        barRect.left = barRect.right;
        barRect.top = getPaddingTop();
        barRect.right += (float) finishCount / totalCount * viewWidth * scale;
        barRect.bottom = getPaddingTop() + viewHeight;

        paint.setColor(ContextCompat.getColor(context, R.color.statistic_finish));
        canvas.drawRect(barRect, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only default measuring is done, so the size comes from layout parameters.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Sizes exclude padding; drawing starts at the padded content origin.
        viewWidth = w - getPaddingLeft() - getPaddingRight();
        viewHeight = h - getPaddingTop() - getPaddingBottom();

    }

    /**
     * 设置数据
     *
     * @param finishCount
     * @param workingCount
     * @param totalCount
     * @param scale
     */
    public void setData(int finishCount, int workingCount, int totalCount, float scale) {
        // Invalidate so the new values appear on the next draw.
        this.finishCount = finishCount;
        this.workingCount = workingCount;
        this.totalCount = totalCount;
        this.scale = scale;
        invalidate();
    }

}
