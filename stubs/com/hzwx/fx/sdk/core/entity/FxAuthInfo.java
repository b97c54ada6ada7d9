package com.hzwx.fx.sdk.core.entity;

/** SDK stand-in: what a login hands the game. */
public class FxAuthInfo {
    private final String authorizeCode, channel, extInfo, gameId, gameSecret;

    public FxAuthInfo(String authorizeCode, String channel, String extInfo, String gameId, String gameSecret) {
        this.authorizeCode = authorizeCode;
        this.channel = channel;
        this.extInfo = extInfo;
        this.gameId = gameId;
        this.gameSecret = gameSecret;
    }

    public String getAuthorizeCode() { return authorizeCode; }
    public String getChannel() { return channel; }
    public String getExtInfo() { return extInfo; }
    public String getGameId() { return gameId; }
    public String getGameSecret() { return gameSecret; }
}
