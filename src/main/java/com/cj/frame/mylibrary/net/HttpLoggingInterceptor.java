/*
 * Writes one log entry before sending the request and another after its answer. The timing covers
 * the wait in chain.proceed, which includes later interceptors and the network.
 */
package com.cj.frame.mylibrary.net;

import com.cj.frame.mylibrary.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, URL, headers, body) and its response (code, time, body) under the
 * tag. The response body is read through peekBody, so the caller still gets all of it.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Response bodies longer than 64 KiB are logged only up to this size.
     */
    private static final long MAX_BODY_LOG = 64 * 1024;

    private final String tag;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        sb.append(request.headers());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            // The request body is copied into a buffer and logged in full, whatever its size.
            body.writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        LogUtils.d(tag, sb.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.d(tag, "<-- HTTP FAILED: " + e);
            // Rethrown after logging so the caller still sees the failure.
            throw e;
        }
        // Nanoseconds to milliseconds: 250,000,000 ns logs as 250ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        LogUtils.d(tag, "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms)\n" + response.peekBody(MAX_BODY_LOG).string());
        return response;
    }
}
