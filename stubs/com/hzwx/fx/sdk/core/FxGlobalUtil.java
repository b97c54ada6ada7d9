package com.hzwx.fx.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.hzwx.fx.sdk.core.listener.DebugConfig;
import com.hzwx.fx.sdk.core.listener.DebugConfig.Config;
import com.hzwx.fx.sdk.core.utils.AppUtil;

/** SDK stand-in: settings (manifest meta-data) and the two environment configs. */
public class FxGlobalUtil {
    private static final FxGlobalUtil INSTANCE = new FxGlobalUtil();
    Context context;

    public static FxGlobalUtil instance() { return INSTANCE; }

    String meta(String key) { return AppUtil.getMetaData(context, key, null); }

    public DebugConfig getDebugConfig() {
        return new DebugConfig(context, "sdk", new Config("SDK正式环境", "release"), new Config("SDK测试环境", "test"));
    }

    public DebugConfig getPlatformDebugConfig() {
        return new DebugConfig(context, "platform", new Config("平台正式环境", "release"), new Config("平台测试环境", "test"));
    }

    public String getHost() { return meta("FX_HOST"); }

    public void showPlatformTip(Activity activity) { showMessage(activity, "平台", getHost() + " " + getPlatformDebugConfig().getConfig()); }

    static void showMessage(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }
}
