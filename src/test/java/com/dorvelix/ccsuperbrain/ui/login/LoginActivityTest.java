/*
 * Drives LoginActivity under Robolectric against the shared server from AppTest, typing into the
 * form and clicking as a user would. Each test then checks the toast, LoginInfoStore and the
 * requests the server recorded. The helpers build a resumed activity, fill a field, request an SMS
 * code and read back the code the server issued, and count recorded requests by path. The counts
 * let a test show that a failed form check stopped the request before it reached the network.
 */
package com.dorvelix.ccsuperbrain.ui.login;

import android.widget.EditText;
import android.widget.TextView;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common.callback.LoginInfoStore;

import static org.junit.Assert.*;

/** Login by phone and SMS code, the WeChat login, and the login form's checks. */
public class LoginActivityTest extends AppTest {

    /**
     * setup() runs create, start and resume, so the form's views and listeners exist before the
     * test touches them.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The send request completes asynchronously, so this waits until the server holds a code for
     * this phone before returning it; reading straight after the click could give null.
     */
    private String sendCode(LoginActivity a, String phone) {
        type(a, R.id.et_phone, phone);
        a.findViewById(R.id.btn_code).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    /**
     * Requests are recorded as "METHOD path" strings, so matching the suffix " path" counts calls
     * whatever their method. Tests take a count before acting and compare after, so earlier
     * traffic does not matter.
     */
    private static long calls(String path) {
        return server.requests().stream().filter(r -> r.endsWith(" " + path)).count();
    }

    /**
     * The latest toast stays set once any toast has been shown, so after the first call this wait
     * returns at once. Later assertions therefore rely on each check toasting during the click
     * itself.
     */
    private void submit(LoginActivity a) {
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        LoginActivity a = open();
        String code = sendCode(a, "13900001111");
        // Waits until the code button's label has left its initial text, which means the countdown
        // has started, before the code is typed.
        waitFor(() -> !"获取验证码".contentEquals(((TextView) a.findViewById(R.id.btn_code)).getText()));
        type(a, R.id.et_code, code);
        // Clicking this row ticks the agreement checkbox, which the login click needs.
        a.findViewById(R.id.ll_box).performClick();
        a.findViewById(R.id.btn_login).performClick();
        waitFor(LoginInfoStore.INSTANCE::isLoggedIn);
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        // A second activity built after the login shows the number already filled in, so a
        // successful login stores the phone.
        assertEquals("13900001111", Robolectric.buildActivity(LoginActivity.class).setup().get()
                .<EditText>findViewById(R.id.et_phone).getText().toString());
    }

    @Test
    public void formChecksRunInOrder() {
        LoginActivity a = open();
        // Taken before any submit, so the final comparison covers only the calls these three
        // clicks could make.
        long logins = calls("/api/user/mobilelogin");
        type(a, R.id.et_phone, "");
        submit(a);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "13900003333");
        submit(a);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_code, "1234");
        submit(a);
        assertEquals("请勾选已阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows that none of the failing checks sent a login request.
        assertEquals(logins, calls("/api/user/mobilelogin"));
    }

    @Test
    public void shortPhoneSendsNoCode() {
        LoginActivity a = open();
        // Seven digits, too short to count as a phone number.
        type(a, R.id.et_phone, "1390000");
        long sent = calls("/api/sms/send");
        a.findViewById(R.id.btn_code).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, calls("/api/sms/send"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivity a = open();
        String code = sendCode(a, "13900004444");
        // Always types a four-digit code other than the issued one: "1111" if the issued code is
        // "0000", otherwise "0000".
        type(a, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        a.findViewById(R.id.ll_box).performClick();
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginInfoStore.INSTANCE.isLoggedIn());
        assertFalse(a.isFinishing());
    }

    @Test
    public void wechatLoginNeedsAgreementAndSignInFails() {
        LoginActivity a = open();
        // Marks where the WeChat flow's requests begin, so the sublist at the end covers only
        // them.
        int requests = server.requests().size();
        a.findViewById(R.id.btn_wechat).performClick();
        // No wait is needed here, because the agreement check toasts during the click, before any
        // sign-in starts.
        assertEquals("请勾选已阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_box).performClick();
        a.findViewById(R.id.btn_wechat).performClick();
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginInfoStore.INSTANCE.isLoggedIn());
        // The failed authorization never reaches the third-party login call.
        assertFalse(server.requests().subList(requests, server.requests().size()).contains("POST /api/user/third"));
    }
}
