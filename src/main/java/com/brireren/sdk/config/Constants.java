/*
 * Reads the platform app id from the application's manifest meta-data, using the activity that
 * XmSdk holds.
 */
package com.brireren.sdk.config;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.brireren.sdk.XmSdk;

public class Constants {
    /** 游戏在 AndroidManifest 的 meta-data 中配置的平台包 id */
    private static final String META_APP_ID = "XM_APP_ID";

    public static String getAppId() {
        Activity context = XmSdk.getInstance().context;
        try {
            // aapt 把数字写成整数，所以用 get 而不是 getString
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(META_APP_ID));
        } catch (Exception e) {
            // Any failure, including an application with no meta-data bundle at all, yields an
            // empty id rather than an exception.
            return "";
        }
    }
}
