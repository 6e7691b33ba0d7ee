/*
 * Thin wrappers over android.util.Log. Only the one-argument debug uses the fixed ClientEngine
 * tag; the others take the caller's tag.
 */
package com.android.clientengine.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
    private static final String TAG = "ClientEngine";

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
