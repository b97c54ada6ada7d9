package com.hzwx.fx.sdk.core.listener;

import com.hzwx.fx.sdk.core.entity.FxAuthInfo;
import com.hzwx.fx.sdk.core.entity.FxResult;

/** Stand-in for the publishing SDK: what a login ends with. */
public interface LoginCallback {
    void loginResult(FxResult code, FxAuthInfo data, String msg, boolean turnLevelChange);
}
