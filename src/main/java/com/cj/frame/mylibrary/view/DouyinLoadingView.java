/*
 * Loops an animator from 0 to 1 every 700 ms with ease-in-out. The animator stores fraction and
 * invalidates, and onDraw places two balls symmetrically about the centre from that value. On each
 * repeat, swapped flips which colour belongs to which moving ball, so the colour that just reached
 * a side stays there when fraction jumps back to 0. Attach, detach and visibility changes all go
 * through updateAnimation or stop, which start or drop the single animator.
 */
package com.cj.frame.mylibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Loading spinner of two balls, one red and one cyan, that keep swapping places side by side; where
 * they overlap the colour darkens. It animates only while shown and attached to a window.
 */
public class DouyinLoadingView extends View {
    private static final int COLOR_LEFT = Color.parseColor("#FF355E");
    private static final int COLOR_RIGHT = Color.parseColor("#00EEE6");
    private static final int COLOR_MIX = Color.parseColor("#1E1E1E");
    /**
     * Length of one swap. The loop repeats it without end.
     */
    private static final long CYCLE_MS = 700;

    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * radius and gap are fixed in pixels at construction from 6 dp and 2 dp.
     */
    private final float radius;
    private final float gap;
    private ValueAnimator animator;
    /** 0..1 of one swap. */
    private float fraction;
    /** Which ball is on the left; flips after every swap. */
    private boolean swapped;

    public DouyinLoadingView(Context context) {
        this(context, null);
    }

    public DouyinLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DouyinLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = dp(6);
        gap = dp(2);
        leftPaint.setColor(COLOR_LEFT);
        rightPaint.setColor(COLOR_RIGHT);
        mixPaint.setColor(COLOR_MIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits two balls side by side plus the gap: 6 dp radius and 2 dp gap give 26 dp plus
        // padding. resolveSize lets the parent's measure spec cap or override this.
        int w = (int) (radius * 4 + gap + getPaddingLeft() + getPaddingRight());
        int h = (int) (radius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // Distance between the two centres at rest. At fraction 0 and 1 the balls sit exactly one
        // gap apart.
        float distance = radius * 2 + gap;
        // Left rest position, chosen so the pair is centred horizontally whatever the view's
        // width.
        float startX = getWidth() / 2f - distance / 2;
        // The first ball travels left to right while the second travels right to left.
        float x1 = startX + distance * fraction;
        float x2 = startX + distance * (1 - fraction);
        // At fraction 1 the first ball sits on the right. When fraction restarts at 0 it jumps
        // left, so its colour moves to p2, which is then drawn at the right.
        Paint p1 = swapped ? rightPaint : leftPaint;
        Paint p2 = swapped ? leftPaint : rightPaint;
        // The ball moving right passes in front in the first half and behind in the second,
        // shrinking and growing a little so the swap reads as a turn.
        float scale = 0.25f * (float) Math.sin(Math.PI * fraction);
        // The second ball is drawn first, so the first ball is painted over it.
        canvas.drawCircle(x2, cy, radius * (1 - scale), p2);
        canvas.drawCircle(x1, cy, radius * (1 + scale), p1);
        // Uses the unscaled radius. The overlap is positive whenever the centres are closer than 2
        // × radius; at fraction 0.5 they coincide, giving 2 × radius.
        float overlap = radius * 2 - Math.abs(x1 - x2);
        if (overlap > 0) {
            canvas.save();
            // Clipping to the second ball and redrawing the first in the mix colour darkens only
            // the area where the two intersect.
            Path clip = new Path();
            clip.addCircle(x2, cy, radius * (1 - scale), Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawCircle(x1, cy, radius * (1 + scale), mixPaint);
            // Drops the clip so later drawing is not confined to the circle.
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching alone may start the loop, if the view is also shown.
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before super so no more frames invalidate the detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also runs when an ancestor's visibility changes. isShown() checks the whole
        // ancestor chain, so the loop stops when a hidden parent hides this view.
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // Guards against a second animator when updateAnimation runs again while one is already
        // going.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // With the default restart mode, each repeat begins again from 0, and onAnimationRepeat
        // fires at that moment.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Flips once per completed swap, before the first frame of the next swap.
                swapped = !swapped;
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            // fraction and swapped keep their values, so a later start() resumes from a new 0..1
            // run with the same colour order.
            animator = null;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
