/*
 * Robolectric tests of IntentHelper's routing. homeFor writes a UMENG_CHANNEL value into the app's
 * meta-data, calls openHomeForChannel from a fresh Activity and returns the intent it started; the
 * first test maps channels and user flags to CCHomeTestActivity or MainActivity. open calls
 * startActivityWithMemberCheck and returns the class it started, so the second test sees which
 * screens divert to LoginActivity. LoginInfoStore changes made inside a test carry over to its
 * later steps.
 */
package app.common.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cj.frame.mylibrary.ui.guide.GuideActivity;
import com.cj.frame.mylibrary.net.HttpCode;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;
import com.dorvelix.ccsuperbrain.ui.login.LoginActivity;
import com.dorvelix.ccsuperbrain.ui.mine.MemberCenterActivity;
import com.dorvelix.ccsuperbrain.ui.mine.MyTestActivity;
import com.dorvelix.ccsuperbrain.ui.mine.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.callback.LoginInfoStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Channel routing of openHomeForChannel and the login gate of startActivityWithMemberCheck. */
public class IntentHelperTest extends AppTest {

    private static Intent homeFor(String channel) {
        // This is the shadow package manager's own PackageInfo, so the change below is what the
        // app reads next.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openHomeForChannel(from);
        // openHomeForChannel finishes the calling screen after starting the next one.
        assertTrue(from.isFinishing());
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void channelPicksTestPageOnlyForIqChannelsOfNewUsers() {
        // dy_mensa opens the test page with its title and the Mensa URL as extras.
        Intent mensa = homeFor("dy_mensa");
        assertEquals("com.dorvelix.ccsuperbrain.ui.CCHomeTestActivity", mensa.getComponent().getClassName());
        assertEquals("门萨智商测试", mensa.getStringExtra("title"));
        assertEquals(HttpCode.URL_IQ_TEST_MENSA, mensa.getStringExtra("url"));
        // ks_ruiwen likewise picks the Ruiwen URL.
        assertEquals(HttpCode.URL_IQ_TEST_RUIWEN, homeFor("ks_ruiwen").getStringExtra("url"));
        // Bare "mensa" still reaches the test page, but with no url extra.
        Intent bare = homeFor("mensa");
        assertEquals("com.dorvelix.ccsuperbrain.ui.CCHomeTestActivity", bare.getComponent().getClassName());
        assertNull(bare.getStringExtra("url"));
        // A channel that names no test goes to MainActivity.
        assertEquals(MainActivity.class.getName(), homeFor("huawei").getComponent().getClassName());
        // A VIP skips the test page even on dy_mensa.
        LoginInfoStore.INSTANCE.setVip(true);
        assertEquals(MainActivity.class.getName(), homeFor("dy_mensa").getComponent().getClassName());
        // VIP is cleared first so that the last case rests on the buy flag alone.
        LoginInfoStore.INSTANCE.setVip(false);
        LoginInfoStore.INSTANCE.setBuy(true);
        assertEquals(MainActivity.class.getName(), homeFor("dy_sitanfu").getComponent().getClassName());
    }

    private static String open(Class<?> target) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.startActivityWithMemberCheck(from, target);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void memberScreensNeedLoginOthersPass() {
        // With no token yet, all three member screens divert to LoginActivity.
        assertEquals(LoginActivity.class.getName(), open(MemberCenterActivity.class));
        assertEquals(LoginActivity.class.getName(), open(MyTestActivity.class));
        assertEquals(LoginActivity.class.getName(), open(SetActivity.class));
        // A screen outside the gate opens as asked.
        assertEquals(GuideActivity.class.getName(), open(GuideActivity.class));
        // Once a token is stored, the same screens open directly.
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        assertEquals(SetActivity.class.getName(), open(SetActivity.class));
        assertEquals(MyTestActivity.class.getName(), open(MyTestActivity.class));
        assertEquals(MemberCenterActivity.class.getName(), open(MemberCenterActivity.class));
    }
}
