package app.common.event;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Java face of the app-wide bus held by {@link EventBus}: registers a callback for every event of
 * the given class. Events arrive on the main thread, always posted after the current message.
 */
public class RxBus {

    public static <T> void register(Class<T> type, CompositeDisposable disposables, RxCallback<T> callback) {
        EventBus.subscribe(type, disposables, callback);
    }

    public abstract static class RxCallback<T> {
        public abstract void onEvent(T t);

        public abstract void onError(ErrorBean error);
    }
}
