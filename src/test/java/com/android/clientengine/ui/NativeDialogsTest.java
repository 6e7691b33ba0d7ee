/*
 * Tests MainActivity's native pay dialogs, date picker, permission prompt and handler messages.
 * Each check compares what is shown with the JavaScript callback sent back to the top page's
 * WebView. lastJs reads the last script that WebView evaluated, so each assertion sees the
 * callback string the last action produced.
 */
package com.android.clientengine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.clientengine.engine.AppTask;
import com.haipay.credit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativeDialogsTest {
    /**
     * JUnit makes a new instance per test method, so every test starts with its own freshly set-up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String lastJs() {
        return shadowOf(AppTask.getTopView().getWebView()).getLastEvaluatedJavascript();
    }

    /**
     * Opens the old or new pay dialog with the labels f, v, l, r and the callback cb, and returns
     * it.
     */
    private Dialog showPay(boolean newLook, boolean encrypt) {
        if (newLook) {
            activity.showNewPayDialog("f", "v", "l", "r", encrypt, "cb");
        } else {
            activity.showPayDialog("f", "v", "l", "r", encrypt, "cb");
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void payDialogsSendPasswordOrCancel() {
        // The four label ids, in argument order, so that their texts joined must read "fvlr".
        int[] ids = {R.id.pay_forget_code, R.id.pay_send_code, R.id.pay_left, R.id.pay_right};
        for (boolean newLook : new boolean[] {false, true}) {
            for (boolean encrypt : new boolean[] {true, false}) {
                Dialog d = showPay(newLook, encrypt);
                String shown = "";
                for (int id : ids) {
                    shown += ((TextView) d.findViewById(id)).getText();
                }
                assertEquals("fvlr", shown);
                String before = lastJs();
                EditText edit = d.findViewById(R.id.pay_password);
                // Five digits must not fire the callback. The sixth completes the password, sends
                // it and dismisses the dialog.
                edit.setText("12345");
                assertEquals(before, lastJs());
                edit.setText("123456");
                // With encrypt the password goes out as a 32-hex-digit digest, otherwise as typed.
                // "1" marks a submitted password and "0" marks a cancel.
                assertEquals(encrypt ? "cb(\"e10adc3949ba59abbe56e057f20f883e\",\"1\")"
                        : "cb(\"123456\",\"1\")", lastJs());
                assertFalse(d.isShowing());
            }
            Dialog d = showPay(newLook, true);
            d.findViewById(R.id.pay_close).performClick();
            assertEquals("cb(\"cancel\",\"0\")", lastJs());
            assertFalse(d.isShowing());
        }
    }

    /**
     * NumberPicker has no getter for its scroll listener, so the test reads the private field. It
     * reports an idle scroll by hand, because setValue alone never changes the scroll state.
     */
    private static void scrolled(NumberPicker wheel, int item) {
        wheel.setValue(item);
        NumberPicker.OnScrollListener l = ReflectionHelpers.getField(wheel, "mOnScrollListener");
        l.onScrollStateChange(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static View popupView() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void datePickerSendsDateOrEmpty() {
        activity.showPickerPopup("cb", "birth");
        View view = popupView();
        NumberPicker year = view.findViewById(R.id.year);
        NumberPicker month = view.findViewById(R.id.month);
        NumberPicker day = view.findViewById(R.id.day);
        // Year index 44 is 2024, counted from 1980. Month index 1 is February. The day wheel's
        // maximum is the day count minus one: 28 for a leap February, 27 otherwise.
        scrolled(year, 2024 - 1980);
        scrolled(month, 1);
        assertEquals(28, day.getMaxValue()); // 29 天
        scrolled(year, 2023 - 1980);
        assertEquals(27, day.getMaxValue()); // 28 天
        day.setValue(4);
        view.findViewById(R.id.set).performClick();
        // Day index 4 is day 5. The expected text has month and day unpadded: 2023-2-5.
        assertEquals("cb(\"birth\",\"2023-2-5\")", lastJs());

        activity.showPickerPopup("cb", "birth");
        popupView().findViewById(R.id.cancel).performClick();
        // Cancel still calls back, with an empty date.
        assertEquals("cb(\"birth\",\"\")", lastJs());
    }

    @Test
    public void refusedPermissionOpensGoSettingOnce() {
        String[] perms = {"p"};
        // A granted result shows no dialog. Two denials must show the go-setting dialog only once.
        activity.onRequestPermissionsResult(1, perms, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());
        activity.onRequestPermissionsResult(1, perms, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(1, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.go_setting).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The settings page opened is this app's details screen, addressed by its package URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.haipay.credit", intent.getDataString());
    }

    @Test
    public void handlerDismissesDialogAndRunsDelayTaskOnce() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("m").show();
        // The dialog travels as the message object. Nothing runs until the looper idles below.
        AppTask.handler.obtainMessage(MainActivity.MSG_DISMISS_DIALOG, dialog).sendToTarget();
        int[] runs = {0};
        // Two delay messages are queued, but the task set here must run only once.
        activity.setDelayTask(() -> runs[0]++);
        AppTask.handler.sendEmptyMessage(5); // MSG_ACTION_DELAY
        AppTask.handler.sendEmptyMessage(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, runs[0]);
    }
}
