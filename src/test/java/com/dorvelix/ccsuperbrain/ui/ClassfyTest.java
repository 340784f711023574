/*
 * Drives the classify tab of MainActivity through its filter popup and its category titles, for a
 * non-VIP, a VIP and a user who signs in mid-test. It also tests ClassfyListFragment alone in a
 * bare host. Helpers open the tab on a chosen category, pick a filter and collect the texts on
 * screen. One test posts a report to the shared server, so restoreOrders resets its orders after
 * each test.
 */
package com.dorvelix.ccsuperbrain.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.data.ClassfyData;
import com.dorvelix.ccsuperbrain.ui.classfy.ClassfyListFragment;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.callback.LoginInfoStore;
import app.common.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ClassfyTest extends AppTest {

    /**
     * selectCategory must come before the activity is built so the tab opens on that category;
     * waiting for a known title proves the list has loaded.
     */
    private MainActivity openClassify() {
        MainActivity.Companion.selectCategory(1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rgcontroller)).check(R.id.rb_classfy);
        waitForText(activity, "斯坦福-比奈智商测试");
        return activity;
    }

    /**
     * Opens the filter popup, clicks one of its buttons, then drains the main looper so the list
     * redrawn under the new filter is on screen before the caller reads it.
     */
    private void chooseFilter(MainActivity activity, int button) {
        activity.findViewById(R.id.btnSelectType).performClick();
        Dialog popup = shownDialog();
        assertNotNull(popup);
        popup.findViewById(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private List<String> shown(MainActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The unlock test posts a free report that changes the server's orders; resetting them keeps
     * each test starting from the same unlocked set.
     */
    @After
    public void restoreOrders() {
        server.resetOrders();
    }

    /** A non-VIP choosing "已解锁" sees only unlocked tests, here and in the next category; a test row opens it. */
    @Test
    public void unlockedFilterHidesLockedTestsForNonVip() throws Exception {
        MainActivity activity = openClassify();
        chooseFilter(activity, R.id.btnUnlock);
        assertEquals("已解锁", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        assertFalse(shown(activity).contains("斯坦福-比奈智商测试"));
        assertTrue(shown(activity).contains("瑞文标准推理测验"));
        ((ViewGroup) activity.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals("瑞文标准推理测验", test.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/h5/paper/2", test.getStringExtra("url"));
        ((ViewGroup) activity.findViewById(R.id.mTitleRecylerView)).getChildAt(1).performClick();
        waitForText(activity, "九型人格测试");
        assertFalse(shown(activity).contains("MBTI性格测试"));
        chooseFilter(activity, R.id.btnTime);
        assertTrue(shown(activity).contains("MBTI性格测试"));
        chooseFilter(activity, R.id.btnUnlock);

        // signed in (13800000001 has reports for papers 1 and 2): the reloaded lists keep "已解锁", each unlocked paper once
        post("/api/report/userFree", "standin-token-1", "reportno=R1001"); // 门萨's free report unlocks paper 1
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        // The old list view is kept so the wait below can tell when sign-in has rebuilt the list
        // as a new view.
        View oldList = activity.findViewById(R.id.mRecyclerView);
        EventBus.post("rx_login_success");
        waitFor(() -> activity.findViewById(R.id.mRecyclerView) != oldList);
        assertEquals("已解锁", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        assertFalse(shown(activity).contains("斯坦福-比奈智商测试"));
        // Choosing the filter again reloads with the new token, so the paper unlocked by the
        // report now shows. The frequency check catches a paper listed twice when it is unlocked
        // by both a report and an order.
        chooseFilter(activity, R.id.btnUnlock);
        assertTrue(shown(activity).contains("门萨智商测试"));
        assertEquals(1, Collections.frequency(shown(activity), "瑞文标准推理测验"));
    }

    /** On sign-in a list picks its papers again by its own filter. */
    @Test
    public void signInRefiltersAListByItsOwnFilter() {
        ClassfyData.Paper mensa = new ClassfyData.Paper(1, 1, "", 1, 0, "39.90", "19.90", "", "", "门萨智商测试");
        ClassfyData.Paper raven = new ClassfyData.Paper(1, 2, "", 1, 1, "29.90", "9.90", "", "", "瑞文标准推理测验");
        // Built directly with two papers and no MainActivity, so only the fragment's own handling
        // of the login event is exercised.
        ClassfyListFragment list = ClassfyListFragment.newInstance(new ArrayList<>(List.of(mensa, raven)), new ArrayList<>(List.of(1)));
        // The filter is set before the fragment is attached, so its first render already hides the
        // Mensa paper.
        list.setFilter("已解锁");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertFalse(texts(list.requireView()).contains("门萨智商测试"));
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        EventBus.post("rx_login_success");
        waitFor(() -> texts(list.requireView()).contains("门萨智商测试"));
    }

    /** A VIP sees every test whatever the filter. */
    @Test
    public void vipSeesAllTestsUnderUnlockedFilter() {
        // The VIP flag is set before the activity is built, so even the first filtered list shows
        // locked tests, including in the next category.
        LoginInfoStore.INSTANCE.setVip(true);
        MainActivity activity = openClassify();
        chooseFilter(activity, R.id.btnUnlock);
        assertTrue(shown(activity).contains("斯坦福-比奈智商测试"));
        ((ViewGroup) activity.findViewById(R.id.mTitleRecylerView)).getChildAt(1).performClick();
        waitForText(activity, "MBTI性格测试");
    }
}
