/*
 * Tests MainActivity's page stack, back key, title bar, deep links and lifecycle forwarding.
 * open() pushes a new web window through ClientEngine and returns the new top view. back()
 * advances the clock past, or within, the back-key debounce before pressing. The class-level
 * config lets the activity's wall-clock reads follow that clock.
 */
package com.android.clientengine.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.clientengine.Constants;
import com.android.clientengine.bean.JSData;
import com.android.clientengine.controller.CacheDataController;
import com.android.clientengine.engine.AppTask;
import com.android.clientengine.engine.ClientEngine;
import com.android.clientengine.engine.view.DafyView;
import com.android.clientengine.myinterface.ActivityLifeInterface;
import com.android.clientengine.view.ReminderDialog;
import com.haipay.credit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// 让 MainActivity 的 System.currentTimeMillis() 跟随 Robolectric 时钟
@Config(instrumentedPackages = "com.android.clientengine.ui")
public class PagesTest {
    /**
     * Builds the JSData that openWebWindow takes. backData is passed through unchanged, and null
     * means none.
     */
    private static DafyView open(String url, String backData) {
        JSData data = new JSData();
        data.url = url;
        data.backData = backData;
        ClientEngine.getInstance(null).openWebWindow(data);
        return AppTask.getTopView();
    }

    // 先走过 ms 毫秒 (防连点 800 ms)
    private static void back(MainActivity activity, long ms) {
        // Moving the clock first decides whether this press falls inside the 800 ms window after
        // the previous one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKey() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DafyView start = AppTask.getTopView();
        DafyView out = open("https://a.test/1", null);
        ShadowWebView web = shadowOf(out.getWebView());
        // With two history entries, back must go back inside the WebView, once, rather than close
        // the page.
        web.pushEntryToHistory("https://a.test/1");
        web.pushEntryToHistory("https://a.test/2");
        back(activity, 900);
        assertEquals(1, web.getGoBackInvocations());
        // 0 ms after the last press, this press falls inside the 800 ms window.
        back(activity, 0);
        // With back disabled the page must stay on top.
        Constants.backEnabled = false;
        back(activity, 900);
        assertSame(out, AppTask.getTopView());
        Constants.backEnabled = true;
        back(activity, 900);
        assertSame(start, AppTask.getTopView());
        // Back on the last remaining page finishes the activity.
        back(activity, 900);
        assertTrue(activity.isFinishing());

        // When the start page carries backData with a url, back loads that url in the top page
        // instead of closing it.
        open(ClientEngine.START_PAGE, "{\"url\":\"file:///android_asset/b.html\"}");
        back(activity, 900);
        DafyView top = AppTask.getTopView();
        assertEquals("file:///android_asset/b.html", top.getWebView().getUrl());
        // Once a title bar is set, back asks through a ReminderDialog and keeps the page.
        activity.setTitleBar("标题", null);
        back(activity, 900);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReminderDialog && ShadowDialog.getLatestDialog().isShowing());
        assertSame(top, AppTask.getTopView());
    }

    @Test
    public void titleBarAndExitReminder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = activity.findViewById(R.id.frame_head_layout);
        activity.setTitleBar("标题", "#FF0000");
        // An empty title and a colour that is not a colour code must leave the earlier title and
        // red background in place.
        activity.setTitleBar("", "红色");
        assertTrue(bar.isShown());
        assertEquals("标题", ((TextView) activity.findViewById(R.id.top_title_text)).getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());

        DafyView start = AppTask.getTopView();
        DafyView second = open(ClientEngine.START_PAGE, null);
        // The left title button on a non-first page asks first. The negative choice only dismisses
        // and keeps bar and page.
        activity.findViewById(R.id.title_top_left).performClick();
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.reminder_negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(bar.isShown());
        assertSame(second, AppTask.getTopView());
        activity.findViewById(R.id.title_top_left).performClick();
        assertTrue(dialog.isShowing());
        // 确认: 经 hideTitleBar 隐藏标题栏, 关闭页面
        dialog.findViewById(R.id.reminder_positive).performClick();
        assertFalse(bar.isShown());
        assertSame(start, AppTask.getTopView());
    }

    @Test
    public void deepLink() {
        // The launch intent's URI is cached under dafyScheme for the page to read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dafy://open?id=1"))).setup();
        assertEquals("dafy://open?id=1", CacheDataController.getInstance().get("dafyScheme"));
        ShadowWebView web = shadowOf(AppTask.getTopView().getWebView());
        // An intent without data evaluates no script. A dafy URI is handed to the page's
        // dafySchemeHandle function.
        controller.newIntent(new Intent());
        assertNull(web.getLastEvaluatedJavascript());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dafy://pay")));
        assertEquals("dafySchemeHandle(\"dafy://pay\")", web.getLastEvaluatedJavascript());
    }

    @Test
    public void lifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        List<String> heard = new ArrayList<>();
        // The proxy records every interface method called on it. It is set before setup so that
        // onCreate is heard too.
        controller.get().lifeListener = (ActivityLifeInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ActivityLifeInterface.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        controller.setup();
        ShadowWebView web = shadowOf(AppTask.getTopView().getWebView());
        // The page's WebView is resumed and paused along with the activity.
        assertTrue(web.wasOnResumeCalled() && !web.wasOnPauseCalled());
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        controller.stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), heard);
    }
}
