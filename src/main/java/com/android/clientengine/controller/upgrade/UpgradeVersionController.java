/*
 * Downloads config from the upgrade URL on a background thread, overwrites the file at configPath
 * and broadcasts UpdataReceiver.ACTION so the host config is reloaded. Both statics must be set
 * before checkUpgrade. With an empty URL it only logs. With a null configPath the write fails and
 * is logged. The singleton keeps the application context, not the passed activity.
 */
package com.android.clientengine.controller.upgrade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.clientengine.receiver.UpdataReceiver;
import com.android.clientengine.utils.Logger;
import com.android.clientengine.utils.StreamUtil;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查配置更新: 取到的新配置存到 configPath, 再广播 UpdataReceiver.ACTION
 */
public class UpgradeVersionController {
    private static final String TAG = "UpgradeVersion";
    public static String configPath;
    private static UpgradeVersionController instance;
    private final Context context;

    private UpgradeVersionController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UpgradeVersionController getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeVersionController(context);
        }
        return instance;
    }

    public void checkUpgrade(final int type) {
        final String url = UpgradeUrlManager.upgradeUrl;
        if (TextUtils.isEmpty(url)) {
            Logger.warn(TAG, "no upgrade url");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url + "?type=" + type).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Any status other than 200 leaves the existing config file untouched.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Logger.warn(TAG, "upgrade failed: " + conn.getResponseCode());
                        return;
                    }
                    String config = StreamUtil.readStream(conn.getInputStream());
                    // FileOutputStream truncates the file, so the new config fully replaces the
                    // old one; the stream is closed even if the write throws.
                    try (OutputStream out = new FileOutputStream(configPath)) {
                        out.write(config.getBytes("UTF-8"));
                    }
                    // Sent only after the file is closed, so receivers that read configPath see
                    // the complete new content.
                    context.sendBroadcast(new Intent(UpdataReceiver.ACTION));
                } catch (Exception e) {
                    Logger.warn(TAG, "upgrade failed: " + e);
                }
            }
        }).start();
    }
}
