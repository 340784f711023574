/*
 * Exercises the membership screen: the plan list loaded from the server, and the login gate on the
 * pay button. It also covers the pay sheet that the server answers as unpaid, the stay-or-leave
 * dialog on back, and recovery from a stopped server. open() waits for a plan title, so every test
 * starts with the list loaded. A sign-in is simulated by setting a token in LoginInfoStore and
 * posting "rx_login_success" on the EventBus; the open screen reloads on that event.
 */
package com.dorvelix.ccsuperbrain.ui.mine;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common.callback.LoginInfoStore;
import app.common.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The VIP plans, the login gate on pay, the unpaid billing answer and the retention dialog. */
public class Member2ActivityTest extends AppTest {

    /**
     * Waits for a plan name so the plan list has arrived from the server before the test acts on
     * it.
     */
    private Member2Activity open() {
        Member2Activity a = Robolectric.buildActivity(Member2Activity.class).setup().get();
        waitForText(a, "季度会员");
        return a;
    }

    @Test
    public void loggedOutPayOpensLoginAndBackAsksToStay() {
        Member2Activity a = open();
        assertTrue(texts(a.getWindow().getDecorView()).contains("128"));
        assertEquals("开通会员", a.<android.widget.TextView>findViewById(R.id.btnPay).getText().toString());
        RecyclerView plans = a.findViewById(R.id.rvNomalMember);
        // Position 1 is the second plan, and choosing it hides the super-plan mark.
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.img_svip_tag).getVisibility());
        a.findViewById(R.id.btnPay).performClick();
        // While logged out, pay starts LoginActivity instead of showing the pay sheet.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shownDialog());
        // signed in: the reload selects the super plan again, and its mark shows
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        EventBus.post("rx_login_success");
        waitFor(() -> a.findViewById(R.id.img_svip_tag).getVisibility() == View.VISIBLE);
        // After the reload the selected id is "3", not the "2" chosen before signing in.
        assertEquals("3", a.getSelectedVipId());
        // Backing out before paying shows the dialog and leaves the screen open.
        a.onBackPressed();
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("会员权益还未开通，确定要放弃支付吗？"));
        assertFalse(a.isFinishing());
    }

    /** With the server down, each retry fails to the error page again; once it is back, a retry loads. */
    @Test
    public void failedRetryShowsTheErrorAgainAndAClosedScreenHearsNoSignIn() throws Exception {
        // The port is kept so the server comes back on the same address the app already uses.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        // The server is stopped before the screen is built, so its first load fails.
        server.stop();
        org.robolectric.android.controller.ActivityController<Member2Activity> screen;
        Member2Activity a;
        try {
            screen = Robolectric.buildActivity(Member2Activity.class).setup();
            a = screen.get();
            waitForText(a, "网络连接失败，请重试");
            clickText(a.getWindow().getDecorView(), "重新加载");
            // Just after the retry click the error text is gone, and it comes back once the retry
            // fails too.
            assertFalse(texts(a.getWindow().getDecorView()).contains("网络连接失败，请重试"));
            waitForText(a, "网络连接失败，请重试");
        } finally {
            // Restarting in finally keeps a running server for later tests, even when an assertion
            // above fails.
            server.start(port);
        }
        clickText(a.getWindow().getDecorView(), "重新加载");
        waitForText(a, "季度会员");
        // closed: a sign-in no longer reaches it, so it does not turn to the loading page
        screen.pause().stop().destroy();
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        EventBus.post("rx_login_success");
        // Runs the main looper 500 ms ahead, so any reaction posted for the event would already
        // have run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(texts(a.getWindow().getDecorView()).contains("季度会员"));
    }

    @Test
    public void paidPlanGoesToBillingWhichAnswersUnpaid() {
        // The token is set before the screen opens, so pay goes straight to the pay sheet.
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        Member2Activity a = open();
        RecyclerView plans = a.findViewById(R.id.rvNomalMember);
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second plan's id is "2".
        assertEquals("2", a.getSelectedVipId());
        a.findViewById(R.id.btnPay).performClick();
        Dialog pay = shownDialog();
        View sheet = pay.getWindow().getDecorView();
        clickText(sheet, "支付宝支付");
        clickText(sheet, "确认支付");
        waitFor(() -> "支付未成功".equals(ShadowToast.getTextOfLatestToast()));
        // The pay request reached the server even though it answered unpaid.
        assertTrue(server.requests().contains("POST /api/order/pay_login"));
        assertFalse(LoginInfoStore.INSTANCE.isVip());
        assertFalse(a.isFinishing());
    }
}
