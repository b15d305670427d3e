/*
 * tintDrawable tints a mutated, wrapped copy of a resource drawable. DrawableBuilder only stores
 * colour-resource ids, radii and state drawables in fields. It resolves colours when a create
 * method runs, so one builder can produce several drawables, and each create call returns a new
 * instance.
 */
package com.talvedor.findmacau.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawables made in code: tinted copies of drawable resources, and rounded / gradient / pressed
 * backgrounds through {@link DrawableBuilder}.
 */
public class DrawableUtil {

    /**
     * A copy of the drawable tinted with the colour; the resource's other users keep theirs.
     */
    public static Drawable tintDrawable(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        // wrap lets DrawableCompat.setTint apply the tint on platform versions whose drawables
        // have no tint support of their own.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    /**
     * Builds a GradientDrawable (solid colour or gradient, all corners or single corners rounded,
     * radii in pixels) or a StateListDrawable (normal and pressed).
     */
    public static class DrawableBuilder {
        private final Context mContext;
        private int mColorRes;
        /**
         * Needed because mColorRes defaults to 0; without a setColor call the shape is given no
         * fill.
         */
        private boolean mHasColor;
        /**
         * When non-null it wins: a colour from setColor is then not applied.
         */
        private int[] mGradientColorRes;
        private GradientDrawable.Orientation mOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        /**
         * Used only while mHasCornerRadii is false; calling any single-corner setter makes it
         * ignored.
         */
        private float mRadius;
        private float mLTRadius;
        private float mRTRadius;
        private float mRBRadius;
        /**
         * Set by any of the three corner setters and never cleared. No setter exists for
         * bottom-left, so that corner stays 0 (square) in this mode. E.g. LT and RT at 8 give 8 px
         * top corners and square bottom ones.
         */
        private boolean mHasCornerRadii;
        private Drawable mNormalDrawable;
        private Drawable mPressedDrawable;

        public DrawableBuilder(Context context) {
            mContext = context;
        }

        public DrawableBuilder setColor(@ColorRes int colorRes) {
            mColorRes = colorRes;
            mHasColor = true;
            return this;
        }

        public DrawableBuilder setGradientColors(@ColorRes int[] colorRes) {
            mGradientColorRes = colorRes;
            return this;
        }

        public DrawableBuilder setGradientOrientation(GradientDrawable.Orientation orientation) {
            mOrientation = orientation;
            return this;
        }

        public DrawableBuilder setGradientRoundRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public DrawableBuilder setGradientLTRoundRadius(int radius) {
            mLTRadius = radius;
            mHasCornerRadii = true;
            return this;
        }

        public DrawableBuilder setGradientRTRoundRadius(int radius) {
            mRTRadius = radius;
            mHasCornerRadii = true;
            return this;
        }

        public DrawableBuilder setGradientRBRoundRadius(int radius) {
            mRBRadius = radius;
            mHasCornerRadii = true;
            return this;
        }

        public DrawableBuilder setStateListNormalDrawable(Drawable drawable) {
            mNormalDrawable = drawable;
            return this;
        }

        public DrawableBuilder setStateListPressedDrawable(Drawable drawable) {
            mPressedDrawable = drawable;
            return this;
        }

        public GradientDrawable createGradientDrawable() {
            GradientDrawable drawable;
            // Colours are resolved in array order, and that order runs along mOrientation, first
            // colour at the start (top for TOP_BOTTOM).
            if (mGradientColorRes != null) {
                int[] colors = new int[mGradientColorRes.length];
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = ContextCompat.getColor(mContext, mGradientColorRes[i]);
                }
                drawable = new GradientDrawable(mOrientation, colors);
            } else {
                drawable = new GradientDrawable();
                // With neither a gradient nor setColor the drawable is created without any fill.
                if (mHasColor) drawable.setColor(ContextCompat.getColor(mContext, mColorRes));
            }
            if (mHasCornerRadii) {
                // order: top-left, top-right, bottom-right, bottom-left (x and y each)
                drawable.setCornerRadii(new float[]{mLTRadius, mLTRadius, mRTRadius, mRTRadius,
                        mRBRadius, mRBRadius, 0, 0});
            } else {
                drawable.setCornerRadius(mRadius);
            }
            return drawable;
        }

        public StateListDrawable createStateListDrawable() {
            // StateListDrawable uses the first entry whose states match. Pressed must therefore
            // precede the empty-set default, which matches every state. With neither drawable set,
            // the result draws nothing.
            StateListDrawable drawable = new StateListDrawable();
            if (mPressedDrawable != null) {
                drawable.addState(new int[]{android.R.attr.state_pressed}, mPressedDrawable);
            }
            if (mNormalDrawable != null) {
                drawable.addState(new int[]{}, mNormalDrawable);
            }
            return drawable;
        }
    }
}
