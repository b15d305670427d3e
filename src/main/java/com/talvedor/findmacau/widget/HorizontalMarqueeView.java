/*
 * Scrolls a single row of caller-supplied views sideways inside a HorizontalScrollView, one pixel
 * per step. addViewInQueue builds the row, and startScroll sets the first scroll position and
 * starts mStep, which reposts itself through the view's message queue. pause, resume and the
 * window attach and detach callbacks remove or repost that same runnable, always removing it
 * first, so only one chain runs. Every step reads mStarted and mPaused, so a post that slips
 * through still stops on its next run.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * One-line ticker: the queued views sit in a row, spaced by the view margin, and scroll by one
 * pixel every "speed" milliseconds; when the row has scrolled out, it starts over. Direction 1
 * moves the row left to right, direction 2 right to left.
 */
public class HorizontalMarqueeView extends HorizontalScrollView {

    public static final int LEFT_TO_RIGHT = 1;
    public static final int RIGHT_TO_LEFT = 2;

    /**
     * The LinearLayout holding the queued views; it becomes this scroll view's only child on the
     * first addViewInQueue call, not in the constructor.
     */
    private final LinearLayout mRow;
    private int mViewMargin;
    private int mScrollSpeed = 10;
    private int mScrollDirection = RIGHT_TO_LEFT;
    private boolean mStarted;
    private boolean mPaused;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!mStarted || mPaused) {
                return;
            }
            // The scroll range is how much wider the row is than the view: a 500 px row in a 300
            // px view gives 200. If the row fits, nothing moves, but the step keeps polling until
            // it no longer fits.
            int range = mRow.getWidth() - getWidth();
            if (range > 0) {
                // Any direction other than RIGHT_TO_LEFT steps backwards. With range 200,
                // RIGHT_TO_LEFT goes 199, 200, then 201 wraps to 0; the other direction goes 1, 0,
                // then -1 wraps to 200.
                int x = getScrollX() + (mScrollDirection == RIGHT_TO_LEFT ? 1 : -1);
                if (x > range) {
                    x = 0;
                } else if (x < 0) {
                    x = range;
                }
                scrollTo(x, 0);
            }
            postDelayed(this, mScrollSpeed);
        }
    };

    public HorizontalMarqueeView(Context context) {
        this(context, null);
    }

    public HorizontalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        mRow.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Gap in pixels before each queued view.
     */
    public void setViewMargin(int margin) {
        mViewMargin = margin;
    }

    public void setScrollSpeed(int speed) {
        // Values below 1 become 1, so a step is never posted with no delay.
        mScrollSpeed = Math.max(1, speed);
    }

    public void setScrollDirection(int direction) {
        mScrollDirection = direction;
    }

    public void addViewInQueue(View view) {
        // removeAllViews() on this scroll view detaches the row; it is emptied and put back here.
        if (mRow.getParent() == null) {
            mRow.removeAllViews();
            addView(mRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is read when a view is added, so setViewMargin only affects views queued
        // after it.
        params.leftMargin = mViewMargin;
        mRow.addView(view, params);
    }

    public void startScroll() {
        mStarted = true;
        // Removing first keeps a repeated call from starting a parallel chain that would double
        // the speed.
        removeCallbacks(mStep);
        if (mScrollDirection == LEFT_TO_RIGHT) {
            // For left to right the start is the row's far end; the row width is read inside a
            // post rather than now, when the message queue gets to it.
            post(() -> scrollTo(Math.max(0, mRow.getWidth() - getWidth()), 0));
        } else {
            scrollTo(0, 0);
        }
        postDelayed(mStep, mScrollSpeed);
    }

    public void pause() {
        mPaused = true;
        removeCallbacks(mStep);
    }

    public void resume() {
        mPaused = false;
        if (mStarted) {
            removeCallbacks(mStep);
            postDelayed(mStep, mScrollSpeed);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The ticker is not dragged by hand; taps still reach the queued views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because the event is not consumed, touches here never reach HorizontalScrollView's own
        // drag scrolling.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a started, unpaused ticker restarts on reattach; a paused one waits for resume.
        if (mStarted && !mPaused) {
            removeCallbacks(mStep);
            postDelayed(mStep, mScrollSpeed);
        }
    }
}
