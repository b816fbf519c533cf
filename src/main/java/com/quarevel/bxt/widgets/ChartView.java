/*
 * Draws a single-series bar chart on a white background, with arrowed axes, x and y labels,
 * horizontal grid lines and a percentage label above each bar. Every onDraw call first runs init,
 * which rebuilds the paints and derives the origin and step sizes from the current view size. The
 * drawing methods then share those fields to place axes, labels and bars. Bar tops come from
 * valueToY, which maps a value to a y coordinate. Drawing needs the constructor that takes data,
 * since the context-only one leaves the labels and series unset.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quarevel.bxt.R;
import com.quarevel.bxt.utils.DensityUtils;

import java.util.List;

/**
 * 描述：自定义图表
 */

public class ChartView extends View {

    /**
     * The label at index 0 of xLabels is never drawn; label i (from 1) marks the slot of bar i,
     * which shows series value i-1.
     */
    private String[] xLabels;
    private String[] yLabels;
    /**
     * Only the first array is drawn, and only when the list holds exactly one entry.
     */
    private List<double[]> series;
    /**
     * Color resource ids: entries 0 to 4 colour bars 1 to 5, and entry 2 also colours the value
     * labels, so at least three entries are needed.
     */
    private List<Integer> seriesColors;

    /**
     * Pixel origin of the axes and the spacing between x ticks and y grid rows, recomputed by init
     * on every draw.
     */
    private int originX, originY;
    private int xStep, yStep;
    private Paint labelPaint, axisPaint, gridPaint, valuePaint;
    private Paint fillPaint;
    private int marginLeft = 0;
    private int marginBottom = 0;

    public ChartView(Context context) {
        super(context);
    }

