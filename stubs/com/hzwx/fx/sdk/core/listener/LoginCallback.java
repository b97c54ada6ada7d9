package com.hzwx.fx.sdk.core.listener;

import com.hzwx.fx.sdk.core.entity.FxAuthInfo;
import com.hzwx.fx.sdk.core.entity.FxResult;

/** SDK stand-in: a login's result. */
public interface LoginCallback {
    void loginResult(FxResult code, FxAuthInfo data, String msg, boolean turnLevelChange);
}
