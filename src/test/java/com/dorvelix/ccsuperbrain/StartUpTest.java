/*
 * Reads OkGo's shared client after Robolectric has created the Application. It expects 60-second
 * timeouts, a hostname verifier, common headers for channel, version and device, and no retries.
 */
package com.dorvelix.ccsuperbrain;

import com.cj.frame.mylibrary.base.BaseApplication;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

import static org.junit.Assert.*;

/** The Application sets up the shared HTTP client with the app's common headers. */
public class StartUpTest extends AppTest {

    @Test
    public void applicationSetsUpSharedClient() {
        // The Application is the library's BaseApplication or a subclass of it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        assertEquals(60_000, client.readTimeoutMillis());
        assertEquals(60_000, client.connectTimeoutMillis());
        // The verifier accepts the API host but refuses a longer name that ends with it.
        assertTrue(client.hostnameVerifier().verify("api.quizapp.example", null));
        assertFalse(client.hostnameVerifier().verify("evil.api.quizapp.example", null));
        assertEquals("default", OkGo.getInstance().getCommonHeaders().get("channelName"));
        assertEquals("1.0.0", OkGo.getInstance().getCommonHeaders().get("versionName"));
        assertEquals("1", OkGo.getInstance().getCommonHeaders().get("versionCode"));
        assertEquals("android", OkGo.getInstance().getCommonHeaders().get("device"));
        // With 0 retries, a failed request is reported after its single attempt.
        assertEquals(0, OkGo.getInstance().getRetryCount());
    }
}
