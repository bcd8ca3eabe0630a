/*
 * Checks SDK init: the permissions the activity requests, that init still completes when they are
 * refused, and that a null activity, a refused package id and an unreachable server each surface
 * as an error event without leaving the SDK inited.
 */
package com.mirevex.pmxxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.brireren.sdk.XmSdk;
import com.brireren.sdk.impl.InitImpl;

import org.junit.Test;

import java.util.Arrays;

public class InitTest extends AppTest {

    @Test
    public void startsAndInitsAfterPermissionsGranted() {
        // Compared as lists, so the request must hold exactly these two permissions in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertFalse(InitImpl.getInstance().hasInit());
        startInited();
        assertFalse(InitImpl.getInstance().getToken().isEmpty());
    }

    @Test
    public void initGoesOnWhenPermissionsRefused() {
        XmSdk.getInstance().init(activity, rec);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        awaitEvent("success");
    }

    @Test
    public void initReportsErrors() throws Exception {
        XmSdk.getInstance().init(null, rec);
        // Checked at once without awaiting, so this error is recorded synchronously.
        assertTrue(rec.events.contains("error 初始化 activity 为空，请重新初始化"));

        // Granted up front so the later init calls need no answerPermissions step.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.packageId = "other";
        try {
            XmSdk.getInstance().init(activity, rec);
            awaitEvent("error unknown package_id");
        } finally {
            // Restored in finally so a failed await cannot leave later tests facing a refusing
            // server.
            server.packageId = "1001";
        }

        server.stop();
        try {
            XmSdk.getInstance().init(activity, rec);
            // Three events are expected by now: the null-activity error, the package_id error and
            // this network error, which is why index 2 is read.
            await(() -> rec.events.size() == 3);
            assertTrue(rec.events.get(2).startsWith("error 网络请求出错"));
        } finally {
            server.start();
        }
        // None of the three failed inits leaves the SDK marked as inited.
        assertFalse(InitImpl.getInstance().hasInit());
    }
}
