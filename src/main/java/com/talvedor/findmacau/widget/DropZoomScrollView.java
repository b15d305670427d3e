/*
 * Turns a downward drag at the top of the page into a scale of the first view inside the content.
 * Zoom begins on a move event while scrollY is 0 and grows with the finger's distance from that
 * event, up to a cap. It animates back to normal size on release, and move events are consumed
 * while zooming. Scroll changes are forwarded unchanged to the listener.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * NestedScrollView whose top view (the first child of its content) zooms in when the page is
 * pulled down at the top, and springs back on release. Scroll changes go to an
 * OnCompatScrollChangeListener.
 */
public class DropZoomScrollView extends NestedScrollView {

    public interface OnCompatScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** Pull distance is divided by this, so zooming follows the finger at half speed. */
    private static final float PULL_RATIO = 2f;
    /**
     * The largest scale reached, however far the page is pulled.
     */
    private static final float MAX_SCALE = 1.5f;

    private OnCompatScrollChangeListener mListener;
    private View mZoomView;
    private float mStartY = -1;
    private boolean mZooming;

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCompatOnScrollChangeListener(OnCompatScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The zoom view is looked up after inflation and again on touch, in case the content had
        // no child yet. Once found, it is never replaced.
        findZoomView();
    }

    private void findZoomView() {
        if (mZoomView == null && getChildCount() > 0) {
            View content = getChildAt(0);
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                mZoomView = ((ViewGroup) content).getChildAt(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        findZoomView();
        if (mZoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mZooming) {
                    // The event that starts zooming only records the start point and still goes to
                    // normal scrolling.
                    if (getScrollY() == 0) {
                        mStartY = ev.getY();
                        mZooming = true;
                    }
                    break;
                }
                float distance = (ev.getY() - mStartY) / PULL_RATIO;
                if (distance <= 0) {
                    // Pushing back up past the start hands the gesture to normal scrolling.
                    mZooming = false;
                    setZoom(0);
                    break;
                }
                setZoom(distance);
                // Consuming the move keeps NestedScrollView from also scrolling while the view is
                // zoomed.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZooming) {
                    mZooming = false;
                    // The scale springs back to 1 in 200 ms; the pivot stays at the top, where
                    // setZoom put it.
                    mZoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoom(float distance) {
        int height = mZoomView.getHeight();
        if (height <= 0) {
            return;
        }
        // Example: a 200 px view pulled 100 px gives distance 50 and scale 1.25, and 200 px of
        // pull reaches the 1.5 cap. A view with no height yet is left unscaled.
        float scale = Math.min(MAX_SCALE, 1f + distance / height);
        // A pivot at the top edge keeps the view's top fixed, so it grows downward.
        mZoomView.setPivotY(0);
        mZoomView.setScaleX(scale);
        mZoomView.setScaleY(scale);
    }
}
