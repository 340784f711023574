/*
 * Checks how OkGoBuilder's response envelope reaches the app's callers: the home status page,
 * toasts after the first load, and NetWorkDataProcessingCallBack results from ApiService.
 * cannedAnswers puts an interceptor on OkGo's shared client. While answer holds a body, each /api/
 * request gets that body as an HTTP 200, or an IOException for OFFLINE, and is counted in
 * answered. While answer is null the request goes on to the server. realAnswers puts the saved
 * client back after each test.
 */
package com.cj.frame.mylibrary.net;

import android.os.Looper;
import android.view.View;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.MainActivity;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.data.HomeData;
import com.dorvelix.ccsuperbrain.ui.HomeFragment;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.common.callback.LoginInfoStore;
import app.pay.ApiService;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The envelope rules of OkGoBuilder, seen by the app's callers; canned answers stand in for a failing server. */
public class OkGoBuilderTest extends AppTest {
    /**
     * A body value that the interceptor turns into a thrown IOException rather than a response.
     */
    private static final String OFFLINE = "offline";
    private final AtomicReference<String> answer = new AtomicReference<>();
    /**
     * Lets a test wait for an answer that changes nothing on screen.
     */
    private final AtomicInteger answered = new AtomicInteger();

    private OkHttpClient original;

    @After
    public void realAnswers() {
        OkGo.getInstance().setOkHttpClient(original);
    }

    @Before
    public void cannedAnswers() {
        original = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(original.newBuilder().addInterceptor(chain -> {
            String body = answer.get();
            // All requests pass through while answer is null, as do paths outside /api/.
            if (body == null || !chain.request().url().encodedPath().startsWith("/api/")) return chain.proceed(chain.request());
            answered.incrementAndGet();
            if (body.equals(OFFLINE)) throw new IOException("network down");
            // The status is always 200, so every outcome in these tests comes from the body alone.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("text/html; charset=utf-8"), body)).build();
        }).build());
    }

    private static class Recorder<T> implements NetWorkDataProcessingCallBack<T> {
        /**
         * Starts as the recorder itself, so assertSame can tell "onSuccess never ran" from a
         * success with null data.
         */
        Object data = this;
        String url, msg, errorCode;

        public void onSuccess(T t, String urlType, String msg) { data = t; url = urlType; this.msg = msg; }

        public void onError(String urlType, String msg) { errorCode = urlType; this.msg = msg; }

        /**
         * Done once either callback has stored a non-null msg.
         */
        boolean done() { return msg != null; }
    }

    /** A non-JSON answer, a network failure and a failure code each name themselves on the home status page; retry loads. */
    @Test
    public void homeStatusPageNamesEachFailureAndRetryLoads() {
        // HTML instead of JSON for the first home load.
        answer.set("<html><body>502 Bad Gateway</body></html>");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(activity, "内容加载不出来哦");
        View retry = activity.findViewById(com.cj.frame.mylibrary.R.id.btn_retry);
        // Each retry click reloads with whatever answer holds at that moment.
        answer.set(OFFLINE);
        retry.performClick();
        waitForText(activity, "网络连接失败，请重试");
        // code 0 is a failure, and its msg is what the page shows.
        answer.set("{\"code\":0,\"msg\":\"服务维护中\",\"data\":null}");
        retry.performClick();
        waitForText(activity, "服务维护中");
        // null lets the reload reach the server, whose home data fills the page.
        answer.set(null);
        retry.performClick();
        waitForText(activity, "用户 小明刚刚测试了");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mbtnAllTest).getVisibility());
    }

    /** After the first load, a failure is toasted, except the silent code 999999. */
    @Test
    public void laterFailuresToastExceptSilentCode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(activity, "用户 小明刚刚测试了");
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // 999999 is the silent code.
        answer.set("{\"code\":999999,\"msg\":\"静默\",\"data\":null}");
        home.presenter.reload();
        // There is nothing on screen to wait for, so this waits until the interceptor has answered
        // once and no call is running, then idles the looper so that any toast would have been
        // posted.
        waitFor(() -> answered.get() == 1 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        answer.set("{\"code\":0,\"msg\":\"服务繁忙\",\"data\":null}");
        home.presenter.reload();
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // One toast over both reloads, so the silent failure added none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Success: a JSON array becomes a List of cls, an object one cls, Void null; the path and msg come along. */
    @Test
    public void successDataIsConvertedPerCls() {
        Recorder<List<HomeData.Paper>> list = new Recorder<>();
        // An array in data, with a list callback, yields a List of HomeData.Paper.
        answer.set("{\"code\":1,\"msg\":\"\",\"data\":[{\"id\":1,\"paper_title\":\"A\"},{\"id\":2,\"paper_title\":\"B\"}]}");
        ApiService.INSTANCE.search(RuntimeEnvironment.getApplication(), list, "A");
        waitFor(list::done);
        // urlType carries the request path.
        assertEquals("/api/index/search", list.url);
        assertEquals("B", ((List<HomeData.Paper>) list.data).get(1).getPaper_title());

        Recorder<Void> none = new Recorder<>();
        // With a Void callback, the object in data is dropped, and success gets null plus the
        // server's msg.
        answer.set("{\"code\":1,\"msg\":\"报告生成成功\",\"data\":{\"reportno\":\"R9\"}}");
        ApiService.INSTANCE.generateReport(RuntimeEnvironment.getApplication(), none, "R9");
        waitFor(none::done);
        assertNull(none.data);
        assertEquals("报告生成成功", none.msg);
        assertNull(none.errorCode);
    }

    /** The real server's failure envelope reaches the caller as its code and message. */
    @Test
    public void failureCodeCarriesServerMessage() {
        // answer is unset, so this request reaches the server.
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        Recorder<Void> result = new Recorder<>();
        ApiService.INSTANCE.generateReport(RuntimeEnvironment.getApplication(), result, "R0000");
        waitFor(result::done);
        // onError's first argument carries the envelope code as a string, here "0".
        assertEquals("0", result.errorCode);
        assertEquals("订单不存在", result.msg);
        // onSuccess never ran.
        assertSame(result, result.data);
    }
}
