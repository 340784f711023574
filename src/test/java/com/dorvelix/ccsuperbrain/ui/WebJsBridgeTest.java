/*
 * Calls the methods of the WebJsBridge that a CCWebActivity FAQ page registers under "ccsecret"
 * straight from Java, the way page script would. It covers navigation, the token and login check,
 * channel names, toasts, the share button and paying through the pay sheet. Each test starts
 * logged out, with the page and bridge set up fresh by openPage. Pay tests move PaidBilling
 * between unpaid and paid, and the paid test puts it back in a finally block.
 */
package com.dorvelix.ccsuperbrain.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dorvelix.ccsuperbrain.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.common.callback.LoginInfoStore;
import com.cj.frame.mylibrary.aipay.PaidBilling;
import app.pay.WebJsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebJsBridgeTest extends AppTest {
    /**
     * The page and its bridge are replaced before every test by openPage.
     */
    CCWebActivity page;
    WebJsBridge js;

    @Before
    public void openPage() {
        LoginInfoStore.INSTANCE.setToken("");
        Intent intent = new Intent().putExtra("title", "帮助中心").putExtra("url", server.baseUrl() + "/h5/faq");
        page = Robolectric.buildActivity(CCWebActivity.class, intent).setup().get();
        // The bridge is taken from the shadow WebView under WebJsBridge.CC_SECRET, so the tests
        // use the same instance page script would reach.
        js = (WebJsBridge) shadowOf(page.webView).getJavascriptInterface(WebJsBridge.CC_SECRET);
    }

    /**
     * Returns the next started activity's class name, or null when nothing started. It calls
     * waitFor with a condition that is already true before reading, so whatever that helper
     * settles first is in place.
     */
    String next() {
        waitFor(() -> true);
        Intent i = shadowOf(page).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Page control and navigation from the page. */
    @Test
    public void pageControlAndNavigation() {
        js.jump_url("T", server.baseUrl() + "/h5/vip");
        waitFor(() -> true);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CCWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("T", opened.getStringExtra("title"));
        js.jumpToMemberCentre();
        assertEquals("com.dorvelix.ccsuperbrain.ui.mine.Member2Activity", next());
        // A login jump leaves the page open, while jump_url_finish opens the new page and finishes
        // this one.
        js.jump_toLogin();
        assertEquals("com.dorvelix.ccsuperbrain.ui.login.LoginActivity", next());
        assertFalse(page.isFinishing());
        js.jump_url_finish("U", server.baseUrl() + "/h5/vip");
        assertEquals(CCWebActivity.class.getName(), next());
        assertTrue(page.isFinishing());
    }

    /** Token, login check and channels. */
    @Test
    public void identityAndChannel() {
        assertEquals("", js.getToken());
        // With no token, isLoginToJump answers false and also starts LoginActivity; once a token
        // is set it answers true and starts nothing.
        assertFalse(js.isLoginToJump());
        assertEquals("com.dorvelix.ccsuperbrain.ui.login.LoginActivity", next());
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        assertEquals("standin-token-1", js.getToken());
        assertTrue(js.isLoginToJump());
        assertNull(next());
        assertEquals("default", js.getChannelName());
        assertEquals("", js.getHumeChannelName());
    }

    /** Picks a pay channel in the pay sheet: 0 = WeChat, 1 = Alipay, then confirms. */
    static void choosePay(int which) {
        Dialog sheet = shownDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        RadioGroup types = (RadioGroup) root.getChildAt(1);
        types.check(types.getChildAt(which).getId());
        root.getChildAt(2).performClick();
    }

    /** An Alipay order from the page; billing answers unpaid. */
    @Test
    public void payForReportStaysUnpaid() {
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        js.payDialog("R1002", "1");
        waitFor(() -> shownDialog() != null);
        // The request count is taken after the sheet is shown, so the check below looks only at
        // requests sent by the confirm click.
        int before = server.requests().size();
        choosePay(1);
        waitFor(() -> "支付未成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().subList(before, server.requests().size()).contains("POST /api/order/pay_login"));
        assertFalse(LoginInfoStore.INSTANCE.isBuy());
        assertFalse(page.isFinishing());
    }

    /** A paid Alipay order is announced and sets the buy flag. */
    @Test
    public void paidAlipayAnnouncesSuccess() {
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        js.payDialog("2", "2");
        waitFor(() -> shownDialog() != null);
        // Billing is switched to paid after the sheet appears and before confirm. The finally
        // block resets it and the buy flag, so a failed wait cannot leave later tests paid.
        PaidBilling.set(true);
        try {
            choosePay(1);
            waitFor(() -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
            waitFor(LoginInfoStore.INSTANCE::isBuy);
        } finally {
            PaidBilling.set(false);
            LoginInfoStore.INSTANCE.setBuy(false);
        }
    }

    /** The server refuses a logged-out order. */
    @Test
    public void payWhileLoggedOutShowsServerMessage() {
        // No token was set, so the server refuses the order; its message is toasted, the sheet
        // closes and the buy flag stays off.
        js.payDialog("R1002", "1");
        waitFor(() -> shownDialog() != null);
        choosePay(1);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shownDialog());
        assertFalse(LoginInfoStore.INSTANCE.isBuy());
    }

    /** Toast, share button and share sheet; sharing reports an error. */
    @Test
    public void shareAndToast() {
        js.toastMessage("hi");
        waitFor(() -> "hi".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.btnRight.getVisibility());
        // The share button stays hidden until the page calls showShare.
        js.showShare("T", "D", "quizapp.example/x", "");
        waitFor(() -> page.btnRight.getVisibility() == View.VISIBLE);
        page.btnRight.performClick();
        Dialog sheet = shownDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("朋友圈"));
        // The log is cleared so the wait below only matches a "throw" entry written by this share
        // attempt.
        ShadowLog.clear();
        clickText(sheet.getWindow().getDecorView(), "微信");
        waitFor(() -> !ShadowLog.getLogsForTag("throw").isEmpty());
        assertFalse(sheet.isShowing());
        // the share SDK's FileProvider authority (UmengHelper) is declared
        assertNotNull(page.getPackageManager().resolveContentProvider(page.getPackageName() + ".fileprovider", 0));
    }
}
