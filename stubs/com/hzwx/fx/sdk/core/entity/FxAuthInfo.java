package com.hzwx.fx.sdk.core.entity;

/** Stand-in for the publishing SDK: what a successful login hands the game for its second verification. */
public class FxAuthInfo {
    private final String authorizeCode;
    private final String channel;
    private final String extInfo;
    private final String gameId;
    private final String gameSecret;

    public FxAuthInfo(String authorizeCode, String channel, String extInfo, String gameId, String gameSecret) {
        this.authorizeCode = authorizeCode;
        this.channel = channel;
        this.extInfo = extInfo;
        this.gameId = gameId;
        this.gameSecret = gameSecret;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameSecret() {
        return gameSecret;
    }
}
