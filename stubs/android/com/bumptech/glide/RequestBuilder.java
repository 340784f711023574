// Stand-in for Glide (com.bumptech.glide); not the library. Loads images on OkHttp and BitmapFactory.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.FutureTask;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One load of a URL (String) or a File. {@link #into(ImageView)} shows the placeholder at once,
 * fetches and decodes off the main thread, then sets the bitmap (or the error image) on the main
 * thread, unless a later request has taken the same view meanwhile.
 */
public class RequestBuilder<TranscodeType> {
    private static final String TAG = "Glide";
    private static final String DISK_CACHE_DIR = "image_manager_disk_cache";
    /** The latest request per view; touched on the main thread only. */
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private enum Fit { NONE, FIT_CENTER, CENTER_CROP, CENTER_INSIDE }

    private final Context context;
    private final Object model;
    private int placeholderId;
    private int errorId;
    private boolean fitCenter;
    private boolean skipMemoryCache;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;

    RequestBuilder(Context context, Object model) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> fitCenter() {
        fitCenter = true;
        return this;
    }

    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public ViewTarget<ImageView, TranscodeType> into(ImageView view) {
        ViewTarget<ImageView, TranscodeType> target = new ViewTarget<>(view);
        final Object token = new Object();
        CURRENT.put(view, token);

        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int width = targetSize(view.getWidth(), lp == null ? 0 : lp.width, dm.widthPixels);
        final int height = targetSize(view.getHeight(), lp == null ? 0 : lp.height, dm.heightPixels);
        final Fit fit = fitCenter ? Fit.FIT_CENTER : fitOf(view.getScaleType());
        final String key = model + "|" + width + "x" + height + "|" + fit;

        if (!skipMemoryCache) {
            Bitmap cached = Glide.MEMORY.get(key);
            if (cached != null) {
                CURRENT.remove(view);
                view.setImageBitmap(cached);
                return target;
            }
        }
        view.setImageDrawable(drawable(placeholderId));
        if (model == null) {
            CURRENT.remove(view);
            view.setImageDrawable(drawable(errorId != 0 ? errorId : placeholderId));
            return target;
        }
        Glide.WORKERS.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = transform(decode(source(), width, height), width, height, fit);
                if (bitmap == null) {
                    Log.w(TAG, "Load failed for " + model + ": cannot decode");
                }
            } catch (Exception | OutOfMemoryError | LinkageError e) {
                Log.w(TAG, "Load failed for " + model + ": " + e);
            }
            final Bitmap result = bitmap;
            if (result != null && !skipMemoryCache) {
                Glide.MEMORY.put(key, result);
            }
            Glide.MAIN.post(() -> {
                if (CURRENT.get(view) != token) {
                    return;
                }
                CURRENT.remove(view);
                if (result != null) {
                    view.setImageBitmap(result);
                } else {
                    view.setImageDrawable(drawable(errorId != 0 ? errorId : placeholderId));
                }
            });
        });
        return target;
    }

    /**
     * Fetches the source into the disk cache (or finds the local file) and hands back that file;
     * the size is not used, the data is kept as it came.
     */
    public FutureTarget<File> downloadOnly(int width, int height) {
        DownloadTarget task = new DownloadTarget(() -> {
            File local = localFile();
            if (local != null) {
                return local;
            }
            File cached = cacheFile((String) model);
            if (!cached.isFile()) {
                writeAtomically(cached, fetch((String) model));
            }
            return cached;
        });
        Glide.WORKERS.execute(task);
        return task;
    }

    private static final class DownloadTarget extends FutureTask<File> implements FutureTarget<File> {
        DownloadTarget(java.util.concurrent.Callable<File> callable) {
            super(callable);
        }
    }

    private static int targetSize(int measured, int layoutParam, int screen) {
        if (measured > 0) {
            return measured;
        }
        return layoutParam > 0 ? layoutParam : screen;
    }

    private static Fit fitOf(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return Fit.NONE;
        }
        switch (scaleType) {
            case CENTER_CROP:
                return Fit.CENTER_CROP;
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                return Fit.FIT_CENTER;
            case CENTER_INSIDE:
            case FIT_XY:
                return Fit.CENTER_INSIDE;
            default:
                return Fit.NONE;
        }
    }

    private Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : context.getDrawable(resourceId);
    }

    /** The model as a local file, or null when it is a remote address. */
    private File localFile() {
        if (model instanceof File) {
            return (File) model;
        }
        String s = String.valueOf(model);
        if (s.startsWith("/")) {
            return new File(s);
        }
        if (s.startsWith("file://")) {
            return new File(android.net.Uri.parse(s).getPath());
        }
        return null;
    }

    private byte[] source() throws IOException {
        File local = localFile();
        if (local != null) {
            return readFile(local);
        }
        String url = (String) model;
        if (!diskCacheStrategy.isDataCacheable(true)) {
            return fetch(url);
        }
        File cached = cacheFile(url);
        if (cached.isFile()) {
            return readFile(cached);
        }
        byte[] data = fetch(url);
        writeAtomically(cached, data);
        return data;
    }

    private static byte[] fetch(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = Glide.HTTP.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return body.bytes();
        }
    }

    private File cacheFile(String url) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(context.getCacheDir(), DISK_CACHE_DIR), name.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void writeAtomically(File file, byte[] data) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File tmp = new File(dir, file.getName() + ".tmp" + Thread.currentThread().getId());
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    /** Decodes, sampled down by powers of two while still at least the target size. */
    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static Bitmap transform(Bitmap source, int width, int height, Fit fit) {
        if (source == null || fit == Fit.NONE) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        float sx = width / (float) w;
        float sy = height / (float) h;
        if (fit == Fit.CENTER_CROP) {
            float scale = Math.max(sx, sy);
            if (w == width && h == height) {
                return source;
            }
            Bitmap out = Bitmap.createBitmap(width, height,
                    source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - w * scale) / 2f, (height - h * scale) / 2f);
            new Canvas(out).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return out;
        }
        float scale = Math.min(sx, sy);
        if (fit == Fit.CENTER_INSIDE) {
            scale = Math.min(1f, scale);
        }
        int outW = Math.max(1, Math.round(w * scale));
        int outH = Math.max(1, Math.round(h * scale));
        if (outW == w && outH == h) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, outW, outH, true);
    }
}
