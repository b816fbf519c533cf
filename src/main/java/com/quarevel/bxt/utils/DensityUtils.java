package com.quarevel.bxt.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
