// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView); not that library. Built on the framework's ViewGroup.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A scrolling list: it asks its adapter for every item, creates and binds one holder per item
 * (no view recycling), and lets its layout manager measure and place them. Change notifications
 * re-bind, insert or remove holders at once; scrolling offsets the laid-out children.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter mAdapter;
    LayoutManager mLayout;
    /** One holder per adapter position, in position order; their item views are the children. */
    final List<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    final Recycler mRecycler = new Recycler();
    final State mState = new State();
    private final AdapterDataObserver mObserver = new HolderSyncObserver();
    private final Rect mTmpRect = new Rect();

    private int mScrollState = SCROLL_STATE_IDLE;
    private final int mTouchSlop;
    private float mInitialTouchX, mInitialTouchY, mLastTouchX, mLastTouchY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Drawing stays off even after decorations are added, so decorations here only add space.
        // The library turns drawing on when the first decoration is added so that it can paint it.
        setWillNotDraw(true);
        if (attrs != null) {
            String layoutManagerName = LayoutManager.findAttribute(attrs, "layoutManager");
            if (layoutManagerName != null && !layoutManagerName.trim().isEmpty()) {
                setLayoutManager(createLayoutManager(context, layoutManagerName.trim(), attrs, defStyleAttr));
            }
        }
    }

    /** Builds the layout manager named by the layout XML's layoutManager attribute. */
    private static LayoutManager createLayoutManager(Context context, String name, AttributeSet attrs, int defStyleAttr) {
        String className;
        if (name.startsWith(".")) {
            className = context.getPackageName() + name;
        } else if (name.contains(".")) {
            className = name;
        } else {
            className = RecyclerView.class.getPackage().getName() + "." + name;
        }
        try {
            ClassLoader loader = context.getClassLoader() != null ? context.getClassLoader() : RecyclerView.class.getClassLoader();
            Class<? extends LayoutManager> cls = Class.forName(className, false, loader).asSubclass(LayoutManager.class);
            Constructor<? extends LayoutManager> ctor;
            try {
                ctor = cls.getConstructor(Context.class, AttributeSet.class, int.class, int.class);
                return ctor.newInstance(context, attrs, defStyleAttr, 0);
            } catch (NoSuchMethodException e) {
                ctor = cls.getConstructor();
                return ctor.newInstance();
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException(attrs.getPositionDescription() + ": Unable to create layout manager " + className, e);
        }
    }

    // ---------------------------------------------------------------- adapter and layout manager

    public void setAdapter(Adapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        stopScroll();
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        removeAllHolders();
        mAdapter = adapter;
        if (mLayout != null) {
            mLayout.mScrollOffset = 0;
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        syncAllHolders();
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) {
            return;
        }
        stopScroll();
        if (layout != null && layout.mRecyclerView != null) {
            throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView: " + layout.mRecyclerView);
        }
        if (mLayout != null) {
            mLayout.setRecyclerView(null);
        }
        removeAllHolders();
        mLayout = layout;
        if (layout != null) {
            layout.setRecyclerView(this);
        }
        syncAllHolders();
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    // ---------------------------------------------------------------- holders

    private void removeAllHolders() {
        for (ViewHolder holder : mHolders) {
            releaseHolder(holder);
        }
        mHolders.clear();
        removeAllViews();
    }

    private void releaseHolder(ViewHolder holder) {
        holder.mOwnerRecyclerView = null;
        holder.mPosition = NO_POSITION;
    }

    private ViewHolder createHolder(int viewType) {
        ViewHolder holder = mAdapter.createViewHolder(this, viewType);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        LayoutParams rvLp;
        if (lp == null) {
            rvLp = (LayoutParams) generateDefaultLayoutParams();
        } else if (!checkLayoutParams(lp)) {
            rvLp = (LayoutParams) generateLayoutParams(lp);
        } else {
            rvLp = (LayoutParams) lp;
        }
        rvLp.mViewHolder = holder;
        rvLp.mInsetsDirty = true;
        holder.itemView.setLayoutParams(rvLp);
        holder.mOwnerRecyclerView = this;
        return holder;
    }

    private void bindHolder(ViewHolder holder, int position, List<Object> payloads) {
        holder.mPosition = position;
        LayoutParams lp = (LayoutParams) holder.itemView.getLayoutParams();
        lp.mInsetsDirty = true;
        mAdapter.bindHolderInternal(holder, position, payloads);
    }

    /** Puts the item views in holder order, adding new ones and removing those no holder uses. */
    private void attachHolderViews() {
        List<View> wanted = new ArrayList<>(mHolders.size());
        for (ViewHolder holder : mHolders) {
            wanted.add(holder.itemView);
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!wanted.contains(child)) {
                removeViewAt(i);
            }
        }
        for (int i = 0; i < wanted.size(); i++) {
            View view = wanted.get(i);
            if (i < getChildCount() && getChildAt(i) == view) {
                continue;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            addView(view, i, view.getLayoutParams());
        }
        for (int i = 0; i < mHolders.size(); i++) {
            mHolders.get(i).mPosition = i;
        }
    }

    /** Re-reads the whole adapter: holders of the same type are re-bound, others are created. */
    void syncAllHolders() {
        if (mAdapter == null || mLayout == null) {
            if (!mHolders.isEmpty() || getChildCount() > 0) {
                removeAllHolders();
            }
            return;
        }
        int count = mAdapter.getItemCount();
        List<ViewHolder> pool = new ArrayList<>(mHolders);
        List<ViewHolder> next = new ArrayList<>(count);
        for (int position = 0; position < count; position++) {
            int type = mAdapter.getItemViewType(position);
            ViewHolder reuse = null;
            for (int i = 0; i < pool.size(); i++) {
                if (pool.get(i).mItemViewType == type) {
                    reuse = pool.remove(i);
                    break;
                }
            }
            if (reuse == null) {
                reuse = createHolder(type);
            }
            next.add(reuse);
        }
        for (ViewHolder dropped : pool) {
            releaseHolder(dropped);
        }
        mHolders.clear();
        mHolders.addAll(next);
        attachHolderViews();
        for (int position = 0; position < count; position++) {
            bindHolder(mHolders.get(position), position, Collections.emptyList());
        }
        requestLayout();
    }

    private boolean inSync() {
        return mAdapter != null && mLayout != null && mHolders.size() == mAdapter.getItemCount();
    }

    private class HolderSyncObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            syncAllHolders();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (!inSync()) {
                syncAllHolders();
                return;
            }
            List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
            for (int p = positionStart; p < positionStart + itemCount && p < mHolders.size(); p++) {
                ViewHolder holder = mHolders.get(p);
                if (holder.mItemViewType != mAdapter.getItemViewType(p)) {
                    syncAllHolders();
                    return;
                }
                bindHolder(holder, p, payloads);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (mAdapter == null || mLayout == null || positionStart < 0 || positionStart > mHolders.size()
                    || mHolders.size() + itemCount != mAdapter.getItemCount()) {
                syncAllHolders();
                return;
            }
            List<ViewHolder> created = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                int position = positionStart + i;
                ViewHolder holder = createHolder(mAdapter.getItemViewType(position));
                mHolders.add(position, holder);
                created.add(holder);
            }
            attachHolderViews();
            for (ViewHolder holder : created) {
                bindHolder(holder, holder.mPosition, Collections.emptyList());
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (mAdapter == null || mLayout == null || positionStart < 0 || positionStart + itemCount > mHolders.size()
                    || mHolders.size() - itemCount != mAdapter.getItemCount()) {
                syncAllHolders();
                return;
            }
            for (int i = 0; i < itemCount; i++) {
                ViewHolder holder = mHolders.remove(positionStart);
                releaseHolder(holder);
            }
            attachHolderViews();
            requestLayout();
        }
    }

    // ---------------------------------------------------------------- lookups

    public ViewHolder getChildViewHolder(View child) {
        if (child == null) {
            return null;
        }
        // A view with no parent throws here. The library throws only when the view has a different
        // parent, and returns the holder of a detached view.
        if (child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAbsoluteAdapterPosition() : NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    // ---------------------------------------------------------------- decorations

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        invalidateItemDecorations();
    }

    public void invalidateItemDecorations() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp instanceof LayoutParams) {
                ((LayoutParams) lp).mInsetsDirty = true;
            }
        }
        requestLayout();
    }

    /** The space all decorations ask for around a child; cached in its LayoutParams. */
    Rect getItemDecorInsetsForChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.mInsetsDirty) {
            return lp.mDecorInsets;
        }
        Rect insets = lp.mDecorInsets;
        insets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : mItemDecorations) {
            mTmpRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(mTmpRect, child, this, mState);
            insets.left += mTmpRect.left;
            insets.top += mTmpRect.top;
            insets.right += mTmpRect.right;
            insets.bottom += mTmpRect.bottom;
        }
        lp.mInsetsDirty = false;
        return insets;
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        mState.mItemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
        if (mLayout == null) {
            setMeasuredDimension(
                    LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                    LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
            return;
        }
        mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
    }

    /** Lets the layout manager set this view's measured size. */
    void setMeasuredDimensionFromLayout(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        mState.mItemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
        mLayout.onLayoutChildren(mRecycler, mState);
        // Every layout pass here reports a zero scroll to the listeners. The library does so only
        // when the range of laid-out children has changed.
        dispatchOnScrolled(0, 0);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (mLayout == null || mLayout.checkLayoutParams((LayoutParams) p));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (mLayout == null) {
            throw new IllegalStateException("RecyclerView has no LayoutManager");
        }
        return mLayout.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (mLayout == null) {
            throw new IllegalStateException("RecyclerView has no LayoutManager");
        }
        return mLayout.generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (mLayout == null) {
            throw new IllegalStateException("RecyclerView has no LayoutManager");
        }
        return mLayout.generateLayoutParams(p);
    }

    // ---------------------------------------------------------------- scrolling

    public void scrollToPosition(int position) {
        stopScroll();
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Content is moved by offsetting children, never by the view's own scroll position.
    }

    int[] scrollByInternal(int dx, int dy) {
        int[] consumed = new int[2];
        if (mLayout == null) {
            return consumed;
        }
        if (dx != 0 && mLayout.canScrollHorizontally()) {
            consumed[0] = mLayout.scrollHorizontallyBy(dx, mRecycler, mState);
        }
        if (dy != 0 && mLayout.canScrollVertically()) {
            consumed[1] = mLayout.scrollVerticallyBy(dy, mRecycler, mState);
        }
        if (consumed[0] != 0 || consumed[1] != 0) {
            dispatchOnScrolled(consumed[0], consumed[1]);
            if (!awakenScrollBars()) {
                invalidate();
            }
        }
        return consumed;
    }

    public void offsetChildrenVertical(int dy) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(dy);
        }
    }

    public void offsetChildrenHorizontal(int dx) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mLayout != null ? mLayout.computeVerticalScrollOffset(mState) : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return mLayout != null ? mLayout.computeVerticalScrollRange(mState) : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return mLayout != null ? mLayout.computeVerticalScrollExtent(mState) : 0;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mLayout != null ? mLayout.computeHorizontalScrollOffset(mState) : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return mLayout != null ? mLayout.computeHorizontalScrollRange(mState) : 0;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return mLayout != null ? mLayout.computeHorizontalScrollExtent(mState) : 0;
    }

    public void stopScroll() {
        if (mScrollState != SCROLL_STATE_IDLE) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    /**
     * The new state reaches no listener here. The library calls onScrollStateChanged on each
     * scroll listener; that method does not exist on this stub's OnScrollListener.
     */
    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
    }

    void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    private boolean canScrollToward(float dx, float dy) {
        // a drag of +dy moves the content down, i.e. scrolls toward the start
        if (dy != 0 && mLayout.canScrollVertically() && canScrollVertically(dy > 0 ? -1 : 1)) {
            return true;
        }
        return dx != 0 && mLayout.canScrollHorizontally() && canScrollHorizontally(dx > 0 ? -1 : 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mLayout == null) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchX = mLastTouchX = e.getX();
                mInitialTouchY = mLastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    maybeStartDragging(e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
            default:
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null || !isEnabled()) {
            return false;
        }
        if (!mLayout.canScrollVertically() && !mLayout.canScrollHorizontally()) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchX = mLastTouchX = e.getX();
                mInitialTouchY = mLastTouchY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    maybeStartDragging(e);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int dx = Math.round(mLastTouchX - e.getX());
                    int dy = Math.round(mLastTouchY - e.getY());
                    scrollByInternal(dx, dy);
                }
                mLastTouchX = e.getX();
                mLastTouchY = e.getY();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger ends the scroll at once here. The library measures the
                // release velocity and may start a fling.
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    private void maybeStartDragging(MotionEvent e) {
        float dx = e.getX() - mInitialTouchX;
        float dy = e.getY() - mInitialTouchY;
        boolean vertical = mLayout.canScrollVertically() && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx);
        boolean horizontal = mLayout.canScrollHorizontally() && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy);
        // A drag here starts only along its dominant axis, and only if the content can still move
        // that way. The library starts one once the movement passes the touch slop on any axis the
        // layout manager scrolls.
        if ((vertical || horizontal) && canScrollToward(horizontal ? dx : 0, vertical ? dy : 0)) {
            mLastTouchX = e.getX();
            mLastTouchY = e.getY();
            startDragging();
        }
    }

    private void startDragging() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    // ================================================================ nested types

    /** Supplies the items: creates a holder for a view type and binds a position to it. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. "
                        + "Pass false as attachToRoot when inflating them.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        @SuppressWarnings("unchecked")
        final void bindHolderInternal(ViewHolder holder, int position, List<Object> payloads) {
            holder.mPosition = position;
            onBindViewHolder((VH) holder, position, payloads);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // An observer that was never registered is ignored here. The library throws
            // IllegalStateException.
            mObservers.remove(observer);
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(mObservers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers()) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeRemoved(positionStart, itemCount);
            }
        }

    }

    /** Hears an adapter's change notifications. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    /** Holds one item's view and the position it was last bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** @deprecated as in the library: use {@link #getBindingAdapterPosition()}. */
        @Deprecated
        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getBindingAdapterPosition() {
            return mOwnerRecyclerView != null ? mPosition : NO_POSITION;
        }

        public final int getAbsoluteAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

    }

    /** Layout parameters of the item views: margins, plus the holder and the decoration insets. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        boolean mInsetsDirty = true;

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

        public LayoutParams(LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return mViewHolder != null ? mViewHolder.getLayoutPosition() : NO_POSITION;
        }

    }

    /** Adds space around items. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Hears scrolls. */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Hands the layout manager the item views; every item has its view already (no recycling). */
    public final class Recycler {
        public View getViewForPosition(int position) {
            if (position < 0 || position >= mHolders.size()) {
                throw new IndexOutOfBoundsException("Invalid item position " + position + "(" + position
                        + "). Item count:" + mHolders.size());
            }
            return mHolders.get(position).itemView;
        }

        /**
         * In the library, this method removes the view and puts it in the recycled pool for reuse.
         */
        public void recycleView(View view) {
            // Nothing to do: views stay with their holders.
        }

    }

    /** What a layout pass needs to know about the data. */
    public static class State {
        int mItemCount;

        public State() {
        }

        public int getItemCount() {
            return mItemCount;
        }

    }

    /** Measures and places the item views, and scrolls them. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        /** How far the content is scrolled along the scrolling axis, in pixels. */
        int mScrollOffset;

        void setRecyclerView(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            mScrollOffset = 0;
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) {
                return new LayoutParams((LayoutParams) lp);
            } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
            }
            return new LayoutParams(lp);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        /** Measures the list; by default sizes it to its laid-out content within the specs. */
        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            int[] content = measureContent(widthSpec, heightSpec);
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(
                    chooseSize(widthSpec, content[0] + horizontalPadding, getMinimumWidth()),
                    chooseSize(heightSpec, content[1] + verticalPadding, getMinimumHeight()));
        }

        /** The content's width and height (without padding) for these specs; none by default. */
        int[] measureContent(int widthSpec, int heightSpec) {
            return new int[]{0, 0};
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public void setMeasuredDimension(int widthSize, int heightSize) {
            mRecyclerView.setMeasuredDimensionFromLayout(widthSize, heightSize);
        }

        public static int chooseSize(int spec, int desired, int min) {
            int mode = View.MeasureSpec.getMode(spec);
            int size = View.MeasureSpec.getSize(spec);
            switch (mode) {
                case View.MeasureSpec.EXACTLY:
                    return size;
                case View.MeasureSpec.AT_MOST:
                    return Math.min(size, Math.max(desired, min));
                default:
                    return Math.max(desired, min);
            }
        }

        /**
         * The spec for one child along one axis: a fixed size is exact; MATCH_PARENT takes what
         * the parent offers; WRAP_CONTENT is bounded by the parent unless that axis scrolls.
         */
        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            int resultSize;
            int resultMode;
            if (childDimension >= 0) {
                resultSize = childDimension;
                resultMode = View.MeasureSpec.EXACTLY;
            } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                if (parentMode == View.MeasureSpec.UNSPECIFIED) {
                    resultSize = 0;
                    resultMode = View.MeasureSpec.UNSPECIFIED;
                } else {
                    resultSize = size;
                    resultMode = parentMode;
                }
            } else if (canScroll || parentMode == View.MeasureSpec.UNSPECIFIED) {
                resultSize = 0;
                resultMode = View.MeasureSpec.UNSPECIFIED;
            } else {
                resultSize = size;
                resultMode = View.MeasureSpec.AT_MOST;
            }
            return View.MeasureSpec.makeMeasureSpec(resultSize, resultMode);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void scrollToPosition(int position) {
        }

        public int computeVerticalScrollOffset(State state) {
            return 0;
        }

        public int computeVerticalScrollRange(State state) {
            return 0;
        }

        public int computeVerticalScrollExtent(State state) {
            return 0;
        }

        public int computeHorizontalScrollOffset(State state) {
            return 0;
        }

        public int computeHorizontalScrollRange(State state) {
            return 0;
        }

        public int computeHorizontalScrollExtent(State state) {
            return 0;
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        public int getChildCount() {
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
            return adapter != null ? adapter.getItemCount() : 0;
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public int getWidth() {
            return mRecyclerView != null ? mRecyclerView.getWidth() : 0;
        }

        public int getHeight() {
            return mRecyclerView != null ? mRecyclerView.getHeight() : 0;
        }

        public int getPaddingLeft() {
            return mRecyclerView != null ? mRecyclerView.getPaddingLeft() : 0;
        }

        public int getPaddingTop() {
            return mRecyclerView != null ? mRecyclerView.getPaddingTop() : 0;
        }

        public int getPaddingRight() {
            return mRecyclerView != null ? mRecyclerView.getPaddingRight() : 0;
        }

        public int getPaddingBottom() {
            return mRecyclerView != null ? mRecyclerView.getPaddingBottom() : 0;
        }

        public int getMinimumWidth() {
            return mRecyclerView != null ? mRecyclerView.getMinimumWidth() : 0;
        }

        public int getMinimumHeight() {
            return mRecyclerView != null ? mRecyclerView.getMinimumHeight() : 0;
        }

        public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            outBounds.set(view.getLeft() - insets.left - lp.leftMargin,
                    view.getTop() - insets.top - lp.topMargin,
                    view.getRight() + insets.right + lp.rightMargin,
                    view.getBottom() + insets.bottom + lp.bottomMargin);
        }

        /** The layout XML's orientation and reverseLayout values. */
        public static Properties getProperties(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            // Only the raw orientation and reverseLayout attributes are read here, by local name,
            // and defStyleAttr, defStyleRes and styles are ignored. The library resolves them
            // through the theme and also fills spanCount and stackFromEnd.
            Properties properties = new Properties();
            properties.orientation = VERTICAL;
            if (attrs == null) {
                return properties;
            }
            String orientation = findAttribute(attrs, "orientation");
            if (orientation != null) {
                properties.orientation = "horizontal".equalsIgnoreCase(orientation) || "0".equals(orientation) ? HORIZONTAL : VERTICAL;
            }
            properties.reverseLayout = isTrue(findAttribute(attrs, "reverseLayout"));
            return properties;
        }

        private static boolean isTrue(String value) {
            return value != null && ("true".equalsIgnoreCase(value) || "-1".equals(value) || "1".equals(value));
        }

        /** The value of the attribute with this local name, in whatever namespace it was written. */
        static String findAttribute(AttributeSet attrs, String name) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeValue(i);
                }
            }
            return null;
        }

        public static class Properties {
            public int orientation;
            public boolean reverseLayout;
        }
    }
}
