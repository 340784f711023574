package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its vertical scrolling: every scroll change, and reaching the top or the
 * bottom of the page.
 */
public class CustomWebView extends WebView {
    private OnScrollChangeListener onScrollChangeListener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    /**
     * l, t are the new scroll offsets and oldl, oldt the previous ones, as View.onScrollChanged
     * passes them.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        // Reported after the change itself, so the top or bottom state is the last word.
        float contentHeight = getContentHeight() * getScale();
        float bottom = getHeight() + getScrollY();
        if (getScrollY() == 0) {
            onScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else if (Math.abs(contentHeight - bottom) < 1) {
            onScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
