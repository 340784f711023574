/*
 * Makes a RecyclerView grid take a size computed from its content, so it can sit fully expanded
 * inside another scrolling parent. onMeasure asks measureItem for each position, but measureItem
 * always measures the view for position 0, so every item is treated as that first item's size. The
 * measured size is written into the shared measuredSize buffer, which onMeasure reads back after
 * each call. Each new row (vertical) or column (horizontal) adds one item's extent; the other
 * dimension is the first item's size. An EXACTLY spec from the parent overrides the computed size.
 */
package com.cj.frame.mylibrary.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer: [0] is width and [1] is height, both with margins; it keeps values between
     * calls, so a failed measurement leaves the previous item's size in place.
     */
    private int[] measuredSize = new int[2];
    public final RecyclerView.State state = new RecyclerView.State();


    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Writes one item's width and height, margins included, into size[0] and size[1]. size is
     * left unchanged when measuring throws, or when position is not below the adapter's item
     * count, so earlier values stay in it.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] size) {
        if(position < getItemCount()){
            try{
                // the first child is measured as the representative size for every item
                View view = recycler.getViewForPosition(0);
                if(view != null){
                    // The cast assumes every child carries RecyclerView.LayoutParams, whose width,
                    // height and margins feed the child specs below.
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    size[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    size[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The measured view goes back to the recycler so layout can reuse it instead
                    // of keeping a detached instance.
                    recycler.recycleView(view);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int spanCount = getSpanCount();
        for (int i = 0; i < count; i++) {
            // Both specs carry the loop index as their size, but in UNSPECIFIED mode.
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            // Horizontal example: with spanCount 2, items 0 and 2 start columns, so 3 items of 80
            // px width give width 160, and height is the first item's height.
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % spanCount == 0)
                    width = width + measuredSize[0];
                if (i == 0)
                    height = measuredSize[1];
            } else {
                // Vertical example: 5 items, spanCount 3 and item height 100 start rows at i = 0
                // and 3, giving height 200, and width is the first item's width.
                if (i % spanCount == 0)
                    height = height + measuredSize[1];
                if (i == 0)
                    width = measuredSize[0];
            }
        }
        // EXACTLY replaces the summed width with the parent's size; AT_MOST and UNSPECIFIED keep
        // the summed value, which is not clamped to widthSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }
}
