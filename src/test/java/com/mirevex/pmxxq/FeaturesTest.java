/*
 * Tests for behaviour beyond login and pay. They cover channel and ad flags taken from init, the
 * ad dialog's buttons, which role-data types reach UC, exit through back, and that a destroyed
 * activity gets no exit event.
 */
package com.mirevex.pmxxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brireren.sdk.XmSdk;
import com.brireren.sdk.bean.RoleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;

public class FeaturesTest extends AppTest {

    @Test
    public void channelAndAdComeFromInit() {
        // Asking before init must return false and show the toast.
        assertFalse(XmSdk.getInstance().hasAd());
        assertEquals("请先初始化后再获取！", ShadowToast.getTextOfLatestToast());
        startInited();
        assertEquals("uc", XmSdk.getInstance().getChannel());
        assertTrue(XmSdk.getInstance().hasAd());
    }

    @Test
    public void adDialogReportsOnlyThePositiveButton() {
        startInited();
        XmSdk.getInstance().showAd(activity, rec);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("播放广告", shadowOf(dialog).getTitle());
        // The negative button must close the dialog without sending any callback.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(rec.events.isEmpty());

        XmSdk.getInstance().showAd(activity, rec);
        // Only the positive button may report the ad, and exactly once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("adFinish"), rec.events);
    }

    @Test
    public void roleInfoReachesTheUcSdkOnlyForKnownTypes() {
        UCGameSdk sdk = UCGameSdk.defaultSdk();
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("9");
        role.setZoneId("z1");
        role.setZoneName("north");
        // Cleared first, so a null after the call proves that nothing was submitted.
        sdk.roleData = null;
        XmSdk.getInstance().setRoleInfo("rename", role);
        // An unknown type is refused with a toast before anything reaches UC.
        assertEquals("上传角色信息类型有误，请检查后重试", ShadowToast.getTextOfLatestToast());
        assertNull(sdk.roleData);
        // Each of the three accepted types must submit the role's fields under UC's keys.
        for (String type : Arrays.asList("createRole", "enterServer", "levelUp")) {
            sdk.roleData = null;
            XmSdk.getInstance().setRoleInfo(type, role);
            assertEquals(Arrays.asList("r1", "hero", "9", "z1", "north"), Arrays.asList(sdk.roleData.get("role_id"),
                    sdk.roleData.get("role_name"), sdk.roleData.get("role_level"), sdk.roleData.get("zone_id"),
                    sdk.roleData.get("zone_name")));
        }
    }

    @Test
    public void backPressExitsThroughUc() {
        // The activity must already be finishing when this returns, so the exit callback ran
        // during the call.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheLiveActivitysReceiverGetsEvents() {
        // After destroy, an exit request from this activity must produce no event.
        controller.pause().stop().destroy();
        XmSdk.getInstance().exit(activity, rec);
        assertTrue(rec.events.isEmpty());

        // A newly created activity replaces the destroyed one, and its exit must report "exit"
        // exactly once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        XmSdk.getInstance().exit(activity, rec);
        assertEquals(List.of("exit"), rec.events);
    }
}
