package com.hzwx.fx.sdk.core.entity;

/** SDK stand-in: an ad request. */
public class RequestParams {
    private String adCodeId, roleId, roleName, serverId, serverName;

    public String getAdCodeId() { return adCodeId; }
    public void setAdCodeId(String value) { adCodeId = value; }
    public void setRoleId(String value) { roleId = value; }
    public void setRoleName(String value) { roleName = value; }
    public void setServerId(String value) { serverId = value; }
    public void setServerName(String value) { serverName = value; }
}
