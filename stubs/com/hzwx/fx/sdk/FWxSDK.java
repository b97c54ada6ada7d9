package com.hzwx.fx.sdk;

import com.hzwx.fx.sdk.core.FxSdkController;

/** SDK stand-in: the entry point. */
public class FWxSDK {
    private static final FxSdkController CONTROLLER = new FxSdkController();

    public static FxSdkController getInstance() { return CONTROLLER; }
}
