package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose vertical scrolling can be switched off, for lists laid out in full inside
 * an outer scroll container that does the scrolling.
 */
public class MyRecyclerView extends RecyclerView {
    private boolean canScrollVertically = true;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
        // Vertical flings then go to the outer container.
        setNestedScrollingEnabled(canScrollVertically);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return canScrollVertically && super.canScrollVertically(direction);
    }
}
