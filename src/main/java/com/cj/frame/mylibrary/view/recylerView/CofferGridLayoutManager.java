package com.cj.frame.mylibrary.view.recylerView;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout that never scrolls vertically itself: the grid lays out all its rows and an outer
 * scroll container (a NestedScrollView) does the scrolling.
 */
public class CofferGridLayoutManager extends GridLayoutManager {

    public CofferGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
