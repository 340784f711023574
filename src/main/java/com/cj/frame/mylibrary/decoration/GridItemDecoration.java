package com.cj.frame.mylibrary.decoration;

/**
 * Spacing for a grid of spanCount columns: the same gap between neighbouring cells and between
 * rows, none on the outer edges (GridSpacingItemDecoration without edges).
 */
public class GridItemDecoration extends GridSpacingItemDecoration {

    public GridItemDecoration(int spanCount, int spacing) {
        super(spanCount, spacing, false);
    }
}
