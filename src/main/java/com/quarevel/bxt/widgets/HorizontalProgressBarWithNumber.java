/*
 * Draws a horizontal progress bar whose progress number, followed by a percent sign, rides at the
 * end of the filled part. Colours, sizes, padding and label visibility come from styled
 * attributes, with the field initialisers as defaults. onMeasure takes the full offered width,
 * computes the height from the bars and text, and stores availableWidth, which onDraw splits into
 * a reached line, the label and an unreached line.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.quarevel.bxt.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {
    private static final int BLACK_COLOR = Color.parseColor("#000000");
    //定义画笔
    protected Paint paint = new Paint();
    //画笔颜色
    protected int textColor = BLACK_COLOR;
    //画笔字体尺寸
    protected int textSize = spToPx(18);
    //文本与进度条间距
    protected int textPadding = dpToPx(10);
    //完成进度加载加载部分的高度
    protected int reachedBarHeight = dpToPx(2);
    //完成进度加载部分颜色
    protected int reachedBarColor = BLACK_COLOR;
    //未完成进度条颜色
    protected int unreachedBarColor = 0xffD3D6DA;
    //未完成条形加载部分的高度
    protected int unreachedBarHeight = dpToPx(2);
    //是否显示文本
    protected boolean showText = true;
    //条形进度条的宽度
    protected int availableWidth;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        // Both constructors take XML attributes and route through the three-argument one.
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        // Applied after initAttributes so the paint uses the attribute values rather than the
        // field defaults.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    /**
     * 初始化自定义属性
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        textColor = typedArray.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, BLACK_COLOR);
        textSize = (int) typedArray.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, textSize);
        // The reached bar falls back to the text colour just read, not straight to black.
        reachedBarColor = typedArray.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, textColor);
        unreachedBarColor = typedArray.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFD3D6DA);
        reachedBarHeight = (int) typedArray.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, reachedBarHeight);
        unreachedBarHeight = (int) typedArray.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, unreachedBarHeight);
        textPadding = (int) typedArray.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_padding, textPadding);

        // Any non-zero value hides the label; 0, the default, keeps it.
        int textVisible = typedArray.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0);
        if (textVisible != 0) {
            showText = false;
        }
        typedArray.recycle();
    }

    /**
     * 获取该层View高度，并设置为其layout高度（UI层面的高度）
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;//填充达到的固定大小
        } else {
            // Example: 2 px bars, 24 px text and 8 px padding top and bottom give 40, cut to
            // specSize under AT_MOST.
            float textHeight = paint.descent() - paint.ascent();
            result = (int) (getPaddingTop() + getPaddingBottom() + Math.max(
                    Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
            if (specMode == View.MeasureSpec.AT_MOST) {//不超过父视图给出的大小
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();//保存之前的draw信息
        canvas.translate(getPaddingLeft(), getHeight() / 2);//画布原点移到左内边距处并垂直居中
        boolean noNeedBg = false;//是否不需要未达到的进度条
        float radio = getProgress() * 1.0f / getMax();//达到进度所占总进度的比例
        // Example: availableWidth 500, progress 50 of 100 and a 40 px label give 250, a reached
        // line to 250 - textPadding/2, the label at 250 and an unreached line from 250 +
        // textPadding/2 + 40 to 500.
        float progressPosX = (int) (availableWidth * radio);
        // The label shows the raw progress value, not the ratio to getMax().
        String progress = getProgress() + "%";
        float textWidth = paint.measureText(progress);//精确测出进度文本的宽度
        // Half of descent plus ascent is negative for normal fonts, so drawing at its negation
        // lowers the baseline and centres the text on the bar at y = 0.
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        // Here the label would overflow, so it is pinned to the right edge and the unreached line
        // is dropped; at 100 of 100 in the example the position becomes 460.
        if (progressPosX + textWidth > availableWidth) {//如果达到进度条之和超出可用宽度
            progressPosX = availableWidth - textWidth;//给进度文本预留空间textWidth
            noNeedBg = true;
        }
        //绘制達到进度条
        float endX = progressPosX - textPadding / 2;//在文本前留出一半间距
        // Skipped when the label sits so near the left edge that no reached line remains, such as
        // at progress 0.
        if (endX > 0) {
            paint.setColor(reachedBarColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }
        //绘制进度文本
        if (showText) {
            paint.setColor(textColor);
            canvas.drawText(progress, progressPosX, -textHeight, paint);
        }
        //绘制未达到进度条
        if (!noNeedBg) {
            float start = progressPosX + textPadding / 2 + textWidth;
            paint.setColor(unreachedBarColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, availableWidth, 0, paint);
        }
        canvas.restore();
    }

    /**
     * 此View的宽度取MeasureSpec中的大小，可用宽度为其减去padding(Right+Left)
     * 此View的高度计算规则为 1.argument中MeasureSpec值
     * 1）SpecMode.EXACTLY:MeasureSpec.getSize()
     * 2）SpecMode.UNSPECIFIED or SpecMode.AT_MOST
     * reachedBarHeight,unreachedBarHeight,abs(textHeight)中的最大值加上上下padding
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //将获取的宽度设置为视图测量值
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), measureHeight(heightMeasureSpec));
        // onDraw reads this value, so a measure pass must come before drawing.
        availableWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }
}
