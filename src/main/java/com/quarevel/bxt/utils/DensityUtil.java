package com.quarevel.bxt.utils;

import android.content.Context;

/** dp to pixel conversion on the context's display. */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
