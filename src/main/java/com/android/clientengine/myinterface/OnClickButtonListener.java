/*
 * Button callbacks that each receive the dialog; onClickOk also gets the entered text.
 */
package com.android.clientengine.myinterface;

import android.app.Dialog;

public interface OnClickButtonListener {
    void onClickOk(String input, Dialog dialog);

    void onClickLeft(Dialog dialog);

    void onClickCancel(Dialog dialog);
}
