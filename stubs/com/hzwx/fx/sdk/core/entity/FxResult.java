package com.hzwx.fx.sdk.core.entity;

/** SDK stand-in: how a login or payment ended. */
public enum FxResult {
    SUCCESS, FAILURE, CANCEL
}
