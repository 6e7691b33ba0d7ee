/*
 * Plain data holder for a page window to open.
 */
package com.android.clientengine.bean;

/**
 * 页面要求打开的窗口
 */
public class JSData {
    public String url;
    // 返回键离开该页面时要打开的窗口(JSData 的 JSON)
    public String backData;
}
