/*
 * Static stack of open pages. ClientEngine pushes and pops views, and getTopView peeks at the
 * newest one, or returns null when the stack is empty.
 */
package com.android.clientengine.engine;

import android.os.Handler;

import com.android.clientengine.engine.view.DafyView;
import com.android.clientengine.engine.view.MyRelativeLayout;

import java.util.ArrayDeque;

/**
 * 页面栈
 */
public class AppTask {
    public static Handler handler;
    public static MyRelativeLayout rootLayout;
    static final ArrayDeque<DafyView> views = new ArrayDeque<>();

    public static void init() {
        views.clear();
    }

    public static DafyView getTopView() {
        return views.peek();
    }
}
