package com.hzwx.fx.sdk.core.entity;

/** Stand-in for the publishing SDK: how a login or payment ended. */
public enum FxResult {
    SUCCESS, FAILURE, CANCEL
}
