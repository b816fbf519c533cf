package com.quarevel.bxt.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Scales photos down before upload and writes them as JPEG; base64 for the web pages.
 */
public class BitmapUtils {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static void compressBmpToFile(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtils.e("BitmapUtils", "compressBmpToFile " + e);
        }
    }

    public static String imageToBase64(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /** The data-URI type of a file by its extension, e.g. "data:image/png;base64,". */
    public static String getBase64TypeByFileName(String fileName) {
        String name = fileName.toLowerCase();
        String type = name.endsWith(".png") ? "png" : name.endsWith(".gif") ? "gif" : "jpeg";
        return "data:image/" + type + ";base64,";
    }

    /** Turns the comma-separated picture URLs of a web page into picker items for the preview. */
    public static ArrayList<ImageItem> getImageUrlItemList(String picUrls) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String url : ListUtils.stringToList(picUrls)) {
            ImageItem item = new ImageItem();
            item.path = url;
            items.add(item);
        }
        return items;
    }
}
