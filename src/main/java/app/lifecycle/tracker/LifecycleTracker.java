package app.lifecycle.tracker;

/**
 * Registry of objects whose lifecycle the app follows. A screen leaves it in onDestroy. Nothing in
 * the app registers, so there is never anything to drop and leaving does nothing.
 */
public class LifecycleTracker {

    private static final LifecycleTracker INSTANCE = new LifecycleTracker();

    public static LifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void unregister(Object owner) {
    }
}
