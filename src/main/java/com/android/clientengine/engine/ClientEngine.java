/*
 * Keeps a stack of full-screen web pages inside the root layout. openWebWindow pushes a new
 * DafyView and adds it on top; back pops and removes it, or finishes the activity when one page is
 * left. Lifecycle calls and JS callbacks always target the top page's WebView and do nothing on an
 * empty stack. init must run after Constants.mainActivity is set, since it loads the host config
 * through it before opening the bundled start page.
 */
package com.android.clientengine.engine;

import android.webkit.WebView;

import com.android.clientengine.Constants;
import com.android.clientengine.bean.JSData;
import com.android.clientengine.controller.upgrade.UpgradeVersionController;
import com.android.clientengine.engine.view.DafyView;
import com.android.clientengine.engine.view.MyRelativeLayout;
import com.soldenix.cdolib.base.Utility;

/**
 * 页面引擎: 在根布局中叠放页面, 并回调页面的 JS
 */
public class ClientEngine {
    public static final String START_PAGE = "file:///android_asset/index.html";
    private static ClientEngine instance;
    private final MyRelativeLayout rootLayout;

    private ClientEngine(MyRelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static void clientEngineReset() {
        instance = null;
    }

    /**
     * The first call's layout wins; later calls return that engine whatever layout they pass,
     * until clientEngineReset clears it.
     */
    public static ClientEngine getInstance(MyRelativeLayout rootLayout) {
        if (instance == null) {
            instance = new ClientEngine(rootLayout);
        }
        return instance;
    }

    public void init(String configPath) {
        UpgradeVersionController.configPath = configPath;
        Constants.mainActivity.loadHostConfig();
        JSData start = new JSData();
        start.url = START_PAGE;
        openWebWindow(start);
        // Set only once the start page is on the stack.
        Constants.isInitialized = true;
    }

    public void openWebWindow(JSData jsData) {
        DafyView view = new DafyView(rootLayout.getContext(), jsData);
        // Pushing and adding together keep the stack order equal to the layout's child order, so
        // the stack top is the visible page.
        AppTask.views.push(view);
        rootLayout.addView(view, new MyRelativeLayout.LayoutParams(
                MyRelativeLayout.LayoutParams.MATCH_PARENT, MyRelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void back() {
        // The last page is never removed; finishing the activity instead keeps a page on screen to
        // the end.
        if (AppTask.views.size() <= 1) {
            Constants.mainActivity.finish();
        } else {
            rootLayout.removeView(AppTask.views.pop());
        }
    }

    public void exitWebPage() {
        WebView webView = topWebView();
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void hideTitleView() {
        Constants.mainActivity.hideTitleBar();
    }

    public void dafySchemeHandle(String link) {
        callPage("dafySchemeHandle", link);
    }

    public void callbackFunctionOpenPayWindow(String result, String callbackId, String status) {
        callPage(callbackId, result, status);
    }

    public void callBackCurrentDate(String callbackId, String type, String date) {
        callPage(callbackId, type, date);
    }

    public void onStart() {
        WebView webView = topWebView();
        if (webView != null) {
            // resumeTimers and pauseTimers act on every WebView in the process, so calling them
            // through the top view also covers the pages beneath.
            webView.resumeTimers();
        }
    }

    public void onStop() {
        WebView webView = topWebView();
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    public void onResume() {
        WebView webView = topWebView();
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        WebView webView = topWebView();
        if (webView != null) {
            webView.onPause();
        }
    }

    private WebView topWebView() {
        DafyView top = AppTask.getTopView();
        return top == null ? null : top.getWebView();
    }

    // 调用页面的 JS 函数 fn("a","b")
    private void callPage(String function, String... args) {
        WebView webView = topWebView();
        if (webView == null) {
            return;
        }
        // With no arguments this yields fn(), and only arguments after the first get a leading
        // comma; each argument passes through Utility.escapeQuotes before being quoted.
        StringBuilder js = new StringBuilder(function).append("(");
        for (int i = 0; i < args.length; i++) {
            js.append(i == 0 ? "\"" : ",\"").append(Utility.escapeQuotes(args[i])).append("\"");
        }
        // The script's result is discarded; like other WebView calls, this must run on the UI
        // thread.
        webView.evaluateJavascript(js.append(")").toString(), null);
    }
}
