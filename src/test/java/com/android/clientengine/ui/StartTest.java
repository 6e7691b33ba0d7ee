/*
 * Checks MainActivity startup: the splash animation, the start page on top, the login state
 * restored from preferences, and config.json feeding the two host managers. A broken config must
 * not stop startup.
 */
package com.android.clientengine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.android.clientengine.Constants;
import com.android.clientengine.controller.CacheDataController;
import com.android.clientengine.engine.AppTask;
import com.android.clientengine.engine.ClientEngine;
import com.android.clientengine.engine.view.DafyView;
import com.haipay.credit.R;
import com.soldenix.cdolib.http.hostsManage.servicehost.ServiceHostManager;
import com.soldenix.cdolib.http.hostsManage.urlhost.UrlHostManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startOpensStartPageAndReadsLoginUser() {
        // Only create() runs, so the splash fade can be checked before start and resume attach the
        // page.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.ll_center).getAnimation() instanceof AlphaAnimation);
        controller.start().resume();
        RelativeLayout root = activity.findViewById(R.id.rl_main);
        DafyView page = AppTask.getTopView();
        // The start page must be the last child of rl_main, so it is drawn on top.
        assertTrue(root.getChildAt(root.getChildCount() - 1) == page);
        assertEquals(ClientEngine.START_PAGE, page.getWebView().getUrl());
        assertTrue(Constants.isInitialized);
        // With no saved login user, the status is "0" and no per-user flag is cached.
        assertEquals("0", Constants.loginStatus);
        assertNull(CacheDataController.getInstance().get("user_login_flaglily"));

        // After KEY_LOGIN_USER "lily" is saved, a new activity reports status "1" and caches
        // "isLogin" under user_login_flag followed by the name.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constants.KEY_LOGIN_USER, "lily").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1", Constants.loginStatus);
        assertEquals("isLogin", CacheDataController.getInstance().get("user_login_flaglily"));
    }

    @Test
    public void configReachesHostManagersAndBrokenConfigIsIgnored() throws Exception {
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "config.json");
        // Each manager reads only its own section, so api is found in ServiceHostManager but not
        // in UrlHostManager.
        Files.write(config.toPath(), "{\"serviceHosts\":{\"api\":\"http://127.0.0.1:1/api\"},\"urlHosts\":{\"upgrade\":\"http://127.0.0.1:1/up\"}}".getBytes("UTF-8"));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("http://127.0.0.1:1/api", ServiceHostManager.getInstance().getHost("api"));
        assertEquals("http://127.0.0.1:1/up", UrlHostManager.getInstance().getHost("upgrade"));
        assertNull(UrlHostManager.getInstance().getHost("api"));

        // Unparsable JSON must leave the activity running and still open the start page.
        Files.write(config.toPath(), "{broken".getBytes("UTF-8"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(ClientEngine.START_PAGE, AppTask.getTopView().getWebView().getUrl());
    }
}
