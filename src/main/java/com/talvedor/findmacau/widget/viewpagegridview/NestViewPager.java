/*
 * Overrides measuring and touch dispatch so the pager can sit inside a vertically scrolling list.
 * Unless its height is exact, it measures its current child pages at unbounded height and takes
 * the tallest as its own. While a finger moves, it tells its parents whether to leave the gesture
 * to the pager, judged from the drag since the touch went down.
 */
package com.talvedor.findmacau.widget.viewpagegridview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager for paged grids inside scrolling lists: with a wrap_content height it is as tall as
 * its tallest page, and a sideways swipe is not taken over by scrolling parents.
 */
public class NestViewPager extends ViewPager {

    /**
     * Where the current gesture started, read on every move to judge its direction.
     */
    private float mDownX;
    private float mDownY;

    public NestViewPager(Context context) {
        super(context);
    }

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a non-exact height, such as wrap_content, is replaced; a fixed or match_parent
        // height is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Only the pages the pager currently holds as children are measured.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Padding is added to the tallest page, and the result is passed on as an exact
            // height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly sideways drag belongs to the pager, a mostly vertical one to the list.
                if (getParent() != null) {
                    // Total movement since the down event is compared, e.g. 30 px across and 10
                    // down counts as sideways; equal movement counts as vertical.
                    boolean sideways = Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY);
                    // Passing false hands interception back, so a gesture that turns vertical can
                    // still scroll the list.
                    getParent().requestDisallowInterceptTouchEvent(sideways);
                }
                break;
        }
        // The event is always passed on to the pager whatever was decided for the parent.
        return super.dispatchTouchEvent(ev);
    }
}
