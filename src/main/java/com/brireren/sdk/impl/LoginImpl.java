/*
 * Tracks one login session in a lazily created singleton. login starts the UCGameSdk login,
 * xmLogin sends a sid to the platform server, and the HTTP result lands in loginSuccess or
 * loginError, which update the flags and notify the registered UserCallBack. isLoggingIn blocks
 * overlapping attempts and hasLogin reports the outcome, which logoutSuccess clears. loginSuccess
 * also stores accountId, which RequestHelper reads when creating orders.
 */
package com.brireren.sdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.uc.gamesdk.UCGameSdk;

import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.callback.UserCallBack;
import com.brireren.sdk.http.RequestHelper;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.LogUtils;
import com.brireren.sdk.utils.SpUtil;
import com.brireren.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录实现
 **/
public class LoginImpl {

    /**
     * Stays null until a successful login response is parsed, and is overwritten with whatever
     * each later successful response holds.
     */
    public String accountId;
    private UserCallBack userCallback;
    private boolean isLoggingIn = false;
    private boolean hasLogin;

    private LoginImpl() {
    }

    public static LoginImpl getInstance() {
        return Instance.mInstance;
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialisation makes that creation happen once.
     */
    private static class Instance {
        private static LoginImpl mInstance = new LoginImpl();
    }

    public boolean hasLogin() {
        return hasLogin;
    }

    /**
     * 设置用户回调接口
     */
    public void setUserCallback(UserCallBack userCallback) {
        LogUtils.i("设置用户登录监听");
        this.userCallback = userCallback;

    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        LogUtils.i("sdk登录");
        // Without a callback the result of a login could not be reported, so the attempt is
        // refused with a toast.
        if (userCallback == null) {
            ToastUtil.showShort("未设置登录回调监听，请设置后再登录");
            return;
        }
        if (isLoggingIn) {
            LogUtils.e("正在登录，等待有回调结果后才能调用登录");
            return;
        }
        // Only loginSuccess and loginError clear this flag, so until one of them runs, further
        // login calls are logged and dropped. hasLogin is reset so a new attempt does not report
        // the earlier session.
        isLoggingIn = true;
        hasLogin = false;
        try {
            LogUtils.e("activity name: " + activity.getPackageName());
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (Exception e) {
            // A synchronous failure from the UC call ends the attempt at once through loginError,
            // which also clears isLoggingIn.
            loginError("uc login error -> " + e.getMessage());
        }
    }

    public void xmLogin(Activity activity, String sid) {
        Map<String, Object> params = new HashMap<>();
        params.put("sdk_sid", sid);
        // The platform's response body goes straight to loginSuccess, and transport or server
        // errors go to loginError.
        RequestHelper.login(activity, params, new HttpCallback() {
            @Override
            public void onHttpSuccess(String data) {
                loginSuccess(data);
            }

            @Override
            public void onHttpError(String msg) {
                loginError(msg);
            }
        });

    }

    public void logout(Activity activity) {
        if (userCallback == null) {
            ToastUtil.showShort("未设置登录回调监听，请设置后再登录");
            return;
        }
        LogUtils.i("sdk登出");
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (Exception e) {
            LogUtils.e("uc logout error ->" + e.getMessage());
        }
    }

    /**
     * 登录成功
     */
    public void loginSuccess(String data) {
        // An empty body counts as a failure, which also releases the isLoggingIn guard.
        if (TextUtils.isEmpty(data)) {
            loginError("服务器数据有误：" + data);
            return;
        }
        String userId = JsonUtils.getStringValue(data, "user_id");
        String sdkFlag = JsonUtils.getStringValue(data, "sdk_flag");
        String timestamp = JsonUtils.getStringValue(data, "timestamp");
        String sign = JsonUtils.getStringValue(data, "sign");
        String userName = JsonUtils.getStringValue(data, "user_name");
        String password = JsonUtils.getStringValue(data, "password");
        accountId = JsonUtils.getStringValue(data, "sdk_accountId");
        // Credentials are saved only when present, so a response without them keeps the values
        // stored earlier.
        if (!TextUtils.isEmpty(userName)) {
            SpUtil.put("user_name", userName);
        }
        if (!TextUtils.isEmpty(password)) {
            SpUtil.putSecret("password", password);
        }
        User user = new User();
        user.setSdk_flag(sdkFlag);
        user.setSign(sign);
        user.setTimestamp(timestamp);
        user.setUser_id(userId);

        LogUtils.i("登录成功");
        hasLogin = true;
        isLoggingIn = false;
        if (null != userCallback) {
            userCallback.onLoginSuccess(user);
        }
    }

    /**
     * 登录失败
     */
    public void loginError(String msg) {
        hasLogin = false;
        isLoggingIn = false;
        LogUtils.i("登录失败：" + msg);
        if (null != userCallback) {
            userCallback.onLoginFailed(msg);
        }
    }

    /**
     * 退出登录
     */
    public void logoutSuccess() {
        LogUtils.i("成功退出登录");
        hasLogin = false;

        if (null != userCallback) {
            userCallback.onLogout();
        }
    }
}
