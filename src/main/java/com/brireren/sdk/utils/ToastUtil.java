/*
 * Logs the message at error level, then shows it as a short toast on the activity held by XmSdk.
 */
package com.brireren.sdk.utils;

import android.widget.Toast;

import com.brireren.sdk.XmSdk;

public class ToastUtil {
    public static void showShort(String msg) {
        LogUtils.e(msg);
        Toast.makeText(XmSdk.getInstance().context, msg, Toast.LENGTH_SHORT).show();
    }
}
