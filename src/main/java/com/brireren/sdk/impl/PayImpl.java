/*
 * Runs a payment in two steps. pay asks the platform server for an order through
 * RequestHelper.getOrder, then getOrderSuccess hands the returned order id and callback URL to
 * UCGameSdk.pay. The PayInfo, callback and Activity are kept in singleton fields between the two
 * steps. paySuccess and payError report to whichever PayCallBack the latest pay call stored.
 */
package com.brireren.sdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.http.RequestHelper;
import com.brireren.sdk.utils.AppUtils;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.LogUtils;

import java.util.Locale;

public class PayImpl {
    private PayInfo payInfo;
    private PayCallBack payCallBack;
    private Activity activity;

    private PayImpl() {
    }

    public static PayImpl getInstance() {
        return Instance.mInstance;
    }

    private static class Instance {
        private static PayImpl mInstance = new PayImpl();
    }


    /**
     * 支付
     */
    public void pay(Activity activity, final PayInfo payInfo, PayCallBack payCallback) {
        LogUtils.i("支付.");
        LogUtils.i(String.valueOf(payInfo));
        // Stored before the request so the asynchronous callback can reach them. A second pay call
        // before the first finishes replaces them.
        this.payInfo = payInfo;
        this.payCallBack = payCallback;
        this.activity = activity;
        RequestHelper.getOrder(activity, payInfo, new HttpCallback() {
            @Override
            public void onHttpSuccess(String data) {
                // An empty order response cannot yield an order id, so it is reported as a failure
                // instead of being passed on.
                if (TextUtils.isEmpty(data)) {
                    payError("服务器下单出错：" + data);
                    return;
                }
                getOrderSuccess(data);
            }

            @Override
            public void onHttpError(String msg) {
                payError(msg);
            }
        });
    }

    private void getOrderSuccess(String data) {
        String orderId = JsonUtils.getStringValue(data, "order_id");
        String callbackUrl = JsonUtils.getStringValue(data, "callback_url");
        LogUtils.i("xm get order success: " + orderId);
        payInfo.getCount();
        payInfo.getProductId(); //商品id
        String subject = payInfo.getProductName();//商品名称
        payInfo.getProductDesc();//商品描述
        double value = payInfo.getAmount();
        // The amount is divided by 100 and printed with two decimals in the US locale, so the
        // decimal mark is always a dot: 1999 becomes 19.99 and 600 becomes 6.00.
        String product_price = String.format(Locale.US, "%.2f", value / 100);//传入的参数以元为单位小数点后两位，如100.00；

        payInfo.getRoleInfo().getRoleId();
        payInfo.getRoleInfo().getRoleName();
        payInfo.getRoleInfo().getRoleLevel();
        payInfo.getRoleInfo().getZoneId();
        payInfo.getRoleInfo().getZoneName();
        payInfo.getRoleInfo().getBalance();//角色游戏余额
        payInfo.getRoleInfo().getVip();//角色VIP等级
        payInfo.getRoleInfo().getPartyName();//角色公会名称
        payInfo.getRoleInfo().getCreateTime();//角色创建时间
        payInfo.getRoleInfo().getLevelTime();//角色升级时间
        LogUtils.i("uc pay ");
        try {
            SDKParams params = new SDKParams();
            params.put("app_name", AppUtils.getAppName());
            params.put("product_name", subject);
            params.put("order_amount", product_price);//以元为单位
            params.put("notify_url", callbackUrl);
            params.put("attach_info", orderId);
            params.put("cp_order_id", orderId);
            UCGameSdk.defaultSdk().pay(activity, params);
        } catch (Exception e) {
            // Any exception thrown while building or starting the UC payment is reported through
            // payError instead of propagating.
            payError("uc pay error -> " + e.getMessage());
        }
    }

    /**
     * 支付成功
     */
    public void paySuccess() {
        LogUtils.i("支付成功");
        // Does nothing when the stored callback is null, as it is before any pay call has set one.
        if (null != payCallBack) {
            payCallBack.onSuccess();
        }
    }

    /**
     * 支付失败
     */
    public void payError(String msg) {
        LogUtils.i("支付失败：" + msg);
        if (null != payCallBack) {
            payCallBack.onError(msg);
        }
    }
}
