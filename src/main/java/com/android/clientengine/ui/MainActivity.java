/*
 * Hosts the whole client as one portrait activity whose root layout is handed to `ClientEngine`
 * and `AppTask`, which build and stack the web pages inside it. `onCreate` resets the shared
 * `Constants` flags, registers receivers and starts screenshot observation. Each lifecycle
 * callback is forwarded both to the engine and to an optional `lifeListener`. The back key, the
 * title bar and the exit reminder all share one navigation rule: a page's stored back data, parsed
 * as `JSData`, reopens that window; with no back data the engine goes back. The activity also
 * hosts the pay-password dialogs, a bottom date picker and a shake detector, and it reports
 * results to the engine through callback IDs.
 */
package com.android.clientengine.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.clientengine.Constants;
import com.android.clientengine.base.BaseActivity;
import com.android.clientengine.bean.JSData;
import com.android.clientengine.controller.CacheDataController;
import com.android.clientengine.controller.ShareController;
import com.android.clientengine.controller.activityforresult.ActivityForResultManager;
import com.android.clientengine.controller.activityforresult.OnActivityForResult;
import com.android.clientengine.controller.permission.PermissionListenerManager;
import com.android.clientengine.controller.upgrade.UpgradeUrlManager;
import com.android.clientengine.controller.upgrade.UpgradeVersionController;
import com.android.clientengine.engine.AppTask;
import com.android.clientengine.engine.ClientEngine;
import com.android.clientengine.engine.view.DafyView;
import com.android.clientengine.engine.view.MyRelativeLayout;
import com.android.clientengine.engine.view.out.OutDafyWebView;
import com.android.clientengine.manager.ScreenshotManager;
import com.android.clientengine.myinterface.ActivityLifeInterface;
import com.android.clientengine.myinterface.OnClickButtonListener;
import com.android.clientengine.receiver.HomeWatcher;
import com.android.clientengine.receiver.NetworkStateReceiver;
import com.android.clientengine.receiver.UpdataReceiver;
import com.android.clientengine.utils.DialogUtils;
import com.android.clientengine.utils.Logger;
import com.android.clientengine.utils.Md5Utils;
import com.android.clientengine.utils.RxScreenshotDetector;
import com.android.clientengine.utils.SPUtil;
import com.android.clientengine.utils.StreamUtil;
import com.android.clientengine.utils.ToastUtils;
import com.android.clientengine.utils.Utils;
import com.android.clientengine.view.GoSettingDialog;
import com.android.clientengine.view.NewPayDialog;
import com.android.clientengine.view.NumericWheelAdapter;
import com.android.clientengine.view.OnWheelScrollListener;
import com.android.clientengine.view.PayDialog;
import com.android.clientengine.view.ReminderDialog;
import com.android.clientengine.view.WheelView;
import com.soldenix.cdolib.http.hostsManage.servicehost.ServiceHostManager;
import com.soldenix.cdolib.http.hostsManage.urlhost.UrlHostManager;
import com.haipay.credit.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;

/**
 * 程序入口
 */

public class MainActivity extends BaseActivity implements HomeWatcher.OnHomePressedListener {
    /**
     * Log tag used by the lifecycle and result logs below.
     */
    private static final String TAG = "MainActivity";

    // 摇晃后显示提示
    private static final int MSG_SHAKE = 3;
    // 通知执行任务
    private static final int MSG_ACTION_DELAY = 5;
    /**
     * Time of the last back press that was acted on. `onKeyDown` ignores presses that come within
     * 800 ms of it.
     */
    private long lastBackTime = 0;
    /**
     * Registered in `onStart` and unregistered only in `onDestroy`.
     */
    private UpdataReceiver updataReceiver = new UpdataReceiver();

    /**
     * Registered for connectivity changes in `onCreate` and unregistered in `onDestroy`, so it
     * lives as long as the activity.
     */
    private NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
    /**
     * Set in `onCreate`. The lifecycle callbacks, the back handling and the dialogs all call into
     * it, so none of them may run before `onCreate`.
     */
    private ClientEngine clientEngine;

