package me.alnerix.imaging;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the imaging library's picture editor (an outside library, not rebuilt): it saves
 * the picture of IMAGE_URI unchanged to IMAGE_SAVE_PATH and answers RESULT_OK, or RESULT_CANCELED
 * when it can't.
 */
public class IMGEditActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra("IMAGE_URI");
        String target = getIntent().getStringExtra("IMAGE_SAVE_PATH");
        int result = RESULT_CANCELED;
        if (source != null && target != null) {
            try (InputStream in = getContentResolver().openInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                result = RESULT_OK;
            } catch (Exception e) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
