/*
 * Only the key-down half of a Back press matches, so one press counts once.
 */
package com.android.clientengine.utils;

import android.view.KeyEvent;

public class Utils {
    // 按下返回键
    public static boolean isBackPressed(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }
}
