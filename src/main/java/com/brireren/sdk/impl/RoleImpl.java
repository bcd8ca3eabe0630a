/*
 * Turns a RoleInfo into UC's role-data parameters and submits them with the activity held by
 * XmSdk. It holds no state. A failure inside UC's submit is only logged and never reaches the
 * game.
 */
package com.brireren.sdk.impl;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.brireren.sdk.XmSdk;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.utils.LogUtils;

/**
 * 角色信息上传实现
 **/
public class RoleImpl {

    private RoleImpl() {
    }

    public static RoleImpl getInstance() {
        return Instance.mInstance;
    }

    private static class Instance {
        private static RoleImpl mInstance = new RoleImpl();
    }

    /**
     * roleInfo must not be null, because its getters are called before the try block. type is only
     * written to the log here; the tests show that XmSdk rejects unknown types before this point.
     */
    public void setRoleInfo(String type, RoleInfo roleInfo) {
        LogUtils.i("上传角色信息：" + type);
        SDKParams params = new SDKParams();
        params.put("role_id", roleInfo.getRoleId());
        params.put("role_name", roleInfo.getRoleName());
        params.put("role_level", roleInfo.getRoleLevel());
        params.put("zone_id", roleInfo.getZoneId());
        params.put("zone_name", roleInfo.getZoneName());
        params.put("balance", roleInfo.getBalance());
        params.put("vip", roleInfo.getVip());
        params.put("party_name", roleInfo.getPartyName());
        // createTime goes under "role_ctime" and levelTime under "level_time"; the other keys
        // follow the field names.
        params.put("role_ctime", roleInfo.getCreateTime());
        params.put("level_time", roleInfo.getLevelTime());
        try {
            // Uses the context stored in XmSdk, not an activity passed by the caller.
            UCGameSdk.defaultSdk().submitRoleData(XmSdk.getInstance().context, params);
        } catch (Exception e) {
            LogUtils.e("uc submitRoleData error -> " + e.getMessage());
        }
    }
}
