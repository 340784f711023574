/*
 * ViewFlipper whose transitions are set once in the constructor. The incoming row slides up from
 * one own height below while fading in, and the outgoing row slides one height up while fading
 * out, each over 500 ms. setViews swaps the whole set of rows and decides whether flipping runs.
 */
package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A vertical marquee of rows: shows one row at a time and scrolls the next one up every three
 * seconds.
 */
public class UPMarqueeView extends ViewFlipper {
    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    public UPMarqueeView(Context context) {
        // Passes null attrs so the animation and interval setup also runs for views built in code.
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        setInAnimation(slide(1f, 0f, 0f, 1f));
        setOutAnimation(slide(0f, -1f, 1f, 0f));
    }

    /**
     * Replaces the rows and starts flipping when there is more than one.
     */
    public void setViews(List<View> views) {
        // Stops first so no flip fires while children are being replaced.
        stopFlipping();
        removeAllViews();
        if (views == null) {
            // A null list leaves the flipper empty and stopped.
            return;
        }
        for (View view : views) {
            addView(view);
        }
        // A single row stays still and an empty list shows nothing. Flipping only starts from two
        // rows up.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        // RELATIVE_TO_SELF means 1 is one full view height, so 1 → 0 rises from just below.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(ANIM_MS);
        return set;
    }
}
