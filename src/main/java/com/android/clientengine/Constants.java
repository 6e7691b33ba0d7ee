/*
 * Static flags and references shared across the app, read and written with no locking.
 */
package com.android.clientengine;

import com.android.clientengine.ui.MainActivity;

/**
 * 全局状态
 */
public class Constants {
    // 保存登录用户的偏好设置键
    public static final String KEY_LOGIN_USER = "login_user";

    public static boolean isInitialized = false;
    // 回到前台时是否检查配置更新
    public static boolean needBackgroundCheck = false;
    public static boolean backEnabled = true;
    public static boolean isMainActivityAlive = false;
    public static String loginStatus = "0";//0未登陆 1登陆
    /**
     * ClientEngine, the receivers and several utilities dereference this with no null check, so it
     * must be set before they run.
     */
    public static MainActivity mainActivity;
}
