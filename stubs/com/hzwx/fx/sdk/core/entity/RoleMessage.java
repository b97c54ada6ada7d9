package com.hzwx.fx.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

/** SDK stand-in: a role to report. */
public class RoleMessage {
    private String roleId, roleName, serverId, serverName, guild;
    private int level, vipLevel, turnLevel;
    private long battlePower;
    private BigDecimal money, totalRecharge;
    private Date serverCreatedTime;

    public void setRoleId(String value) { roleId = value; }
    public void setRoleName(String value) { roleName = value; }
    public void setServerId(String value) { serverId = value; }
    public void setServerName(String value) { serverName = value; }
    public void setLevel(int value) { level = value; }
    public void setGuild(String value) { guild = value; }
    public void setMoney(BigDecimal value) { money = value; }
    public void setBattlePower(long value) { battlePower = value; }
    public void setTotalRecharge(BigDecimal value) { totalRecharge = value; }
    public void setVipLevel(int value) { vipLevel = value; }
    public void setServerCreatedTime(Date value) { serverCreatedTime = value; }
    public void setTurnLevel(int value) { turnLevel = value; }
}
