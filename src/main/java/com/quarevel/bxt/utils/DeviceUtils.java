package com.quarevel.bxt.utils;

import android.os.Build;

/**
 * The phone's maker and model, sent with the shop login.
 */
public class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
