// Stand-in for the AnyLayer library (per.goweii.anylayer), written for this project from its calls; it is not AnyLayer.
package per.goweii.anylayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Entry points for layers; init(Application) tracks the activities for dialog() without a context. */
public final class AnyLayer {

    private static Application sApplication;
    /** Live activities, the one most recently created or resumed last. */
    private static final List<Activity> sActivities = new ArrayList<>();

    private AnyLayer() {
    }

    public static void init(Application application) {
        if (sApplication == application) {
            return;
        }
        sApplication = application;
        sActivities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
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
                sActivities.remove(activity);
            }
        });
    }

    private static void moveToTop(Activity activity) {
        sActivities.remove(activity);
        sActivities.add(activity);
    }

    /** The top live activity, or null when none is tracked. */
    static Activity currentActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** A dialog layer on the current activity (needs init(Application)). */
    public static DialogLayer dialog() {
        Activity activity = currentActivity();
        if (activity == null) {
            throw new IllegalStateException("AnyLayer.dialog() needs AnyLayer.init(Application) and a live activity");
        }
        return new DialogLayer(activity);
    }

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }

    public static PopupLayer popup(View targetView) {
        return new PopupLayer(targetView);
    }
}
