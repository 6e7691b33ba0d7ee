/*
 * One page: a JavaScript-enabled WebView inside a frame, loading the JSData url as soon as it is
 * built.
 */
package com.android.clientengine.engine.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.clientengine.bean.JSData;
import com.android.clientengine.engine.view.out.OutDafyWebView;

/**
 * 一个页面: 打开 JSData 的 url, http(s) 为外部页面
 */
public class DafyView extends FrameLayout {
    private final JSData jsData;
    private final WebView webView;

    public DafyView(Context context, JSData jsData) {
        super(context);
        this.jsData = jsData;
        webView = jsData.url.matches("https?://.*") ? new OutDafyWebView(context) : new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView);
        webView.loadUrl(jsData.url);
    }

    public WebView getWebView() {
        return webView;
    }

    public void goBack() {
        webView.goBack();
    }

    public String getBackData() {
        return jsData.backData;
    }
}
