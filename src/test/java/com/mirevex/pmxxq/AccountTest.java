/*
 * Login and payment tests, run against the platform server and the UC SDK object set up in
 * AppTest. They check the User built from UC's sid and the secret storage of the password. They
 * also check that payment is refused when logged out, the fen-to-yuan amount under a German
 * locale, and failures from the platform or from a missing init.
 */
package com.mirevex.pmxxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brireren.sdk.XmSdk;
import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.impl.LoginImpl;
import com.brireren.sdk.utils.SpUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.UCGameSdk;

public class AccountTest extends AppTest {
    /**
     * The same UC object that the SDK uses; the tests read its sid, payBundle and paid fields and
     * change some of them.
     */
    final UCGameSdk sdk = UCGameSdk.defaultSdk();

    /**
     * Grants the init permissions, waits for init, then logs in and waits until the recorder has
     * seen onLoginSuccess.
     */
    void login() {
        startInited();
        XmSdk.getInstance().setLoginCallBack(rec);
        XmSdk.getInstance().login(activity);
        awaitEvent("login");
    }

    /**
     * amount is in fen, so 600 means 6.00 in the order sent to UC.
     */
    static PayInfo payInfo(int amount) {
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("hero");
        PayInfo payInfo = new PayInfo();
        payInfo.setAmount(amount);
        payInfo.setProductName("gems");
        payInfo.setRoleInfo(role);
        return payInfo;
    }

    @Test
    public void loginGivesTheUserThatThePlatformMadeFromTheSid() {
        login();
        assertEquals("uc_" + sdk.sid, rec.user.getUser_id());
        assertEquals("uc", rec.user.getSdk_flag());
        assertTrue(rec.user.getSign().matches("[0-9a-f]{32}"));
        assertFalse(rec.user.getTimestamp().isEmpty());
        // LoginImpl must keep an account id derived from the same sid.
        assertEquals("acc_" + sdk.sid, LoginImpl.getInstance().accountId);
        // Feeds a platform reply that includes a password; the stored "password" preference must
        // then differ from the plain text.
        LoginImpl.getInstance().loginSuccess("{\"user_id\":\"u1\",\"password\":\"secret\"}");
        assertNotEquals("secret", SpUtil.get("password"));
    }

    @Test
    public void logoutEndsTheLogin() {
        login();
        XmSdk.getInstance().logout(activity);
        assertTrue(rec.events.contains("logout"));
        // Logout alone must be enough to make pay refuse, with the not-logged-in message.
        XmSdk.getInstance().pay(activity, payInfo(600), rec);
        assertTrue(rec.events.contains("error 未登录不能支付，请先登录"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void payOrdersThenAnswersUnpaidUnlessPaid() {
        login();
        XmSdk.getInstance().pay(activity, payInfo(600), rec);
        // With paid false, the pay flow must end in the "unpaid" error rather than succeed.
        awaitEvent("error unpaid");
        sdk.paid = true;
        XmSdk.getInstance().pay(activity, payInfo(600), rec);
        awaitEvent("success");
        // 600 fen divided by 100 gives "6.00".
        assertEquals("6.00", sdk.payBundle.getString("order_amount"));
        assertFalse(sdk.payBundle.getString("cp_order_id").isEmpty());
        assertEquals("00", sdk.payBundle.getString("result"));
    }

    @Test
    public void refusedLoginAndPay() {
        String sid = sdk.sid;
        XmSdk.getInstance().setLoginCallBack(rec);
        // Logging in before init must only show a toast, and UC's sid must stay unchanged.
        XmSdk.getInstance().login(activity);
        assertEquals("未初始化不能登录，请先初始化", ShadowToast.getTextOfLatestToast());
        assertEquals(sid, sdk.sid);

        startInited();
        // An unknown package id makes the platform reject the login. The finally block restores
        // "1001", because the server is shared by all tests.
        server.packageId = "other";
        try {
            XmSdk.getInstance().login(activity);
            awaitEvent("loginFailed unknown package_id");
        } finally {
            server.packageId = "1001";
        }
        assertFalse(LoginImpl.getInstance().hasLogin());

        XmSdk.getInstance().login(activity);
        awaitEvent("login");
        // An amount of 0 must be rejected, with the platform's message reaching
        // PayCallBack.onError.
        XmSdk.getInstance().pay(activity, payInfo(0), rec);
        awaitEvent("error money must be above 0");
    }
}
