package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * 极光推送 SDK 的替身 (stubs/): 推送服务的 Android SDK 不在 Maven 仓库里, 这里只记下调用, 不连接推送服务。
 */
public class JPushInterface {
    /**
     * Only logs; the real JPushInterface.onResume feeds the push SDK's usage statistics.
     */
    public static void onResume(Context context) {
        Log.d("JPushInterface", "onResume");
    }

    public static void onPause(Context context) {
        Log.d("JPushInterface", "onPause");
    }
}
