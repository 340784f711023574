/*
 * Opens MainActivity's Mine tab and checks it while logged out and logged in, the share sheet and
 * the help centre entry. openMineTab clicks the tab and waits for the share button, because the
 * tab's view appears only after that click. Logged out, the profile request is still sent,
 * placeholders show, and "my tests" leads to login. Logged in, the fetched profile is written into
 * LoginInfoStore.
 */
package com.dorvelix.ccsuperbrain.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.login.LoginActivity;
import com.dorvelix.ccsuperbrain.ui.mine.Member2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common.callback.LoginInfoStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab of MainActivity, its profile, gates and entries. */
public class MineTabTest extends AppTest {

    /**
     * The fragment view is attached after the click, so the wait on btnShare keeps later
     * findViewById calls from returning null.
     */
    private Activity openMineTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        waitFor(() -> main.findViewById(R.id.btnShare) != null);
        return main;
    }

    @Test
    public void loggedOutShowsPlaceholderAndEntries() {
        Activity main = openMineTab();
        // Even without a token the tab posts to "/api/user/new_index", and the placeholder texts
        // are read only after that request.
        waitFor(() -> server.requests().contains("POST /api/user/new_index"));
        waitForText(main, "未登录");
        waitForText(main, "极致追求 · 超越自我");
        // Logged out, "my tests" starts LoginActivity instead of the test list, while the join
        // button still opens the member centre.
        main.findViewById(R.id.btnMyTest).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        main.findViewById(R.id.btn_join).performClick();
        assertEquals(Member2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsProfileAndStoresIt() {
        // The token is set before the tab opens, so the profile fetch runs as this user and copies
        // nickname, VIP and phone-binding state into LoginInfoStore.
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        Activity main = openMineTab();
        waitForText(main, "脑力达人");
        assertEquals("脑力达人", LoginInfoStore.INSTANCE.getNickname());
        assertFalse(LoginInfoStore.INSTANCE.isVip());
        assertTrue(LoginInfoStore.INSTANCE.isBindPhone());
        // A signed-in user's login button is disabled, so tapping the profile cannot start login
        // again.
        assertFalse(main.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void shareSheetSharesNothingWithoutAClient() {
        Activity main = openMineTab();
        main.findViewById(R.id.btnShare).performClick();
        Dialog sheet = shownDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("朋友圈"));
        // With no sharing client in the test environment, picking "微信" closes the sheet with no
        // toast and no started activity.
        clickText(sheet.getWindow().getDecorView(), "微信");
        waitFor(() -> !sheet.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void helpCenterOpensFaqPage() {
        Activity main = openMineTab();
        main.findViewById(R.id.btnHelpCenter).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CCWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("帮助中心", next.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/h5/faq", next.getStringExtra("url"));
    }
}
