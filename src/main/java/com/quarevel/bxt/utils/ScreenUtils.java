package com.quarevel.bxt.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Sizes of the screen and its status bar, in pixels. */
public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;

    /** Reads the screen's size into screenWidth and screenHeight. */
    public static void ScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
