/*
 * Login success with the platform-built User, a failure message, or a logout notice.
 */
package com.brireren.sdk.callback;

import com.brireren.sdk.bean.User;

public interface UserCallBack {
    void onLoginSuccess(User user);

    void onLoginFailed(String msg);

    void onLogout();
}
