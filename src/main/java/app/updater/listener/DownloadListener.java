package app.updater.listener;

import java.io.File;

/**
 * isChange tells whether progress differs from the previous callback, letting listeners skip
 * redundant updates while current and total keep arriving.
 */
public interface DownloadListener {
    /**
     * 下载进度回调
     * @param current 当前下载长度
     * @param total 总大小
     * @param isChange 进度是否有改变
     */
    void onProgress(long current, long total, boolean isChange);

    /**
     * 开始下载回调
     * @param url 下载地址
     */
    void onStart(String url);

    /**
     * 下载完成回调
     * @param file 下载文件
     */
    void onFinish(File file);

    /**
     * 下载中回调
     * @param isDownloading 是否正在下载
     */
    void onDownloading(boolean isDownloading);

    /**
     * 下载失败回调
     * @param e 异常错误
     */
    void onError(Exception e);

    /**
     * 下载取消回调
     */
    void onCancel();

}
