// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView); not that library.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items out one after another, vertically or horizontally, and scrolls along that axis.
 * The layout is done in rows of spans so that {@link GridLayoutManager} only supplies the spans.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation = VERTICAL;
    boolean mReverseLayout;
    /** Position to bring into view on the next layout pass. */
    int mPendingScrollPosition = RecyclerView.NO_POSITION;
    /** Length of the content along the scrolling axis at the last layout, without padding. */
    int mContentMain;
    private boolean mLaidOut;
    private final Rect mTmpRect = new Rect();

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        setReverseLayout(reverseLayout);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The stackFromEnd attribute is not applied here, unlike AndroidX, which reads it along
        // with the orientation and reverse layout.
        Properties properties = getProperties(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(properties.orientation);
        setReverseLayout(properties.reverseLayout);
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation != mOrientation) {
            mOrientation = orientation;
            mScrollOffset = 0;
            requestLayout();
        }
    }

    public void setReverseLayout(boolean reverseLayout) {
        if (reverseLayout != mReverseLayout) {
            mReverseLayout = reverseLayout;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /** Spans across the non-scrolling axis; one for a plain list. */
    int getSpanCountForLayout() {
        return 1;
    }

    /** How many spans the item at this position takes. */
    int getSpanSizeForLayout(int position) {
        return 1;
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    int[] measureContent(int widthSpec, int heightSpec) {
        int width = Math.max(0, View.MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, View.MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom());
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        if (mOrientation == VERTICAL) {
            return arrange(width, widthMode, height, heightMode, false);
        }
        return arrange(height, heightMode, width, widthMode, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        if (mOrientation == VERTICAL) {
            arrange(width, View.MeasureSpec.EXACTLY, height, View.MeasureSpec.EXACTLY, true);
        } else {
            arrange(height, View.MeasureSpec.EXACTLY, width, View.MeasureSpec.EXACTLY, true);
        }
    }

    /**
     * Measures every item in rows of spans (cross = the non-scrolling axis, main = the scrolling
     * axis) and, when place is set, lays them out at the current scroll offset. Returns the
     * content's width and height without padding.
     */
    private int[] arrange(int crossSize, int crossMode, int mainSize, int mainMode, boolean place) {
        RecyclerView rv = mRecyclerView;
        boolean vertical = mOrientation == VERTICAL;
        // Every item is measured and placed on each pass, not only those in view. AndroidX lays
        // out only the items that fill the visible area, plus extra space, and recycles the rest.
        int count = rv.mHolders.size();
        int spanCount = Math.max(1, getSpanCountForLayout());

        View[] views = new View[count];
        int[] rowOf = new int[count];
        int[] spanIndex = new int[count];
        int[] spanSize = new int[count];
        int row = 0;
        int column = 0;
        for (int i = 0; i < count; i++) {
            int size = Math.max(1, Math.min(spanCount, getSpanSizeForLayout(i)));
            if (column + size > spanCount) {
                row++;
                column = 0;
            }
            views[i] = rv.mHolders.get(i).itemView;
            rowOf[i] = row;
            spanIndex[i] = column;
            spanSize[i] = size;
            column += size;
        }
        int rows = count == 0 ? 0 : row + 1;

        int[] crossInset = new int[count];
        int[] mainInset = new int[count];
        for (int i = 0; i < count; i++) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) views[i].getLayoutParams();
            lp.mInsetsDirty = true;
            Rect insets = rv.getItemDecorInsetsForChild(views[i]);
            int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int verticalInset = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            crossInset[i] = vertical ? horizontal : verticalInset;
            mainInset[i] = vertical ? verticalInset : horizontal;
        }

        // Span borders across the non-scrolling axis.
        int[] borders = new int[spanCount + 1];
        boolean crossKnown = crossMode != View.MeasureSpec.UNSPECIFIED;
        if (spanCount > 1) {
            if (crossKnown) {
                for (int s = 0; s <= spanCount; s++) {
                    borders[s] = (int) ((long) crossSize * s / spanCount);
                }
            } else {
                int cell = 0;
                for (int i = 0; i < count; i++) {
                    measure(views[i], vertical, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            mainSpec(views[i], mainSize, mainMode, mainInset[i], vertical));
                    cell = Math.max(cell, (crossMeasured(views[i], vertical) + crossInset[i] + spanSize[i] - 1) / spanSize[i]);
                }
                for (int s = 0; s <= spanCount; s++) {
                    borders[s] = cell * s;
                }
            }
        }

        int[] rowSize = new int[rows];
        int maxCross = 0;
        for (int i = 0; i < count; i++) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) views[i].getLayoutParams();
            int crossDim = vertical ? lp.width : lp.height;
            int crossSpec;
            if (spanCount == 1) {
                crossSpec = getChildMeasureSpec(crossSize, crossMode, crossInset[i], crossDim, false);
            } else {
                int cellSize = borders[spanIndex[i] + spanSize[i]] - borders[spanIndex[i]];
                crossSpec = getChildMeasureSpec(cellSize, View.MeasureSpec.EXACTLY, crossInset[i], crossDim, false);
            }
            measure(views[i], vertical, crossSpec, mainSpec(views[i], mainSize, mainMode, mainInset[i], vertical));
            rowSize[rowOf[i]] = Math.max(rowSize[rowOf[i]], mainMeasured(views[i], vertical) + mainInset[i]);
            maxCross = Math.max(maxCross, crossMeasured(views[i], vertical) + crossInset[i]);
        }
        if (spanCount > 1) {
            // Items that match their parent along the scrolling axis fill their row.
            for (int i = 0; i < count; i++) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) views[i].getLayoutParams();
                int mainDim = vertical ? lp.height : lp.width;
                int target = rowSize[rowOf[i]] - mainInset[i];
                if (mainDim == ViewGroup.LayoutParams.MATCH_PARENT && mainMeasured(views[i], vertical) != target) {
                    int crossSpec = View.MeasureSpec.makeMeasureSpec(crossMeasured(views[i], vertical), View.MeasureSpec.EXACTLY);
                    measure(views[i], vertical, crossSpec, View.MeasureSpec.makeMeasureSpec(Math.max(0, target), View.MeasureSpec.EXACTLY));
                }
            }
        }

        int[] rowStart = new int[rows];
        int contentMain = 0;
        for (int r = 0; r < rows; r++) {
            rowStart[r] = contentMain;
            contentMain += rowSize[r];
        }
        int contentCross = spanCount == 1 ? maxCross : borders[spanCount];

        if (place) {
            mContentMain = contentMain;
            int viewport = mainSize;
            int extent = Math.max(contentMain, viewport);
            if (!mLaidOut && mReverseLayout) {
                mScrollOffset = extent - viewport;
            }
            mLaidOut = true;
            int pending = mPendingScrollPosition;
            mPendingScrollPosition = RecyclerView.NO_POSITION;
            if (pending >= 0 && pending < count) {
                int r = rowOf[pending];
                int start = mReverseLayout ? extent - rowStart[r] - rowSize[r] : rowStart[r];
                int end = start + rowSize[r];
                if (start < mScrollOffset) {
                    mScrollOffset = start;
                } else if (end > mScrollOffset + viewport) {
                    mScrollOffset = end - viewport;
                }
            }
            // The pixel offset is what survives a relayout, clamped to the new content length.
            // AndroidX keeps an anchor item and its offset instead, so here items inserted or
            // resized above the viewport shift what is shown.
            mScrollOffset = Math.max(0, Math.min(mScrollOffset, extent - viewport));

            int mainPadding = vertical ? getPaddingTop() : getPaddingLeft();
            int crossPadding = vertical ? getPaddingLeft() : getPaddingTop();
            for (int i = 0; i < count; i++) {
                View child = views[i];
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                Rect insets = lp.mDecorInsets;
                int r = rowOf[i];
                // Layout direction is not consulted. In a right-to-left layout, AndroidX flips a
                // horizontal list as if reverse layout were toggled, and it starts grid spans from
                // the right. Here items run left to right and spans start at the left unless
                // mReverseLayout is set.
                int rowPos = mReverseLayout ? extent - rowStart[r] - rowSize[r] : rowStart[r];
                int cellStart = spanCount == 1 ? 0 : borders[spanIndex[i]];
                int main = mainPadding + rowPos - mScrollOffset;
                int cross = crossPadding + cellStart;
                int left;
                int top;
                if (vertical) {
                    left = cross + insets.left + lp.leftMargin;
                    top = main + insets.top + lp.topMargin;
                } else {
                    left = main + insets.left + lp.leftMargin;
                    top = cross + insets.top + lp.topMargin;
                }
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        return vertical ? new int[]{contentCross, contentMain} : new int[]{contentMain, contentCross};
    }

    private static int mainSpec(View child, int mainSize, int mainMode, int inset, boolean vertical) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getChildMeasureSpec(mainSize, mainMode, inset, vertical ? lp.height : lp.width, true);
    }

    private static void measure(View child, boolean vertical, int crossSpec, int mainSpec) {
        if (vertical) {
            child.measure(crossSpec, mainSpec);
        } else {
            child.measure(mainSpec, crossSpec);
        }
    }

    private static int mainMeasured(View child, boolean vertical) {
        return vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
    }

    private static int crossMeasured(View child, boolean vertical) {
        return vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
    }

    // ---------------------------------------------------------------- scrolling

    private int viewportMain() {
        return mOrientation == VERTICAL
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int scrollByPixels(int delta) {
        if (mRecyclerView == null || getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int max = Math.max(0, mContentMain - viewportMain());
        int target = Math.max(0, Math.min(mScrollOffset + delta, max));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        if (consumed != 0) {
            if (mOrientation == VERTICAL) {
                mRecyclerView.offsetChildrenVertical(-consumed);
            } else {
                mRecyclerView.offsetChildrenHorizontal(-consumed);
            }
        }
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollByPixels(dy) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollByPixels(dx) : 0;
    }

    /** Brings the item at this position into view on the next layout pass. */
    @Override
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // Scrollbar offset, range and extent here are exact pixels from the last layout. By
        // default AndroidX estimates them from the items in view, assuming the rest are about as
        // large, so with items of mixed sizes the thumb moves differently.
        return mOrientation == VERTICAL ? mScrollOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mOrientation == VERTICAL ? mContentMain + getPaddingTop() + getPaddingBottom() : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return mOrientation == VERTICAL ? getHeight() : 0;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mScrollOffset : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mContentMain + getPaddingLeft() + getPaddingRight() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? getWidth() : 0;
    }

    // ---------------------------------------------------------------- visible items

    public int findFirstVisibleItemPosition() {
        View child = findOneVisibleChild(0, getChildCount(), false);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    public int findLastVisibleItemPosition() {
        View child = findOneVisibleChild(getChildCount() - 1, -1, false);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    /** The first child from fromIndex toward toIndex (exclusive) that shows inside the list's padding. */
    private View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible) {
        boolean vertical = mOrientation == VERTICAL;
        int start = vertical ? getPaddingTop() : getPaddingLeft();
        int end = vertical ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
        int step = toIndex > fromIndex ? 1 : -1;
        for (int i = fromIndex; i != toIndex; i += step) {
            View child = getChildAt(i);
            getDecoratedBoundsWithMargins(child, mTmpRect);
            int childStart = vertical ? mTmpRect.top : mTmpRect.left;
            int childEnd = vertical ? mTmpRect.bottom : mTmpRect.right;
            if (completelyVisible) {
                if (childStart >= start && childEnd <= end && childEnd > childStart) {
                    return child;
                }
            } else if (childStart < end && childEnd > start) {
                return child;
            }
        }
        return null;
    }
}
