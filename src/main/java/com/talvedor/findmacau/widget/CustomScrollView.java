/*
 * Forwards each scroll change to one listener as it happens. After a finger lifts, it polls the
 * scroll position every 50 ms until two readings agree, then reports that settled position once.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change, and the position it settles at once a drag ends
 * and the view stops moving.
 */
public class CustomScrollView extends ScrollView {

    public interface ScrollChangedListener {
        void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY);

        void onScrolledPosition(int y);
    }

    private ScrollChangedListener mListener;
    /**
     * Holds -1 until the first release; afterwards, it holds the position last seen by the settle
     * check.
     */
    private int mLastY = -1;

    private final Runnable mSettleCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Example: released at 300, a reading of 420 after 50 ms posts again, and 420 after
            // 100 ms reports 420. A release with no fling reports 50 ms after lifting.
            if (y == mLastY) {
                if (mListener != null) {
                    mListener.onScrolledPosition(y);
                }
            } else {
                mLastY = y;
                postDelayed(this, 50);
            }
        }
    };

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastY = getScrollY();
            // Removing the callback first means a new release restarts the polling rather than
            // running two checks at once.
            removeCallbacks(mSettleCheck);
            postDelayed(mSettleCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending check so the listener is not called after the view leaves the window.
        removeCallbacks(mSettleCheck);
        super.onDetachedFromWindow();
    }
}
