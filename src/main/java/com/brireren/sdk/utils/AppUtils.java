/*
 * Reads the app's display label and version name through the activity held by XmSdk.
 */
package com.brireren.sdk.utils;

import android.app.Activity;

import com.brireren.sdk.XmSdk;

public class AppUtils {
    public static String getAppName() {
        Activity context = XmSdk.getInstance().context;
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getVersionName() {
        Activity context = XmSdk.getInstance().context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
