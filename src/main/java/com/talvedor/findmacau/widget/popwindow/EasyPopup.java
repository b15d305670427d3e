/*
 * Builds a PopupWindow from chained setters and shows it at a computed position next to an anchor.
 * The setters only store values. createPopup reads the content, animation and focus settings.
 * Every showAtAnchorView reads the dim settings again, measures the content and works out the
 * window position. It then dims the activity's root view through its overlay. The dismiss listener
 * removes the dim again, whatever the way the popup closes.
 */
package com.talvedor.findmacau.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * PopupWindow set up in a chain (content, animation, dim) and shown next to an anchor view.
 * Positions for showAtAnchorView: vertical CENTER 0, ABOVE 1, BELOW 2, ALIGN_TOP 3,
 * ALIGN_BOTTOM 4; horizontal CENTER 0, LEFT 1 (left of the anchor), RIGHT 2 (right of it),
 * ALIGN_LEFT 3, ALIGN_RIGHT 4.
 */
public class EasyPopup {

    /**
     * Vertical and horizontal constants share the values 1 to 4; which meaning applies depends on
     * the argument they are passed as.
     */
    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private View mAnchorView;
    private int mAnimationStyle;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    /**
     * A fraction of full opacity, e.g. 0.7 becomes an alpha of (int) 178.5 = 178.
     */
    private float mDimValue = 0.7f;
    @ColorInt
    private int mDimColor = Color.BLACK;
    /**
     * The drawable now in the overlay, or null; clearDim removes exactly this one.
     */
    private ColorDrawable mDimDrawable;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EasyPopup setAnimationStyle(@StyleRes int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(@ColorInt int color) {
        mDimColor = color;
        return this;
    }

    public EasyPopup setAnchorView(View anchorView) {
        mAnchorView = anchorView;
        return this;
    }

    /**
     * Animation, focus and content are read only here, so changing them later takes effect only
     * after another createPopup.
     */
    public EasyPopup createPopup() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // One flag sets both: when false the popup is neither focusable nor touchable outside.
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        // A transparent background keeps the content's own look while still giving the window a
        // background drawable.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dim is removed on every dismiss, whatever closed the popup.
        mPopupWindow.setOnDismissListener(this::clearDim);
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * setContentView must have been called, because the content is measured here; x and y are
     * extra offsets added after the gravity.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (mPopupWindow == null) {
            createPopup();
        }
        mAnchorView = anchor;
        // UNSPECIFIED specs give the content's natural size, which the gravity maths needs before
        // the window exists.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int[] location = new int[2];
        // The anchor's top-left corner in window coordinates, the same space showAtLocation uses
        // here.
        anchor.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        switch (horizGravity) {
            case LEFT:
                left -= width;
                break;
            case RIGHT:
                left += anchor.getWidth();
                break;
            case ALIGN_RIGHT:
                left += anchor.getWidth() - width;
                break;
            case ALIGN_LEFT:
                break;
            default:
                // Centred, e.g. anchor at x 100 and 80 wide with content 200 wide gives 100 + (80
                // - 200) / 2 = 40.
                left += (anchor.getWidth() - width) / 2;
                break;
        }
        switch (vertGravity) {
            case ABOVE:
                top -= height;
                break;
            case BELOW:
                // BELOW, e.g. anchor at y 300 and 40 high puts the popup's top at 340.
                top += anchor.getHeight();
                break;
            case ALIGN_BOTTOM:
                top += anchor.getHeight() - height;
                break;
            case ALIGN_TOP:
                break;
            default:
                top += (anchor.getHeight() - height) / 2;
                break;
        }
        applyDim();
        mPopupWindow.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, left + x, top + y);
    }

    private ViewGroup dimParent() {
        // Only an Activity context gives a window to dim; for any other context no dim is drawn.
        if (mContext instanceof Activity) {
            return (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
        }
        return null;
    }

    private void applyDim() {
        // Any earlier dim is cleared first, so repeated shows never stack drawables.
        clearDim();
        ViewGroup parent = dimParent();
        if (!mBackgroundDimEnable || parent == null) {
            return;
        }
        mDimDrawable = new ColorDrawable(mDimColor);
        // Bounds are the root's size at show time and are not updated if the root is resized
        // later.
        mDimDrawable.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(mDimDrawable);
    }

    private void clearDim() {
        ViewGroup parent = dimParent();
        if (mDimDrawable != null && parent != null) {
            parent.getOverlay().remove(mDimDrawable);
        }
        mDimDrawable = null;
    }
}