    /**
     * Static, so other classes can read it. It is true only between `onResume` and `onPause`.
     */
    public static boolean isForeground = false;


    /**
     * Reads the config file at `UpgradeVersionController.configPath` when it exists and feeds the
     * same text to both the service-host manager and the URL-host manager. Any read or parse
     * exception is swallowed, and `UpgradeUrlManager.init()` runs either way, with or without a
     * file.
     */
    public void loadHostConfig() {
        try {
            File file = new File(UpgradeVersionController.configPath);
            if (file.exists()) {
                String str = StreamUtil.readFile(UpgradeVersionController.configPath);
                ServiceHostManager.getInstance().updateHosts(str);
                UrlHostManager.getInstance().updateHosts(str);
            }
        } catch (Exception e) {
        }

        UpgradeUrlManager.init();
    }

    private LinearLayout leftTitleLayout;
    private TextView titleText;
    private RelativeLayout headLayout;

    /**
     * Resets global state, wires the root layout into the engine and `AppTask`, and then checks
     * for a saved login and a launch URI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window setup calls must come before `setContentView`; requesting a window feature
        // after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z2_activity_main);
        if (lifeListener != null) {
            lifeListener.onCreate();
        }
        // These are static globals, so a recreated activity would otherwise inherit the flags,
        // login status and cached UI scripts of the previous one.
        Constants.isInitialized = false;
        Constants.needBackgroundCheck = false;
        Constants.backEnabled = true;
        Constants.loginStatus = "0";//0未登陆 1登陆
        ClientEngine.clientEngineReset();
        //清除上次缓存的 UI JS
        CacheDataController.getInstance().clear();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        Constants.isMainActivityAlive = true;
        // Unregistered in `onDestroy`.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        MyRelativeLayout rootLayout = findViewById(R.id.rl_main);
        headLayout = findViewById(R.id.frame_head_layout);
        titleText = findViewById(R.id.top_title_text);
        leftTitleLayout = findViewById(R.id.title_top_left);
        // A static reference to this instance, set before the engine is created.
        Constants.mainActivity = this;
        clientEngine = ClientEngine.getInstance(rootLayout);
        // `AppTask` gets this activity's handler and root layout before `init`, so code outside
        // the activity can post `MSG_SHAKE`, `MSG_ACTION_DELAY` or `MSG_DISMISS_DIALOG` and add
        // pages to this layout.
        AppTask.handler = handler;
        AppTask.rootLayout = rootLayout;
        AppTask.init();
        LinearLayout layout = findViewById(R.id.ll_center);
        // `ShareController` becomes the second receiver of `onActivityResult` after
        // `ActivityForResultManager`.
        activityResultListener = ShareController.getInstance(this);
        startAnimation(layout);
        observeScreenshots();
        MobclickAgent.setDebugMode(false);
        // 关闭Activity自带的页面统计
        MobclickAgent.openActivityDurationTrack(false);
        //设置session超时时间
        MobclickAgent.setSessionContinueMillis(10000);
        // The engine is initialised with the same config path that `loadHostConfig` reads, after
        // `AppTask` has its handler and root layout.
        ClientEngine.getInstance(null).init(UpgradeVersionController.configPath);

        // A non-empty stored user counts as logged in. The status becomes "1" and the cache gets a
        // marker under "user_login_flag" plus the user name, because `clear()` above wiped the
        // cache.
        if (!TextUtils.isEmpty(SPUtil.getString(Constants.KEY_LOGIN_USER, ""))) {
            Constants.loginStatus = "1";//0未登陆 1登陆
            CacheDataController.getInstance().put("user_login_flag" + SPUtil.getString(Constants.KEY_LOGIN_USER, ""), "isLogin");
        }
        // Type 0 means the URI is only cached at this point, not handled.
        handleIntentScheme(0);


    }

    /**
     * The update receiver is registered here on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(TAG, "onStart");
        IntentFilter intentFilter = new IntentFilter(UpdataReceiver.ACTION);
        registerReceiver(updataReceiver, intentFilter);
        if (lifeListener != null) {
            lifeListener.onStart();
        }

        clientEngine.onStart();
    }

    /**
     * The `HomeWatcher` is rebuilt and started on every resume and stopped in `onPause`.
     */
    @Override
    protected void onResume() {
        Logger.info(TAG, "onResume");
        isForeground = true;
        JPushInterface.onResume(this);
        super.onResume();
        // 在 activity 的 onResume/onPause 中添加 API
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(this);
        homeWatcher.startWatch();
        if (lifeListener != null) {
            lifeListener.onResume();
        }
        MobclickAgent.onResume(this);
        clientEngine.onResume();
        // Runs after the engine has resumed; it uses the time of the last home press.
        checkSessionTimeout();
    }

