/*
 * For each post, XmRequest calls exactly one of these on the UI thread.
 */
package com.brireren.sdk.callback;

public interface HttpCallback {
    void onHttpSuccess(String data);

    void onHttpError(String msg);
}
