/*
 * Draws a payment outcome in two phases driven by one animator. loadSuccess or loadFailure sets
 * the state and animates mProgress from 0 to 2 over 800 ms, and every update redraws. onDraw
 * sweeps the circle clockwise from the top while progress rises to 1, then grows the tick or cross
 * along its path during the second half. Before either call, the view draws nothing.
 */
package com.talvedor.findmacau.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvedor.findmacau.R;

/**
 * Payment result mark: a circle that draws itself, then a tick (success) or a cross (failure)
 * inside it.
 */
public class CircleTickView extends View {

    private static final int STATE_NONE = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILURE = 2;

    /**
     * One paint, stroked with round caps and joins, draws both the circle and the mark; only its
     * colour changes with the state.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleRect = new RectF();
    private final Path mMarkPath = new Path();
    private final Path mDrawPath = new Path();
    private int mSuccessColor;
    private int mFailureColor;
    private int mState = STATE_NONE;
    /** 0..1 draws the circle, 1..2 draws the mark. */
    private float mProgress;
    private ValueAnimator mAnimator;

    public CircleTickView(Context context) {
        this(context, null);
    }

    public CircleTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTickView);
        mSuccessColor = a.getColor(R.styleable.CircleTickView_ctvSuccessColor, Color.parseColor("#1AAD19"));
        mFailureColor = a.getColor(R.styleable.CircleTickView_ctvFailureColor, Color.parseColor("#F04B4B"));
        // Without the attribute, the stroke is 4 dp, converted to pixels with the display density.
        float strokeWidth = a.getDimension(R.styleable.CircleTickView_ctvStrokeWidth,
                4 * getResources().getDisplayMetrics().density);
        a.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
    }

    public void loadSuccess() {
        start(STATE_SUCCESS);
    }

    public void loadFailure() {
        start(STATE_FAILURE);
    }

    private void start(int state) {
        mState = state;
        // A running animation is cancelled so that a second call restarts from an empty circle
        // instead of two animators fighting over mProgress.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 2f);
        mAnimator.setDuration(800);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState == STATE_NONE) {
            return;
        }
        float stroke = mPaint.getStrokeWidth();
        // The stroke is subtracted so the circle, drawn centred on its path, fits inside the
        // padded area. A 100 by 100 view with a 4 px stroke gives size 96 and r 48.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2f;
        mPaint.setColor(mState == STATE_SUCCESS ? mSuccessColor : mFailureColor);
        mCircleRect.set(cx - r, cy - r, cx + r, cy + r);
        // -90 degrees starts the arc at the top, and min caps the sweep at a full circle during
        // the mark phase.
        canvas.drawArc(mCircleRect, -90, 360 * Math.min(1f, mProgress), false, mPaint);
        if (mProgress <= 1f) {
            return;
        }
        mMarkPath.reset();
        if (mState == STATE_SUCCESS) {
            // Tick points scale with r. For r 48 they run from (cx-24, cy) down to (cx-4.8,
            // cy+19.2) and up to (cx+24, cy-14.4).
            mMarkPath.moveTo(cx - r * 0.5f, cy);
            mMarkPath.lineTo(cx - r * 0.1f, cy + r * 0.4f);
            mMarkPath.lineTo(cx + r * 0.5f, cy - r * 0.3f);
        } else {
            mMarkPath.moveTo(cx - r * 0.4f, cy - r * 0.4f);
            mMarkPath.lineTo(cx + r * 0.4f, cy + r * 0.4f);
            // The second moveTo starts a separate contour, so the cross is two independent
            // strokes.
            mMarkPath.moveTo(cx + r * 0.4f, cy - r * 0.4f);
            mMarkPath.lineTo(cx - r * 0.4f, cy + r * 0.4f);
        }
        float fraction = mProgress - 1f;
        PathMeasure measure = new PathMeasure(mMarkPath, false);
        mDrawPath.reset();
        // Each contour is cut to the same fraction of its own length, so both strokes of the cross
        // grow at once. At progress 1.5, each is half drawn.
        do {
            measure.getSegment(0, measure.getLength() * fraction, mDrawPath, true);
        } while (measure.nextContour());
        canvas.drawPath(mDrawPath, mPaint);
    }
}
