/*
 * Checks MainActivity's bottom tabs through showTab. It clicks a RadioButton and waits until the
 * fragment container's visible texts include a marker of that tab's screen and lack the previous
 * tab's marker.
 */
package com.dorvelix.ccsuperbrain;

import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

/** The four-tab shell: home first, then each tab's screen on its button, one at a time. */
public class MainActivityTest extends AppTest {

    private static void showTab(MainActivity main, int button, String shows, String hides) {
        ((RadioButton) main.findViewById(button)).performClick();
        waitFor(() -> {
            String shown = String.join("|", texts(main.findViewById(R.id.fragment_controller)));
            // Each marker pair checks that the switch hid the screen shown before, such as 查看全部
            // when leaving home.
            return shown.contains(shows) && !shown.contains(hides);
        });
    }

    @Test
    public void tabsShowTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        waitForText(main, "查看全部");
        showTab(main, R.id.rb_classfy, "筛选：", "查看全部");
        showTab(main, R.id.rb_square, "爱数独", "筛选：");
        showTab(main, R.id.rb_mine, "我的测试", "爱数独");
        showTab(main, R.id.rb_home, "查看全部", "我的测试");
        // Back on the home tab leaves the activity open.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }
}
