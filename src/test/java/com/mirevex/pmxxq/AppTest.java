/*
 * Base for the Robolectric tests. One platform server is started per JVM and its URL is published
 * in the system property "xm.base_url". Before each test the SDK's singletons are recreated and
 * UC's paid flag is cleared, then MainActivity is launched through create, start and resume, which
 * begins init. Helpers answer the permission prompt and poll until an expected event appears.
 * Recorder implements every callback and logs each call as a string.
 */
package com.mirevex.pmxxq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.AdPalyCallback;
import com.brireren.sdk.callback.ExitCallBack;
import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.callback.UserCallBack;
import com.brireren.sdk.impl.ExitImpl;
import com.brireren.sdk.impl.InitImpl;
import com.brireren.sdk.impl.LoginImpl;
import com.brireren.sdk.impl.PayImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.uc.gamesdk.UCGameSdk;
import sdkhost.PlatformServer;

/** Starts MainActivity against the platform server stand-in, with the SDK's singletons new for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static PlatformServer server;
    final Recorder rec = new Recorder();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Static, so the server and its base URL are set up only once and reused by every later
        // test.
        if (server == null) {
            server = new PlatformServer("1001");
            System.setProperty("xm.base_url", server.start());
        }
        // Each class keeps its single instance in a nested class named "Instance", in a field
        // "mInstance". A fresh private-constructor instance is written there, so no callback, flag
        // or token survives from an earlier test. RoleImpl has no fields, so it is left out.
        for (Class<?> c : Arrays.asList(InitImpl.class, LoginImpl.class, PayImpl.class, ExitImpl.class)) {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field instance = Class.forName(c.getName() + "$Instance").getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, constructor.newInstance());
        }
        UCGameSdk.defaultSdk().paid = false;
        // setup() takes the activity through create, start and resume, so MainActivity.onCreate
        // has already begun init when each test starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Some tests destroy the activity themselves; destroying it twice would fail.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Answers the permission request that init made, as the system would. */
    void answerPermissions(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every permission in the last request gets the same result, and it is delivered through
        // the activity, just as the system would route it.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Granting the permissions lets init go on; it finishes once InitImpl reports hasInit.
     */
    void startInited() {
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        await(() -> InitImpl.getInstance().hasInit());
    }

    static void await(BooleanSupplier condition) {
        // Up to 1000 rounds of about 10 ms, so roughly 10 seconds at most. Each round runs pending
        // main-looper tasks, so results that XmRequest posted through runOnUiThread get delivered.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition never became true within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    void awaitEvent(String event) {
        await(() -> rec.events.contains(event));
    }

    /**
     * InitCallback and PayCallBack share the onSuccess and onError signatures, so "success" and
     * "error …" can come from either one.
     */
    static class Recorder implements InitCallback, UserCallBack, PayCallBack, AdPalyCallback, ExitCallBack {
        final List<String> events = new ArrayList<>();
        User user;

        public void onSuccess() {
            events.add("success");
        }

        public void onError(String msg) {
            events.add("error " + msg);
        }

        public void onLoginSuccess(User user) {
            this.user = user;
            events.add("login");
        }

        public void onLoginFailed(String msg) {
            events.add("loginFailed " + msg);
        }

        public void onLogout() {
            events.add("logout");
        }

        public void onAdFinish() {
            events.add("adFinish");
        }

        public void onExit() {
            events.add("exit");
        }
    }
}
