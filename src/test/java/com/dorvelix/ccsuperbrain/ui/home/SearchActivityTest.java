/*
 * Checks SearchActivity against the shared server. Hot keywords and recommendations load into the
 * default view; a keyword tag runs a search and swaps that view for the results list. Typing shows
 * a cancel button, and Enter with no match toasts and keeps the default view; cancel empties the
 * field and hides itself again.
 */
package com.dorvelix.ccsuperbrain.ui.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class SearchActivityTest extends AppTest {

    /** Hot keywords and recommendations load; a keyword tag shows the matching tests in place of them. */
    @Test
    public void keywordTagShowsMatchingTests() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // "MBTI" is a hot keyword and the Holland test a recommendation; waiting for both means
        // both loads have finished.
        waitForText(activity, "MBTI");
        waitForText(activity, "霍兰德职业兴趣测试");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_tips).getVisibility());
        ViewGroup tags = activity.findViewById(R.id.flowHot);
        // Tag 1 runs the search: the results list becomes visible, the default scroll view goes,
        // the first result is the Mensa test and the server logs a GET to "/api/index/search".
        tags.getChildAt(1).performClick();
        waitFor(() -> activity.findViewById(R.id.rvResult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.mNestedScrollView).getVisibility());
        assertEquals("门萨智商测试", texts(activity.findViewById(R.id.rvResult)).get(0));
        assertTrue(server.requests().contains("GET /api/index/search"));
    }

    /** Enter searches the typed text; no match toasts and keeps the default view; cancel clears the text. */
    @Test
    public void enterWithNoMatchToastsAndKeepsDefaults() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.etSearch);
        // Any typed text shows the cancel button.
        input.setText("zzqqxx");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnCancel).getVisibility());
        // Both the key-down and the key-up Enter event are dispatched, so the search runs
        // whichever of the two the field reacts to.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> "暂无搜索结果！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.rvResult).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mNestedScrollView).getVisibility());
        // Cancel clears the field, and the empty text hides the button again.
        activity.findViewById(R.id.btnCancel).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btnCancel).getVisibility());
    }
}
