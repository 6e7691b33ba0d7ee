/*
 * Checks a permission result and asks the main activity to show its go-to-settings dialog if any
 * permission was denied.
 */
package com.android.clientengine.controller.permission;

import android.content.pm.PackageManager;

import com.android.clientengine.Constants;

/**
 * 动态权限结果: 被拒绝时引导去设置页
 */
public class PermissionListenerManager {
    private static final PermissionListenerManager instance = new PermissionListenerManager();

    public static PermissionListenerManager getInstance() {
        return instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the first denial, so the dialog shows once. An empty grantResults array, as an
        // interrupted request delivers, shows nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Constants.mainActivity.showGoSettingDialog();
                return;
            }
        }
    }
}
