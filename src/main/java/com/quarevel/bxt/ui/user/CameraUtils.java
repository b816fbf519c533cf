/*
 * Helpers for taking a photo with the system camera. One formats the current time with a pattern
 * the caller gives. The other launches the camera so the picture is written to a file the caller
 * supplies, and the result comes back to the activity under the given request code.
 */
package com.quarevel.bxt.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtils {

    /**
     * 获取系统现在时间
     * @param pattern 如:"yyyy_MM_dd#HH_mm_ss"
     */
    public static String getNowDateTime(String pattern){
        // A new formatter is built on every call, using the default locale; a malformed pattern
        // makes the SimpleDateFormat constructor throw IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 调系统相机
     * @param activity
     * @param requestCode
     * @param destFile 拍照图片保存位置
     */
    public static void startCamera(Activity activity, int requestCode, File destFile){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException unless a FileProvider with exactly this
        // authority is declared and its configured paths cover destFile.
        String authority = activity.getPackageName() + ".FileProvider";
        /**
         * 7.0以上要通过FileProvider将File转化为Uri
         */
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, authority, destFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below Android 7.0 a plain file Uri is passed on; from 7.0 on, sending a file Uri in
            // an Intent throws FileUriExposedException, hence the version branch.
            imageUri = Uri.fromFile(destFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        activity.startActivityForResult(intent, requestCode);
    }
}
