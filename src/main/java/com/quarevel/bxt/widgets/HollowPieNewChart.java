/*
 * Draws a hollow pie chart from a list of PieDataEntity values and reports which slice is tapped.
 * setDataList stores the list, sums the values into total and sizes sliceStarts. onSizeChanged
 * derives the radius and two square bounds centred on the origin. onDraw shifts the canvas to the
 * content centre, and drawPie paints each slice with a leader line and a percentage label, then
 * covers the middle with white discs. drawPie also records each slice's start angle, which
 * onTouchEvent binary-searches to turn a tap angle into a slice index; that slice is then redrawn
 * enlarged, so taps match the slices as last painted.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quarevel.bxt.entity.PieDataEntity;
import com.quarevel.bxt.utils.DensityUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 饼状图
 */
public class HollowPieNewChart extends View {
    /**
     * Size inside the padding; onDraw and onTouchEvent both take half of it as the chart centre.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * 偏移量
     */
    private static final int OFFSET = 30;
    private List<PieDataEntity> dataList;
    /**
     * Sum of every entry's value, recomputed by setDataList; each slice sweeps its value divided
     * by this, times 360 degrees.
     */
    private float total;
    // 之前扇形的起始角度数组
    private float[] sliceStarts;
    /**
     * 饼状图的半径
     */
    private float radius;
    /**
     * 饼状图的外接矩形区域
     */
    private RectF pieBounds;
    /**
     * 当前选中项高亮的外接矩形区域
     */
    private RectF highlightBounds;
    /**
     * 当前选中项，默认为没有选中项
     */
    private int selectedInsertionPoint = -1;
    private OnItemPieClickListener listener;

    public HollowPieNewChart(Context context) {
        super(context);
        initPaints(context);
    }

    public HollowPieNewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public HollowPieNewChart(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private Paint fillPaint;

    private Paint linePaint;
    private Paint textPaint;
    private Paint centerTextPaint;

    /**
     * 初始化Paint
     */
    private void initPaints(Context context) {
        // Both rectangles are created once here and only have their edges set by onSizeChanged.
        pieBounds = new RectF();
        highlightBounds = new RectF();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.BLACK);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(24);

        centerTextPaint = new Paint();
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setStyle(Paint.Style.FILL);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(30);

    }

