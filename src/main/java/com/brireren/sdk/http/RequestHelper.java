/*
 * Builds the request parameters for three platform endpoints (device registration at init, account
 * login and order creation) and posts each through the shared XmRequest instance with the caller's
 * HttpCallback. Login and order requests carry the token InitImpl holds at call time. The order
 * request also carries the accountId that LoginImpl.loginSuccess stores. Each request sends
 * whatever those fields hold at that moment.
 */
package com.brireren.sdk.http;

import android.app.Activity;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.config.Constants;
import com.brireren.sdk.impl.InitImpl;
import com.brireren.sdk.impl.LoginImpl;
import com.brireren.sdk.utils.AppUtils;
import com.brireren.sdk.utils.DeviceUtils;
import com.brireren.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
    // 系统属性 xm.base_url 可改指向（测试与启动指向本机的平台替身）
    private static final String BASE_URL = System.getProperty("xm.base_url", "https://api.sdkhost.example");
    /**
     * All endpoint URLs are fixed when the class loads, so changing the system property afterwards
     * has no effect on them.
     */
    private static final String URL_PLATFORM = BASE_URL + "/publishv1/";
    private static final String URL_INIT = URL_PLATFORM + "init";
    private static final String URL_LOGIN = URL_PLATFORM + "login";
    private static final String URL_GET_ORDER = URL_PLATFORM + "payinit";
    /**
     * Read once when the class loads, so later changes to the value Constants returns are not
     * picked up.
     */
    private static String PACKAGE_ID = Constants.getAppId();

    private static String getToken() {
        return InitImpl.getInstance().getToken();
    }

    public static void getInit(Activity context, HttpCallback httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("package_id", PACKAGE_ID);
        params.put("random_id", DeviceUtils.getRandomId());
        params.put("imei", DeviceUtils.getIMei());
        params.put("mac", DeviceUtils.getMac());
        // The SDK version is a fixed literal, separate from game_version, which comes from the
        // app's version name.
        params.put("sdk_version", "1.1.0");
        params.put("game_version", AppUtils.getVersionName());
        params.put("brand", DeviceUtils.getBrand());
        params.put("model", DeviceUtils.getModel());
        params.put("os_version", DeviceUtils.getSystemVersion());
        XmRequest.getInstance().post(context, URL_INIT, params, httpCallback);
    }

    public static void login(Activity context, Map<String, Object> params, HttpCallback httpCallback) {
        // A null map is replaced with a new one. Otherwise the caller's own map is filled, and any
        // package_id or token it already holds is overwritten.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("package_id", PACKAGE_ID);
        params.put("token", getToken());
        XmRequest.getInstance().post(context, URL_LOGIN, params, httpCallback);
    }

    public static void getOrder(Activity context, PayInfo payInfo, HttpCallback httpCallback) {
        // Without order data no request is sent and httpCallback is never called, so the caller
        // gets neither success nor error.
        if (payInfo == null) {
            ToastUtil.showShort("支付参数有误，请重试");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("package_id", PACKAGE_ID);
        params.put("token", getToken());
        params.put("money", payInfo.getAmount());
        params.put("role_id", payInfo.getRoleInfo().getRoleId());//角色ID
        params.put("role_name", payInfo.getRoleInfo().getRoleName());//角色名称
        params.put("exinfo", payInfo.getExtraInfo());
        params.put("product_title", payInfo.getProductName());
        params.put("product_desc", payInfo.getProductDesc());
        params.put("product_id", payInfo.getProductId());
        params.put("sdk_accountId", LoginImpl.getInstance().accountId);
        XmRequest.getInstance().post(context, URL_GET_ORDER, params, httpCallback);
    }
}
