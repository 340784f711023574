/*
 * Checks the two web page activities. CCTestActivity is started through its launch helper and
 * checked for its title, URL, bridge and back button. CCWebActivity on the FAQ page places an
 * order through the bridge's pay sheet with billing forced paid or unpaid. openHelpAndPay signs
 * the user in, opens the page, sets the billing answer, calls payDialog and confirms.
 * billingUnpaid resets billing after each test.
 */
package com.dorvelix.ccsuperbrain.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cj.frame.mylibrary.aipay.PaidBilling;
import com.cj.frame.mylibrary.net.HttpCode;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.callback.LoginInfoStore;
import app.pay.WebJsBridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTest {

    /** The test page shows its title, loads its URL with the "ccsecret" bridge, and back closes it. */
    @Test
    public void testPageLoadsUrlWithBridgeAndBackCloses() {
        String url = server.baseUrl() + "/h5/paper/4";
        // A bare Activity hosts the launch call only so the intent it starts can be captured and
        // fed into building CCTestActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CCTestActivity.launch(host, "MBTI性格测试", url, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CCTestActivity activity = Robolectric.buildActivity(CCTestActivity.class, intent).setup().get();
        assertEquals("MBTI性格测试", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webView).getJavascriptInterface("ccsecret") instanceof WebJsBridge);
        activity.findViewById(R.id.toolbarBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** After a page's order is paid, the page gives way to the order's result page and the buy flag is set. */
    @Test
    public void paidOrderRedirectsToResultPage() {
        CCWebActivity activity = openHelpAndPay(true);
        waitFor(LoginInfoStore.INSTANCE::isBuy);
        // Advancing the main looper 600 ms lets delayed work run, after which the page has started
        // the "/h5/report/R1003" result page for order R1003 and finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CCWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("测试报告", next.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/h5/report/R1003", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    /** Billing answers unpaid, so the page stays, says so, and the buy flag stays off. */
    @Test
    public void unpaidOrderKeepsPage() {
        CCWebActivity activity = openHelpAndPay(false);
        waitFor(() -> "支付未成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same 600 ms advance here shows that nothing delayed starts a page when the order is
        // unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(LoginInfoStore.INSTANCE.isBuy());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @After
    public void billingUnpaid() {
        PaidBilling.set(false);
    }

    /**
     * The token and user id must be set before the page is built; billing is set before payDialog
     * so the confirm click gets that answer. Clicking "确认支付" confirms the sheet on its default
     * channel.
     */
    private CCWebActivity openHelpAndPay(boolean paid) {
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        LoginInfoStore.INSTANCE.setUserId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCWebActivity.class)
                .putExtra("title", "帮助中心").putExtra("url", HttpCode.URL_FAQ);
        CCWebActivity activity = Robolectric.buildActivity(CCWebActivity.class, intent).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("帮助中心"));
        // Before any showShare call the right toolbar button is hidden, the same starting state
        // the bridge test relies on.
        assertEquals(View.GONE, activity.btnRight.getVisibility());
        PaidBilling.set(paid);
        ((WebJsBridge) shadowOf(activity.webView).getJavascriptInterface("ccsecret")).payDialog("R1003", "1");
        shadowOf(Looper.getMainLooper()).idle();
        clickText(shownDialog().getWindow().getDecorView(), "确认支付");
        return activity;
    }
}
