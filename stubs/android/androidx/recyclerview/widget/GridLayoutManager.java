// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView); not that library.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSpanCount(getProperties(context, attrs, defStyleAttr, defStyleRes).spanCount);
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
        return mSpanSizeLookup.getSpanSize(position);
    }

    @Override
    void onSpanAssigned(View child, int spanIndex, int spanSize) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof LayoutParams) {
            ((LayoutParams) lp).mSpanIndex = spanIndex;
            ((LayoutParams) lp).mSpanSize = spanSize;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        if (mOrientation == HORIZONTAL) {
            return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /** Says how many spans each position takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        /** The first span the item at this position occupies, walking the rows from the start. */
        public int getSpanIndex(int position, int spanCount) {
            int span = 0;
            for (int i = 0; i <= position; i++) {
                int size = Math.min(getSpanSize(i), spanCount);
                if (span + size > spanCount) {
                    span = 0;
                }
                if (i == position) {
                    return span;
                }
                span += size;
            }
            return 0;
        }

        /** The row (or column, when horizontal) the item at this position falls in. */
        public int getSpanGroupIndex(int position, int spanCount) {
            int span = 0;
            int group = 0;
            for (int i = 0; i <= position; i++) {
                int size = Math.min(getSpanSize(i), spanCount);
                if (span + size > spanCount) {
                    span = 0;
                    group++;
                }
                span += size;
            }
            return group;
        }
    }

    /** Every item takes one span. */
    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }

        @Override
        public int getSpanIndex(int position, int spanCount) {
            return position % spanCount;
        }
    }

    /** Item layout parameters that also tell which spans the item got at the last layout. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int INVALID_SPAN_ID = -1;
        int mSpanIndex = INVALID_SPAN_ID;
        int mSpanSize = 0;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public int getSpanIndex() {
            return mSpanIndex;
        }

        public int getSpanSize() {
            return mSpanSize;
        }
    }
}
