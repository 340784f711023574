package app.common.navigation;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's registry of open screens, in the order they were added. It holds weak references and
 * drops screens that are gone, since not every screen removes itself when destroyed.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        removeActivity(activity);
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Forgets the screen (and any screen already collected); does not finish it.
     */
    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public synchronized void finishActivity(Activity activity) {
        removeActivity(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open screen of the given classes.
     */
    public synchronized void finishActivities(Class<?>... classes) {
        List<Activity> toFinish = new ArrayList<>();
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a == null) {
                continue;
            }
            for (Class<?> cls : classes) {
                if (a.getClass() == cls) {
                    toFinish.add(a);
                    break;
                }
            }
        }
        for (Activity a : toFinish) {
            finishActivity(a);
        }
    }
}
