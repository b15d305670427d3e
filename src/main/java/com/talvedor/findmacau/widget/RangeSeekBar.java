/*
 * Draggable two-thumb range picker. Values lie in mMinValue..mMaxValue with mLowValue <=
 * mHighValue, and valueToX and xToValue map between values and positions on a track inset by the
 * thumb radius on both sides. On a down event the touch picks the nearer thumb, and only that
 * thumb moves until up or cancel. setRules, setValue and every drag step call notifyChanged, so
 * the listener fires for programmatic changes as well as drags.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvedor.findmacau.R;

/**
 * Two-thumb slider over a value range set by setRules(min, max). The low thumb never passes the
 * high one, both stay inside the range, and every change (drag, setValue, setRules) is reported
 * to the OnRangeChangedListener.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max);
    }

    private static final int NONE = 0;
    private static final int LOW = 1;
    private static final int HIGH = 2;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLineColor;
    private int mProgressColor;
    private float mThumbRadius;
    private float mLineHeight;

    private float mMinValue = 0f;
    private float mMaxValue = 100f;
    private float mLowValue = 0f;
    private float mHighValue = 100f;
    /**
     * Which thumb the current gesture drags; it is NONE outside a gesture, so stray moves do
     * nothing.
     */
    private int mTouchedThumb = NONE;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mLineColor = a.getColor(R.styleable.RangeSeekBar_rsbLineColor, Color.LTGRAY);
        mProgressColor = a.getColor(R.styleable.RangeSeekBar_rsbProgressColor, Color.parseColor("#3CB4F0"));
        mThumbRadius = a.getDimension(R.styleable.RangeSeekBar_rsbThumbRadius, 12 * density);
        mLineHeight = 3 * density;
        a.recycle();
        mThumbPaint.setColor(Color.WHITE);
        mThumbPaint.setShadowLayer(2 * density, 0, density, 0x33000000);
        // Hardware rendering on older Android versions ignores shadow layers on shapes, so the
        // view draws in software to show the thumb shadow.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the range and moves both thumbs to its ends.
     */
    public void setRules(float min, float max) {
        mMinValue = min;
        // A max below min is raised to min, leaving a zero span in which both thumbs sit at the
        // left end.
        mMaxValue = Math.max(min, max);
        mLowValue = mMinValue;
        mHighValue = mMaxValue;
        invalidate();
        notifyChanged();
    }

    /**
     * Moves the thumbs; values are clamped to the range, and a low value above the high value
     * is lowered to it.
     */
    public void setValue(float low, float high) {
        // High is clamped first so that low can be capped by it: with range 0..1000, setValue(800,
        // 500) ends at 500..500.
        mHighValue = clamp(high);
        mLowValue = Math.min(clamp(low), mHighValue);
        invalidate();
        notifyChanged();
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    /**
     * {low, high}.
     */
    public float[] getCurrentRange() {
        // Returns a new array on each call, so callers may keep or change it.
        return new float[]{mLowValue, mHighValue};
    }

    private float clamp(float value) {
        return Math.max(mMinValue, Math.min(mMaxValue, value));
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onRangeChanged(this, mLowValue, mHighValue);
        }
    }

    private float lineLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float lineWidth() {
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius);
    }

    private float valueToX(float value) {
        float span = mMaxValue - mMinValue;
        // A zero span would divide by zero, so every value maps to the track's left end instead.
        float fraction = span <= 0 ? 0f : (value - mMinValue) / span;
        return lineLeft() + fraction * lineWidth();
    }

    private float xToValue(float x) {
        float width = lineWidth();
        // With the track starting at 36 px and 300 px wide over 0..1000, x = 111 gives 75 / 300 =
        // 0.25, value 250; points off the track clamp to the ends.
        float fraction = width <= 0 ? 0f : (x - lineLeft()) / width;
        return clamp(mMinValue + fraction * (mMaxValue - mMinValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One thumb diameter plus padding and 2 px, so the circle fits the height.
        int wanted = (int) (2 * mThumbRadius + getPaddingTop() + getPaddingBottom() + 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The distance from the touch to each thumb decides which one the gesture drags.
                float dLow = Math.abs(x - valueToX(mLowValue));
                float dHigh = Math.abs(x - valueToX(mHighValue));
                // With both thumbs at one spot, dragging right moves the high thumb.
                if (dLow < dHigh || (dLow == dHigh && x < valueToX(mLowValue))) {
                    mTouchedThumb = LOW;
                } else {
                    mTouchedThumb = HIGH;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once a thumb is
                    // grabbed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps to the touch point at once.
                moveTouchedThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTouchedThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchedThumb = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTouchedThumb(float x) {
        float value = xToValue(x);
        if (mTouchedThumb == LOW) {
            // Each thumb stops at the other, so low <= high holds throughout a drag.
            mLowValue = Math.min(value, mHighValue);
        } else if (mTouchedThumb == HIGH) {
            mHighValue = Math.max(value, mLowValue);
        } else {
            return;
        }
        invalidate();
        notifyChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Track and thumbs are centred vertically between the top and bottom padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = lineLeft();
        float right = left + lineWidth();
        mLinePaint.setStrokeWidth(mLineHeight);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setColor(mLineColor);
        canvas.drawLine(left, cy, right, cy, mLinePaint);
        float lowX = valueToX(mLowValue);
        float highX = valueToX(mHighValue);
        mLinePaint.setColor(mProgressColor);
        canvas.drawLine(lowX, cy, highX, cy, mLinePaint);
        canvas.drawCircle(lowX, cy, mThumbRadius - 1, mThumbPaint);
        canvas.drawCircle(highX, cy, mThumbRadius - 1, mThumbPaint);
    }
}
