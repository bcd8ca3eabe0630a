// Stand-in for the UC game SDK, a sign-in and billing service that no registry serves. It keeps the
// registered receivers and answers each call by calling their @Subscribe methods for the matching event.
// Payment answers unpaid (event 8) unless a test's own call sets `paid`.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    /** Only a test sets this: then pay answers paid (event 7). */
    public boolean paid;
    public String sid;
    public SDKParams roleData;
    public Bundle payBundle;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) {
        fire(1);
    }

    public void login(Activity activity, SDKParams params) {
        sid = UUID.randomUUID().toString();
        fire(4, sid);
    }

    public void logout(Activity activity, SDKParams params) {
        fire(13);
    }

    public void exit(Activity activity, SDKParams params) {
        fire(15, "exit");
    }

    public void submitRoleData(Activity activity, SDKParams params) {
        roleData = params;
        Log.i("UCGameSdk", "role " + params);
    }

    public void pay(Activity activity, SDKParams params) {
        if (!paid) {
            fire(8, "unpaid");
            return;
        }
        payBundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            payBundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        fire(7, payBundle);
    }

    private void fire(int event, Object... args) {
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
