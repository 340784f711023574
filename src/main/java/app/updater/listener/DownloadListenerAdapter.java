/*
 * Empty defaults for four callbacks, so subclasses only have to implement onProgress and onFinish.
 */
package app.updater.listener;

public abstract class DownloadListenerAdapter implements DownloadListener{
    @Override
    public void onStart(String url) {

    }

    @Override
    public void onDownloading(boolean isDownloading) {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onCancel() {

    }
}
