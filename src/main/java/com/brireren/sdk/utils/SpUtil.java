package com.brireren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brireren.sdk.XmSdk;

public class SpUtil {
    private static SharedPreferences sp() {
        return XmSdk.getInstance().context.getSharedPreferences("xm_sdk", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        return sp().getString(key, "");
    }
}
