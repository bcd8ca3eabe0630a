/*
 * InitImpl reports here: success through initSuccess, failure through initError.
 */
package com.brireren.sdk.callback;

public interface InitCallback {
    void onSuccess();

    void onError(String msg);
}
