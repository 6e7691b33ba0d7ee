/*
 * Shows a toast saying whether the share activity came back with RESULT_OK; results with other
 * request codes are ignored.
 */
package com.android.clientengine.controller;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.clientengine.controller.activityforresult.OnActivityForResult;

/**
 * 分享结果提示
 */
public class ShareController implements OnActivityForResult {
    public static final int REQUEST_CODE_SHARE = 1001;
    private static ShareController instance;
    private Activity activity;

    public static ShareController getInstance(Activity activity) {
        if (instance == null) {
            instance = new ShareController();
        }
        // The single instance is reused, but its activity is replaced on every call, so the toast
        // uses the activity passed most recently.
        instance.activity = activity;
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SHARE) {
            Toast.makeText(activity, resultCode == Activity.RESULT_OK ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
