// Stand-in for OkGo's OkGo entry point (com.lzy.okgo); it is not the OkGo library.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.model.HttpHeaders;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The app-wide holder of the shared OkHttpClient, the headers sent with every request and the
 * retry count. Requests are tagged so that all calls with one tag can be cancelled together.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application application;
    private OkHttpClient okHttpClient;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private int retryCount = 3;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        this.application = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    /**
     * The client set by setOkHttpClient; a default client when none was set.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /**
     * Cancels every queued or running call of the shared client whose request carries this tag.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
