/*
 * Routes activity results to listeners by request code. startActivityForResult registers the
 * listener and then launches. The host activity must feed its own results into onActivityResult.
 */
package com.android.clientengine.controller.activityforresult;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * 按请求码把 Activity 的结果交给它的监听者, 只交一次
 */
public class ActivityForResultManager {
    private static final ActivityForResultManager instance = new ActivityForResultManager();
    private final HashMap<Integer, OnActivityForResult> listeners = new HashMap<>();

    public static ActivityForResultManager getInstance() {
        return instance;
    }

    public void startActivityForResult(Activity activity, Intent intent, int requestCode, OnActivityForResult listener) {
        // A second registration with the same code replaces the earlier listener.
        listeners.put(requestCode, listener);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // remove rather than get, so each listener fires once and a repeated or unknown code is
        // ignored.
        OnActivityForResult listener = listeners.remove(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
