/*
 * Tests the splash screen's terms-consent dialog and where each answer leads. The helper resets
 * the stored consent flag to 0 so the dialog appears. Tests move the main looper's clock to cross
 * the splash delay. Agreeing stores 1 and, on a first run, opens the guide. Declining finishes the
 * screen without storing anything, so the next start asks again. A start with the guide already
 * seen shows no dialog and goes home after 3000 ms.
 */
package com.dorvelix.ccsuperbrain.ui.splash;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.net.HttpCode;
import com.cj.frame.mylibrary.ui.web.WebViewActivity;
import com.cj.frame.mylibrary.ui.guide.GuideActivity;
import com.cj.frame.mylibrary.utils.sp.SPUtils;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.common.navigation.AppInfoPrefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The terms consent dialog, then the guide on the first run or the home screen after. */
public class SplashActivityTest extends AppTest {

    /**
     * The one-slot array is an out parameter: the caller gets the activity through it and the
     * dialog as the return value.
     */
    private static Dialog startWithTermsUnagreed(SplashActivity[] out) {
        SPUtils.getInstance().put("key_is_show_service", 0);
        out[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = shownDialog();
        assertNotNull("terms dialog", dialog);
        // The texts are joined with "|", so the phrase is found inside a longer text as well; a
        // list contains check needs an exact element.
        assertTrue(String.join("|", texts(dialog.getWindow().getDecorView())).contains("服务协议和隐私政策"));
        return dialog;
    }

    @Test
    public void agreeStoresConsentAndOpensGuideOnFirstRun() {
        SplashActivity[] splash = new SplashActivity[1];
        Dialog dialog = startWithTermsUnagreed(splash);
        TextView tips = dialog.findViewById(R.id.tvTips2);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[1].onClick(tips);
        Intent privacy = shadowOf(splash[0]).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals(HttpCode.URL_PRIVACY, privacy.getStringExtra("url"));
        dialog.findViewById(R.id.btnAgreement).performClick();
        // Agreeing stores 1 in the consent flag.
        assertEquals(1, (int) SPUtils.getInstance().get("key_is_show_service", 0));
        // 3000 ms is enough to pass the splash delay, which the last test puts at exactly 3000 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash[0]).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Opening the guide clears the first-open flag.
        assertFalse(AppInfoPrefs.INSTANCE.isFirstOpenApp());
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void declineClosesAndAsksAgainNextStart() {
        SplashActivity[] splash = new SplashActivity[1];
        startWithTermsUnagreed(splash).findViewById(R.id.btnAgreementNot).performClick();
        assertTrue(splash[0].isFinishing());
        // Declining leaves the flag at 0, so nothing is remembered.
        assertEquals(0, (int) SPUtils.getInstance().get("key_is_show_service", 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash[0]).getNextStartedActivity());
        // The helper asserts the dialog again, so a declined start asks once more on the next
        // start.
        startWithTermsUnagreed(splash);
    }

    @Test
    public void agreedStartGoesHomeAfterGuideWasSeen() {
        AppInfoPrefs.INSTANCE.setFirstOpenApp(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shownDialog());
        // At 2900 ms nothing has started yet; the extra 100 ms below brings the clock to 3000 ms,
        // when the home screen starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
