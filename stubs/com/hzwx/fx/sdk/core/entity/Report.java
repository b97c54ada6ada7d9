package com.hzwx.fx.sdk.core.entity;

/** Stand-in for the publishing SDK: the game events it reports. */
public enum Report {
    SELECT_SERVER_PAGE, CREATE_ROLE_PAGE, CREATE_ROLE, ENTER_GAME, UPGRADE_LEVEL
}
