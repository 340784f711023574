package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A Button that can be made untouchable: after setTouch(false) every touch on it and its
 * children is swallowed (no press, no click) until setTouch(true).
 */
public class MyButton extends Button {
    private boolean touchable = true;

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
