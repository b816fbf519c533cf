package com.quarevel.bxt.utils;

import android.content.Context;

/** Short toasts, shown as UiUtils shows them. */
public class ToastUtil {

    public static void createShortToast(Context context, String message) {
        UiUtils.createShortToast(context, message);
    }
}
