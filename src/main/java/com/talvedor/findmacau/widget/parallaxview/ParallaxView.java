/*
 * Two ImageViews take turns: showNext loads the next image into the hidden one, fades it in over
 * the other and starts its zoom. It then reposts itself through mNext after ANIM_DURATION.
 * setProvider, destroy and the attach and detach hooks all remove pending mNext posts before
 * scheduling, so only one cycle runs at a time. mPosition and mFront carry the cycle's state
 * between calls.
 */
package com.talvedor.findmacau.widget.parallaxview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Header background that shows the provider's images one after another, cross-fading every
 * getAnimDuration() ms. Each image that comes in slowly zooms between two picked scales; an
 * AnimInterceptor may run its own animation instead by returning true.
 */
public class ParallaxView extends FrameLayout {

    public interface AnimInterceptor {
        boolean onAnim(View view);
    }

    private static final long ANIM_DURATION = 6000;
    private static final long FADE_DURATION = 800;
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 1.2f;

    /**
     * The front view is on screen; the other is faded out and is reused for the next image.
     */
    private final ImageView[] mImageViews = new ImageView[2];
    private final Random mRandom = new Random();
    private ParallaxProvider mProvider;
    private AnimInterceptor mAnimInterceptor;
    /**
     * -1 means no image has been shown yet, so the first showNext lands on 0.
     */
    private int mPosition = -1;
    /**
     * Index into mImageViews of the view on screen, always 0 or 1.
     */
    private int mFront;

    private final Runnable mNext = this::showNext;

    public ParallaxView(Context context) {
        this(context, null);
    }

    public ParallaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setAlpha(0f);
            addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImageViews[i] = iv;
        }
    }

    public void setProvider(ParallaxProvider provider) {
        // Pending steps are removed so a new provider does not start a second cycle next to the
        // old one.
        removeCallbacks(mNext);
        mProvider = provider;
        mPosition = -1;
        // Posted, so an interceptor set right after the provider is in place for the first image.
        post(mNext);
    }

    public void setAnimInterceptor(AnimInterceptor interceptor) {
        mAnimInterceptor = interceptor;
    }

    /**
     * A random scale between 1.0 and 1.2.
     */
    public float pickScale() {
        // E.g. nextFloat() returning 0.5 gives 1.0 + 0.5 * 0.2 = 1.1.
        return MIN_SCALE + mRandom.nextFloat() * (MAX_SCALE - MIN_SCALE);
    }

    public long getAnimDuration() {
        return ANIM_DURATION;
    }

    /**
     * After this, showNext returns at once because there is no provider, and setProvider is needed
     * to restart.
     */
    public void destroy() {
        removeCallbacks(mNext);
        for (ImageView iv : mImageViews) {
            iv.animate().cancel();
        }
        mProvider = null;
    }

    private void showNext() {
        if (mProvider == null || mProvider.getCount() == 0) {
            return;
        }
        // Wraps around, e.g. with 3 images the positions run -1, 0, 1, 2, 0.
        mPosition = (mPosition + 1) % mProvider.getCount();
        ImageView outgoing = mImageViews[mFront];
        // 1 - mFront flips between 0 and 1.
        mFront = 1 - mFront;
        ImageView incoming = mImageViews[mFront];
        mProvider.load(incoming, mPosition);
        // Brought to the front so the incoming image fades in above the outgoing one.
        incoming.bringToFront();
        // Leftover fade or zoom from this view's last turn is cancelled, and it restarts from
        // fully transparent.
        incoming.animate().cancel();
        incoming.setAlpha(0f);
        incoming.animate().alpha(1f).setDuration(FADE_DURATION).start();
        // An interceptor that returns true replaces the default zoom; it gets the view after its
        // fade has started.
        if (mAnimInterceptor == null || !mAnimInterceptor.onAnim(incoming)) {
            float from = pickScale();
            float to = pickScale();
            incoming.setScaleX(from);
            incoming.setScaleY(from);
            incoming.animate().scaleX(to).scaleY(to).setDuration(ANIM_DURATION);
        }
        if (outgoing != incoming) {
            outgoing.animate().alpha(0f).setDuration(FADE_DURATION);
        }
        mProvider.onShow(this, mPosition);
        // A single image is shown once and never rescheduled.
        if (mProvider.getCount() > 1) {
            postDelayed(mNext, ANIM_DURATION);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The cycle stops while the view is off the window.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A first image whose post was dropped on detach is shown now.
        if (mProvider != null && mPosition < 0) {
            removeCallbacks(mNext);
            post(mNext);
        } else if (mProvider != null && mProvider.getCount() > 1) {
            removeCallbacks(mNext);
            postDelayed(mNext, ANIM_DURATION);
        }
    }
}
