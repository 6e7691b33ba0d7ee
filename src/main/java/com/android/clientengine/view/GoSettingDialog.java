/*
 * Dialog whose first button opens this app's system details settings page and whose second just
 * closes it.
 */
package com.android.clientengine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.haipay.credit.R;

/**
 * 权限被关闭时, 引导去本应用的设置页
 */
public class GoSettingDialog extends Dialog {
    public GoSettingDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.z2_dialog_go_setting);
        findViewById(R.id.go_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is already gone when the user returns from
                // settings.
                dismiss();
                // The "package" uri names this app's own details page. Starting it without
                // FLAG_ACTIVITY_NEW_TASK needs an Activity context.
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null)));
            }
        });
        findViewById(R.id.go_setting_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
