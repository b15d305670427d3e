/*
 * Adds a burst effect to the ImageView's selected state. A change to selected scales the view up
 * from 0.7 to full size and records a start time. onDraw paints sparks from the elapsed time and
 * requests another frame until the 400 ms burst is over.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Like icon that bursts: turning it selected pops the image and throws a short ring of sparks
 * around it. The selected state itself is the ImageView's (drawable state lists follow it).
 */
public class FMFireworkImageView extends AppCompatImageView {

    private static final int SPARKS = 8;
    private static final long DURATION = 400;

    private final Paint mSparkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mBurstStart = -1;

    public FMFireworkImageView(Context context) {
        this(context, null);
    }

    public FMFireworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSparkPaint.setColor(Color.parseColor("#FF5A5F"));
    }

    @Override
    public void setSelected(boolean selected) {
        boolean wasSelected = isSelected();
        super.setSelected(selected);
        // Only a change to selected bursts, not a repeated set or a rebind to the same state.
        if (selected && !wasSelected && isAttachedToWindow()) {
            setScaleX(0.7f);
            setScaleY(0.7f);
            animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
            mBurstStart = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBurstStart < 0) {
            return;
        }
        // Elapsed wall-clock time divided by DURATION runs from 0 to 1. Once it reaches 1, the
        // burst ends and no further frame is requested.
        float fraction = (System.currentTimeMillis() - mBurstStart) / (float) DURATION;
        if (fraction >= 1f) {
            mBurstStart = -1;
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Eight sparks 45 degrees apart move out from half to all of the smaller half-size while
        // shrinking. In a 100 px square at fraction 0.5, they sit 37.5 px out with radius 3.
        float distance = Math.min(cx, cy) * (0.5f + 0.5f * fraction);
        float radius = Math.max(1f, Math.min(cx, cy) * 0.12f * (1f - fraction));
        for (int i = 0; i < SPARKS; i++) {
            double angle = 2 * Math.PI * i / SPARKS;
            canvas.drawCircle(cx + (float) (distance * Math.cos(angle)),
                    cy + (float) (distance * Math.sin(angle)), radius, mSparkPaint);
        }
        postInvalidateOnAnimation();
    }
}
