/*
 * Callback that receives a routed activity result together with its request code.
 */
package com.android.clientengine.controller.activityforresult;

import android.content.Intent;

public interface OnActivityForResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
