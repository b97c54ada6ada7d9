package com.hzwx.fx.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hzwx.fx.sdk.core.entity.FxAuthInfo;
import com.hzwx.fx.sdk.core.entity.FxInitConfig;
import com.hzwx.fx.sdk.core.entity.FxResult;
import com.hzwx.fx.sdk.core.entity.PayParams;
import com.hzwx.fx.sdk.core.entity.Report;
import com.hzwx.fx.sdk.core.entity.RequestParams;
import com.hzwx.fx.sdk.core.entity.RoleMessage;
import com.hzwx.fx.sdk.core.listener.LoginCallback;
import com.hzwx.fx.sdk.core.utils.AppUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Stand-in for the publishing SDK (sign-in, billing and ads can't be had here): each call shows a dialog,
 * a toast or a log line made from what the game hands it. Billing answers unpaid, VIP answers "not VIP".
 */
public class FxSdkController {
    public static final String TAG = "FxSDK";
    private LoginCallback loginCallback;
    private String userName;
    private TextView floatBall;

    public interface InfoCallback {
        void onInfo(int code, Map<String, String> data, String msg);
    }

    public void registerLifecycle(AppCompatActivity activity) {
        activity.getLifecycle().addObserver((GenericLifecycleObserver) (owner, event) -> Log.d(TAG, "lifecycle: " + event));
    }

    public void init(Activity activity, FxInitConfig config, Runnable done) {
        FxGlobalUtil.instance().context = activity.getApplicationContext();
        Log.i(TAG, "init: game " + AppUtil.getMetaData(activity, "FX_GAME_ID", null) + ", host " + FxGlobalUtil.instance().getHost());
        done.run();
    }

    public void getSDkInfo(InfoCallback callback) {
        FxGlobalUtil global = FxGlobalUtil.instance();
        Map<String, String> info = new LinkedHashMap<>();
        for (String key : Arrays.asList("FX_GAME_ID", "FX_CHANNEL", "FX_HOST")) {
            info.put(key, AppUtil.getMetaData(global.context, key, null));
        }
        info.put("sdkConfig", global.getDebugConfig().getConfig().getConfig());
        info.put("platformConfig", global.getPlatformDebugConfig().getConfig().getConfig());
        callback.onInfo(0, info, "ok");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: " + activity.getLocalClassName() + ", saved state " + savedInstanceState);
    }

    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    /** A small login dialog: an account signs in, an empty one fails, cancel cancels. */
    public void login(Activity activity) {
        EditText account = new EditText(activity);
        account.setHint("账号");
        new AlertDialog.Builder(activity).setTitle("登录").setView(account)
                .setPositiveButton("登录", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty()) {
                        loginCallback.loginResult(FxResult.FAILURE, null, "账号为空", false);
                        return;
                    }
                    String code = name + "." + AppUtil.md5(name + System.nanoTime()).substring(0, 8);
                    loginCallback.loginResult(FxResult.SUCCESS, new FxAuthInfo(code, AppUtil.getMetaData(activity, "FX_CHANNEL", null),
                            activity.getPackageName(), AppUtil.getMetaData(activity, "FX_GAME_ID", null),
                            AppUtil.getMetaData(activity, "FX_GAME_SECRET", null)), "ok", false);
                })
                .setNegativeButton("取消", (dialog, which) -> loginCallback.loginResult(FxResult.CANCEL, null, "取消登录", false))
                .show();
    }

    public void initUserInfo(Activity activity, String accessToken, String userId, String userName) {
        this.userName = userName;
        Log.i(TAG, "initUserInfo: " + userName + " (" + userId + ")");
        Toast.makeText(activity, "欢迎，" + userName, Toast.LENGTH_SHORT).show();
    }

    public boolean isLogin() {
        return userName != null;
    }

    public void logout(boolean switching) {
        Log.i(TAG, "logout: " + userName + (switching ? ", switching account" : ""));
        userName = null;
    }

    public void switchingAccount(Activity activity) {
        logout(true);
        login(activity);
    }

    public void isVIP(Consumer<Boolean> callback) {
        Log.i(TAG, "isVIP: no payment, not VIP");
        callback.accept(false);
    }

    public void showVIPCustomerWindow(Activity activity) {
        FxGlobalUtil.showMessage(activity, "VIP客服", "当前账号不是VIP，暂无专属客服");
    }

    public void pay(Activity activity, PayParams params, BiConsumer<FxResult, String> callback) {
        Log.i(TAG, "pay: " + AppUtil.toJson(params));
        callback.accept(FxResult.FAILURE, "未支付：" + params.getMoney() + "元（支付不可用）");
    }

    public void showFloat(Activity activity) {
        dismissFloat();
        floatBall = new TextView(activity);
        floatBall.setText("FX");
        floatBall.setTextColor(Color.WHITE);
        floatBall.setGravity(Gravity.CENTER);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(0xDD3F51B5);
        floatBall.setBackground(ball);
        ((ViewGroup) activity.getWindow().getDecorView())
                .addView(floatBall, new FrameLayout.LayoutParams(120, 120, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void dismissFloat() {
        if (floatBall != null) {
            ((ViewGroup) floatBall.getParent()).removeView(floatBall);
            floatBall = null;
        }
    }

    public void reportedData(Report report, RoleMessage message) {
        Log.i(TAG, "report " + report + ": " + AppUtil.toJson(message));
    }

    public void showStimulateAd(Activity activity, RequestParams params) {
        String text = "广告位 " + params.getAdCodeId() + "：暂无广告";
        Log.i(TAG, "showStimulateAd: " + text);
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void exitApp(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> AppUtil.exitApp(activity))
                .setNegativeButton("取消", null)
                .show();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + ", " + resultCode + ", " + data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode + ", " + Arrays.toString(permissions) + ", " + Arrays.toString(grantResults));
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: " + newConfig);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent: " + intent);
    }
}
