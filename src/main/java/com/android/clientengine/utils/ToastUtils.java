/*
 * Shows a short toast on the main activity; call it from the UI thread.
 */
package com.android.clientengine.utils;

import android.widget.Toast;

import com.android.clientengine.Constants;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(Constants.mainActivity, text, Toast.LENGTH_SHORT).show();
    }
}
