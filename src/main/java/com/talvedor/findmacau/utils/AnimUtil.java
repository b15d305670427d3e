/*
 * Each public method pairs a visibility change with a vertical TranslateAnimation from
 * selfTranslate, so a caller only picks the direction. Entering animations set VISIBLE before
 * starting so the first frame is drawn. Leaving ones start first and then set GONE. The Context
 * parameters are never read.
 */
package com.talvedor.findmacau.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide-in and slide-out tweens that also set the view's visibility: the "in"/"up" animations
 * make the view VISIBLE, the "out"/"down" ones make it GONE (the parent still draws the running
 * animation of a child that became GONE).
 */
public class AnimUtil {
    /**
     * Length of every tween, in milliseconds.
     */
    private static final long DURATION = 300;

    /**
     * Slides the view down by its own height and hides it.
     */
    public static void downSelfTweenAnim(View view) {
        // Moves from the laid-out place (0) to one full own height lower (1f).
        view.startAnimation(selfTranslate(0f, 1f));
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the view, sliding it up from one own height below.
     */
    public static void upSelfTweenAnim(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(selfTranslate(1f, 0f));
    }

    /**
     * Shows the view, sliding it in from above.
     */
    public static void inFromTopAnim(Context context, View view) {
        view.setVisibility(View.VISIBLE);
        // -1f starts the view one own height above the place layout gave it, and the tween ends
        // there at 0.
        view.startAnimation(selfTranslate(-1f, 0f));
    }

    /**
     * Slides the view up out of sight and hides it.
     */
    public static void outFromTopAnim(Context context, View view) {
        view.startAnimation(selfTranslate(0f, -1f));
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the view, sliding it in from below.
     */
    public static void inFromBottomAnim(Context context, View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(selfTranslate(1f, 0f));
    }

    /**
     * Slides the view down out of sight and hides it.
     */
    public static void outFromBottomAnim(Context context, View view) {
        view.startAnimation(selfTranslate(0f, 1f));
        view.setVisibility(View.GONE);
    }

    /**
     * Y deltas are fractions of the view's own height, e.g. 0.5f on a 200 px view is 100 px, and X
     * stays 0. No fillAfter is set, so when the tween ends the view is drawn at its laid-out
     * position again.
     */
    private static Animation selfTranslate(float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(DURATION);
        return animation;
    }
}
