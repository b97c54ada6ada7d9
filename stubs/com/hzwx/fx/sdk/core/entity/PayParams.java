package com.hzwx.fx.sdk.core.entity;

/** SDK stand-in: an order. */
public class PayParams {
    private String cpTradeNo, serverID, serverName, roleID, accessToken, roleLevel, roleVipLevel, roleName;
    private String productDesc, productID, productName, productNumber, notifyUrl;
    private int money, rate;

    public int getMoney() { return money; }
    public void setCpTradeNo(String value) { cpTradeNo = value; }
    public void setServerID(String value) { serverID = value; }
    public void setServerName(String value) { serverName = value; }
    public void setRoleID(String value) { roleID = value; }
    public void setAccessToken(String value) { accessToken = value; }
    public void setRoleLevel(String value) { roleLevel = value; }
    public void setRoleVipLevel(String value) { roleVipLevel = value; }
    public void setRoleName(String value) { roleName = value; }
    public void setMoney(int value) { money = value; }
    public void setRate(int value) { rate = value; }
    public void setProductDesc(String value) { productDesc = value; }
    public void setProductID(String value) { productID = value; }
    public void setProductName(String value) { productName = value; }
    public void setProductNumber(String value) { productNumber = value; }
    public void setNotifyUrl(String value) { notifyUrl = value; }
}
