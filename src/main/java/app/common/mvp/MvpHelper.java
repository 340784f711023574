package app.common.mvp;

/**
 * Holder type of a fragment's MVP view helper.
 */
public class MvpHelper {
}
