package com.dorvelix.ccsuperbrain;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.frame.mylibrary.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the server stand-in on 127.0.0.1, the app pointed at it, and waits for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer();
            System.setProperty("api.base.url", server.start());
        }
    }

    /** The terms were agreed on an earlier start, as on every start but the first. */
    @Before
    public void agreedTerms() {
        SPUtils.getInstance().put("key_is_show_service", 1);
    }

    /** Runs the main looper until the condition holds (network answers arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        fail("condition not met in time");
    }

    /** Lets 200 ms of animation (a loading page's fade-out) run; false, so a wait goes on. */
    protected static boolean idled() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return false;
    }

    /** The server's answer to a form posted with the token header (none when null), as from another client. */
    protected static String post(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        if (token != null) c.setRequestProperty("token", token);
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /** The visible texts under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Waits until some visible text of the activity contains the given text. */
    protected static void waitForText(Activity activity, String text) {
        waitFor(() -> String.join("|", texts(activity.getWindow().getDecorView())).contains(text));
    }

    /** Clicks the first visible view under root whose text is exactly the given text. */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) fail("no view with text " + text);
        v.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialog shown last (AnyLayer layers are dialogs), or null. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
