/*
 * Drives MainActivity through device-level events and checks what the user would see through
 * Robolectric shadows. The events are accelerometer shakes, new MediaStore images, connectivity
 * broadcasts, activity results, and home-key absences that should refetch the config. Each test
 * builds a fresh activity. idle() drains the main looper so that posted work runs before the
 * assertions. away() also advances the fake clock while the activity is paused.
 */
package com.android.clientengine.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;

import com.android.clientengine.Constants;
import com.android.clientengine.controller.ShareController;
import com.android.clientengine.controller.activityforresult.ActivityForResultManager;
import com.android.clientengine.controller.upgrade.UpgradeVersionController;
import com.android.clientengine.utils.StreamUtil;
import com.soldenix.cdolib.http.hostsManage.servicehost.ServiceHostManager;
import com.soldenix.cdolib.http.hostsManage.urlhost.UrlHostManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {
    @Test
    public void strongShakeVibratesAndToasts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(sensor);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        activity.registerShakeListener();
        // The first reading is resting gravity and must trigger nothing, which the asserts at the
        // top of the next pass prove. Only the 20 reading counts as a shake.
        for (float z : new float[]{9.8f, 20f}) {
            assertEquals(0, ShadowToast.shownToastCount());
            assertEquals(0, shadowOf(vibrator).getMilliseconds());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0, 0, z}).build());
            idle();
        }
        // The single strong event must give exactly a 200 ms vibration and the toast.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals("检测到摇晃，执行指定操作！", ShadowToast.getTextOfLatestToast());
        activity.unregisterShakeListener();
        // Unregistering must remove the only listener that was registered.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    // 方法名不含 screenshot: 图片路径在以它命名的临时目录下
    @Test
    public void screenCaptureToastsItsPath() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ContentResolver resolver = getApplication().getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 观察者在 io 线程上注册
        for (int i = 0; i < 500 && shadowOf(resolver).getContentObservers(images).isEmpty(); i++) {
            Thread.sleep(10);
        }
        // IMG_1 must not toast and Screenshot_2 must, so the final count of 1 shows that
        // non-screenshot names are filtered out.
        for (String name : new String[]{"IMG_1.jpg", "Screenshot_2.png"}) {
            Thread.sleep(1100); // DATE_ADDED 以秒计
            ContentValues image = new ContentValues();
            image.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            image.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/");
            resolver.insert(images, image);
            // The explicit notification reaches the activity's observer. idle() then runs the
            // toast it posted to the main thread.
            resolver.notifyChange(images, null);
            idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/Pictures/Screenshot_2"));
    }

    @Test
    public void lostNetworkToasts() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // On the first pass a network is still active, so the broadcast must not toast; the next
        // pass asserts this. The active network is then cleared, and the second broadcast must
        // toast.
        for (int i = 0; i < 2; i++) {
            assertEquals(0, ShadowToast.shownToastCount());
            getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            shadowOf((ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        assertEquals("网络连接已断开，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityResultReachesItsListenerOnceAndShareResultToasts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> got = new ArrayList<>();
        // Request code 7 registers a one-shot listener that records "request:result".
        ActivityForResultManager.getInstance().startActivityForResult(activity, new Intent(Intent.ACTION_PICK), 7,
                (request, result, data) -> got.add(request + ":" + result));
        ShadowActivity shadow = shadowOf(activity);
        // Code 8 has no listener and is ignored. The first result for 7 is delivered. The second
        // result for 7 (cancelled) is not, so the listener fires once.
        shadow.callOnActivityResult(8, Activity.RESULT_OK, null);
        shadow.callOnActivityResult(7, Activity.RESULT_OK, null);
        shadow.callOnActivityResult(7, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("7:" + Activity.RESULT_OK), got);
        // The share request code maps RESULT_OK to a success toast and any other result to a
        // failure toast.
        shadow.callOnActivityResult(ShareController.REQUEST_CODE_SHARE, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        shadow.callOnActivityResult(ShareController.REQUEST_CODE_SHARE, Activity.RESULT_CANCELED, null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    // MainActivity 经插桩后, System.currentTimeMillis() 随 Robolectric 的时钟走
    @Test
    @Config(instrumentedPackages = "com.android.clientengine.ui.MainActivity")
    public void homeKeyThenLongAwayFetchesNewConfig() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the OS choose a free port. The upgrade URL in both configs then points at
        // this local server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String upgrade = "\"upgrade\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/config\"";
        String newConfig = "{\"serviceHosts\":{\"api\":\"http://new\"},\"urlHosts\":{" + upgrade + ",\"h5\":\"http://h5\"}}";
        server.createContext("/config", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(newConfig.getBytes());
            exchange.close();
        });
        server.start();
        // Seeds the stored config with the old api host and the upgrade URL, so startup loads it.
        Files.write(getApplication().getFileStreamPath("config.json").toPath(),
                ("{\"serviceHosts\":{\"api\":\"http://old\"},\"urlHosts\":{" + upgrade + "}}").getBytes());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // A long absence without the check flag fetches nothing. A short absence with the flag
            // also fetches nothing. Only the third absence, flag set and 4 minutes long, should
            // request the config.
            away(controller, false, 4);
            away(controller, true, 2);
            away(controller, true, 4);
            // 等检查线程存好配置并广播 UpdataReceiver.ACTION
            for (int i = 0; i < 500 && !"http://new".equals(ServiceHostManager.getInstance().getHost("api")); i++) {
                Thread.sleep(10);
                idle();
            }
        } finally {
            // The server is stopped before the final absence, so any further request would fail
            // and would not be recorded.
            server.stop(0);
        }
        away(controller, true, 4);
        Thread.sleep(500);
        idle();
        // Exactly one request with type=1001 shows that only the qualifying absence fetched.
        assertEquals(Arrays.asList("/config?type=1001"), requests);
        // The downloaded config is stored verbatim, and both managers are refreshed from it. h5
        // exists only in the new config.
        assertEquals(newConfig, StreamUtil.readFile(UpgradeVersionController.configPath));
        assertEquals("http://new", ServiceHostManager.getInstance().getHost("api"));
        assertEquals("http://h5", UrlHostManager.getInstance().getHost("h5"));
    }

    /**
     * Sets whether the background check is wanted and sends the home-key form of the
     * close-system-dialogs broadcast. It idles so the receiver runs, then pauses. It advances the
     * looper clock, which the instrumented activity also reads as its time, and resumes.
     */
    private static void away(ActivityController<MainActivity> controller, boolean check, int minutes) {
        Constants.needBackgroundCheck = check;
        getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        controller.resume();
    }

    /**
     * Runs only tasks already due on the main looper; time does not advance.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