    /**
     * 绘制饼状图
     */
    private void drawPie(Canvas canvas) {
        // Angles start at the positive x axis and grow clockwise, as Canvas.drawArc measures them,
        // so slices follow list order round the circle.
        float currAngle = 0;
        for (int i = 0; i < dataList.size(); i++) {
            // 获取每块扇形的角度
            float nextAngle = (dataList.get(i).getValue() / total) * 360;
            // 扇形间隔
            int gap = 1;
            // One degree is cut from each sweep but added back when advancing, which leaves a gap;
            // with values 1 and 3 (total 4), slice 0 sweeps 0 to 89 and slice 1 starts at 90 and
            // sweeps 269.
            nextAngle -= gap;
            fillPaint.setColor(dataList.get(i).getColor());
            // 如果选中区域，则突出显示
            if (selectedInsertionPoint - 1 == i) {
                // Slice i has the insertion point i + 1.
                canvas.drawArc(highlightBounds, currAngle, nextAngle, true, fillPaint);
            } else {
                // The selected slice uses highlightBounds, 16 px larger on every side, so it
                // sticks out past the others.
                canvas.drawArc(pieBounds, currAngle, nextAngle, true, fillPaint);
            }


            /**************** 绘制扇形线 ****************/

            float angle = currAngle + nextAngle / 2;//配合三角函数计算坐标
            Log.i("toRadians", angle + "****" + Math.toRadians(angle));
            // The leader line runs along the slice's mid-angle from the rim out to radius +
            // OFFSET, and its outer end anchors the label.
            float sx = (float) (radius * Math.cos(Math.toRadians(angle)));
            float sy = (float) (radius * Math.sin(Math.toRadians(angle)));
            float ex = (float) ((radius + OFFSET) * Math.cos(Math.toRadians(angle)));
            float ey = (float) ((radius + OFFSET) * Math.sin(Math.toRadians(angle)));
            // Storing the start before advancing keeps sliceStarts ascending, which
            // Arrays.binarySearch in onTouchEvent needs.
            sliceStarts[i] = currAngle;
            currAngle += nextAngle + gap;
            //注意终点的坐标计算方式 这个是用半径长度（+30）* 三角函数求得的坐标

            //画扇形线

            canvas.drawLine(sx, sy, ex, ey, linePaint);

            /**************** 绘制百分比 ****************/
            double text = NumberUtil.round(dataList.get(i).getValue() / total * 100, 2);
            //左半边的百分比文字绘制在线段终点左侧
            if ((angle % 360.0) >= 90.0 && (angle % 360.0) <= 270.0) {
                // The left/right choice uses the slice's mid-angle. Labels on the left are
                // right-aligned to the line end.
                canvas.drawText(text + "%", ex - textPaint.measureText(text + "%"), ey, textPaint);
            } else {
                canvas.drawText(text + "%", ex, ey, textPaint);
            }
        }

        // A faint white disc 10 dp wider than half the radius, then an opaque one of half the
        // radius, hollow out the centre.
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAlpha(40);
        canvas.drawCircle(0, 0, radius / 2 + DensityUtils.dip2px(getContext(), 10), fillPaint);
        fillPaint.setAlpha(255);
        canvas.drawCircle(0, 0, radius / 2, fillPaint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList == null) {
            return;
        }
        // 将画布中心点偏移到控件中心点
        canvas.translate(contentWidth / 2, contentHeight / 2);
        drawPie(canvas);
        // Drawn after the pie so it sits on the white centre, centred horizontally by
        // centerTextPaint's alignment.
        canvas.drawText("xxxxxx", 0, 0, centerTextPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 以宽和高中较小的那一个作为半径
        contentWidth = w - getPaddingLeft() - getPaddingRight();
        contentHeight = h - getPaddingTop() - getPaddingBottom();
        // Example: a 400 x 300 content area gives 150 * 0.7 = 105, leaving room round the pie for
        // lines, labels and the highlight.
        radius = Math.min(contentWidth, contentHeight) / 2;
        radius *= 0.7;
        // 布局饼状图的绘制区域
        pieBounds.left = -radius;
        pieBounds.top = -radius;
        pieBounds.right = +radius;
        pieBounds.bottom = +radius;
        // 布局高亮饼状图的绘制区域
        highlightBounds.left = -radius - 16;
        highlightBounds.top = -radius - 16;
        highlightBounds.right = +radius + 16;
        highlightBounds.bottom = +radius + 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Shifts the touch into the same centred frame onDraw uses, with y growing downward.
            float x = event.getX() - contentWidth / 2;
            float y = event.getY() - contentHeight / 2;
            // Cartesian coordinate system to axis system
            float touchAngle = 0;
            // 四个象限
            if (x < 0 && y < 0) {
                touchAngle = 180;
            } else if (x < 0 && y > 0) {
                touchAngle = 180;
            } else if (x > 0 && y < 0) {
                touchAngle = 360;
            } else if (x > 0 && y > 0) {
                touchAngle = 0;
            }
            // atan(y/x) only covers -90 to 90 degrees, so the quadrant offset completes it; x =
            // -10, y = -10 gives 180 + 45 = 225, the upper left.
            touchAngle += Math.toDegrees(Math.atan(y / x));
            // 将负角度换算到0到360之间
            if (touchAngle < 0) {
                touchAngle += 360;
            }

            // Taps on labels or outside the plain radius are ignored.
            float touchDistance = (float) Math.sqrt(x * x + y * y);
            // 只有当点击饼图内，才做出反应
            if (touchDistance < radius) {
                // 判断点击在哪个区域
                if (sliceStarts != null) {
                    int index = Arrays.binarySearch(sliceStarts, touchAngle);
                    // Otherwise the insertion point is the first start above the angle; starts {0,
                    // 90, 200} with angle 120 give -3, so the value is 2 and slice 1 is selected.
                    selectedInsertionPoint = index >= 0 ? index + 1 : -index - 1;
                }
                invalidate();
                if (listener != null) {
                    // The listener gets the slice index, one less than the stored insertion point.
                    listener.onClick(selectedInsertionPoint - 1);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置数据集合并出现
     *
     * @param dataList 数据集合
     */
    public void setDataList(List<PieDataEntity> dataList) {
        this.dataList = dataList;
        // 重新计算数据和
        total = 0;
        for (PieDataEntity entity : this.dataList) {
            total += entity.getValue();
        }
        // 重新初始化起始角度数组
        sliceStarts = new float[this.dataList.size()];
        invalidate();
    }

    /**
     * 设置饼状图点击监听
     */
    public void setOnItemPieClickListener(final OnItemPieClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemPieClickListener {
        void onClick(int position);
    }

}
