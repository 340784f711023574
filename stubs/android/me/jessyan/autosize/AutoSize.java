// Stand-in for AndroidAutoSize (me.jessyan.autosize); not the library.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Screen adaptation: every activity gets a density at which the design width (in dp) fills the
 * screen width, set when it is created and again when it starts.
 */
public final class AutoSize {
    private AutoSize() {
    }

    /** Starts the adaptation for the application of this context (once). */
    public static void initCompatMultiProcess(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (!AutoSizeConfig.getInstance().init(application)) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AutoSizeConfig.getInstance().adapt(activity, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AutoSizeConfig.getInstance().adapt(activity, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
