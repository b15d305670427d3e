/*
 * Keeps the image's placement in one Matrix. fitImage rebuilds it whenever the drawable or the
 * view size changes; zoomBy changes it for pinches and double taps, and a translation changes it
 * for drags. Every change runs keepInBounds before the matrix is applied. On an axis where the
 * image is smaller than the view it is centred, and on an axis where it is larger it never shows a
 * gap. mScale counts zoom relative to the fitted state, with 1 meaning fitted, and it gates
 * panning, the double-tap toggle and the blocking of the parent's intercept.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView for a full-screen photo: fits the image to the view, zooms with a pinch (1x to 4x) or
 * a double tap, pans when zoomed in, and treats a single tap as a click.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Zoom relative to the fitted image, kept between 1 and MAX_SCALE by zoomBy; fitImage resets
     * it to 1.
     */
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the matrix passed to setImageMatrix instead of its own
        // scaling.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fit returns to fit; at fit, the image is doubled around the tap
                // point.
                if (mScale > 1f) {
                    fitImage();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fit there is nothing to pan, so the scroll is not consumed.
                if (mScale <= 1f) {
                    return false;
                }
                // distanceX and distanceY are the old position minus the new one, so negating them
                // moves the image with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set an android:src drawable before the fields exist.
        if (mMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Reset even when the early return below is taken, so a later zoom starts counting from
        // fit.
        mScale = 1f;
        // Without a view size or an intrinsic size there is no rectangle to fit, so the matrix is
        // left as it was.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER scales uniformly so the whole image fits, then centres it.
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // For example, at 3x a factor of 2 asks for 6, which is clamped to 4, so the factor
        // actually applied becomes 4/3. Zooming out stops at 1 in the same way.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        factor = newScale / mScale;
        mScale = newScale;
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(mMatrix);
    }

    /** Centres an image smaller than the view and stops a larger one from leaving a gap at an edge. */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the image's intrinsic rectangle to where the current matrix puts it on screen.
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        // In a 1000-wide view, an 800-wide image at left 50 gets dx 50 (left moves to 100,
        // centring it). A 2000-wide image at left 30 gets dx -30; one with its right edge at 900
        // gets dx 100.
        if (mRect.width() <= getWidth()) {
            dx = (getWidth() - mRect.width()) / 2f - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.height() <= getHeight()) {
            dy = (getHeight() - mRect.height()) / 2f - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (mScale > 1f && getParent() != null) {
            // While zoomed in, the pager must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
