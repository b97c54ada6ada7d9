package com.hzwx.fx.sdk.core.entity;

/** Stand-in for the publishing SDK: init options; the demo sets none, the settings are manifest meta-data. */
public class FxInitConfig {
}
