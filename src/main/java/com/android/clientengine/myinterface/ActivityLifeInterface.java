/*
 * Six argument-free callbacks, one for each main activity lifecycle stage.
 */
package com.android.clientengine.myinterface;

/**
 * 跟随 MainActivity 的生命周期
 */
public interface ActivityLifeInterface {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
