package com.android.clientengine.ui;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Test
    public void startOpensStartPageAndReadsLoginUser() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.ll_center).getAnimation() instanceof AlphaAnimation);
        controller.start().resume();
        RelativeLayout root = activity.findViewById(R.id.rl_main);
        DafyView page = AppTask.getTopView();
        assertTrue(root.getChildAt(root.getChildCount() - 1) == page);
        assertEquals(ClientEngine.START_PAGE, page.getWebView().getUrl());
        assertTrue(Constants.isInitialized);
        assertEquals("0", Constants.loginStatus);
        assertNull(CacheDataController.getInstance().get("user_login_flaglily"));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constants.KEY_LOGIN_USER, "lily").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1", Constants.loginStatus);
        assertEquals("isLogin", CacheDataController.getInstance().get("user_login_flaglily"));
    }
}
