/*
 * Opens the Square tab of a logged-out MainActivity and checks its bulb image, the toast from the
 * answer button and the screen each of three entries starts.
 */
package com.dorvelix.ccsuperbrain.ui;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.square.DetectiveOfDayActivity;
import com.dorvelix.ccsuperbrain.ui.square.KnowledgeRepositoryActivity;
import com.dorvelix.ccsuperbrain.ui.square.SudokuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common.callback.LoginInfoStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Square tab's entries. */
public class SquareFragmentTest extends AppTest {

    @Test
    public void squareTabOpensItsScreens() {
        // An empty token keeps the user logged out for the whole test.
        LoginInfoStore.INSTANCE.setToken("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_square)).performClick();
        waitForText(main, "爱数独");
        // getCreatedFromResId names the resource the ImageView's drawable came from, so the bulb
        // is checked as the "outage" icon.
        assertEquals(R.mipmap.icon_bulb_outage, shadowOf(((ImageView) main.findViewById(R.id.img_bulb)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.btn_answer).performClick();
        assertEquals("此时此刻你在思考什么呢？", ShadowToast.getTextOfLatestToast());
        // The two arrays pair up by index, so each button is checked against the activity at the
        // same position.
        int[] buttons = {R.id.btn_soduku, R.id.btn_detective_of_day, R.id.btn_knowledge_repository};
        Class<?>[] screens = {SudokuActivity.class, DetectiveOfDayActivity.class, KnowledgeRepositoryActivity.class};
        for (int i = 0; i < 3; i++) {
            // Clearing the queue before each click means the next started intent can only come
            // from that button.
            shadowOf(main).clearNextStartedActivities();
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
