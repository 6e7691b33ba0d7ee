/*
 * Shows a short toast with the detected screenshot's path; call it on the UI thread.
 */
package com.android.clientengine.manager;

import android.app.Activity;
import android.widget.Toast;

/**
 * 截屏提示
 */
public class ScreenshotManager {
    public static void handleScreenshot(Activity activity, String path) {
        Toast.makeText(activity, "检测到截屏：" + path, Toast.LENGTH_SHORT).show();
    }
}
