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

    /** The folders under BXT/ of the external storage. */
    public static String FILE_PATH, IMAGE_DIR, imageDir, imageDir_Path, rootDir, PHOTO_DIR, picturePath, photoPath;

    static {
        useExternalStorage();
    }

    /** Points the folders at BXT/ of the external storage that the phone has now (a test's phone has its own). */
    public static void useExternalStorage() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BXT/";
        FILE_PATH = root + "compress/";
        IMAGE_DIR = root + "images/";
        imageDir = root + "repair/";
        imageDir_Path = root + "patrol_event/";
        rootDir = root + "process/";
        PHOTO_DIR = root + "photo/";
        picturePath = root + "energy/";
        photoPath = root + "patrol/";
    }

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
