/*
 * Gives every RecyclerView item a bottom offset of mSpace pixels and no other offset, so items are
 * separated only vertically.
 */
package com.talvedor.findmacau.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size in pixels below every item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No position is checked, so the last item also gets the gap below it.
        outRect.set(0, 0, 0, mSpace);
    }
}
