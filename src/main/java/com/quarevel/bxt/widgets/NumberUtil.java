package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Paint;

import com.quarevel.bxt.utils.DensityUtils;

import java.math.BigDecimal;

/** Number helpers of the charts: magnitudes, rounded axis tops, label widths and rounding. */
public class NumberUtil {

    /** The power of ten of the value's magnitude: 345 gives 2, 0.5 gives -1, 0 gives 0. */
    public static int getScale(float value) {
        return value == 0 ? 0 : (int) Math.floor(Math.log10(Math.abs(value)));
    }

    /** A round axis top at or above a value of one digit before the point: the next whole number. */
    public static float getRangeTop(float value) {
        return (float) Math.ceil(value);
    }

    /** The width in pixels of the widest axis label up to the range, as the charts draw it (8dp). */
    public static float getDivisionTextMaxWidth(float range, Context context) {
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.dip2px(context, 8));
        return paint.measureText(String.valueOf(range));
    }

    /** The value rounded half up to the given number of decimals. */
    public static double round(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
