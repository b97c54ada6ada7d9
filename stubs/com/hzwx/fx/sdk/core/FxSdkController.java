package com.hzwx.fx.sdk.core;

import android.app.*;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.*;
import android.widget.*;

import com.hzwx.fx.sdk.core.entity.*;
import com.hzwx.fx.sdk.core.listener.LoginCallback;
import com.hzwx.fx.sdk.core.utils.AppUtil;

import java.util.*;
import java.util.function.*;

/** SDK stand-in (sign-in, billing, ads): each call shows a dialog, a toast or a log line; billing answers unpaid. */
public class FxSdkController {
    public static final String TAG = "FxSDK";
    private final FxGlobalUtil global = FxGlobalUtil.instance();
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
        global.context = activity.getApplicationContext();
        Log.i(TAG, "init: game " + global.meta("FX_GAME_ID") + ", host " + global.getHost());
        done.run();
    }

    public void getSDkInfo(InfoCallback callback) {
        callback.onInfo(0, Map.of("channel", global.meta("FX_CHANNEL"), "sdk", global.getDebugConfig().getConfig().toString(),
                "platform", global.getPlatformDebugConfig().getConfig().toString()), "ok");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) { Log.d(TAG, "onCreate: " + savedInstanceState); }

    public void setLoginCallback(LoginCallback callback) { loginCallback = callback; }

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
                    String code = name + "." + System.nanoTime();
                    loginCallback.loginResult(FxResult.SUCCESS, new FxAuthInfo(code, global.meta("FX_CHANNEL"),
                            activity.getPackageName(), global.meta("FX_GAME_ID"), global.meta("FX_GAME_SECRET")), "ok", false);
                })
                .setNegativeButton("取消", (dialog, which) -> loginCallback.loginResult(FxResult.CANCEL, null, "取消登录", false))
                .show();
    }

    public void initUserInfo(Activity activity, String accessToken, String userId, String userName) {
        this.userName = userName;
        Toast.makeText(activity, "欢迎，" + userName, Toast.LENGTH_SHORT).show();
    }

    public boolean isLogin() { return userName != null; }

    public void logout(boolean switching) {
        Log.i(TAG, "logout: " + userName + ", switching " + switching);
        userName = null;
    }

    public void switchingAccount(Activity activity) {
        logout(true);
        login(activity);
    }

    public void isVIP(Consumer<Boolean> callback) { callback.accept(false); }

    public void showVIPCustomerWindow(Activity activity) { FxGlobalUtil.showMessage(activity, "VIP客服", "当前账号不是VIP，暂无专属客服"); }

    public void pay(Activity activity, PayParams params, BiConsumer<FxResult, String> callback) {
        Log.i(TAG, "pay: " + AppUtil.toJson(params));
        callback.accept(FxResult.FAILURE, "未支付：" + params.getMoney() + "元（无支付服务）");
    }

    public void showFloat(Activity activity) {
        dismissFloat();
        floatBall = new TextView(activity);
        floatBall.setText("FX");
        floatBall.setBackgroundColor(0xFFFFC107);
        ((ViewGroup) activity.getWindow().getDecorView())
                .addView(floatBall, new FrameLayout.LayoutParams(96, 96, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void dismissFloat() {
        if (floatBall != null) {
            ((ViewGroup) floatBall.getParent()).removeView(floatBall);
            floatBall = null;
        }
    }

    public void reportedData(Report report, RoleMessage message) { Log.i(TAG, "report " + report + ": " + AppUtil.toJson(message)); }

    public void showStimulateAd(Activity activity, RequestParams params) {
        Toast.makeText(activity, "广告位 " + params.getAdCodeId() + "：暂无广告", Toast.LENGTH_SHORT).show();
    }

    public void exitApp(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("退出游戏？").setNegativeButton("取消", null)
                .setPositiveButton("退出", (dialog, which) -> AppUtil.exitApp(activity)).show();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + ", " + resultCode + ", " + data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode + Arrays.toString(grantResults));
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) { Log.d(TAG, "onConfigurationChanged: " + newConfig); }

    public void onNewIntent(Activity activity, Intent intent) { Log.d(TAG, "onNewIntent: " + intent); }
}
