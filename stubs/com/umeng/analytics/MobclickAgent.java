package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 友盟统计 MobclickAgent 的替身 (stubs/): 真包 analytics 7.5.4 的类文件没有 StackMapTable,
 * Robolectric 改写后 JVM 校验不过 (VerifyError), 所以这里只记日志, 不上报统计。
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "scenario " + type);
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "debug " + debug);
    }

    public static void openActivityDurationTrack(boolean open) {
        Log.d(TAG, "duration track " + open);
    }

    public static void setSessionContinueMillis(long millis) {
        Log.d(TAG, "session " + millis);
    }

    /**
     * Only logs; the real MobclickAgent records sessions and page durations and uploads them.
     */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }
}
