package com.quarevel.bxt.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Folders and files on the device's storage: the app's root, cache folders and their sizes.
 */
public class FileUtils2 {

    /** The root of external storage, or the data folder when there is none. */
    public static File getRootPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return Environment.getDataDirectory();
    }

    /** Creates the folder and its parents when missing. */
    public static void initDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Deletes the files inside the folder (and inside its sub-folders), keeping the folders. */
    public static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            } else {
                file.delete();
            }
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    /** The size in bytes of everything under the folder. */
    public static long getFolderSize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.length();
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    /** A byte count as text: 512B, 1.50KB, 2.00MB, 1.00GB. */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The files (not folders) directly in the folder; empty when it doesn't exist. */
    public static List<File> getTemFiles(String path) {
        List<File> found = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    found.add(file);
                }
            }
        }
        return found;
    }

    /** Tells the media store that the folder's content has changed, so removed pictures leave the gallery. */
    public static void updateFileFromDatabase(Context context, File dir) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dir)));
        for (File file : getTemFiles(dir.getAbsolutePath())) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }
}
