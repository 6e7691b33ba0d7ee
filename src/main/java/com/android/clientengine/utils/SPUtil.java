/*
 * Reads strings from the default shared preferences with Constants.mainActivity as the context, so
 * it must be set.
 */
package com.android.clientengine.utils;

import android.preference.PreferenceManager;

import com.android.clientengine.Constants;

/**
 * 应用的偏好设置
 */
public class SPUtil {
    public static String getString(String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(Constants.mainActivity).getString(key, def);
    }
}
