package com.hzwx.fx.sdk.core.entity;

/** SDK stand-in: init options; the settings are manifest meta-data. */
public class FxInitConfig {
}
