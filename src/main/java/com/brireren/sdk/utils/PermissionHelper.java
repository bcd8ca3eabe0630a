/*
 * Wraps runtime permission requests under a fixed request code, and keeps one pending callback in
 * a static field. requestPermission stores the callback and asks the system. The activity must
 * forward its result to requestPermissionsResult, which splits the permissions into granted and
 * refused ones and answers once.
 */
package com.brireren.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final int REQUEST_CODE = 1001;
    private static PermissionCallBack callBack;

    public interface PermissionCallBack {
        void allowPermission();

        void refusePermission(List<String> refusePermission);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** 列表为空时直接回调 allowPermission */
    public static void requestPermission(Activity activity, List<String> permissions, PermissionCallBack permissionCallBack) {
        if (permissions.isEmpty()) {
            permissionCallBack.allowPermission();
            return;
        }
        LogUtils.i("申请权限：" + permissions);
        // Only one request can be pending; a second call before the result arrives replaces the
        // first callback, which is then never answered.
        callBack = permissionCallBack;
        activity.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    public static void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or ones that arrive with no pending request, are
        // ignored.
        if (requestCode != REQUEST_CODE || callBack == null) {
            return;
        }
        List<String> refused = new ArrayList<>();
        // For permissions [A, B] with results [GRANTED, DENIED], refused becomes [B] and
        // refusePermission([B]) is called.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        PermissionCallBack cb = callBack;
        // The callback is cleared before it runs, so a repeated result is ignored, and the
        // callback may start a new request.
        callBack = null;
        if (refused.isEmpty()) {
            cb.allowPermission();
        } else {
            cb.refusePermission(refused);
        }
    }
}
