package com.cj.frame.mylibrary.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Screen and view geometry helpers.
 */
public class ScreenUtils {

    /**
     * The view that a touch at window position (x, y) lands on: the deepest visible clickable view
     * under the point, else the deepest visible view under it, or null when the point is outside
     * root.
     */
    public static View getTouchTarget(View root, int x, int y) {
        if (root == null || !contains(root, x, y)) {
            return null;
        }
        View clickable = findDeepest(root, x, y, true);
        return clickable != null ? clickable : findDeepest(root, x, y, false);
    }

    private static View findDeepest(View view, int x, int y, boolean clickableOnly) {
        if (view.getVisibility() != View.VISIBLE || !contains(view, x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children draw on top, so they are asked first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findDeepest(group.getChildAt(i), x, y, clickableOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        if (!clickableOnly || view.isClickable()) {
            return view;
        }
        return null;
    }

    private static boolean contains(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
