/*
 * Draws a ring and a seconds label, both driven by a ValueAnimator that moves remaining linearly
 * from 1 to 0 over the given time. Each animator frame stores the new value and invalidates the
 * view, and onDraw derives the arc sweep and the label from it. Until setDuration is called,
 * duration is 0 and remaining is 1, so a full ring with "0s" is drawn. Each countdown gets its own
 * listener adapter with a cancelled flag, so only a countdown that runs to the end calls onFinish.
 */
package com.cj.frame.mylibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A circular countdown: a ring that empties over the duration with the remaining seconds in its
 * centre. setDuration starts it; the listener hears when the time is up. A countdown cut short
 * because the view left its window reports nothing.
 */
public class CountDownProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private ValueAnimator animator;
    private long duration;
    /** Fraction of the time still left, 1 at the start and 0 when it is up. */
    private float remaining = 1f;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = dp(4);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF7A45"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * Starts (or restarts) the countdown over millis milliseconds.
     */
    public void setDuration(long millis, OnFinishListener listener) {
        // ValueAnimator.cancel() also fires onAnimationEnd. The old animator's own flag is set
        // first, so its listener is not called when a restart replaces it.
        cancel();
        duration = millis;
        remaining = 1f;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(millis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            remaining = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // This flag is per animator, because a new adapter is created on every setDuration
            // call.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd runs after a cancel as well, so the flag is what separates a
                // cut-short countdown from a finished one.
                if (!cancelled && listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes a second cancel() a no-op and stops onDraw work for a dead
            // animator.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frames from invalidating a view that is off-screen. The cancel sets the flag,
        // so the listener is not called.
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the padding.
        float half = trackPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // Starts at 12 o'clock and sweeps clockwise. For example, remaining 0.25 gives a 90 degree
        // arc.
        canvas.drawArc(arcRect, -90, 360 * remaining, false, progressPaint);
        // Rounds up so the label reads 1s until the very end. With 5000 ms and remaining 0.5,
        // 2500/1000 = 2.5, which shows 3s.
        int seconds = (int) Math.ceil(duration * remaining / 1000f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive. Subtracting their mean from the centre puts the
        // text's visual middle on the ring's centre.
        float baseline = arcRect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(seconds + "s", arcRect.centerX(), baseline, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
