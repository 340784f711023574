/*
 * Builder.start() creates an Updater and starts it, and start() hands a callback to the private
 * HttpDownloader. The downloader's worker thread streams the response into a file and posts each
 * event back to the main thread. The callback forwards each event to the listener and mirrors it
 * in a single notification under a fixed ID. That notification is replaced on each whole-percent
 * change, then cancelled or replaced by a final message at the end. The downloading flag is
 * static, so the single-download rule holds across Updater objects, and each of the three end
 * callbacks clears it.
 */
package app.updater.lib.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.updater.config.UpdaterConstants;
import app.updater.download.Downloader;
import app.updater.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads an APK from its URL into the app's cache through a {@link Downloader}, reports the
 * download to its {@link DownloadListener}, shows it in a progress notification if enabled and
 * opens the installer when it is done if auto-install is on. Only one download runs at a time; a
 * second start reports onDownloading(true) and does nothing else.
 */
public class Updater {

    /**
     * Created on each notificationManager() call from API 26; creating it again with the same ID
     * does not add a second channel.
     */
    private static final String CHANNEL_ID = "app_update";

    /**
     * Shared by every Updater in the process. It is set in start() and cleared by onFinish,
     * onError and onCancel, which all run on the main thread.
     */
    private static volatile boolean downloading;

    private final Context context;
    private final String url;
    private final String fileName;
    private final boolean notificationEnabled;
    private final boolean autoInstall;
    private final DownloadListener listener;
    private final Downloader downloader = new HttpDownloader();
    /**
     * Starts at -1 so that the first onProgress, even at 0%, counts as a change.
     */
    private int lastPercent = -1;

    private Updater(Builder builder) {
        // The application context means a download holds no activity, and the installer intent is
        // started from it with NEW_TASK.
        this.context = builder.context.getApplicationContext();
        this.url = builder.url;
        this.fileName = builder.fileName;
        this.notificationEnabled = builder.notificationEnabled;
        this.autoInstall = builder.autoInstall;
        this.listener = builder.listener;
    }

    public void start() {
        // The listener hears true here when a download is already running, and the guard below
        // then returns.
        if (listener != null) {
            listener.onDownloading(downloading);
        }
        if (downloading) {
            return;
        }
        downloading = true;
        // mkdirs does nothing when the directory already exists.
        File dir = new File(context.getCacheDir(), "apk");
        dir.mkdirs();
        downloader.startDownload(url, dir.getAbsolutePath(), apkName(), null, new Downloader.Callback() {
            @Override
            public void onStart(String url) {
                if (listener != null) listener.onStart(url);
                // With max 0 the notification's bar starts out indeterminate.
                notifyProgress(0, 0);
            }

            @Override
            public void onProgress(long progress, long max) {
                // Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25. The
                // long math keeps progress * 100 from overflowing an int, and an unknown length
                // (max -1) gives 0.
                int percent = max > 0 ? (int) (progress * 100 / max) : 0;
                // The notification is rebuilt at most once per whole-percent step rather than per
                // 8 KB chunk, while the listener still hears every chunk, with isChange marking
                // the steps.
                boolean isChange = percent != lastPercent;
                lastPercent = percent;
                if (isChange) notifyProgress(percent, max);
                if (listener != null) listener.onProgress(progress, max, isChange);
            }

            @Override
            public void onFinish(File file) {
                // Cleared before the listener runs, so a listener that starts another update from
                // onFinish is not turned away.
                downloading = false;
                cancelNotification();
                if (listener != null) listener.onFinish(file);
                if (autoInstall) install(file);
            }

            @Override
            public void onError(Exception e) {
                downloading = false;
                // Same notification ID, so this replaces the ongoing progress notification with a
                // dismissible one carrying a short message.
                notifyEnded("下载失败");
                if (listener != null) listener.onError(e);
            }

            @Override
            public void onCancel() {
                downloading = false;
                cancelNotification();
                if (listener != null) listener.onCancel();
            }
        });
    }

    /**
     * The name set on the builder, else the URL's last segment if it is an APK, else the package
     * name with the APK extension.
     */
    private String apkName() {
        // A URL whose last path segment ends in the extension keeps that segment as the name. For
        // a URL such as /download?id=7, the segment is download, so the package name plus the
        // extension is used.
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        String last = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (last != null && last.endsWith("." + UpdaterConstants.APK_EXTENSION)) {
            return last;
        }
        return context.getPackageName() + "." + UpdaterConstants.APK_EXTENSION;
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + UpdaterConstants.FILE_PROVIDER_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private NotificationManager notificationManager() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification must name an existing channel; low importance shows it
        // without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    private Notification.Builder notificationBuilder() {
        // The constructor that takes a channel ID exists only from API 26.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setOnlyAlertOnce(true);
    }

