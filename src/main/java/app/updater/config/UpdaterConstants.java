/*
 * Shared constants for the updater: log tags, the preference file name, request and notification
 * ids, broadcast action names, the file-provider suffix and the apk extension.
 */
package app.updater.config;

public final class UpdaterConstants {
    public static final String TAG = "AppUpdater";
    public static final String PREFERENCES_NAME = "app_update_config";
    public static final int REQUEST_CODE = 102;
    public static final String HEX_CODE = "0x66";
    public static final String LOG_TAG = "AppUpdater";
    public static final String ACTION_STOP_DOWNLOAD = "stop_download_service";
    public static final String ACTION_RE_DOWNLOAD = "app_update_re_download";
    public static final int NOTIFICATION_ID = 102;
    public static final int INVALID_ID = -1;
    public static final String FILE_PROVIDER_SUFFIX = ".fileProvider";
    public static final String APK_EXTENSION = "apk";
}
