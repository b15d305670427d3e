/*
 * Keeps one checked flag and derives the tint from it. The constructor, setShapeResource and
 * setChecked all end in applyTint, so the colour always matches mChecked after any of them. The
 * shine is a scale animation started only by the two-argument setChecked.
 */
package com.talvedor.findmacau.widget.shineimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.talvedor.findmacau.R;

/**
 * Like/collect icon: a shape image tinted with the checked colour when checked and the normal
 * colour otherwise. setChecked(checked, true) also plays a short shine (a pop of the icon).
 * Taps do not toggle it; the screen sets the state once its request succeeds.
 */
public class FMShineImageView extends AppCompatImageView {

    private int mCheckedColor;
    private int mNormalColor;
    private boolean mChecked;

    public FMShineImageView(Context context) {
        this(context, null);
    }

    public FMShineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FMShineImageView);
        // Colours missing from the XML fall back to the two defaults given here.
        mCheckedColor = a.getColor(R.styleable.FMShineImageView_sivCheckedColor, Color.parseColor("#FF5A5F"));
        mNormalColor = a.getColor(R.styleable.FMShineImageView_sivNormalColor, Color.parseColor("#999999"));
        int shape = a.getResourceId(R.styleable.FMShineImageView_sivShape, 0);
        a.recycle();
        // 0 means no shape attribute, so any image already set by the view's own attributes is
        // kept.
        if (shape != 0) {
            setImageResource(shape);
        }
        applyTint();
    }

    public void setShapeResource(@DrawableRes int resId) {
        setImageResource(resId);
        applyTint();
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean anim) {
        mChecked = checked;
        applyTint();
        // Only checking animates; setChecked(false, true) just switches the tint.
        if (anim && checked) {
            // A running pop is cancelled so a repeated call restarts it from 0.6.
            animate().cancel();
            setScaleX(0.6f);
            setScaleY(0.6f);
            // The icon grows from 60% to full size over 300 ms.
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    private void applyTint() {
        // SRC_IN keeps the shape's alpha and fills it with the chosen colour, so only the shape's
        // outline shows the tint.
        setColorFilter(mChecked ? mCheckedColor : mNormalColor, PorterDuff.Mode.SRC_IN);
    }
}
