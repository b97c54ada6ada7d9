package com.hzwx.fx.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.hzwx.fx.sdk.core.listener.DebugConfig;
import com.hzwx.fx.sdk.core.listener.DebugConfig.Config;
import com.hzwx.fx.sdk.core.utils.AppUtil;

/** Stand-in for the publishing SDK: its settings (manifest meta-data) and environment configs. */
public class FxGlobalUtil {
    private static final FxGlobalUtil INSTANCE = new FxGlobalUtil();
    Context context;

    public static FxGlobalUtil instance() {
        return INSTANCE;
    }

    public DebugConfig getDebugConfig() {
        return new DebugConfig(context, "sdk", new Config("SDK正式环境", "release"), new Config("SDK测试环境", "test"));
    }

    public DebugConfig getPlatformDebugConfig() {
        return new DebugConfig(context, "platform", new Config("平台正式环境", "release"), new Config("平台测试环境", "test"));
    }

    public String getHost() {
        return AppUtil.getMetaData(context, "FX_HOST", null);
    }

    public void showPlatformTip(Activity activity) {
        showMessage(activity, "平台信息", "地址：" + getHost() + "\n环境：" + getPlatformDebugConfig().getConfig()
                + "\n游戏：" + AppUtil.getMetaData(activity, "FX_GAME_ID", null) + "\n渠道：" + AppUtil.getMetaData(activity, "FX_CHANNEL", null));
    }

    static void showMessage(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }
}
