package com.dorvelix.ccsuperbrain.ui;

import android.view.View;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;
import com.dorvelix.ccsuperbrain.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProbeT2Test extends AppTest {
    @Test
    public void probe() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(activity, "用户 小明刚刚测试了");
        View sv = activity.findViewById(R.id.mNestedScrollView);
        View banner = activity.findViewById(R.id.xbanner);
        System.out.println("PROBE banner h=" + banner.getHeight() + " sv h=" + sv.getHeight() + " child h=" + ((android.view.ViewGroup) sv).getChildAt(0).getHeight());
        sv.scrollTo(0, 50);
        System.out.println("PROBE after 50: toolbar=" + activity.findViewById(R.id.toolbar).getVisibility() + " scrollY=" + sv.getScrollY());
        sv.scrollTo(0, 0);
        sv.scrollTo(0, 5000);
        System.out.println("PROBE after 5000: toolbar=" + activity.findViewById(R.id.toolbar).getVisibility() + " scrollY=" + sv.getScrollY());
    }
}
