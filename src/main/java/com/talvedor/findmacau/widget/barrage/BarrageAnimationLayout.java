/*
 * Hosts the views that BarrageController sends in. Each one is added at the bottom-start corner,
 * animated up by the layout's own height while fading to clear over FLOAT_DURATION, and then
 * removed. The layout also tells its controller when it becomes shown, so a queue held while
 * hidden can start playing.
 */
package com.talvedor.findmacau.widget.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Area where barrage messages float up: each message view enters at the bottom, rises while
 * fading out and is then removed.
 */
public class BarrageAnimationLayout extends FrameLayout {

    /**
     * Four seconds per message; with the controller's 1.5-second interval, about three messages
     * are in flight at once.
     */
    static final long FLOAT_DURATION = 4000;

    private Runnable mOnShown;

    public BarrageAnimationLayout(Context context) {
        super(context);
    }

    public BarrageAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setOnShownListener(Runnable onShown) {
        mOnShown = onShown;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs for visibility changes of this view or any ancestor; isShown requires the whole
        // chain to be visible.
        if (mOnShown != null && isShown()) {
            mOnShown.run();
        }
    }

    void floatUp(View message) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.START;
        addView(message, params);
        message.setAlpha(1f);
        message.animate()
                .translationY(-getHeight())
                .alpha(0f)
                .setDuration(FLOAT_DURATION)
                .withEndAction(() -> removeView(message))
                .start();
    }
}
