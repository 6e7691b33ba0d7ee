/*
 * Start and end of a wheel scroll, as WheelView reports them.
 */
package com.android.clientengine.view;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
