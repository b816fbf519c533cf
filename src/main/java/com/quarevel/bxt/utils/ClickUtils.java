/*
 * Tracks the time of the last click in one static field, so any click within two seconds of the
 * previous one counts as a repeat.
 */
package com.quarevel.bxt.utils;

/**
 * 获取点击事件，添加双击控制
 */
public class ClickUtils {

    private static long lastClickTime;

    public ClickUtils() {
    }

    /**
     * 初始化点击时间
     */
    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    /**
     * 判断是否双次点击（两秒内）
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = false;
        if (currentTime - lastClickTime <= 2 * 1000L) {
            isDoubleClick = true;
        }
        // This is updated even on a repeat, so taps one second apart keep counting as double
        // clicks.
        lastClickTime = currentTime;
        return isDoubleClick;
    }
}
