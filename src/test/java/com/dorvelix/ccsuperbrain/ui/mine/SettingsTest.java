/*
 * Covers the settings screen and the account flows reached from it. These are logging out behind a
 * confirm dialog, the login gate, and the bound and unbound rows. The rest are binding WeChat or a
 * phone to the signed-in user, and deleting the account. openSettings sets a token first, so the
 * screen opens logged in. Some steps call the server directly through post() to sign in, send a
 * code or read the user. This lets a test check server state the UI does not show, for example
 * that a bind kept the same token and user. Request counting matches the "METHOD path" suffix, as
 * elsewhere.
 */
package com.dorvelix.ccsuperbrain.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.frame.mylibrary.utils.sp.SPUtils;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.login.BindPhoneActivity;
import com.dorvelix.ccsuperbrain.ui.login.LoginActivity;
import com.google.gson.JsonParser;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.common.callback.LoginInfoStore;
import app.common.navigation.IntentHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * The token must be set before the build, because the screen reads the login state when it is
     * created.
     */
    private static SetActivity openSettings() {
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void logoutOnlyAfterConfirm() {
        SetActivity set = openSettings();
        // Neither phone nor WeChat is bound for a fresh user.
        assertEquals("未绑定", text(set, R.id.tv_bind_phone));
        assertEquals("未绑定", text(set, R.id.tv_bind_wechat));
        set.findViewById(R.id.btnLogout).performClick();
        Dialog dialog = shownDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("退出登录后将收不到测试消息，与预测报告。确认退出登录？"));
        waitFor(() -> true);
        // The dialog is 280 dp wide, converted to pixels with the display density and truncated to
        // int; at density 1.0 that is 280 px.
        assertEquals((int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 280,
                dialog.getContext().getResources().getDisplayMetrics()), dialog.getWindow().getDecorView().getWidth());
        // Dismissing the dialog keeps the user logged in and the screen open.
        dialog.findViewById(com.cj.frame.mylibrary.R.id.pop_diss).performClick();
        assertTrue(LoginInfoStore.INSTANCE.isLoggedIn());
        assertFalse(set.isFinishing());

        set.findViewById(R.id.btnLogout).performClick();
        // Confirming logs out at once, finishes the screen and toasts success.
        shownDialog().findViewById(com.cj.frame.mylibrary.R.id.pop_confirm).performClick();
        assertFalse(LoginInfoStore.INSTANCE.isLoggedIn());
        assertTrue(set.isFinishing());
        assertEquals("退出账号成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsNeedLogin() { // login gate and logged-in-only buttons
        // The login screen serves only as a starting context. Nobody is logged in here, so the
        // member check sends to LoginActivity instead of settings.
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
        IntentHelper.startActivityWithMemberCheck(from, SetActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // Opened while logged out, the logout and delete-account buttons are not visible.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertNotEquals(android.view.View.VISIBLE, set.findViewById(R.id.btnLogout).getVisibility());
        assertNotEquals(android.view.View.VISIBLE, set.findViewById(R.id.btnUnsubscribe).getVisibility());
    }

    @Test
    public void boundRowShowsBoundAndIgnoresTouch() {
        // Phone binding is marked before the screen opens, so the row reads bound.
        LoginInfoStore.INSTANCE.setBindPhone(true);
        SetActivity set = openSettings();
        assertEquals("已绑定", text(set, R.id.tv_bind_phone));
        assertEquals("未绑定", text(set, R.id.tv_bind_wechat));
        // A real touch is used because performClick calls the listener directly and would bypass a
        // row that ignores touch.
        tap(set.findViewById(R.id.btnBindPhone));
        assertNull(shadowOf(set).getNextStartedActivity());
        // The delete-account row still reacts to the same touch and opens AccountLogoutActivity.
        tap(set.findViewById(R.id.btnUnsubscribe));
        assertEquals(AccountLogoutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends a down event and, 50 ms later, an up event at (1, 1) inside the view. It then runs the
     * main looper, because a view posts its click on ACTION_UP instead of calling it inside the
     * touch handling.
     */
    private static void tap(android.view.View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void bindWechatReportsFailedSignInAndBindsTheSameUser() throws Exception {
        SetActivity set = openSettings();
        set.findViewById(R.id.btnBindWechat).performClick();
        // The real WeChat authorization fails here, and the row stays unbound.
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(set, R.id.tv_bind_wechat));
        assertFalse(LoginInfoStore.INSTANCE.isBindWechat());

        // The code is requested directly from the server, then used to sign in as this phone user
        // and get their token.
        post("/api/sms/send", null, "mobile=13900000033");
        String token = signIn("/api/user/mobilelogin", "mobile=13900000033&captcha=" + server.smsCode("13900000033"));
        LoginInfoStore.INSTANCE.setToken(token);
        // Feeds the presenter's auth listener an openid and name as if WeChat had returned them,
        // skipping the real authorization.
        set.presenter.authListener.onComplete(SHARE_MEDIA.WEIXIN, 0, Map.of("openid", "standin-openid-33", "name", "微信33"));
        waitFor(() -> "已绑定".equals(text(set, R.id.tv_bind_wechat)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The same token remains, so the bind attached WeChat to the current user instead of
        // signing in as another.
        assertEquals(token, LoginInfoStore.INSTANCE.getToken());
        String mine = post("/api/user/index", token, "");
        // The user record shows WeChat bound and keeps the phone user's nickname; mine is the
        // failure message so the body shows.
        assertTrue(mine, mine.contains("\"is_weixin\":1") && mine.contains("\"nickname\":\"用户0033\""));
    }

    @Test
    public void bindPhoneChecksTheFormAndBindsTheSameUser() throws Exception {
        // Opened without a login for the form checks.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        EditText phone = bind.findViewById(R.id.et_phone), code = bind.findViewById(R.id.et_code);
        bind.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000002");
        bind.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // By the time the code check fails, the typed number has been saved in preferences under
        // key_phone.
        assertEquals("13800000002", SPUtils.getInstance().get("key_phone", ""));
        code.setText("1234");
        bind.findViewById(R.id.btn_login).performClick();
        assertEquals("请勾选已阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.ll_box).performClick();
        assertTrue(((CheckBox) bind.findViewById(R.id.cb_argree)).isChecked());
        // Seven digits fails the format check when requesting a code.
        phone.setText("1380000");
        bind.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String token = signIn("/api/user/third", "openid=standin-openid-2"); // the WeChat-only user
        LoginInfoStore.INSTANCE.setToken(token);
        phone.setText("13700000003");
        bind.findViewById(R.id.btn_code).performClick();
        waitFor(() -> server.smsCode("13700000003") != null);
        code.setText(server.smsCode("13700000003"));
        bind.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Binding the phone keeps the WeChat user's token, and the server record below shows phone
        // bound and the original nickname.
        assertEquals(token, LoginInfoStore.INSTANCE.getToken());
        String mine = post("/api/user/index", token, "");
        assertTrue(mine, mine.contains("\"is_mobile\":1") && mine.contains("\"nickname\":\"大脑王者\""));
        // A newly built settings screen reads the bound state as set.
        assertEquals("已绑定", text(Robolectric.buildActivity(SetActivity.class).setup().get(), R.id.tv_bind_phone));
    }

    @Test
    public void deleteAccountRemovesUserAndLogsOut() throws Exception {
        String mobile = "13900000034";
        // Logs in through the real form; the checkbox is ticked directly instead of through its
        // row.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.btn_code).performClick();
        waitFor(() -> server.smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.smsCode(mobile));
        ((CheckBox) login.findViewById(R.id.cb_argree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(LoginInfoStore.INSTANCE::isLoggedIn);
        String token = LoginInfoStore.INSTANCE.getToken();
        // While the account exists, the level call answers with code 1.
        assertTrue(memberLevel(token).contains("\"code\":1"));

        // Counted before the page opens, so the final check covers only this page's calls.
        long logoffs = logoffs();
        AccountLogoutActivity page = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        page.findViewById(R.id.btnConfirm).performClick();
        // Without the agreement ticked, confirm only toasts and opens no dialog.
        assertEquals("请勾选注销协议！", ShadowToast.getTextOfLatestToast());
        assertNull(shownDialog());
        ((CheckBox) page.findViewById(R.id.cbDeal)).setChecked(true);
        page.findViewById(R.id.btnConfirm).performClick();
        // Cancelling the first dialog closes it and sends nothing.
        shownDialog().findViewById(com.cj.frame.mylibrary.R.id.btnCancel).performClick();
        assertNull(shownDialog());
        page.findViewById(R.id.btnConfirm).performClick();
        Dialog tips = shownDialog();
        assertTrue(texts(tips.getWindow().getDecorView()).contains("遇到问题有可能比注销更好的解决方法，尝试联系客服吧！"));
        // Confirming the second dialog sends the logoff request; the user is logged out, the page
        // finishes and the login screen starts.
        tips.findViewById(com.cj.frame.mylibrary.R.id.btnConfirm).performClick();
        waitFor(() -> !LoginInfoStore.INSTANCE.isLoggedIn());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The old token is now refused with 401.
        assertTrue(memberLevel(token).contains("\"code\":401"));
        // Exactly one logoff request, despite the attempt that was cancelled.
        assertEquals(logoffs + 1, logoffs());
    }

    private static long logoffs() {
        return server.requests().stream().filter(r -> r.endsWith(" /api/user/logoff")).count();
    }

    /** The server's answer to /api/user/level for a token (401 once the user is gone). */
    private static String memberLevel(String token) throws Exception {
        return post("/api/user/level", token, "");
    }

    /** Signs in on the server as a login call does, and returns the new token. */
    private static String signIn(String path, String form) throws Exception {
        // The token is read from data.userinfo.token of the JSON reply; Gson throws if any level
        // is missing.
        return JsonParser.parseString(post(path, null, form)).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("userinfo").get("token").getAsString();
    }
}