    /**
     * `setIntent` must come before `handleIntentScheme`, which reads `getIntent()`; without it the
     * old launch intent would be handled again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Logger.info(TAG, "onNewIntent");
        handleIntentScheme(1);
    }

    /**
     * @param type 0 onCreate  1 onNewIntent
     */
    private void handleIntentScheme(int type) {
        // A null intent, a null URI or an empty URI string does nothing. On create (type 0) the
        // URI is stored in the cache under "dafyScheme"; for a later intent (type 1) it goes
        // straight to `clientEngine.dafySchemeHandle`.
        Intent intent = getIntent();
        //Scheme方式返回数据能接收到
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String str = uri.toString();
                Logger.debug( "params=" + str);
                if (!TextUtils.isEmpty(str)) {
                    if (type == 0) {
                        CacheDataController.getInstance().put("dafyScheme", str);
                        Logger.debug("oncreate==" + str);
                    } else {
                        Logger.debug("onNewIntent==" + str);
                        clientEngine.dafySchemeHandle(str);
                    }
                }
            }
        }

    }

    /**
     * `backgroundTime` is 0 when no home press is pending. The limit 180000 ms is three minutes.
     * Example: home pressed at t and resumed at t+200000, so the difference exceeds the limit,
     * `backgroundTime` is reset to 0, and `checkUpgrade(1001)` runs only if
     * `Constants.needBackgroundCheck` is set (`onCreate` sets it to false). Resumed at t+60000
     * instead, nothing happens and the timestamp is kept, so a later resume can still trigger the
     * check.
     */
    private void checkSessionTimeout() {
        if (backgroundTime != 0) {
            if ((System.currentTimeMillis() - backgroundTime) > 180000 && backgroundTime != 0) {
                backgroundTime = 0;
                if (Constants.needBackgroundCheck) {
                    UpgradeVersionController.getInstance(this).checkUpgrade(1001);
                }

            }
        }

    }

    /**
     * Undoes the home watching begun in `onResume`. It relies on `onResume` having created
     * `homeWatcher`.
     */
    @Override
    protected void onPause() {
        Logger.info(TAG, "onPause");
        isForeground = false;
        JPushInterface.onPause(this);
        super.onPause();
        if (lifeListener != null) {
            lifeListener.onPause();
        }
        homeWatcher.setOnHomePressedListener(null);
        homeWatcher.stopWatch();
        MobclickAgent.onPause(this);
        clientEngine.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(TAG, "onStop");
        if (lifeListener != null) {
            lifeListener.onStop();
        }
        clientEngine.onStop();

    }

    /**
     * Releases the receivers registered in `onCreate` and `onStart` and stops the screenshot
     * subscription. `isMainActivityAlive` drops to false.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        unregisterReceiver(networkStateReceiver);
        unregisterReceiver(updataReceiver);
        Constants.isMainActivityAlive = false;
        if (screenshotDisposable != null) {
            screenshotDisposable.dispose();
        }
        if (lifeListener != null) {
            lifeListener.onDestroy();
        }
    }

    /**
     * 自定义启动渐变进入动画
     */
    private void startAnimation(LinearLayout layout) {
        // The center layout fades from 10% to full opacity over 2000 ms. The listener callbacks
        // are empty.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(2000);
        layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
    }


    // 在 activity 的 onResume/onPause 中添加 API
    HomeWatcher homeWatcher = null;
    /**
     * Set on a home press and cleared by `checkSessionTimeout`; 0 means no pending check.
     */
    long backgroundTime;

    /**
     * Every back press is consumed, so the system never finishes the activity directly. A press is
     * ignored when `Constants.backEnabled` is false or when it comes within 800 ms of
     * `lastBackTime`: presses at 1000 ms and then 1500 ms differ by 500, so the second is dropped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Utils.isBackPressed(keyCode, event)) {
            //按下返回按键
            //如果是外部页面 判断是否可以webview goback
            if (Constants.backEnabled && (System.currentTimeMillis() - lastBackTime) > 800) {//目的 防止连续点

                // A visible title bar turns back into the exit reminder. This branch does not
                // update `lastBackTime`.
                if (headLayout != null && headLayout.isShown()) {
                    showExitReminder(null);
                } else {
                    // Only when the topmost child of the root layout is a `DafyView` is web
                    // history considered. An external `OutDafyWebView` that can go back steps back
                    // in its own history first. Otherwise the engine leaves the page, and the
                    // page's back data, if any, is parsed as `JSData` to open a window in place of
                    // a plain back. A parse failure is only printed and does no navigation.
                    if (AppTask.rootLayout.getChildAt(AppTask.rootLayout.getChildCount() - 1) instanceof DafyView) {//判断当前页面是否是DafyWebView页面
                        if (AppTask.getTopView() != null && (AppTask.getTopView().getWebView() instanceof OutDafyWebView) && AppTask.getTopView().getWebView().canGoBack()) {//页面是外部页面
                            AppTask.getTopView().goBack();
                        } else {
                            clientEngine.exitWebPage();
                            String intentStr = null;
                            if (AppTask.getTopView() != null) {
                                intentStr = AppTask.getTopView().getBackData();
                            }
                            if (TextUtils.isEmpty(intentStr)) {
                                clientEngine.back();
                            } else {
                                try {
                                    JSData jsData = JSON.parseObject(
                                            intentStr, JSData.class);

                                    clientEngine.openWebWindow(jsData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        clientEngine.back();
                    }

                    lastBackTime = System.currentTimeMillis();
                }
            } else {
                Logger.warn("main","back");

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Set to `ShareController` in `onCreate`, it is called after `ActivityForResultManager` for
     * every result.
     */
    public OnActivityForResult activityResultListener = null;
    /**
     * Optional receiver of this activity's lifecycle callbacks; each forward is skipped when it is
     * null.
     */
    public ActivityLifeInterface lifeListener = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult=");
        ActivityForResultManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Public so that code holding the handler through `AppTask` can ask for a dialog to be
     * dismissed; `msg.obj` must then be an `AlertDialog`, or the cast throws.
     */
    public static final int MSG_DISMISS_DIALOG = 6;

    /**
     * Shared with `AppTask` in `onCreate`, so it handles messages from this activity and from
     * elsewhere on the main thread. Unknown `what` values are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SHAKE: // 提示已经进入摇一摇识别状态
                    Toast.makeText(MainActivity.this, "检测到摇晃，执行指定操作！", Toast.LENGTH_SHORT).show();

                    break;

                case MSG_ACTION_DELAY: // 立即执行
                    executeTask();
                    break;

                case MSG_DISMISS_DIALOG:
                    AlertDialog dg = (AlertDialog) msg.obj;
                    dg.dismiss();
                    break;

            }
        }
    };

    /**
     * 摇一摇识别的实现
     */

    private SensorManager sensorManager;
    /**
     * A reading above 15 on any single axis counts as a shake; at rest gravity gives about 9.8 on
     * one axis, so the device must be moved sharply. Each such reading vibrates for 200 ms and
     * posts `MSG_SHAKE` to the handler, so repeated readings during one shake produce repeated
     * toasts.
     */
    private SensorEventListener shakeListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // 在此方法中监听加速度传感器数值的变化
            float x = event.values[0]; // x轴方向的重力加速度，向右为正
            float y = event.values[1]; // y轴方向的重力加速度，向前为正
            float z = event.values[2]; // z轴方向的重力加速度，向上为正

            // 打印出重力加速度的大小
            Logger.debug(TAG, "x轴方向的重力加速度" + x + "；y轴方向的重力加速度" + y + "；z轴方向的重力加速度" + z);

            // 静止时重力约为9.8, 任一方向的加速度超过15才视为摇晃
            if (Math.abs(x) > 15 || Math.abs(y) > 15 || Math.abs(z) > 15) {

                // 摇晃时震动提醒
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);// 震动时间

                Message msg = new Message();
                msg.what = MSG_SHAKE;
                handler.sendMessage(msg);

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * The listener only receives events after this call; nothing in `onCreate` registers it.
     */
    public void registerShakeListener() {
        // 注册加速度传感器监听
        if (sensorManager != null) {
            sensorManager.registerListener(shakeListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    public void unregisterShakeListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }

    }

    private PayDialog payDialog;

    /**
     * Any earlier pay dialog is dismissed before a new one replaces it, so only one stays open.
     * The dialog cannot be cancelled by back or outside taps. Cancel reports "cancel" with status
     * "0". A finished input closes the dialog and reports status "1": `isEncrypt` sends the MD5 of
     * the input, or a toast instead of a callback when MD5 returns null; without it the raw input
     * is sent. Every report goes to `callbackId`.
     */
    public void showPayDialog(String forgetCode, String sendVerificationCode, String bottomLeftBtnName, String bottomRightBtnName, final boolean isEncrypt, final String callbackId) {
        if (payDialog != null) {
            payDialog.dismiss();
        }
        payDialog = new PayDialog(context);
        payDialog.setForgetCode(forgetCode);
        payDialog.setCancelable(false);
        payDialog.setSendVerificationCode(sendVerificationCode);
        payDialog.setLeftButtonText(bottomLeftBtnName);
        payDialog.setRightButtonText(bottomRightBtnName);
        payDialog.setOnClickButtonListener(new OnClickButtonListener() {
            @Override
            public void onClickOk(String input, Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onClickLeft(Dialog dialog) {


            }

            @Override
            public void onClickCancel(Dialog dialog) {
                clientEngine.callbackFunctionOpenPayWindow("cancel", callbackId, "0");
            }
        });

        payDialog.setOnInputFinishedListener(new PayDialog.OnInputFinishedListener() {

            @Override
            public void onInputFinished(String text) {
                String payPassWord = Md5Utils.md5(
                        text);
                //取消窗口
                payDialog.cancel();
                if (isEncrypt) {
                    if (payPassWord != null) {
                        clientEngine.callbackFunctionOpenPayWindow(payPassWord, callbackId, "1");
                    } else {
                        ToastUtils.show("支付密码加密异常");
                    }
                } else {
                    clientEngine.callbackFunctionOpenPayWindow(text, callbackId, "1");
                }

            }
        });
        payDialog.show();
    }

    /**
     * Holds the current `NewPayDialog`; it is replaced on each call.
     */
    private NewPayDialog newPayDialog;
    /**
     * Same flow as `showPayDialog`, but with `NewPayDialog` and its own listener type.
     */
    public void showNewPayDialog(String forgetCode, String sendVerificationCode, String bottomLeftBtnName, String bottomRightBtnName, final boolean isEncrypt, final String callbackId) {
        if (newPayDialog != null) {
            newPayDialog.dismiss();
        }
        newPayDialog = new NewPayDialog(context);
        newPayDialog.setForgetCode(forgetCode);
        newPayDialog.setCancelable(false);
        newPayDialog.setSendVerificationCode(sendVerificationCode);
        newPayDialog.setLeftButtonText(bottomLeftBtnName);
        newPayDialog.setRightButtonText(bottomRightBtnName);
        newPayDialog.setOnClickButtonListener(new OnClickButtonListener() {
            @Override
            public void onClickOk(String input, Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onClickLeft(Dialog dialog) {


            }

            @Override
            public void onClickCancel(Dialog dialog) {
                clientEngine.callbackFunctionOpenPayWindow("cancel", callbackId, "0");
            }
        });

        newPayDialog.setOnInputFinishedListener(new NewPayDialog.OnNewInputFinishedListener() {

            @Override
            public void onInputFinished(String text) {
                String payPassWord = Md5Utils.md5(
                        text);
                //取消窗口
                newPayDialog.cancel();
                if (isEncrypt) {
                    if (payPassWord != null) {
                        clientEngine.callbackFunctionOpenPayWindow(payPassWord, callbackId, "1");
                    } else {
                        ToastUtils.show("支付密码加密异常");
                    }
                } else {
                    clientEngine.callbackFunctionOpenPayWindow(text, callbackId, "1");
                }

            }
        });
        newPayDialog.show();
    }

    /**
     * Shared by both pickers; their buttons dismiss it. It is set to null on dismiss, so each call
     * builds a fresh popup.
     */
    private PopupWindow popupWindow;

    /**
     * 打开底部单选日期选择dialog
     * @param callbackId
     * @param type
     */
    public void showPickerPopup(String callbackId, String type) {
        // The picker view is built first so its button handlers exist before the popup is shown at
        // the bottom with full width.
        View view = createDatePicker(callbackId, type);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable together with focus lets the popup close on an outside touch or on
        // back, which fires `onDismiss`.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow = null;

            }
        });
    }

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Builds an hour wheel (0–23) and a minute wheel (0–59) that wrap around and start at 8:30.
     * Set shows the choice as a toast without zero padding, for example 8:5, and then dismisses
     * `popupWindow`, which must be showing.
     */
    private View createTimePicker() {
        final View timepickerview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.z2_timepick, null);

        // 时间选择
        hourWheel = timepickerview.findViewById(R.id.hour);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setLabel("时");
        hourWheel.setCyclic(true);

        minuteWheel = timepickerview.findViewById(R.id.mins);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setLabel("分");
        minuteWheel.setCyclic(true);

        // 设置默认时间为8:30
        hourWheel.setCurrentItem(8);
        minuteWheel.setCurrentItem(30);

        Button setButton = timepickerview
                .findViewById(R.id.set);
        setButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = hourWheel.getCurrentItem() + ":"
                        + minuteWheel.getCurrentItem();

                Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG)
                        .show();
                popupWindow.dismiss();
            }
        });

        Button cancelButton = timepickerview
                .findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return timepickerview;
    }

    /**
     * 打开底部选择日期弹窗
     * @param callbackId
     * @param type
     * @return
     */
    private View createDatePicker(final String callbackId, final String type) {
        // 日期选择
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // `Calendar.MONTH` counts from 0, so 1 is added to get 1–12.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        final View dateview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.z2_datapick, null);

        yearWheel = dateview.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(1980, 2035));
        yearWheel.setLabel("");
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(wheelScrollListener);

        monthWheel = dateview.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setLabel("");
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(wheelScrollListener);

        dayWheel = dateview.findViewById(R.id.day);

        // The day adapter must exist before `setCurrentItem(day - 1)`, and it is sized for the
        // current month, so index 30 is valid only in a 31-day month.
        updateDayAdapter(year, month);

        dayWheel.setLabel("");
        dayWheel.setCyclic(true);


        yearWheel.setCurrentItem(year - 1980);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);

        Button setButton = dateview.findViewById(R.id.set);
        setButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = (yearWheel.getCurrentItem() + 1980) + "-"
                        + (monthWheel.getCurrentItem() + 1) + "-"
                        + (dayWheel.getCurrentItem() + 1);
                clientEngine.callBackCurrentDate(callbackId, type, text);
                popupWindow.dismiss();
            }
        });

        Button cancelButton = dateview.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clientEngine.callBackCurrentDate(callbackId, type, "");
                popupWindow.dismiss();
            }
        });
        return dateview;
    }

    /**
     * Only the year and month wheels carry this listener. When either stops scrolling, the day
     * wheel is rebuilt for the new month; the day wheel's current index is not changed here.
     */
    OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

            int year_num = yearWheel.getCurrentItem() + 1980;

            int month_num = monthWheel.getCurrentItem() + 1;

            updateDayAdapter(year_num, month_num);

        }
    };

    /**
     * 功能:判断大小月及是否闰年,用以确定每月天数
     *
     * @param year
     * @param month
     * @return 该月的天数
     */
    private int getDaysInMonth(int year, int month) {
        int day = 0;
        boolean leapYear = false;
        switch (year % 4) {
            case 0:
                leapYear = true;
                break;
            default:
                leapYear = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = leapYear ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * The wheel shows days 1 to the month's length with two-digit labels such as "05"; the
     * callback text uses the index, not the label.
     */
    private void updateDayAdapter(int year_num, int month_num) {
        // 日期
        dayWheel.setAdapter(new NumericWheelAdapter(1, getDaysInMonth(year_num,
                month_num), "%02d"));
    }

    private GoSettingDialog goSettingDialog;

    /**
     * The dialog is created once and then reused; `show` runs only when it is not already showing.
     */
    public void showGoSettingDialog() {
        if (goSettingDialog == null) {
            goSettingDialog = DialogUtils.createGoSettingDialog(MainActivity.this);
            goSettingDialog.show();
        } else {
            if (!goSettingDialog.isShowing()) {
                goSettingDialog.show();
            }
        }
    }


    private ReminderDialog reminderDialog;

    /**
     * An empty title or colour leaves the current one. A colour that `Color.parseColor` rejects,
     * such as "#GG0000", throws an exception that is caught, keeping the old background. The bar
     * always becomes visible, and while it is shown the back key and the left area both open the
     * exit reminder.
     */
    public void setTitleBar(String title, String bgColor) {

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                headLayout.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        headLayout.setVisibility(View.VISIBLE);
        leftTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitReminder(null);
            }
        });

    }

    /**
     * `isShown` also requires the ancestors to be visible.
     */
    public void hideTitleBar() {
        if (headLayout.isShown()) {
            headLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One `ReminderDialog` is built on the first call and reused; if it is already showing it is
     * dismissed and shown again. Confirm hides the title view and then follows the same back rule
     * as the back key: parsed back data opens a window, and no back data means
     * `clientEngine.back()`. Continue only closes the dialog.
     */
    public void showExitReminder(String content) {
        if (reminderDialog != null) {
            if (reminderDialog.isShowing()) {
                reminderDialog.dismiss();
            }
        }

        if (reminderDialog == null) {
            reminderDialog = new ReminderDialog(this);
            reminderDialog.setContent("你正在办理星桥业务#确认退出吗？")
                    .setPositiveButton("确认退出", new ReminderDialog.OnClickDialogListener() {
                        @Override
                        public void onClick(ReminderDialog dialog) {
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    clientEngine.hideTitleView();
                                    String intentStr = null;
                                    if (AppTask.getTopView() != null) {
                                        intentStr = AppTask.getTopView().getBackData();
                                    }
                                    if (TextUtils.isEmpty(intentStr)) {
                                        clientEngine.back();
                                    } else {
                                        try {
                                            JSData jsData = JSON.parseObject(
                                                    intentStr, JSData.class);

                                            clientEngine.openWebWindow(jsData);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        }
                    }).setNegativeButton("继续办理", new ReminderDialog.OnClickDialogListener() {
                @Override
                public void onClick(ReminderDialog dialog) {
                    dialog.dismiss();
                }
            });
        }

        reminderDialog.show();
    }


    /**
     * Records when the app went to the background so that `checkSessionTimeout` can measure the
     * time away on the next resume.
     */
    @Override
    public void onHomePressed() {
        backgroundTime = System.currentTimeMillis();

    }

    @Override
    public void onHomeLongPressed() {

    }

    /**
     * Disposed in `onDestroy`; null if the subscription setup threw.
     */
    private Disposable screenshotDisposable;

    /**
     * Screenshot detection runs on the IO scheduler, and each path is delivered on the main thread
     * to `ScreenshotManager`. An exception while subscribing is printed and leaves detection off.
     */
    private void observeScreenshots() {
        try {
            screenshotDisposable = RxScreenshotDetector.getInstance()
                    .detect(getApplicationContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) throws Exception {
                            Logger.debug("path=" + path);
                            ScreenshotManager.handleScreenshot(MainActivity.this, path);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 动态权限申请回调
     *
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result is passed to `PermissionListenerManager`, which holds the
        // listeners waiting for it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.debug("onRequestPermissionsResult");
        PermissionListenerManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
