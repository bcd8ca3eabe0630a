/*
 * Runs SDK start-up in two stages. First the platform init request; its token, channel and ad flag
 * are stored in this singleton. Then UC init is started. Success is not signalled here. hasInit
 * turns true only when initSuccess is called, and failure at either stage goes through initError.
 * Both reach the callback saved by the latest init call.
 */
package com.brireren.sdk.impl;

import android.app.Activity;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.http.RequestHelper;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.LogUtils;

/**
 * 初始化实现：先向平台初始化，再初始化 UC
 **/
public class InitImpl {
    private InitCallback initCallback;
    private boolean hasInit;
    private boolean hasAd;
    private String channel;
    private String token;

    private InitImpl() {
    }

    public static InitImpl getInstance() {
        return Instance.mInstance;
    }

    private static class Instance {
        private static InitImpl mInstance = new InitImpl();
    }

    public void init(final Activity activity, InitCallback initCallback) {
        LogUtils.i("sdk初始化");
        this.initCallback = initCallback;
        // The platform request comes first; UC is only initialised once it has answered
        // successfully, so a platform error never starts UC.
        RequestHelper.getInit(activity, new HttpCallback() {
            @Override
            public void onHttpSuccess(String data) {
                // Missing keys or malformed data leave these fields as "" rather than null,
                // through JsonUtils.
                token = JsonUtils.getStringValue(data, "token");
                channel = JsonUtils.getStringValue(data, "channel");
                // Only the exact text "1" enables ads. A JSON number 1 also works, since optString
                // turns it into "1"; "0", "true" or a missing key all give false.
                hasAd = "1".equals(JsonUtils.getStringValue(data, "has_ad"));
                try {
                    // The UC init outcome arrives asynchronously elsewhere, which must then call
                    // initSuccess or initError.
                    UCGameSdk.defaultSdk().initSdk(activity, new SDKParams());
                } catch (Exception e) {
                    // A throw from UC's init call is reported like a platform failure, and hasInit
                    // stays false.
                    initError("uc init error -> " + e.getMessage());
                }
            }

            @Override
            public void onHttpError(String msg) {
                initError(msg);
            }
        });
    }

    /**
     * 初始化成功
     */
    public void initSuccess() {
        LogUtils.i("初始化成功");
        // Set before the callback runs, so code inside onSuccess already sees hasInit() as true.
        hasInit = true;
        if (null != initCallback) {
            initCallback.onSuccess();
        }
    }

    /**
     * 初始化失败
     */
    public void initError(String msg) {
        // Unlike initSuccess, this leaves hasInit unchanged, so an earlier success stays recorded.
        LogUtils.i("初始化失败：" + msg);
        if (null != initCallback) {
            initCallback.onError(msg);
        }
    }

    public boolean hasInit() {
        return hasInit;
    }

    public boolean hasAd() {
        return hasAd;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }
}
