package app.common.callback;

/**
 * The MVP view contract: presenters report results to their screen through it (onSuccess with
 * the data, the url type and the message; onError with the code or url type and the message).
 * Every method has an empty default, so a screen overrides only the ones it needs.
 */
public interface BaseView {

    default <T> void onSuccess(T t, String urlType, String msg) {
    }

    default void onError(String code, String msg) {
    }

    default void showLoading(String urlType, String msg) {
    }
}
