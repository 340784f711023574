package app.lifecycle.tracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registry of objects whose lifecycle the app follows. A screen leaves it in onDestroy; leaving
 * is safe for objects that never registered and may be repeated.
 */
public class LifecycleTracker {

    private static final LifecycleTracker INSTANCE = new LifecycleTracker();

    private final Map<Object, Boolean> tracked = Collections.synchronizedMap(new WeakHashMap<>());

    public static LifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void register(Object owner) {
        tracked.put(owner, Boolean.TRUE);
    }

    public void unregister(Object owner) {
        tracked.remove(owner);
    }
}
