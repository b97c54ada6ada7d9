package com.hzwx.fx.sdk;

import com.hzwx.fx.sdk.core.FxSdkController;

/** Stand-in for the publishing SDK (which can't be had here): its entry point. */
public class FWxSDK {
    private static final FxSdkController CONTROLLER = new FxSdkController();

    public static FxSdkController getInstance() {
        return CONTROLLER;
    }
}
