/*
 * Gathers device identifiers. Wherever a lookup is refused or fails, the result is "". The random
 * id is created once as a UUID and then read back from SpUtil on every later call.
 */
package com.brireren.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brireren.sdk.XmSdk;

import java.net.NetworkInterface;
import java.util.UUID;

/** 设备信息，设备拒绝时返回 "" */
public class DeviceUtils {
    private static final String KEY_RANDOM_ID = "random_id";

    /** 第一次生成后保存，之后一直使用同一个 */
    public static String getRandomId() {
        // SpUtil.get returns "" for a missing key, so a first run, or cleared preferences, creates
        // and stores a new UUID.
        String randomId = SpUtil.get(KEY_RANDOM_ID);
        if (TextUtils.isEmpty(randomId)) {
            randomId = UUID.randomUUID().toString();
            SpUtil.put(KEY_RANDOM_ID, randomId);
        }
        return randomId;
    }

    @SuppressWarnings("deprecation")
    public static String getIMei() {
        try {
            TelephonyManager tm = (TelephonyManager) XmSdk.getInstance().context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Requires the phone-state permission; without it the call throws, and the catch below
            // returns "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac() {
        try {
            // If there is no "wlan0" interface, or no readable address, an exception is thrown and
            // caught, giving "".
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte is printed as two lowercase hex digits, with negative bytes shown
                // unsigned, so {0x0a, (byte)0xff} becomes "0a:ff".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
