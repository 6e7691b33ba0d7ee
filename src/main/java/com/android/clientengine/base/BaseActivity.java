/*
 * Base activity that keeps itself as its context. Each create points the shared config path into
 * app-private storage. It also holds one pending task, which runs at most once.
 */
package com.android.clientengine.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.clientengine.controller.upgrade.UpgradeVersionController;

import java.io.File;

public class BaseActivity extends Activity {
    protected Context context;
    // 等待 MSG_ACTION_DELAY 执行的任务
    private Runnable delayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Gives UpgradeVersionController its write target, <filesDir>/config.json, every time any
        // subclass is created.
        UpgradeVersionController.configPath = new File(getFilesDir(), "config.json").getPath();
    }

    public void setDelayTask(Runnable task) {
        delayTask = task;
    }

    protected void executeTask() {
        // The task is cleared before it runs, so a second call, or a task that sets a new delay
        // task, can't re-run the old one.
        Runnable task = delayTask;
        delayTask = null;
        if (task != null) {
            task.run();
        }
    }
}
