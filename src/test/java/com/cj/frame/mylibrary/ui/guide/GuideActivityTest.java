/*
 * Builds GuideActivity and reads its XBanner's pages. The guide button is hidden on the first page
 * and shown on the second, and its click starts MainActivity and finishes the guide.
 */
package com.cj.frame.mylibrary.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.cj.frame.mylibrary.R;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Two guide pages; only the second has the button, which leaves for the home screen. */
public class GuideActivityTest extends AppTest {

    @Test
    public void secondPageButtonOpensHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewGroup banner = guide.xBanner;
        // The banner holds a child for each of the two pages.
        assertEquals(2, banner.getChildCount());
        assertEquals(View.GONE, banner.getChildAt(0).findViewById(R.id.guide_btn).getVisibility());
        View button = banner.getChildAt(1).findViewById(R.id.guide_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Finishing keeps the guide off the back stack, so back does not return to it.
        assertTrue(guide.isFinishing());
    }
}
