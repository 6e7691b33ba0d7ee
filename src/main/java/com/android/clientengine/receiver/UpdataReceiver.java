/*
 * Reloads the main activity's host config whenever the config-updated broadcast arrives;
 * UpgradeVersionController sends it after writing the new file.
 */
package com.android.clientengine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.clientengine.Constants;

/**
 * 配置更新后重新读取
 */
public class UpdataReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.haipay.credit.action.UPDATA_CONFIG";

    @Override
    public void onReceive(Context context, Intent intent) {
        Constants.mainActivity.loadHostConfig();
    }
}
