/*
 * Notice that an ad has finished; it carries no result data.
 */
package com.brireren.sdk.callback;

public interface AdPalyCallback {
    void onAdFinish();
}
