package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can be made untouchable: after setTouch(false) every touch on it and its
 * children is swallowed (no press, no click) until setTouch(true).
 */
public class MyLinearLayout extends LinearLayout {
    private boolean touchable = true;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouch(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!touchable) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
