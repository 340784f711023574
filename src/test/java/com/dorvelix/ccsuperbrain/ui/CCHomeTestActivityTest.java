/*
 * Checks the IQ-test page opened with a title and URL extra, as seen by a new user and by a
 * signed-in buyer. The new user gets the toolbar title, the loaded URL, the "ccsecret" bridge, a
 * title that fades in on scroll and a login prompt, and the left button leads to the member
 * centre. The buyer gets no prompt, and the same button goes to MainActivity and closes the page.
 */
package com.dorvelix.ccsuperbrain.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.login.LoginActivity;
import com.dorvelix.ccsuperbrain.ui.mine.Member2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.callback.LoginInfoStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The channel's IQ-test page: title, login prompt, and the left button by buy/VIP state. */
public class CCHomeTestActivityTest extends AppTest {

    /**
     * Builds the page the way callers start it: a "title" extra and a "url" extra on the shared
     * server, taken all the way through setup so the WebView has loaded before any assertion.
     */
    private static CCHomeTestActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCHomeTestActivity.class)
                .putExtra("title", "门萨智商测试").putExtra("url", server.baseUrl() + "/h5/iqtest/mensa");
        return Robolectric.buildActivity(CCHomeTestActivity.class, intent).setup().get();
    }

    /**
     * Takes the class name of the next started activity; Robolectric removes that intent from the
     * queue, so each call sees a later start.
     */
    private static String next(CCHomeTestActivity page) {
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserSeesTestPageLoginPromptAndMemberCentre() {
        CCHomeTestActivity page = open();
        assertEquals("门萨智商测试", ((TextView) page.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(server.baseUrl() + "/h5/iqtest/mensa", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("会员中心", ((TextView) page.findViewById(R.id.toolTvName)).getText().toString());
        assertNotNull(shadowOf(page.webView).getJavascriptInterface("ccsecret"));
        TextView title = page.findViewById(R.id.toolbarTitle);
        // The title starts fully transparent at the top and is fully opaque once the WebView has
        // scrolled down to 700.
        assertEquals(0f, title.getAlpha(), 0f);
        page.webView.scrollTo(0, 600);
        page.webView.scrollTo(0, 700);
        assertEquals(1f, title.getAlpha(), 0f);
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbarLine).getVisibility());
        // With no token, setup shows the login dialog, and its button starts LoginActivity.
        shownDialog().findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(page));
        page.findViewById(R.id.toolLeft).performClick();
        assertEquals(Member2Activity.class.getName(), next(page));
    }

    @Test
    public void buyerLoggedInGetsNoPromptAndGoesHome() {
        // Both flags are set before open() because the page reads them during setup to pick the
        // prompt and the button label.
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        LoginInfoStore.INSTANCE.setBuy(true);
        CCHomeTestActivity page = open();
        assertNull(shownDialog());
        assertEquals("去首页", ((TextView) page.findViewById(R.id.toolTvName)).getText().toString());
        page.findViewById(R.id.toolLeft).performClick();
        assertEquals(MainActivity.class.getName(), next(page));
        // Going home also finishes this page, so it is not left under MainActivity.
        assertTrue(page.isFinishing());
    }
}
