/*
 * Adds nothing to ImageView: each constructor only passes its arguments to the matching ImageView
 * constructor, so it draws and behaves exactly as one.
 */
package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The module's own ImageView, named in layouts.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
