/*
 * A demo screen that drives the SDK controller returned by FWxSDK.getInstance(). It starts the SDK
 * and makes itself the login callback. Its buttons call SDK features such as login, payment, VIP
 * checks, the floating ball, role-event reports, rewarded ads and environment switching. It also
 * forwards Android lifecycle callbacks to the controller. After a successful SDK login,
 * loginResult posts a signed form to the host's oauth/token endpoint and hands the returned token
 * to initUserInfo. If that request fails, it logs out. All calls share the one controller field,
 * and host and debug settings are read from FxGlobalUtil each time they are needed.
 */
package com.lanneza.third.fx.feituo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.hzwx.fx.sdk.FWxSDK;
import com.hzwx.fx.sdk.core.FxGlobalUtil;
import com.hzwx.fx.sdk.core.FxSdkController;
import com.hzwx.fx.sdk.core.UriTipDialog;
import com.hzwx.fx.sdk.core.api.EntityCallback;
import com.hzwx.fx.sdk.core.api.Resp;
import com.hzwx.fx.sdk.core.entity.FxAuthInfo;
import com.hzwx.fx.sdk.core.entity.FxInitConfig;
import com.hzwx.fx.sdk.core.entity.FxResult;
import com.hzwx.fx.sdk.core.entity.PayParams;
import com.hzwx.fx.sdk.core.entity.Report;
import com.hzwx.fx.sdk.core.entity.RequestParams;
import com.hzwx.fx.sdk.core.entity.RoleMessage;
import com.hzwx.fx.sdk.core.listener.DebugConfig;
import com.hzwx.fx.sdk.core.listener.LoginCallback;
import com.hzwx.fx.sdk.core.utils.AppUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MainActivity extends AppCompatActivity implements LoginCallback {

    public static final String TAG = "sy-wxfx-demo";
    /**
     * Every SDK call in this activity goes through this single controller, which is fetched once
     * when the activity is constructed.
     */
    private final FxSdkController instance = FWxSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate: ");
        setContentView(R.layout.activity_main);

        // The steps run in a fixed order: register the lifecycle, start init, then forward
        // onCreate. getSDkInfo is requested only from init's completion callback, and the log line
        // calls data.toString(), so it assumes data is non-null.
        instance.registerLifecycle(this);
        //SDK初始化，完成后获取SDK信息
        instance.init(this, new FxInitConfig(), () -> instance.getSDkInfo((code, data, s) -> {
            Log.d(TAG, "loadMsg: " + data.toString());
        }));
        instance.onCreate(this, savedInstanceState);
        //初始化功能按钮
        initFun();
    }

    /**
     * super is never called, so the default finish-on-back does not happen; exitApp on the
     * controller decides what leaving the screen means.
     */
    @Override
    public void onBackPressed() {
        //退出游戏
        instance.exitApp(this);
    }

    /**
     * Must run after setContentView, because every lookup here uses findViewById; the login
     * callback is set before any button, including login, can be pressed.
     */
    private void initFun() {
        Log.i(TAG, "initFun: ");
        //设置登录的回调
        instance.setLoginCallback(this);
        Button debugButton = findViewById(R.id.auto_start_speed_test_tv);
        // The debug config is fetched at click time rather than at setup, so each dialog reflects
        // whatever value is current when it opens.
        debugButton.setOnClickListener(v -> onDebugConfigClick(FxGlobalUtil.instance().getDebugConfig(), v));
        debugButton.setText(R.string.sdk_env_switch);
        Button platformButton = findViewById(R.id.beginning);
        platformButton.setOnClickListener(v -> onPlatformDebugConfigClick(FxGlobalUtil.instance().getPlatformDebugConfig(), v));
        platformButton.setText(R.string.platform_env_switch);
        findViewById(R.id.binding_phone_number_text).setOnClickListener((v) -> {
            UriTipDialog.show(this);
        });
        findViewById(R.id.binding_title).setOnClickListener((v) -> {
            FxGlobalUtil.instance().showPlatformTip(this);
        });
        //注销
        findViewById(R.id.bottom).setOnClickListener((v) -> instance.logout(false));
        //登录
        findViewById(R.id.blocking).setOnClickListener(v -> {
            instance.login(this);
        });
        //判定当前账号是否VIP   核实完成回调
        findViewById(R.id.btn_findpass_ok).setOnClickListener(v -> {
            // The VIP answer arrives through the callback, and the toast text is built from the
            // boolean it receives.
            instance.isVIP((vip) -> {
                Toast.makeText(this, String.format("当前账号 %s VIP", vip ? "是" : "不是"), Toast.LENGTH_SHORT).show();
            });
        });
        //显示VIP客服窗口
        findViewById(R.id.btn_findpass_customer).setOnClickListener(v -> {
            instance.showVIPCustomerWindow(this);
        });
        //切换账号
        findViewById(R.id.btn_findpass_back).setOnClickListener(v -> {
            instance.switchingAccount(this);
        });
        //支付
        findViewById(R.id.btn_binding_phone_binding).setOnClickListener((v) -> {
            // A new PayParams is built on every click, so each payment gets a fresh
            // millisecond-based trade number; two clicks within the same millisecond would share
            // one.
            instance.pay(MainActivity.this, makePayInfo(), (result, params) -> {
                Toast.makeText(this, "demo:" + params, Toast.LENGTH_SHORT).show();
                Log.d(TAG, String.format("payResult: %s(%s)", result, params));
            });
        });
        //开启悬浮球
        findViewById(R.id.binding_code_text).setOnClickListener(v -> instance.showFloat(this));
        //关闭悬浮球
        findViewById(R.id.binding_code_edit).setOnClickListener(v -> instance.dismissFloat());
        //测试提交所有的用户信息
        findViewById(R.id.btn_binding_phone_icon).setOnClickListener(v -> reportAll());
        //测试提交选择服务器
        findViewById(R.id.btn_customer_back).setOnClickListener(v -> instance.reportedData(Report.SELECT_SERVER_PAGE, makeRoleMessage()));
        //测试提交创建新角色的界面
        findViewById(R.id.btn_binding_phone_send_sms).setOnClickListener((v) -> {
            instance.reportedData(Report.CREATE_ROLE_PAGE, makeRoleMessage());
        });
        //测试提交创建角色的按钮
        findViewById(R.id.btn_binding_phone_latter).setOnClickListener((v) -> {
            instance.reportedData(Report.CREATE_ROLE, makeRoleMessage());
        });
        //测试提交进入游戏
        findViewById(R.id.btn_binding_phone_sms_icon).setOnClickListener((v) -> {
            instance.reportedData(Report.ENTER_GAME, makeRoleMessage());
        });
        //测试提交升级
        findViewById(R.id.btn_exit).setOnClickListener((v) -> {
            instance.reportedData(Report.UPGRADE_LEVEL, makeRoleMessage());
        });
        //显示激励广告
        findViewById(R.id.btn_exit_to_go).setOnClickListener(v -> {
            // The request parameters are rebuilt on every click, so the ad code meta-data is read
            // again each time.
            instance.showStimulateAd(this, reqParams());
        });
    }

    //切换SDK调试环境
    private void onDebugConfigClick(DebugConfig config, View view) {
        switchSdkConfig(config);
    }

    //切换平台调试环境
    private void onPlatformDebugConfigClick(DebugConfig config, View view) {
        switchSdkConfig(config);
    }

    private RequestParams reqParams() {
        RequestParams params = new RequestParams();
        //广告代码位（AdCodeId）
        String adCode = AppUtil.getMetaData(this, "TT_PANGOLIN_AD_CODE", null);
        Log.d(TAG, "广告ID：" + adCode);
        params.setAdCodeId(adCode);
        //同时可以为广告传参
        params.setRoleId("1");
        params.setRoleName("test Role");
        params.setServerId("0");
        params.setServerName("test server");
        return params;
    }

    /**
     * Builds a role with fixed test values and the current time as the server creation time. The
     * VIP level is 1 unless the text field holds a number: "5" gives 5, an empty field keeps 1,
     * and text such as "2.5" makes Integer.parseInt throw NumberFormatException.
     */
    private RoleMessage makeRoleMessage() {
        RoleMessage roleMessage = new RoleMessage();
        roleMessage.setRoleId("1");//角色唯一标识ID
        roleMessage.setRoleName("Role Test");//角色名称
        roleMessage.setServerId("10086");//区服：001
        roleMessage.setServerName("中国移动");//服名称：（中国移动）
        roleMessage.setLevel(10);//等级
        roleMessage.setGuild("斧头帮");//仙盟名称
        roleMessage.setMoney(BigDecimal.valueOf(0));//钱币
        roleMessage.setBattlePower(0);//战斗力
        roleMessage.setTotalRecharge(BigDecimal.valueOf(0));//累计充值
        roleMessage.setVipLevel(1);//vip等级
        roleMessage.setServerCreatedTime(new Date(System.currentTimeMillis()));//服建立时间
        roleMessage.setTurnLevel(0);//转生等级
        EditText editText = ((TextInputLayout) findViewById(R.id.btn_setserverid)).getEditText();
        Editable text = editText.getText();
        if (null != text) {
            String valued = text.toString();
            if (!TextUtils.isEmpty(valued)) {
                roleMessage.setVipLevel(Integer.parseInt(valued));
            }
        }
        return roleMessage;
    }

    /**
     * Reports nothing unless logged in. Otherwise it reuses one RoleMessage for all five events,
     * sending them in funnel order: select server page, create role page, create role, enter game,
     * then upgrade level.
     */
    private void reportAll() {
        if (!instance.isLogin()) {
            Toast.makeText(this, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        RoleMessage message = makeRoleMessage();
        //测试提交选择服的事件
        instance.reportedData(Report.SELECT_SERVER_PAGE, message);
        //测试提交创建角色的界面事件
        instance.reportedData(Report.CREATE_ROLE_PAGE, message);
        //测试提交创建角色事件
        instance.reportedData(Report.CREATE_ROLE, message);
        //测试提交进入游戏事件
        instance.reportedData(Report.ENTER_GAME, message);
        //测试提交升级事件
        instance.reportedData(Report.UPGRADE_LEVEL, message);
    }

    /**
     * Shared by both environment buttons, each passing a different DebugConfig. It lists the
     * config's entries in a spinner with the current entry preselected. Confirming a different
     * entry stores it and quits the app after one second, while picking the same entry only shows
     * a toast.
     */
    private void switchSdkConfig(DebugConfig config) {
        final List<DebugConfig.Config> debugConfigs = config.getDebugConfigSet();
        // Index 0 stays selected when no entry matches the current config.
        int id = 0;
        ArrayAdapter<DebugConfig.Config> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, debugConfigs.toArray(new DebugConfig.Config[0]));
        for (int i = 0; i < adapter.getCount(); i++) {
            DebugConfig.Config item = adapter.getItem(i);
            // Entries are matched on their getConfig() value, not on object identity, so an
            // equal-valued entry counts as the current one.
            if (config.getConfig().getConfig().equals(item.getConfig())) {
                id = i;
                break;
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(adapter);
        spinner.setSelection(id);
        new AlertDialog.Builder(this)
                .setView(spinner)
                .setTitle("环境切换（切换后需要重新启动）")
                .setPositiveButton("确认切换并退出应用", (di, which) -> {
                    // The position is read when the button is clicked, so it reflects the user's
                    // final spinner choice.
                    DebugConfig.Config item = adapter.getItem(spinner.getSelectedItemPosition());
                    if (item.getConfig().equals(config.getConfig().getConfig())) {
                        Toast.makeText(MainActivity.this, "配置没有变化", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The new value is stored before the delayed exit is scheduled, so it is
                    // already set by the time the app quits.
                    config.setConfig(item.getConfig());
                    Toast.makeText(MainActivity.this, String.format("修改配置为(%s)，并已清除浏览器缓存， 稍后会退出游戏", item), Toast.LENGTH_SHORT).show();
                    // Handler() binds to the looper of the current thread, which is the UI thread
                    // inside a dialog click. The 1000 ms delay gives the toast time to appear
                    // before exitApp runs.
                    new Handler().postDelayed(() -> {
                        AppUtil.exitApp(this);
                    }, 1000);
                })
                .setNeutralButton("取消", (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Builds an order from fixed test values with an amount of 100. A non-empty amount field
     * replaces it with the parsed decimal truncated to an int: "12.9" gives 12, "0.5" gives 0.
     * Non-numeric text throws NumberFormatException from parseDouble.
     */
    private PayParams makePayInfo() {
        PayParams payParams = new PayParams();
        payParams.setCpTradeNo(String.valueOf(System.currentTimeMillis()));//交易单号,必填
        payParams.setServerID("10086");//区服：001
        payParams.setServerName("中国移动");//服名称：（中国移动）
        payParams.setRoleID("1");//角色唯一标识ID
        payParams.setAccessToken("fd30163ckpr1echovbg");//授权令牌
        payParams.setRoleLevel("111");//角色等级
        payParams.setRoleVipLevel("1");//vip等级
        payParams.setRoleName("Role Test");//角色名称
        payParams.setMoney(100);//金额（RMB）
        payParams.setRate(100);//比率
        payParams.setProductDesc("春节优惠包");//商品说明
        payParams.setProductID("6");//商品ID
        payParams.setProductName("test_月卡_2");//商品名称
        payParams.setProductNumber("1");//商品数量

        // The host and path are joined with no separator added, so the host string itself must end
        // with the slash the path needs.
        payParams.setNotifyUrl(FxGlobalUtil.instance().getHost() + "pay/demoNotify");
        EditText editText = ((TextInputLayout) findViewById(R.id.btn_to_register)).getEditText();
        Editable text = editText.getText();
        if (null != text) {
            String s = text.toString();
            if (!TextUtils.isEmpty(s)) {
                payParams.setMoney(BigDecimal.valueOf(Double.parseDouble(s)).intValue());
            }
        }
        return payParams;
    }


    /**
     * Only SUCCESS starts server verification, while FAILURE and CANCEL just show a toast. Any
     * other FxResult value falls through the switch and does nothing.
     */
    @Override
    public void loginResult(FxResult code, FxAuthInfo data, String msg, boolean turnLevelChange) {
        Log.d(TAG, String.format("登录结果：[%s](%s) %s ", code, msg, AppUtil.toJson(data)));
        switch (code) {
            case SUCCESS:
                final String AUTHORIZECODE = data.getAuthorizeCode();
                final String CHANNEL = data.getChannel();// 渠道
                final String EXTINFO = data.getExtInfo();
                final String IP = AppUtil.getLocalIpAddress();
                // The timestamp is in whole seconds, for example 1700000000123 ms becomes
                // "1700000000".
                final String TIME = String.valueOf(System.currentTimeMillis() / 1000L);
                final String XX_GAME_ID = data.getGameId();
                final String XX_GAME_SECRET = data.getGameSecret();
                // The pairs are joined as key=value with "&", and the keys are in ascending
                // alphabetical order, for example
                // authorize_code=A&channel=C&ext_info=E&ip=I&time=T&xx_game_id=G&xx_game_secret=S.
                // The secret goes into the digest but is never sent as a field. A null value is
                // concatenated as the text "null". Changing the order or any value changes the
                // lowercase MD5.
                String sign = "authorize_code=" + AUTHORIZECODE + "&" + "channel=" + CHANNEL + "&" + "ext_info=" + EXTINFO + "&" + "ip=" + IP + "&" + "time=" + TIME + "&" + "xx_game_id=" + XX_GAME_ID + "&" + "xx_game_secret=" + XX_GAME_SECRET;
                sign = AppUtil.md5(sign).toLowerCase();
                // The secret is logged as "***" while every other signed value is logged as sent.
                Log.d(TAG, String.format("sign :\nauthorize_code=%s\nchannel=%s\next_info=%s\nip=%s\ntime=%s\nxx_game_id=%s\nxx_game_secret=%s", AUTHORIZECODE, CHANNEL, EXTINFO, IP, TIME, XX_GAME_ID, "***"));
                String baseUrl = FxGlobalUtil.instance().getHost();
                Log.d(TAG, "AccessToken baseUrl:  " + baseUrl);
                // The Retrofit client is built against the same host, and enqueue runs the call
                // asynchronously, so loginResult returns before verification finishes.
                AppUtil.makeRetrofit(baseUrl).create(AccessToken.class)
                        .accessVerify(XX_GAME_ID, AUTHORIZECODE, IP, EXTINFO, CHANNEL, TIME, sign)
                        .enqueue(new EntityCallback<Resp<AccessToken.AccountTokenMessage>>() {

                            @Override
                            public void onResponse(Call<Resp<AccessToken.AccountTokenMessage>> call, Resp<AccessToken.AccountTokenMessage> response) throws Exception {
                                // A ret of 1 is the only success value. Any other ret is turned
                                // into an exception carrying the whole response as JSON.
                                if (1 == response.getRet()) {
                                    AccessToken.AccountTokenMessage content = response.getContent();
                                    Log.d(TAG, "onResponse: Fx二验成功 " + AppUtil.toJson(response));
                                    try {
                                        instance.initUserInfo(MainActivity.this, content.getAccessToken(), content.getUserId(), content.getUserName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // The exception is rethrown after printing, so
                                        // initUserInfo failures still propagate out of onResponse.
                                        throw e;
                                    }
                                } else {
                                    throw new Exception("发行二次验证异常 :" + AppUtil.toJson(response));
                                }
                            }

                            // A failed verification undoes the SDK login with logout(false), so
                            // the session is not left logged in without a server token.
                            @Override
                            public void onFailure(Call<Resp<AccessToken.AccountTokenMessage>> call, Throwable t) {
                                super.onFailure(call, t);
                                // The callback thread is not guaranteed to be the UI thread, so
                                // the toast is posted to the UI thread.
                                runOnUiThread(() -> {
                                    Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                                instance.logout(false);
                            }
                        });
                break;
            case FAILURE:
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                break;
            case CANCEL:
                Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to super first and are then forwarded to the controller.
        instance.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the controller after super.
        instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded to the controller after super.
        instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents delivered to this activity are forwarded to the controller after super.
        instance.onNewIntent(this, intent);
    }

    /**
     * Retrofit form POST to oauth/token, relative to the base URL passed to makeRetrofit. It sends
     * the signed values except the secret, plus the sign itself.
     */
    public interface AccessToken {
        @POST("oauth/token")
        @FormUrlEncoded
        Call<Resp<AccountTokenMessage>> accessVerify(@Field("xx_game_id") String xx_game_id, @Field("authorize_code") String authorize_code, @Field("ip") String ip, @Field("ext_info") String ext_info, @Field("channel") String channel, @Field("time") String time, @Field("sign") String sign);

        /**
         * Gson maps the snake_case JSON keys onto these fields, and each setter returns this so
         * calls can be chained.
         */
        class AccountTokenMessage implements Serializable {
            @SerializedName("access_token")
            private String accessToken;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("user_name")
            private String userName;

            public String getUserId() {
                return userId;
            }

            public AccountTokenMessage setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public String getUserName() {
                return userName;
            }

            public AccountTokenMessage setUserName(String userName) {
                this.userName = userName;
                return this;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public AccountTokenMessage setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }
        }
    }
}
