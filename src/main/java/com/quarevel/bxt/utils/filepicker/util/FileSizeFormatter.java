package com.quarevel.bxt.utils.filepicker.util;

import java.text.DecimalFormat;

/** Byte counts as text: B, KB, MB or GB with at most one decimal. */
public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        int unit = Math.min(UNITS.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unit)) + " " + UNITS[unit];
    }
}
