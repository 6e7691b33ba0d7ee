/*
 * PayDialog variant whose window sits at the bottom of the screen at full width and content
 * height; its listener interface adds nothing to the parent's.
 */
package com.android.clientengine.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * 新样式的支付密码框: 贴在屏幕底部, 铺满宽度
 */
public class NewPayDialog extends PayDialog {
    public NewPayDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnNewInputFinishedListener extends OnInputFinishedListener {
    }
}
