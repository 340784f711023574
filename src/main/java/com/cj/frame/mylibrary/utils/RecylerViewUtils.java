/*
 * Two visibility checks: one compares an adapter position with the positions a RecyclerView's
 * linear or grid layout manager shows now, the other tests whether a view's top edge lies inside
 * its visible area.
 */
package com.cj.frame.mylibrary.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecylerViewUtils {
    /**
     * The range is inclusive: with first 3 and last 7, positions 5 and 7 give true and 8 gives
     * false. Under any other layout manager both bounds stay 0, so only position 0 counts as
     * visible.
     */
    public static boolean isVisibleLocal(RecyclerView recyclerView, int position) {
        int firstItemPosition = 0;
        int lastItemPosition = 0;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            firstItemPosition = linearManager.findFirstVisibleItemPosition();
            lastItemPosition = linearManager.findLastVisibleItemPosition();
        }
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager mGridLayoutManager = (GridLayoutManager) layoutManager;
            firstItemPosition = mGridLayoutManager.findFirstVisibleItemPosition();
            lastItemPosition = mGridLayoutManager.findLastVisibleItemPosition();
        }
        LogUtils.e("isVisibleLocal", firstItemPosition + "---" + lastItemPosition);
        return !(position < firstItemPosition || position > lastItemPosition);
    }

    /**
     * getLocalVisibleRect fills the visible part in the view's own coordinates; a top of 0 means
     * the top edge is not clipped, even when the bottom is.
     */
    public static boolean isVisibleLocal(View target) {
        Rect scrollBounds = new Rect();
        target.getLocalVisibleRect(scrollBounds);
        return scrollBounds.top == 0;
    }
}
