package com.quarevel.bxt;

import android.graphics.Color;
import android.os.Environment;

/**
 * Server address, timeouts, storage folders and the shared tables of the app.
 */
public class AppPaths {
    /** The server's base address; the setting bxt.server points it at another server. */
    public static final String SERVER = System.getProperty("bxt.server", "https://api.service.example/");

    public static final int TIMEOUT = 30 * 1000;
    public static final int connectTimeout = 5 * 1000;
    public static final int readTimeout = 30 * 1000;

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BXT/";
    public static final String FILE_PATH = ROOT + "compress/";
    public static final String IMAGE_DIR = ROOT + "images/";
    public static final String imageDir = ROOT + "repair/";
    public static final String imageDir_Path = ROOT + "patrol_event/";
    public static final String rootDir = ROOT + "process/";
    public static final String PHOTO_DIR = ROOT + "photo/";
    public static final String picturePath = ROOT + "energy/";
    public static final String photoPath = ROOT + "patrol/";

    public static final String[] hours = twoDigits(24);
    public static final String[] minutes = twoDigits(60);
    public static final String[] HOURS = hours;
    public static final String[] MINUTES = minutes;
    public static final String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    public static String currentWeek = "";

    public static final int[] PIE_COLORS = {Color.rgb(0x3c, 0x8d, 0xe8), Color.rgb(0xf5, 0xa6, 0x23),
            Color.rgb(0x50, 0xc8, 0x78), Color.rgb(0xe8, 0x4c, 0x3d), Color.rgb(0x9b, 0x59, 0xb6),
            Color.rgb(0x1a, 0xbc, 0x9c), Color.rgb(0x95, 0xa5, 0xa6), Color.rgb(0xd3, 0x54, 0x00)};
    public static final int[] CHART_COLORS = PIE_COLORS;
    public static final int[] colors = PIE_COLORS;
    public static final int[] COLORS = PIE_COLORS;

    public static int announcementRemindNum;

    private static String[] twoDigits(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = (i < 10 ? "0" : "") + i;
        }
        return values;
    }
}
