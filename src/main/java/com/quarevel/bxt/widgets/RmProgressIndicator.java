/*
 * Draws one step of a maintenance progress timeline from a process entity: connector lines to the
 * left and right of a marker, the entity's word above it, and the two space-separated parts of its
 * time name below it. setData picks line and circle colors by index from a three-color palette,
 * and decides between a filled circle and a bitmap made from a stroked-circle drawable. onDraw
 * draws nothing of its own while no entity is set. Layout uses radius (screen width / 27) and gap
 * (12dp, also the text size) in both onDraw and onMeasure.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MaintenanceWorkBookEntity;
import com.quarevel.bxt.utils.DensityUtils;

public class RmProgressIndicator extends View {
    private int leftColor = Color.parseColor("#44B2FE");
    private int rightColor = Color.parseColor("#44B2FE");
    private int circleColor = Color.parseColor("#44B2FE");
    private int textColor = Color.parseColor("#9B9B9B");
    /**
     * init replaces this with screen width / 27.
     */
    private int radius = 40; // 圆的半径
    /**
     * setData indexes this with values 0 to 2, and anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] colorPalette = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#ECECEC"),
            Color.parseColor("#44B2FE")};

    private int offsetX = 60;
    private Paint linePaint, rightLinePaint, circlePaint, textPaint, iconPaint;
    /**
     * Serves both as the vertical spacing unit and as the text size.
     */
    private int gap;
    private MaintenanceWorkBookEntity.DataEntity.ProcessArrEntity processEntity;
    private Bitmap iconBitmap;
    private RectF iconRect;
    private boolean showIcon;

    public RmProgressIndicator(Context context) {
        this(context, null);
    }

    public RmProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RmProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.radius = context.getResources().getDisplayMetrics().widthPixels / 27;
        this.gap = DensityUtils.dip2px(context, 12);
        int stroke = DensityUtils.dip2px(context, 3);
        offsetX = DensityUtils.dip2px(context, 20);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(leftColor);
        linePaint.setStrokeWidth(stroke);
        rightLinePaint = new Paint();
        rightLinePaint.setAntiAlias(true);
        rightLinePaint.setColor(rightColor);
        rightLinePaint.setStrokeWidth(stroke);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(gap);
        // The drawable is turned into a bitmap once here, so onDraw only has to scale it into
        // iconRect.
        iconBitmap = drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.circle_stroke));
        // The same box the circle occupies: its top at gap * 2 matches the circle centre at gap *
        // 2 + radius.
        iconRect = new RectF(offsetX, gap * 2, offsetX + radius * 2, gap * 2 + radius * 2);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);
    }

    /**
     * Renders the drawable at its intrinsic size. It uses ARGB_8888 unless the drawable reports
     * itself opaque, in which case it uses RGB_565 with no alpha. createBitmap rejects a
     * non-positive width or height, so the drawable must report an intrinsic size.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (processEntity != null) {
            canvas.drawColor(Color.parseColor("#ffffff"));
            linePaint.setColor(leftColor);
            // The centre line is y = radius + gap * 2, which leaves two gaps above the circle for
            // the word.
            canvas.drawLine(0, radius + gap * 2, offsetX, radius + gap * 2, linePaint);
            if (!showIcon) {
                // textColor is reset on every draw: grey with the filled circle, black when the
                // icon is shown.
                textColor = Color.parseColor("#9B9B9B");
                circlePaint.setColor(circleColor);
                canvas.drawCircle(offsetX + radius, gap * 2 + radius, radius, circlePaint);
            } else {
                canvas.drawBitmap(iconBitmap, null, iconRect, iconPaint);
                // This overwrites the field; the branch above restores grey once showIcon is
                // turned off.
                textColor = Color.parseColor("#000000");
            }
            rightLinePaint.setColor(rightColor);
            canvas.drawLine(radius * 2 + offsetX, gap * 2 + radius, radius * 2 + offsetX * 2, radius + gap * 2,
                    rightLinePaint);
            textPaint.setColor(textColor);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            String[] split = null;
            String s = processEntity.getTime_name();
            // Splits only when the string contains a space. A limit of -1 keeps trailing empty
            // parts. "A B" gives split[0] "A" and split[1] "B", and with more spaces only the
            // first two parts are drawn.
            if ((s != null && (!s.equals(""))&& (s.contains(" ")))) {
                split = s.split(" ", -1);
            }
            // The word is centred above the circle with its baseline at 1.5 gaps.
            canvas.drawText(processEntity.getWord(), radius + offsetX - textPaint.measureText(processEntity.getWord())
                    / 2, gap + gap / 2, textPaint);
            if (split != null) {
                // The second part goes on the first row below the circle and the first part on the
                // row under it. With radius 40 and gap 36, the lower row's baseline is at 242,
                // inside the 260 px height from onMeasure.
                canvas.drawText(split[1], radius + offsetX - textPaint.measureText(split[1]) / 2, radius *2 +
                        gap * 2 + fontMetrics.descent + gap, textPaint);
                canvas.drawText(split[0], radius + offsetX - textPaint.measureText(split[0]) / 2, radius *2 + gap * 3
                        + gap + gap / 2, textPaint);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = offsetX * 2 + radius * 2;
        // Height is the circle plus five gaps: two above it and three for the two text rows below.
        int height = radius * 2 +gap*5;
        int finalWidth = resolveSize(width, widthMeasureSpec);
        int finalHeight = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Only stores state, which the next onDraw reads. show picks the bitmap icon over the filled
     * circle.
     */
    public void setData(int leftIndex, int rightIndex, int circleIndex,
                        MaintenanceWorkBookEntity.DataEntity.ProcessArrEntity p, boolean show) {
        processEntity = p;
        this.leftColor = colorPalette[leftIndex];
        this.rightColor = colorPalette[rightIndex];
        this.circleColor = colorPalette[circleIndex];
        this.showIcon = show;
    }
}