    private void notifyProgress(int percent, long max) {
        if (!notificationEnabled) return;
        // max <= 0 (an unknown length, or the first call from onStart) makes the bar
        // indeterminate; ongoing keeps the user from swiping it away mid-download.
        Notification notification = notificationBuilder()
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentText("正在下载新版本 " + percent + "%")
                .setProgress(100, percent, max <= 0)
                .setOngoing(true)
                .build();
        notificationManager().notify(UpdaterConstants.NOTIFICATION_ID, notification);
    }

    private void notifyEnded(String text) {
        if (!notificationEnabled) return;
        // Not ongoing, so the user can swipe it away.
        Notification notification = notificationBuilder()
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText(text)
                .setAutoCancel(true)
                .build();
        notificationManager().notify(UpdaterConstants.NOTIFICATION_ID, notification);
    }

    private void cancelNotification() {
        if (!notificationEnabled) return;
        notificationManager().cancel(UpdaterConstants.NOTIFICATION_ID);
    }

    /**
     * Notifications and auto-install are on unless turned off. The context must be set, since the
     * constructor calls getApplicationContext on it. A null url gets the package-based file name,
     * and new URL(null) then fails on the download thread, which reports onError.
     */
    public static class Builder {
        private Context context;
        private String url;
        private String fileName;
        private boolean notificationEnabled = true;
        private boolean autoInstall = true;
        private DownloadListener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setNotificationEnabled(boolean notificationEnabled) {
            this.notificationEnabled = notificationEnabled;
            return this;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDownloadListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The returned Updater's only public method is start, and calling it again goes through
         * the same single-download guard.
         */
        public Updater start() {
            Updater updater = new Updater(this);
            updater.start();
            return updater;
        }
    }

    /**
     * Plain HTTP download on a background thread; every callback is posted to the main thread.
     * params, if given, are sent as request headers.
     */
    private static class HttpDownloader implements Downloader {

        /**
         * Posting through this handler puts every callback, and with it every listener call and
         * every change to downloading, on the main thread.
         */
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean cancelled;

        @Override
        public void startDownload(String url, String apkCacheDir, String apkName,
                                  @Nullable Map<String, String> params, Callback callback) {
            // Reset on each start; cancel() only sets this flag, which the copy loop checks once
            // per chunk.
            cancelled = false;
            new Thread(() -> {
                // FileOutputStream overwrites any earlier file with the same name.
                File file = new File(apkCacheDir, apkName);
                HttpURLConnection connection = null;
                try {
                    // Posted before connecting, so onStart reaches the main thread ahead of any
                    // progress, error or finish.
                    main.post(() -> callback.onStart(url));
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    if (params != null) {
                        for (Map.Entry<String, String> header : params.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    // getResponseCode sends the request. Any status but 200 becomes an IOException
                    // and therefore onError, including a redirect HttpURLConnection does not
                    // follow, such as http to https.
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    // -1 when the server sends no length; onProgress then reports 0% and the
                    // notification bar stays indeterminate.
                    long max = connection.getContentLengthLong();
                    long progress = 0;
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            // Checked after each read, so a cancel stops within one 8 KB chunk,
                            // and the chunk just read is not written.
                            if (cancelled) {
                                break;
                            }
                            out.write(buffer, 0, read);
                            progress += read;
                            long current = progress;
                            // progress changes on each pass, so its current value is copied into a
                            // final local for the posted lambda.
                            main.post(() -> callback.onProgress(current, max));
                        }
                    }
                    // The streams are already closed here, so the file is complete when handed to
                    // onFinish, or free to delete.
                    if (cancelled) {
                        file.delete();
                        main.post(callback::onCancel);
                    } else {
                        main.post(() -> callback.onFinish(file));
                    }
                } catch (Exception e) {
                    // Any failure, including the status check or a missing directory, removes the
                    // partial file; delete on a file never created just returns false.
                    file.delete();
                    main.post(() -> callback.onError(e));
                } finally {
                    // Runs on every path, after the last callback was posted.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }, UpdaterConstants.TAG).start();
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
