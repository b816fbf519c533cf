package com.quarevel.bxt.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** File helpers: the storage root, folders, their files and sizes, deletion and the media scanner. */
public class FileUtils2 {

    /** The external storage when it is mounted, else the data directory. */
    public static File getRootPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return Environment.getDataDirectory();
    }

    /** Makes the directory with its parents when it does not exist. */
    public static void initDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The files directly inside the directory; empty when it does not exist. */
    public static List<File> getTemFiles(String path) {
        List<File> files = new ArrayList<>();
        File[] all = new File(path).listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /** Deletes the file, or the directory with everything in it. */
    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /** Deletes the files inside the directory (and its subdirectories), keeping the directories. */
    public static void deleteFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFiles(child);
            } else {
                child.delete();
            }
        }
    }

    /** The bytes of all files under the directory. */
    public static long getFolderSize(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return dir.length();
        }
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /** A size as B, KB, MB or GB with two decimals. */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Tells the media scanner that the file or folder changed. */
    public static void updateFileFromDatabase(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
