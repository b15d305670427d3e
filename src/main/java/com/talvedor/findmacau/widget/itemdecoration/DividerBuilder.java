/*
 * Collects up to four SideLines in fields and puts the current set into a new Divider on each
 * create(), so one builder can make several dividers.
 */
package com.talvedor.findmacau.widget.itemdecoration;

import android.support.annotation.ColorInt;

/**
 * Builds a Divider side by side; create() with nothing set gives a divider with no lines.
 * Widths and paddings are in dp, colours are colour values (not resource ids).
 */
public class DividerBuilder {

    private Divider.SideLine mLeft;
    private Divider.SideLine mTop;
    private Divider.SideLine mRight;
    private Divider.SideLine mBottom;

    /**
     * With show false, a side set earlier is removed. Each call replaces that side completely, so
     * calling it twice keeps only the last values.
     */
    public DividerBuilder setLeftSideLine(boolean show, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mLeft = show ? new Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public DividerBuilder setTopSideLine(boolean show, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mTop = show ? new Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public DividerBuilder setRightSideLine(boolean show, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mRight = show ? new Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public DividerBuilder setBottomSideLine(boolean show, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mBottom = show ? new Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    /**
     * Later setter calls do not change a Divider that was already created, because the setters
     * make new SideLine objects instead of editing the old ones.
     */
    public Divider create() {
        return new Divider(mLeft, mTop, mRight, mBottom);
    }
}
