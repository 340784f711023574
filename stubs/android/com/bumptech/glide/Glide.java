// Stand-in for Glide (com.bumptech.glide); not the library. Loads images on OkHttp and BitmapFactory.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Entry point: {@code Glide.with(context)} gives a {@link RequestManager}. Holds what all requests
 * share: the worker threads, the HTTP client, the bitmap memory cache and the main-thread handler.
 */
public class Glide {

    static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final OkHttpClient HTTP = new OkHttpClient();
    /** Decoded bitmaps by request key, sized by their byte count (1/8 of the heap). */
    static final LruCache<String, Bitmap> MEMORY =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private Glide() {
    }

    public static RequestManager with(Context context) {
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a null Context");
        }
        return new RequestManager(context);
    }
}
