/*
 * Animates a radar sweep. mTick advances mAngle and the drop list, invalidates, and reposts itself
 * every FRAME_DELAY ms while mRunning is set. onDraw always paints the optional rings and cross;
 * while running, it adds the sweep, a circle filled with a cached SweepGradient and rotated by
 * mAngle, plus the fading drops. Setters that change the gradient's centre or direction null the
 * cached shader so onDraw rebuilds it, and stop or detaching ends the loop and clears the drops.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.talvedor.findmacau.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Radar scan: a sweep turning around the view's centre, optionally over rings, a cross and
 * fading "raindrop" blips. start() and stop() run and halt the sweep.
 */
public class RadarView extends View {

    /**
     * At 3 degrees every 16 ms a full turn takes at least 120 frames, about 1.9 s.
     */
    private static final int FRAME_DELAY = 16;
    /** Degrees turned per frame. */
    private static final float SPEED = 3f;

    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> mDrops = new ArrayList<>();
    private final Random mRandom = new Random();
    private int mColor;
    private int mSweepRadius;
    private boolean mShowCross = true;
    private boolean mShowCircle = true;
    private boolean mShowRaindrop = true;
    private boolean mClockwise = true;
    private boolean mRunning;
    /**
     * Kept within [0, 360) by mTick.
     */
    private float mAngle;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // Adding 360 before the modulo keeps the angle non-negative when turning
            // counter-clockwise: 1 - 3 + 360 = 358.
            mAngle = (mAngle + (mClockwise ? SPEED : -SPEED) + 360f) % 360f;
            if (mShowRaindrop) {
                updateDrops();
            }
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadarView);
        mColor = a.getColor(R.styleable.RadarView_rvColor, Color.parseColor("#3CB4F0"));
        a.recycle();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mLinePaint.setColor(mColor);
        mDropPaint.setColor(mColor);
    }

    /**
     * Radius of the sweep in pixels; 0 uses half the view's smaller side.
     */
    public void setSweepRadius(int radius) {
        mSweepRadius = radius;
        mSweepPaint.setShader(null);
        invalidate();
    }

    public void setIsShowCross(boolean show) {
        mShowCross = show;
        invalidate();
    }

    public void setIsShowCircle(boolean show) {
        mShowCircle = show;
        invalidate();
    }

    public void setIsShowRaindrop(boolean show) {
        mShowRaindrop = show;
        if (!show) {
            mDrops.clear();
        }
        invalidate();
    }

    public void setIsClockwise(boolean clockwise) {
        mClockwise = clockwise;
        mSweepPaint.setShader(null);
        invalidate();
    }

    public void start() {
        // The guard keeps a second start from posting another tick chain, which would double the
        // speed.
        if (mRunning) {
            return;
        }
        mRunning = true;
        post(mTick);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
        mDrops.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSweepPaint.setShader(null);
    }

    private float radius() {
        // Only the sweep uses this; the rings, the cross and drop placement use half the smaller
        // side.
        return mSweepRadius > 0 ? mSweepRadius : Math.min(getWidth(), getHeight()) / 2f;
    }

    /** Each drop is {x, y, alpha}; a new one appears now and then and the old ones fade. */
    private void updateDrops() {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // About one frame in 30 spawns a drop, at a random angle and up to 90% of the radius from
        // the centre.
        if (r > 0 && mRandom.nextInt(30) == 0) {
            double angle = mRandom.nextDouble() * 2 * Math.PI;
            double dist = mRandom.nextDouble() * r * 0.9;
            mDrops.add(new float[]{(float) (getWidth() / 2f + dist * Math.cos(angle)),
                    (float) (getHeight() / 2f + dist * Math.sin(angle)), 255f});
        }
        // Walks backwards so removing an entry does not skip the next one.
        for (int i = mDrops.size() - 1; i >= 0; i--) {
            float[] drop = mDrops.get(i);
            // Alpha falls by 4 per frame, so a new drop lasts 64 frames, about one second.
            drop[2] -= 4f;
            if (drop[2] <= 0) {
                mDrops.remove(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float viewRadius = Math.min(cx, cy);
        if (mShowCircle) {
            for (int i = 1; i <= 3; i++) {
                canvas.drawCircle(cx, cy, viewRadius * i / 3f, mLinePaint);
            }
        }
        if (mShowCross) {
            canvas.drawLine(cx - viewRadius, cy, cx + viewRadius, cy, mLinePaint);
            canvas.drawLine(cx, cy - viewRadius, cx, cy + viewRadius, mLinePaint);
        }
        // When stopped, only the static rings and cross are drawn.
        if (!mRunning) {
            return;
        }
        if (mSweepPaint.getShader() == null) {
            // Both stops keep the colour's RGB; one has no alpha and the other a fixed alpha, so
            // the sweep fades into a tail.
            int transparent = mColor & 0x00FFFFFF;
            int solid = (mColor & 0x00FFFFFF) | 0x99000000;
            // The bright edge leads the turn, so the colours run the other way round when counter-clockwise.
            int[] colors = mClockwise ? new int[]{transparent, solid} : new int[]{solid, transparent};
            mSweepPaint.setShader(new SweepGradient(cx, cy, colors, null));
        }
        canvas.save();
        // The gradient begins at the 3 o'clock direction, and rotating the canvas by mAngle turns
        // it; mAngle - 360 is the same rotation written as a negative angle.
        canvas.rotate(mClockwise ? mAngle : mAngle - 360f, cx, cy);
        canvas.drawCircle(cx, cy, radius(), mSweepPaint);
        canvas.restore();
        for (float[] drop : mDrops) {
            mDropPaint.setAlpha((int) drop[2]);
            canvas.drawCircle(drop[0], drop[1], 4 * getResources().getDisplayMetrics().density, mDropPaint);
        }
    }
}
