/*
 * Wraps GridLayoutManager with one flag. When the flag is false, the manager reports that it
 * cannot scroll in either direction, which stops RecyclerView from scrolling it; setting it true
 * restores the base behaviour.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager whose scrolling can be switched off, e.g. while a bottom sheet holding the
 * list is expanded.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    /**
     * Starts true, so the list scrolls normally until setScrollEnabled(false) is called.
     */
    private boolean mScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
