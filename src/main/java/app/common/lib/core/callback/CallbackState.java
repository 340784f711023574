package app.common.lib.core.callback;

/**
 * Whether a picker or camera round-trip is still waiting for its result. The photo helper clears
 * it once a result was handled.
 */
public class CallbackState {
    public static boolean pending;
}
