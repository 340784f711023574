package app.common.callback;

/**
 * The MVP view contract: presenters report results to their screen through it.
 * <p>
 * The screens name the one success callback in several ways (onSuccess, onLoadSuccess, onResult,
 * onDataLoaded, showHomeData, all taking the data, the url type and the message) and the one error
 * callback in three (onError, onFailure, showError). A presenter reports a result under every name
 * of its kind, so each screen gets it under the name it overrides. Every method has an empty
 * default, so a screen overrides only the ones it needs.
 */
public interface BaseView {

    default <T> void onSuccess(T t, String urlType, String msg) {
    }

    default <T> void onLoadSuccess(T t, String urlType, String msg) {
    }

    default <T> void onResult(T t, String urlType, String msg) {
    }

    default <T> void onDataLoaded(T t, String urlType, String msg) {
    }

    default <T> void showHomeData(T t, String urlType, String msg) {
    }

    default void onError(String code, String msg) {
    }

    default void onFailure(String urlType, String msg) {
    }

    default <T> void showError(T t, String urlType, String msg) {
    }

    default void showLoading(String urlType, String msg) {
    }

    /**
     * Whether the screen listens on the app-wide event bus.
     */
    default boolean isRegisterEventBus() {
        return false;
    }
}
