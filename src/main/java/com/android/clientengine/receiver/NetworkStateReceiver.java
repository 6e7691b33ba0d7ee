/*
 * On each connectivity broadcast, shows a toast if there is no active network or it isn't
 * connected; reconnecting shows nothing.
 */
package com.android.clientengine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.clientengine.utils.ToastUtils;

/**
 * 网络断开时提示
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // ToastUtils needs Constants.mainActivity set.
            ToastUtils.show("网络连接已断开，请检查网络");
        }
    }
}
