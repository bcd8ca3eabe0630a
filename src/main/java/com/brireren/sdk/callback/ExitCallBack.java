/*
 * Called once ExitImpl learns that UC has confirmed the exit.
 */
package com.brireren.sdk.callback;

public interface ExitCallBack {
    void onExit();
}
