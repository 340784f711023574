/*
 * Checks the about screen: its version text, the market link, the web pages it opens, and the
 * manual and automatic version checks. Each link is checked through the intent the click starts,
 * not by running the target. The one exception is the privacy page, which is built from its intent
 * to see its title load. The version tests swap the server's "version" data for a newer entry and
 * put the old value back in finally, so later tests see the original answer even after a failure.
 */
package com.dorvelix.ccsuperbrain.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cj.frame.mylibrary.net.HttpCode;
import com.cj.frame.mylibrary.ui.web.WebViewActivity;
import com.cj.frame.mylibrary.wicket.WicketConfig;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.CCWebActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTest {

    private static AbourtWeActivity openAbout() {
        return Robolectric.buildActivity(AbourtWeActivity.class).setup().get();
    }

    /**
     * Returns the next intent the activity started after the click, or null when the click started
     * nothing.
     */
    private static Intent click(AbourtWeActivity about, int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutShowsVersionAndOpensPages() {
        AbourtWeActivity about = openAbout();
        assertTrue(texts(about.getWindow().getDecorView()).contains("版本:1.0.0"));
        // With activity checking on, Robolectric will not start an intent that no activity
        // resolves, so the market click finds no target and shows its error toast. Checking is
        // then switched off so the in-app pages below start normally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(about, R.id.btnGoMarket));
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        Intent privacy = click(about, R.id.btnPrivacyPolicy);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(HttpCode.URL_PRIVACY, privacy.getStringExtra("url"));
        Intent agreement = click(about, R.id.btnUserAgreement);
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(HttpCode.URL_AGREEMENT, agreement.getStringExtra("url"));
        Intent contact = click(about, R.id.btnContactWe);
        assertEquals(CCWebActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(HttpCode.URL_SERVICE, contact.getStringExtra("url"));
        // Builds the web page from the captured privacy intent and waits for its title text to
        // appear.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        waitForText(web, "隐私政策");
    }

    @Test
    public void manualCheckOnLatestVersionSaysSo() {
        AbourtWeActivity about = openAbout();
        about.findViewById(R.id.btnUpdate).performClick();
        waitFor(() -> "你当前已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()));
        // The server's default version entry brings no update dialog, only the toast.
        assertNull(shownDialog());
    }

    @Test
    public void newerVersionShowsUpdateDialogAndDownloads() {
        // putData returns the previous entry, kept in old for the finally block. enforce 0 makes
        // the update optional, and downloadurl points at the same server, so the download is
        // served by it.
        JsonElement old = server.putData("version", JsonParser.parseString("{\"versionCode\":2,\"title\":\"发现新版本\","
                + "\"content\":\"修复了一些问题\",\"enforce\":0,\"downloadurl\":\"" + server.baseUrl() + "/h5/download\"}"));
        try {
            AbourtWeActivity about = openAbout();
            // Starts the version check directly instead of through the about screen's button.
            WicketConfig.upgrade(about, false);
            waitFor(() -> shownDialog() != null);
            Dialog dialog = shownDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("发现新版本", "修复了一些问题")));
            // An optional update keeps its close button visible.
            assertEquals(View.VISIBLE, dialog.findViewById(com.cj.frame.mylibrary.R.id.pop_diss).getVisibility());
            View confirm = dialog.findViewById(com.cj.frame.mylibrary.R.id.pop_confirm);
            confirm.performClick();
            // The second click arrives while the first download is still running, which gives the
            // duplicate-download toast.
            confirm.performClick();
            assertEquals("已经在下载中,请勿重复下载。", ShadowToast.getTextOfLatestToast());
            waitFor(() -> !dialog.isShowing());
            // The dialog closes once the download ends, leaving a non-empty file at
            // apk/Updater.apk under the cache directory.
            assertTrue(new File(about.getCacheDir(), "apk/Updater.apk").length() > 0);
        } finally {
            server.putData("version", old);
        }
    }

    @Test
    public void forcedUpdateCannotBeClosed() { // enforce == 1
        // enforce 1 marks the entry as a required update.
        JsonElement old = server.putData("version", JsonParser.parseString("{\"versionCode\":3,\"title\":\"重要更新\","
                + "\"content\":\"必须更新\",\"enforce\":1,\"downloadurl\":\"" + server.baseUrl() + "/h5/download\"}"));
        try {
            AbourtWeActivity about = openAbout();
            about.findViewById(R.id.btnUpdate).performClick();
            // Waits until the dialog's layout contains the close button, not only until some
            // dialog is shown, so the visibility read below sees that view.
            waitFor(() -> shownDialog() != null && shownDialog().findViewById(com.cj.frame.mylibrary.R.id.pop_diss) != null);
            Dialog dialog = shownDialog();
            assertEquals(View.GONE, dialog.findViewById(com.cj.frame.mylibrary.R.id.pop_diss).getVisibility());
            // A required update can be closed neither by its button nor by cancelling the dialog.
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            server.putData("version", old);
        }
    }
}
