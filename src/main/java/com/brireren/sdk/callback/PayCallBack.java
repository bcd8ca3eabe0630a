/*
 * Payment outcome; failures such as an unpaid order arrive through onError.
 */
package com.brireren.sdk.callback;

public interface PayCallBack {
    void onSuccess();

    void onError(String msg);
}
