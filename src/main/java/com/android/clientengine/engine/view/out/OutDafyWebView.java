/*
 * Setting any WebViewClient makes the WebView load clicked links itself rather than passing them
 * to another app.
 */
package com.android.clientengine.engine.view.out;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 外部页面: 链接在本 WebView 内打开, 所以有历史可以返回
 */
public class OutDafyWebView extends WebView {
    public OutDafyWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }
}
