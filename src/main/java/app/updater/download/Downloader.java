package app.updater.download;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * 下载接口
 */
public interface Downloader {

    /**
     * 开始下载
     *
     * @param url         路径
     * @param apkCacheDir 缓存文件夹
     * @param apkName     安装包名
     * @param callback    下载过程回调
     */
    void startDownload(String url, String apkCacheDir, String apkName, @Nullable Map<String, String> params, Callback callback);

    /**
     * Stops a download in progress. It is separate from Callback.onCancel, which reports the
     * cancellation.
     */
    void cancel();

    /**
     * Callback is Serializable, so the fields of every implementation must also be serializable,
     * or serializing it fails at runtime.
     */
    interface Callback extends Serializable {
        /**
         * 下载进度回调
         *
         * @param progress 已下载的字节长度
         * @param max      文件总长度
         */
        void onProgress(long progress, long max);

        /**
         * 开始下载回调
         *
         * @param url 下载的URL
         */
        void onStart(String url);

        /**
         * 下载取消回调
         */
        void onCancel();

        /**
         * 文件下载完成回调
         *
         * @param file 下载完成的文件
         */
        void onFinish(File file);

        /**
         * 下载失败回调
         *
         * @param e 异常错误信息
         */
        void onError(Exception e);
    }
}
