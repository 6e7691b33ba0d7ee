/*
 * Caches the upgrade host. checkUpgrade does nothing until init has stored a non-empty value.
 */
package com.android.clientengine.controller.upgrade;

import com.soldenix.cdolib.http.hostsManage.urlhost.UrlHostManager;

/**
 * 配置更新地址, 取自 urlHosts 的 upgrade
 */
public class UpgradeUrlManager {
    public static String upgradeUrl;

    public static void init() {
        upgradeUrl = UrlHostManager.getInstance().getHost("upgrade");
    }
}
