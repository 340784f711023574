/*
 * Checks MainActivity's home tab after the shared server's data has loaded: categories, papers,
 * notices, a banner that opens its test, a toolbar that appears on scroll and the search entry. A
 * second test clicks category icons on the home grid and expects the classify tab to open filtered
 * to that category, both on first use and after returning home to a tab that already exists.
 */
package com.dorvelix.ccsuperbrain.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.home.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /** Home shows the server's categories, papers and notices; a banner opens its test; scrolling shows the toolbar. */
    @Test
    public void homeShowsContentAndBannerOpensTest() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notice text comes from a separate server call, so waiting for it shows the page has
        // loaded before everything else is read.
        waitForText(activity, "用户 小明刚刚测试了");
        List<String> shown = texts(activity.getWindow().getDecorView());
        // The shown list is the failure message, so a missing text prints everything that was on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("智商测试", "职业测试", "斯坦福-比奈智商测试", "情商EQ测试")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mbtnAllTest).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.xbanner)).getChildAt(0).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(CCTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("门萨智商测试", test.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/h5/paper/1", test.getStringExtra("url"));
        View scroll = activity.findViewById(R.id.mNestedScrollView);
        // Scrolling far down shows the toolbar, and scrolling back to the top hides it again, so
        // both directions of the scroll listener are covered.
        scroll.scrollTo(0, 5000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A category icon opens the classify tab on that category, also when the tab already exists. */
    @Test
    public void categoryIconOpensItsListInClassifyTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(activity, "情商测试");
        ViewGroup grid = activity.findViewById(R.id.mRecyclerViewClassfy);
        // Grid child 2 selects the classify tab and lists only that category, so the Mensa test
        // from the first category must be gone.
        grid.getChildAt(2).performClick();
        RadioGroup bar = activity.findViewById(R.id.rgcontroller);
        assertEquals(R.id.rb_classfy, bar.getCheckedRadioButtonId());
        waitForText(activity, "情商EQ测试");
        assertFalse(texts(activity.getWindow().getDecorView()).contains("门萨智商测试"));

        // Going back home and clicking child 3 covers a tab that already exists: it must switch to
        // the new category rather than keep the one it showed before.
        bar.check(R.id.rb_home);
        grid.getChildAt(3).performClick();
        waitForText(activity, "霍兰德职业兴趣测试");
        assertFalse(texts(activity.getWindow().getDecorView()).contains("情商EQ测试"));
    }
}
