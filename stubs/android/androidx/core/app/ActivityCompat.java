// Stand-in for androidx.core.app.ActivityCompat (AndroidX Core); not that library. Hands on to android.app.Activity.
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/** Runtime-permission calls of an activity, handed on to the framework. */
public class ActivityCompat extends ContextCompat {
    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
