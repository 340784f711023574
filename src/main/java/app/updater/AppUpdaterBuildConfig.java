/*
 * Release build constants for the updater library, giving its application id and version.
 */
package app.updater;

public final class AppUpdaterBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.king.app.updater";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.0.8-androidx";
}
