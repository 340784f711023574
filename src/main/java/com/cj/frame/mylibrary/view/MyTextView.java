package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The module's own TextView, named in layouts. BaseActivity counts it among the controls a tap on
 * which keeps the soft keyboard open.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
