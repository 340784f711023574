// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager); not that library. Built on the framework's ViewGroup.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Shows its adapter's pages side by side, one page wide, scrolled to the current item. The pages
 * within the offscreen limit of the current one are kept; a horizontal drag moves between pages
 * and settles on the nearest page at once.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;

    static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };
    private boolean mPopulating;
    private int mScrollState = SCROLL_STATE_IDLE;

    private final int mTouchSlop;
    private boolean mIsBeingDragged;
    private float mInitialMotionX, mInitialMotionY, mLastMotionX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        setWillNotDraw(true);
        setFocusable(true);
    }

    // ---------------------------------------------------------------- adapter and pages

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            super.scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < DEFAULT_OFFSCREEN_PAGES) {
            limit = DEFAULT_OFFSCREEN_PAGES;
        }
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate();
        }
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    /**
     * smoothScroll is ignored here, so the pager always jumps straight to the page; AndroidX
     * ViewPager animates the move when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item);
    }

    private void setCurrentItemInternal(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        scrollToCurrentItem();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    private void scrollToCurrentItem() {
        int pageWidth = getPageWidth();
        super.scrollTo(mCurItem * pageWidth, 0);
        if (pageWidth > 0) {
            dispatchOnPageScrolled(mCurItem, 0f, 0);
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /** Makes sure the pages around the current one exist, lets go of the others, marks the current one. */
    void populate() {
        if (mAdapter == null || mPopulating) {
            return;
        }
        mPopulating = true;
        try {
            // AndroidX ViewPager throws an IllegalStateException when the adapter's count changed
            // without notifyDataSetChanged; this stub reads the new count and carries on.
            int count = mAdapter.getCount();
            int start = Math.max(0, mCurItem - mOffscreenPageLimit);
            int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
            mAdapter.startUpdate(this);
            for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
                ItemInfo ii = it.next();
                if (ii.position < start || ii.position > end) {
                    it.remove();
                    mAdapter.destroyItem(this, ii.position, ii.object);
                }
            }
            for (int position = start; position <= end; position++) {
                if (infoForPosition(position) == null) {
                    ItemInfo ii = new ItemInfo();
                    ii.position = position;
                    ii.object = mAdapter.instantiateItem(this, position);
                    mItems.add(ii);
                }
            }
            Collections.sort(mItems, (a, b) -> Integer.compare(a.position, b.position));
            ItemInfo current = infoForPosition(mCurItem);
            mAdapter.setPrimaryItem(this, mCurItem, current != null ? current.object : null);
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
        requestLayout();
    }

    /** Moves, drops or keeps pages as the adapter now places their objects. */
    void dataSetChanged() {
        int count = mAdapter.getCount();
        int newCurrent = mCurItem;
        boolean updating = false;
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                it.remove();
                if (!updating) {
                    mAdapter.startUpdate(this);
                    updating = true;
                }
                mAdapter.destroyItem(this, ii.position, ii.object);
                if (mCurItem == ii.position) {
                    newCurrent = Math.max(0, Math.min(mCurItem, count - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == mCurItem) {
                    newCurrent = newPos;
                }
                ii.position = newPos;
            }
        }
        if (updating) {
            mAdapter.finishUpdate(this);
        }
        boolean changed = newCurrent != mCurItem;
        mCurItem = Math.max(0, Math.min(newCurrent, Math.max(0, count - 1)));
        populate();
        scrollToCurrentItem();
        if (changed && count > 0) {
            for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                listener.onPageSelected(mCurItem);
            }
        }
    }

    // ---------------------------------------------------------------- listeners

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.add(listener);
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    // ---------------------------------------------------------------- measure and layout

    private int getPageWidth() {
        // Every page is the pager's inner width here, because the adapter's getPageWidth factor
        // and page margins are not used; AndroidX ViewPager sizes each page by that factor and
        // adds the margin between pages.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = getPageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || mAdapter == null) {
                continue;
            }
            // A child that no adapter object claims is skipped and never laid out here, including
            // a decor view that AndroidX ViewPager would pin to an edge by its gravity.
            ItemInfo ii = infoForChild(child);
            if (ii == null) {
                continue;
            }
            int left = getPaddingLeft() + ii.position * pageWidth;
            int top = getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (!mIsBeingDragged) {
            super.scrollTo(mCurItem * pageWidth, 0);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    // ---------------------------------------------------------------- dragging

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mAdapter == null) {
            return false;
        }
        int scrollX = getScrollX();
        if (direction < 0) {
            return scrollX > 0;
        }
        return direction > 0 && scrollX < (mAdapter.getCount() - 1) * getPageWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    maybeStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    maybeStartDrag(ev);
                }
                if (mIsBeingDragged) {
                    float x = ev.getX();
                    int max = Math.max(0, (mAdapter.getCount() - 1) * getPageWidth());
                    int newX = (int) Math.max(0, Math.min(getScrollX() + (mLastMotionX - x), max));
                    mLastMotionX = x;
                    super.scrollTo(newX, 0);
                    pageScrolled(newX);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    int pageWidth = getPageWidth();
                    int scrollX = getScrollX();
                    int page = pageWidth > 0 ? scrollX / pageWidth : mCurItem;
                    float offset = pageWidth > 0 ? (scrollX - page * pageWidth) / (float) pageWidth : 0f;
                    // A release picks the page from the scroll position alone, rounding at half a
                    // page, and jumps there at once; AndroidX ViewPager also weighs fling velocity
                    // and distance and stays in the settling state while it smooth-scrolls into
                    // place.
                    int target = offset >= 0.5f ? page + 1 : page;
                    setScrollState(SCROLL_STATE_SETTLING);
                    endDrag();
                    setCurrentItemInternal(target);
                    setScrollState(SCROLL_STATE_IDLE);
                } else {
                    endDrag();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    endDrag();
                    scrollToCurrentItem();
                    setScrollState(SCROLL_STATE_IDLE);
                } else {
                    endDrag();
                }
                return true;
            default:
                return true;
        }
    }

    private void maybeStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mInitialMotionX;
        float dy = ev.getY() - mInitialMotionY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) * 0.5f > Math.abs(dy)) {
            mIsBeingDragged = true;
            mLastMotionX = ev.getX();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void pageScrolled(int scrollX) {
        int pageWidth = getPageWidth();
        if (pageWidth <= 0) {
            return;
        }
        int position = scrollX / pageWidth;
        int offsetPixels = scrollX - position * pageWidth;
        dispatchOnPageScrolled(position, offsetPixels / (float) pageWidth, offsetPixels);
    }

    private void endDrag() {
        mIsBeingDragged = false;
    }

    // ---------------------------------------------------------------- nested types

    /** Hears page selection and scrolling. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** Layout parameters of the pages: every page fills the pager. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
