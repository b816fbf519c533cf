package com.quarevel.bxt.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.widget.ImageView;

/**
 * Turns the camera's torch on and off for the patrol screen; the button shows the state as
 * selected while the light is on.
 */
public class FlashlightUtils {
    private static CameraManager cameraManager;
    private static String cameraId;
    private static boolean on;

    /** Switches the torch over and marks the button with the new state. */
    public static void toggleFlash(Context context, ImageView button) {
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length == 0) {
                return;
            }
            cameraId = ids[0];
            on = !on;
            cameraManager.setTorchMode(cameraId, on);
            button.setSelected(on);
        } catch (CameraAccessException e) {
            on = false;
            button.setSelected(false);
        }
    }

    /** Turns the torch off when the screen goes. */
    public static void destroyFlash() {
        if (on && cameraManager != null) {
            try {
                cameraManager.setTorchMode(cameraId, false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        on = false;
    }
}
