// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView); not that library.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

/** Lays the items out in a grid of spanCount equal spans; an item may take several spans. */
public class GridLayoutManager extends LinearLayoutManager {
    public static final int DEFAULT_SPAN_COUNT = -1;

    int mSpanCount = DEFAULT_SPAN_COUNT;
    SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanCount(int spanCount) {
        if (spanCount == mSpanCount) {
            return;
        }
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
        requestLayout();
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup != null ? spanSizeLookup : new DefaultSpanSizeLookup();
        requestLayout();
    }

    @Override
    int getSpanCountForLayout() {
        return mSpanCount;
    }

    @Override
    int getSpanSizeForLayout(int position) {
        // During layout this value is clamped to between 1 and the span count. AndroidX instead
        // throws when an item asks for more spans than the grid has.
        return mSpanSizeLookup.getSpanSize(position);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        if (mOrientation == HORIZONTAL) {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Says how many spans each position takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    /** Every item takes one span. */
    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
