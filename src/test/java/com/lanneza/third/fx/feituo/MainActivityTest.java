/*
 * Drives MainActivity through its buttons under Robolectric and checks what the SDK shows or logs:
 * toasts, alert dialogs, log lines under the SDK tag, and the stored environment choices. JUnit
 * makes a new instance for each test, so the field initializers give every test a freshly set-up
 * activity, and loggedOut clears the SDK login state. The helpers click a view or a dialog button
 * and then idle the main looper, so posted work runs before the asserts. Only login also runs the
 * local sign-in server and polls for its result toast.
 */
package com.lanneza.third.fx.feituo;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.*;

import com.hzwx.fx.sdk.FWxSDK;
import com.hzwx.fx.sdk.core.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;

import platform.SignInServer;

import static android.R.id.*;
import static android.os.Looper.getMainLooper;
import static com.lanneza.third.fx.feituo.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final FxSdkController sdk = FWxSDK.getInstance();
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @Before
    public void loggedOut() {
        sdk.logout(false);
    }

    /**
     * button1 and button2 are the positive and negative buttons of the latest dialog; any other id
     * is looked up in the activity. Idling afterwards runs the callbacks and toasts the click
     * posted.
     */
    private void click(int id) {
        (id == button1 || id == button2 ? ShadowDialog.getLatestDialog().findViewById(id) : activity.findViewById(id)).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Null until a toast has been shown since the last reset; login's wait loop relies on this.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String message() {
        return shadowOf(getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Joins every message under the SDK tag in order with no separator, so one regex can match a
     * sequence of entries.
     */
    private String sdkLog() {
        return ShadowLog.getLogsForTag(FxSdkController.TAG).stream().map(item -> item.msg).reduce("", String::concat);
    }

    private String configs() {
        return FxGlobalUtil.instance().getDebugConfig().getConfig() + " " + FxGlobalUtil.instance().getPlatformDebugConfig().getConfig();
    }

    /**
     * The button opens a dialog whose custom view holds the spinner as its first child; items 0
     * and 1 pick the first and second environment, and the positive button confirms.
     */
    private void switchConfig(int id, int item) {
        click(id);
        ((Spinner) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0)).setSelection(item);
        click(button1);
    }

    private void login(String secret) throws Exception {
        // Reset first, so the loop below waits for this login's toast and not an earlier one.
        ShadowToast.reset();
        // 18086 is the port of the host the app shows (see tipsShowDialogs); the server checks the
        // sign against this secret, so a different one makes it refuse.
        HttpServer server = SignInServer.start(18086, secret);
        click(blocking);
        ((EditText) shadowOf(getLatestAlertDialog()).getView()).setText("alice");
        click(button1);
        // The answer arrives on the main looper, so the looper is idled between sleeps; the wait
        // ends at the first toast or after 200 × 20 ms, about 4 s.
        for (int i = 0; i < 200 && toast() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        server.stop(0);
    }

    @Test
    public void startShowsButtonsAndInitsSdk() {
        assertEquals("SDK环境切换", ((Button) activity.findViewById(auto_start_speed_test_tv)).getText());
        assertEquals("平台环境切换", ((Button) activity.findViewById(beginning)).getText());
        assertTrue(sdkLog().contains("init: game fx10086"));
    }

    @Test
    public void sdkSwitchKeepsChoiceAndExits() {
        switchConfig(auto_start_speed_test_tv, 1);
        assertTrue(toast().startsWith("修改配置为(SDK测试环境)"));
        // The exit is delayed: the activity is finishing only after a second of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        // The choice is stored: the SDK config is now the test one, and the platform config is
        // untouched.
        assertEquals("SDK测试环境 平台正式环境", configs());
    }

    @Test
    public void platformSwitchUnchangedThenKept() {
        // Item 0 is the environment already in use, so nothing changes.
        switchConfig(beginning, 0);
        assertEquals("配置没有变化", toast());
        switchConfig(beginning, 1);
        assertEquals("SDK正式环境 平台测试环境", configs());
    }

    @Test
    public void tipsShowDialogs() {
        click(binding_phone_number_text);
        // The first tip shows the launch intent as a URI, which names the activity; the second
        // shows the platform host.
        assertTrue(message().contains("MainActivity"));
        click(binding_title);
        assertTrue(message().contains("http://localhost:18086/"));
    }

    @Test
    public void reportAllNeedsLoginCheckedByServer() throws Exception {
        click(btn_binding_phone_icon);
        assertEquals("还未登录", toast());
        login("demo-secret");
        click(btn_binding_phone_icon);
        // Five "report " entries split into six pieces: the text before each entry plus what
        // follows the last.
        assertEquals(6, sdkLog().split("report ").length);
    }

    @Test
    public void loginRefusedCancelledOrEmpty() throws Exception {
        login("other-secret");
        // A different secret makes the expected sign differ, so the server answers with a sign
        // error and no login happens.
        assertTrue(toast().contains("sign error"));
        assertFalse(sdk.isLogin());
        click(blocking);
        click(button2);
        assertEquals("登录取消", toast());
        click(blocking);
        // The new login dialog's field is empty, so confirming fails.
        click(button1);
        assertEquals("登录失败", toast());
    }

    @Test
    public void logoutAndSwitchAccount() {
        // initUserInfo marks the SDK logged in without going through the server.
        sdk.initUserInfo(activity, "token", "1", "bob");
        click(bottom);
        assertFalse(sdk.isLogin());
        sdk.initUserInfo(activity, "token", "1", "bob");
        // Switching logs out and then opens a new login dialog.
        click(btn_findpass_back);
        assertFalse(sdk.isLogin());
        assertEquals("登录", shadowOf(getLatestAlertDialog()).getTitle());
    }

    @Test
    public void vipCheckAndWindow() {
        click(btn_findpass_ok);
        assertEquals("当前账号 不是 VIP", toast());
        click(btn_findpass_customer);
        assertTrue(message().contains("不是VIP"));
    }

    @Test
    public void payCarriesTypedAmountUnpaid() {
        type(btn_to_register, "50");
        click(btn_binding_phone_binding);
        // The typed 50 reaches the order as its amount, and the unpaid answer becomes the toast.
        assertEquals("demo:未支付：50元（无支付服务）", toast());
    }

    @Test
    public void floatBallOnThenOff() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        click(binding_code_text);
        // The ball is added straight to the decor view, so the decor's child count goes from 1 to
        // 2 and back.
        assertEquals(2, decor.getChildCount());
        click(binding_code_edit);
        assertEquals(1, decor.getChildCount());
    }

    @Test
    public void singleReportsCarryTypedVipLevel() {
        type(btn_setserverid, "7");
        for (int id : new int[]{btn_customer_back, btn_binding_phone_send_sms, btn_binding_phone_latter, btn_binding_phone_sms_icon, btn_exit}) {
            click(id);
        }
        // Joined, the pattern reads .*SELECT_SERVER_PAGE: \{[^}]*"vipLevel":7.*CREATE_ROLE_PAGE: …
        // and so on. The five events must be logged in this order, each with vipLevel 7 inside its
        // JSON before the first closing brace.
        String level = ": \\{[^}]*\"vipLevel\":7.*";
        assertTrue(sdkLog().matches(".*" + String.join(level, "SELECT_SERVER_PAGE", "CREATE_ROLE_PAGE", "CREATE_ROLE", "ENTER_GAME", "UPGRADE_LEVEL") + level));
    }

    @Test
    public void rewardedAdGetsManifestAdCode() {
        click(btn_exit_to_go);
        assertEquals("广告位 945123456：暂无广告", toast());
    }

    @Test
    public void backKeyAsksThenExits() {
        // Back asks for confirmation first; only the positive button finishes the activity.
        activity.onBackPressed();
        click(button1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleForwardedToSdk() {
        controller.configurationChange(new Configuration());
        controller.newIntent(new Intent("demo.NEW"));
        activity.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        activity.onActivityResult(4, 1, null);
        // The pattern fixes the order of the four forwarded calls and their arguments, such as
        // request code 3 and result 4, 1.
        assertTrue(sdkLog().matches(".*onConfigurationChanged.*onNewIntent.*act=demo.NEW.*onRequestPermissionsResult: 3.*onActivityResult: 4, 1.*"));
    }
}
