// Stand-in for XBanner (com.stx.xhb.androidx); not the library. Built on framework views.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per data item, made from the page layout (or a plain ImageView when none is
 * given) and filled by the image loader. One page shows at a time; a horizontal swipe moves to
 * the next or previous page, looping, and while attached it moves on by itself every 5 s. A tap on
 * a page goes to the item click listener.
 */
public class XBanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 5000;

    private final List<BaseBannerInfo> data = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int current;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    private final Runnable autoSwitch = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                showPage(current + 1);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Pages are plain ImageViews. */
    public void setBannerData(List<? extends BaseBannerInfo> models) {
        setBannerData(0, models);
    }

    /** Each page is inflated from the given layout. */
    public void setBannerData(@LayoutRes int layoutResId, List<? extends BaseBannerInfo> models) {
        stopAutoPlay();
        for (View page : pages) {
            removeView(page);
        }
        pages.clear();
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        for (int i = 0; i < data.size(); i++) {
            View page;
            if (layoutResId != 0) {
                page = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
            } else {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                page = image;
            }
            final int position = i;
            page.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(this, data.get(position), v, position);
                }
            });
            addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.add(page);
            bind(position);
        }
        current = 0;
        showPage(0);
        startAutoPlay();
    }

    /** The loader that fills each page from its item. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < pages.size(); i++) {
            bind(i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void bind(int position) {
        if (adapter != null) {
            adapter.loadBanner(this, data.get(position), pages.get(position), position);
        }
    }

    private void showPage(int position) {
        if (pages.isEmpty()) {
            return;
        }
        current = (position % pages.size() + pages.size()) % pages.size();
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == current ? VISIBLE : GONE);
        }
    }

    private void startAutoPlay() {
        removeCallbacks(autoSwitch);
        if (pages.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoSwitch, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(autoSwitch);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        return true;
    }

    /** Follows a gesture; a horizontal drag of a quarter of the width or more changes the page. */
    private void trackTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                float moved = ev.getX() - downX;
                if (dragging && Math.abs(moved) >= getWidth() / 4f) {
                    showPage(moved < 0 ? current + 1 : current - 1);
                }
                dragging = false;
                startAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                startAutoPlay();
                break;
            default:
                break;
        }
    }

    /** Fills one page from its item. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