    /**
     * 柱状图，最多5个柱状图颜色
     *
     * @param xLabels      横轴显示内容
     * @param yLabels      y轴显示内容
     * @param seriesValues 每组柱状数据
     * @param seriesColors 每组柱状图颜色
     */
    public ChartView(Context context, String[] xLabels, String[] yLabels, List<double[]> seriesValues, List<Integer> seriesColors) {
        super(context);
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        this.series = seriesValues;
        this.seriesColors = seriesColors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景色
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.white));
        // 初始化参数
        init();
        // Axes, labels and grid are drawn before the bars, so bars paint over grid lines inside
        // their span.
        drawAxes(canvas, axisPaint);
        drawLabels(canvas, labelPaint);
        // 判断是否绘制柱状图
        if (series.size() == 1) {
            // Bars and their value labels are drawn only when exactly one series is given.
            drawBars(canvas, fillPaint, series.get(0), seriesColors);
            // valuePaint is both passed in and used inside drawValueLabels, so colour entry 2
            // becomes its text colour.
            drawValueLabels(canvas, valuePaint, series.get(0), seriesColors.get(2));
        } else {
            int size = series.size();
        }
    }

    /**
     * 初始化参数
     */
    public void init() {
        // Sizes are converted from dip to pixels so text and margins scale with screen density;
        // the layout below reads getWidth and getHeight, so it reflects the size at draw time.
        int textSize = DensityUtils.dip2px(getContext(), 10);
        // 画笔粗线
        int strokeWidth = DensityUtils.dip2px(getContext(), 1);
        // 两侧留白大小，最小字体大小
        marginLeft = DensityUtils.dip2px(getContext(), 10);
        // With density 1, marginLeft is 10 and marginBottom 13, so originX is 23; on a 400 px wide
        // view with 5 x labels, xStep is (400 - 26 - 10) / 4 = 91. Each label array needs at least
        // two entries, since its length minus one is a divisor.
        marginBottom = DensityUtils.dip2px(getContext(), 13);
        // x轴起点
        originX = marginBottom + marginLeft;
        // y轴起点
        originY = getHeight() - marginBottom;
        // x步宽
        xStep = (getWidth() - marginBottom * 2 - marginLeft) / (xLabels.length - 1);
        // y步宽
        yStep = (getHeight() - marginBottom * 2) / (yLabels.length - 1);
        // 坐标轴
        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisPaint.setDither(true);
        axisPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        axisPaint.setStrokeWidth(strokeWidth);
        // 标签
        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setDither(true);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        labelPaint.setTextSize(textSize);
        // 网格
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setDither(true);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_text));
        // Grid lines are 1 px hairlines, not scaled by density like the axes.
        gridPaint.setStrokeWidth(1);
        // 柱状图
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(1);

        valuePaint = new Paint();
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setAntiAlias(true);
        valuePaint.setDither(true);
        // Centered alignment puts each value label's midpoint over its bar.
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(textSize);
    }

    /**
     * 绘制坐标轴
     *
     * @param canvas
     * @param paint
     */
    private void drawAxes(Canvas canvas, Paint paint) {
        // x轴
        canvas.drawLine(originX, originY, getWidth() - marginBottom / 6, originY, paint);
        // x轴的箭头
        canvas.drawLine(getWidth() - marginBottom / 6, originY, getWidth() - marginBottom / 2, originY - marginBottom / 3, paint);
        // Each arrowhead is two strokes from the axis tip at marginBottom/6 from the edge back to
        // marginBottom/2, spread marginBottom/3 to either side of the axis; the y arrowhead
        // mirrors this at the top.
        canvas.drawLine(getWidth() - marginBottom / 6, originY, getWidth() - marginBottom / 2, originY + marginBottom / 3, paint);
        // y轴
        canvas.drawLine(originX, originY, originX, marginBottom / 6, paint);
        // y轴的箭头
        canvas.drawLine(originX, marginBottom / 6, originX - marginBottom / 3, marginBottom / 2, paint);
        canvas.drawLine(originX, marginBottom / 6, originX + marginBottom / 3, marginBottom / 2, paint);
    }

    /**
     * 绘制标签
     *
     * @param canvas
     * @param paint
     */
    private void drawLabels(Canvas canvas, Paint paint) {
        // 绘制x坐标
        for (int i = 0; i <= xLabels.length - 1; i++) {
            paint.setTextAlign(Paint.Align.CENTER);
            // 位置
            int x = originX + xStep * i - 50;
            // Each label sits 50 px left of its tick, at the same x as its bar in drawBars.
            if (i != 0) {
                // 第一个文本不显示
                canvas.drawText(xLabels[i], x, getHeight() - marginBottom / 6, paint);
            }
        }
        // 绘制y坐标
        for (int i = 0; i <= yLabels.length - 1; i++) {
            paint.setTextAlign(Paint.Align.CENTER);
            // 位置
            int y = originY - yStep * i;

            int labelWidth = 0;
            // Shorter strings get a larger right shift; for example "100" has length 3 and starts
            // 12 px further right. Lengths other than 1 to 4 get no shift.
            switch (yLabels[i].length()) {
                case 4:
                    labelWidth = 5;
                    break;
                case 3:
                    labelWidth = 12;
                    break;
                case 1:
                case 2:
                    labelWidth = 20;
                    break;
            }

            // 位置微调
            int labelLeft;
            // Row 0 keeps its baseline on the x axis; other rows are drawn marginBottom/5 below
            // their grid line.
            if (i == 0) {
                labelLeft = 0;
            } else {
                labelLeft = marginBottom / 5;
            }

            canvas.drawText(
                    yLabels[i], marginBottom / 4 + labelWidth, labelLeft + y, paint);
            // Row 0's line uses the black label paint over the x axis and the rest use the gray
            // grid paint; each line stops 20 px inside the axis ends.
            canvas.drawLine(
                    originX + 20,
                    y,
                    getWidth() - marginBottom / 6 - 20,
                    y,
                    i != 0 ? gridPaint : paint);
        }
    }

    /**
     * 绘制柱状图
     *
     * @param canvas
     * @param paint
     * @param doubleValues
     * @param colors
     */
    private void drawBars(Canvas canvas, Paint paint, double[] doubleValues,
                          List<Integer> colors) {
        // Bar i shows value i-1, so doubleValues needs at least xLabels.length - 1 entries. Each
        // bar is 50 px wide, centered 50 px left of tick i, and its bottom stops half a dip above
        // the axis.
        for (int i = 1; i <= xLabels.length - 1; i++) {
            // 位置
            int x = originX + xStep * i - 50;
            // 长方形
            RectF rectf = new RectF(x - 25, valueToY(doubleValues[i - 1]), x + 25,
                    getHeight() - marginBottom - DensityUtils.dip2px(getContext(), 0.5f)
            );
            // 颜色
            if (i == 1) {
                // Only bars 1 to 5 set a colour; a sixth or later bar keeps the paint's last
                // colour, that of bar 5.
                paint.setColor(ContextCompat.getColor(getContext(), colors.get(0)));
            } else if (i == 2) {
                paint.setColor(ContextCompat.getColor(getContext(), colors.get(1)));
            } else if (i == 3) {
                paint.setColor(ContextCompat.getColor(getContext(), colors.get(2)));
            } else if (i == 4) {
                paint.setColor(ContextCompat.getColor(getContext(), colors.get(3)));
            } else if (i == 5) {
                paint.setColor(ContextCompat.getColor(getContext(), colors.get(4)));
            }
            canvas.drawRect(rectf, paint);
        }
    }

    /**
     * 绘制柱状图示的文本
     *
     * @param canvas
     * @param paint
     * @param doubleValues
     * @param color
     */
    private void drawValueLabels(Canvas canvas, Paint paint, double[] doubleValues, int color) {
        // 颜色
        paint.setColor(ContextCompat.getColor(getContext(), color));
        // Each label is the raw double followed by a percent sign, so 37.5 becomes "37.5%", drawn
        // 5 px above its bar top.
        for (int i = 1; i <= xLabels.length - 1; i++) {

            canvas.drawText(
                    doubleValues[i - 1] + "%",
                    originX + xStep * i - 50,
                    valueToY(doubleValues[i - 1]) - 5,
                    valuePaint);
        }
    }

    /**
     * 根据占比计算所占位置
     *
     * @param value
     * @return y轴的坐标
     */
    private float valueToY(double value) {
        try {
            // Each y grid step stands for 20 units, so with yStep 50 a value of 60 lands 150 px
            // above originY.
            return originY - ((float) value / 20 * yStep);
        } catch (Exception e) {
            return 0;
        }
    }

}
