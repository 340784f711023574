/*
 * Stores one string per key as a UTF-8 file, under a per-name directory in the app cache dir. get
 * returns one shared instance per directory path, and put and getAsString are synchronized on that
 * instance. So calls to the same cache run one at a time. Read and write failures are logged and
 * then dropped: put loses the value, and getAsString answers null.
 */
package com.cj.frame.mylibrary.cache;

import android.content.Context;

import com.cj.frame.mylibrary.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A string cache on disk: one directory per cache name under the app's cache dir, one file per
 * key. Values survive restarts until the system clears the cache dir.
 */
public class DiskCache {
    /**
     * Keyed by absolute path, so repeated get calls with the same name share one instance and its
     * lock.
     */
    private static final Map<String, DiskCache> INSTANCES = new HashMap<>();

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    public static synchronized DiskCache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        String path = dir.getAbsolutePath();
        DiskCache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new DiskCache(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        // The directory is made on first put; if it cannot be made the value is not stored.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.e("DiskCache", "cannot create " + dir);
            return;
        }
        // Opening without append replaces any earlier value for the key.
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.e("DiskCache", e.getMessage());
        }
    }

    /**
     * The value stored under key, or null when there is none.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop is needed because one read may
            // return fewer bytes. If the file ends early, only the off bytes read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e("DiskCache", e.getMessage());
            return null;
        }
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode, so keys with equal hashes, such as "Aa" and "BB"
        // (both 2112), share one file.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
