/*
 * Password dialog built from a fixed layout. When the text reaches six characters it goes to an
 * input listener; the left, right and close buttons report to a button listener. Both listeners
 * are optional and can be set at any time, and a missing listener just makes the event do nothing.
 * The text setters change labels only.
 */
package com.android.clientengine.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.clientengine.myinterface.OnClickButtonListener;
import com.haipay.credit.R;

/**
 * 支付密码框: 输满 6 位即完成
 */
public class PayDialog extends Dialog {
    private final EditText passwordEdit;
    private final TextView forgetCodeText;
    private final TextView sendCodeText;
    private final TextView leftButton;
    private final TextView rightButton;
    private OnClickButtonListener buttonListener;
    private OnInputFinishedListener inputListener;

    public PayDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, and setContentView must come
        // before findViewById, which otherwise returns null.
        setContentView(R.layout.z2_dialog_pay);
        passwordEdit = findViewById(R.id.pay_password);
        forgetCodeText = findViewById(R.id.pay_forget_code);
        sendCodeText = findViewById(R.id.pay_send_code);
        leftButton = findViewById(R.id.pay_left);
        rightButton = findViewById(R.id.pay_right);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly six characters, so deleting the sixth
                // and retyping it fires again; this check doesn't stop a seventh character.
                if (s.length() == 6 && inputListener != null) {
                    inputListener.onInputFinished(s.toString());
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    // The dialog stays open; dismissing is left to the listener.
                    buttonListener.onClickLeft(PayDialog.this);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    // Passes whatever has been typed, even if it is shorter than six characters;
                    // the dialog stays open.
                    buttonListener.onClickOk(passwordEdit.getText().toString(), PayDialog.this);
                }
            }
        });
        findViewById(R.id.pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close is the only button that dismisses by itself, and it does so before
                // onClickCancel is called.
                dismiss();
                if (buttonListener != null) {
                    buttonListener.onClickCancel(PayDialog.this);
                }
            }
        });
    }

    public void setForgetCode(String text) {
        forgetCodeText.setText(text);
    }

    public void setSendVerificationCode(String text) {
        sendCodeText.setText(text);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setOnClickButtonListener(OnClickButtonListener listener) {
        buttonListener = listener;
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        inputListener = listener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String text);
    }
}
