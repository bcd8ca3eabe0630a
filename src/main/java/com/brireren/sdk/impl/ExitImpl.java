/*
 * Bridges a game's exit request to UC. exit keeps the caller's callback and asks UC to exit. The
 * callback fires only later, when sdkExit is called on UC's confirmation. If UC's exit call
 * throws, this is only logged and the callback is not invoked.
 */
package com.brireren.sdk.impl;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

import com.brireren.sdk.callback.ExitCallBack;
import com.brireren.sdk.utils.LogUtils;

/**
 * 退出游戏实现
 **/
public class ExitImpl {
    private ExitCallBack exitCallBack;

    private ExitImpl() {
    }

    public static ExitImpl getInstance() {
        return Instance.mInstance;
    }

    private static class Instance {
        private static ExitImpl mInstance = new ExitImpl();
    }

    public void exit(Activity activity, ExitCallBack exitCallBack) {
        LogUtils.i("sdk退出");
        // Each call replaces the previous callback, so only the latest caller is told.
        this.exitCallBack = exitCallBack;
        try {
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            LogUtils.e("uc exit error -> " + e.getMessage());
        }
    }

    /**
     * UC 确认退出
     */
    public void sdkExit() {
        LogUtils.i("退出游戏");
        // With no exit requested first, this call only logs.
        if (null != exitCallBack) {
            exitCallBack.onExit();
        }
    }
}
