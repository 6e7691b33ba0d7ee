/*
 * Two-button message dialog set up through chained setters that each return the dialog, e.g. new
 * ReminderDialog(c).setContent(...).setPositiveButton(...).show().
 */
package com.android.clientengine.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.haipay.credit.R;

/**
 * 提示框: 内容里的 '#' 换行, 确认和取消两个按钮
 */
public class ReminderDialog extends Dialog {
    private final TextView contentText;
    private final Button positiveButton;
    private final Button negativeButton;

    public ReminderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.z2_dialog_reminder);
        contentText = findViewById(R.id.reminder_content);
        positiveButton = findViewById(R.id.reminder_positive);
        negativeButton = findViewById(R.id.reminder_negative);
    }

    public ReminderDialog setContent(String content) {
        // Every '#' becomes a line break, so "Line one#Line two" shows on two lines; content must
        // be non-null.
        contentText.setText(content.replace('#', '\n'));
        return this;
    }

    public ReminderDialog setPositiveButton(String text, OnClickDialogListener listener) {
        bind(positiveButton, text, listener);
        return this;
    }

    public ReminderDialog setNegativeButton(String text, OnClickDialogListener listener) {
        bind(negativeButton, text, listener);
        return this;
    }

    /**
     * Neither button dismisses the dialog by itself. listener must be non-null, since the click
     * calls it without a check.
     */
    private void bind(Button button, String text, final OnClickDialogListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the dialog so it can dismiss it or read its state.
                listener.onClick(ReminderDialog.this);
            }
        });
    }

    public interface OnClickDialogListener {
        void onClick(ReminderDialog dialog);
    }
}
