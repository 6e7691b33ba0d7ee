/*
 * Factory for the go-to-settings dialog; the dialog is created but not shown.
 */
package com.android.clientengine.utils;

import android.app.Activity;

import com.android.clientengine.view.GoSettingDialog;

public class DialogUtils {
    public static GoSettingDialog createGoSettingDialog(Activity activity) {
        return new GoSettingDialog(activity);
    }
}
