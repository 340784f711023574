/*
 * Compile-time constants for a release build of the share module, with debug, analytics and
 * logging all turned off.
 */
package app.share;

public final class ShareBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jr.module_share";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_ANALYTICS = false;
  public static final boolean ENABLE_LOGGING = false;
}
