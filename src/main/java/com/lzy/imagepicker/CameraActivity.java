/*
 * Full-screen portrait capture screen built on JCameraView that returns a file path to its caller
 * under "path". A photo, or a recorded video's first frame saved as an image, comes back with
 * result code 101. A camera error returns 103, and the left button just closes. The middle button
 * saves the bitmap and opens IMGEditActivity with an output file under the root path's
 * demoapp/edit folder. When the editor reports RESULT_OK, the unedited capture is deleted and the
 * edited file's path is returned. capturedImagePath and editOutputFile go into the saved state so
 * that result can still be handled after recreation.
 */
package com.lzy.imagepicker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cjt2325.cameralibrary.JCameraView;
import com.quarevel.bxt.R;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.util.UUID;

import me.alnerix.imaging.IMGEditActivity;
import me.alnerix.imaging.gallery.model.IMGImageInfo;

/**
 * 专门的【拍照】页面
 */
public class CameraActivity extends AppCompatActivity {

    private JCameraView cameraView;
    /**
     * Target file handed to the editor in toEdit and read back in onActivityResult.
     */
    private File editOutputFile;
    /**
     * Saved capture that was sent to the editor. It is deleted once editing succeeds.
     */
    private String capturedImagePath;

    /**
     * Uses external storage when sdCardIsAvailable says it is mounted and writable, and the data
     * directory otherwise.
     */
    public static File getRootPath() {
        return sdCardIsAvailable() ?
                Environment.getExternalStorageDirectory() :
                Environment.getDataDirectory();
    }

    /**
     * An existing directory returns true at once. A plain file with that name is deleted first,
     * and the result of mkdirs is returned.
     */
    public static boolean initDirectory(String path) {
        File directory = new File(path);
        if (directory.exists()) {
            if (directory.isDirectory()) {
                return directory.exists();
            } else {
                directory.delete();
            }
        }
        return directory.mkdirs();
    }

    public static boolean sdCardIsAvailable() {
        // Storage must be both mounted and writable at its root to count as available.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return new File(Environment.getExternalStorageDirectory()
                    .getPath()).canWrite();
        } else
            return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the editor launch in toEdit. Results other than RESULT_OK leave
        // the camera screen open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                File f = new File(capturedImagePath);
                if (f.exists()) {
                    f.delete();
                }

                Intent intent = new Intent();
                intent.putExtra("path", editOutputFile.getAbsolutePath());
                setResult(101, intent);
                finish();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the paths written by onSaveInstanceState so an editor result still finds them
        // after recreation.
        if (savedInstanceState != null) {
            capturedImagePath = savedInstanceState.getString("capturedImagePath");
            String editPath = savedInstanceState.getString("editOutputFile");
            if (editPath != null) {
                editOutputFile = new File(editPath);
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera_main);

        //这里拿到你的cameraView 进行操作
        cameraView = (JCameraView) findViewById(R.id.jcameraview);
        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        cameraView.setFeatures(259);
        cameraView.setTip("");
        cameraView.setMediaQuality(1600000);
        cameraView.setErrorLisenter(new com.cjt2325.cameralibrary.listener.ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(CameraActivity.this, "给点录音权限可以?", Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String url = com.cjt2325.cameralibrary.util.FileUtil.saveBitmap("JCamera", bitmap);
                Intent intent = new Intent();
                intent.putExtra("path", url);
                setResult(101, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                String fristFrame = com.cjt2325.cameralibrary.util.FileUtil.saveBitmap("JCamera", firstFrame);
                Log.i("CameraLog", "url = " + url + ", Bitmap = " + fristFrame);
                Intent intent = new Intent();
                intent.putExtra("path", fristFrame);
                setResult(101, intent);
                finish();
            }
        });
        //左边按钮监听
        cameraView.setLeftClickListener(new com.cjt2325.cameralibrary.listener.ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        /***********打开编辑图片判断 start*****************/
        cameraView.setMiddleClickListener(new com.cjt2325.cameralibrary.listener.EditListener() {
            @Override
            public void toEdit(Bitmap bitmap) {
                String imagePath = com.cjt2325.cameralibrary.util.FileUtil.saveBitmap("JCamera", bitmap);
                capturedImagePath = imagePath;
                me.alnerix.imaging.gallery.model.a inputImage = new me.alnerix.imaging.gallery.model.a(Uri.fromFile(new File(imagePath)));
                // IMGImageInfo supplies the URI passed to the editor as IMAGE_URI.
                IMGImageInfo imageInfo = new IMGImageInfo(inputImage);
                String path = CameraActivity.getRootPath().getAbsolutePath()
                        + File.separator + "demoapp"
                        + File.separator + "edit";
                // Makes sure the edit folder exists, replacing a same-named file if needed, before
                // the output file is named.
                CameraActivity.initDirectory(path);
                File outputDir = new File(path);
                // A random UUID name means each edit writes a new file rather than overwriting an
                // earlier one.
                editOutputFile = new File(outputDir, UUID.randomUUID().toString() + ".jpg");

                Intent intent = new Intent(CameraActivity.this, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", imageInfo.getUri());
                intent.putExtra("IMAGE_SAVE_PATH", editOutputFile.getAbsolutePath());

                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture path is written even when null, and getString then restores null.
        outState.putString("capturedImagePath", capturedImagePath);
        if (editOutputFile != null) {
            outState.putString("editOutputFile", editOutputFile.getAbsolutePath());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // JCameraView has its onPause and onResume called from the matching activity callbacks.
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // From KITKAT on, sticky immersive mode hides the status and navigation bars and hides
        // them again after a swipe. Older versions only get the fullscreen flag. Running this in
        // onStart reapplies it every time the screen returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
