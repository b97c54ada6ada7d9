package com.hzwx.fx.sdk.core.entity;

/** SDK stand-in: the reported events. */
public enum Report {
    SELECT_SERVER_PAGE, CREATE_ROLE_PAGE, CREATE_ROLE, ENTER_GAME, UPGRADE_LEVEL
}
