/*
 * Keeps its own reference to the view handed to setEmptyView, so that updateEmptyView can later
 * restyle it through EmptyViewStates for a response code.
 */
package com.talvedor.findmacau.base.recyclerviewadapterhelper;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Multi-type adapter whose empty view (set with setEmptyView) is switched between the no-data,
 * no-network and load-failed states by updateEmptyView(code).
 */
public abstract class FMBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {
    /**
     * This stays null until setEmptyView(View) runs; updates made before then are ignored.
     */
    private View mEmptyView;

    public FMBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void setEmptyView(View emptyView) {
        // The reference is recorded here because updateEmptyView must act on the same view the
        // superclass displays.
        mEmptyView = emptyView;
        super.setEmptyView(emptyView);
    }

    /**
     * @param code 200 after a successful load (no data), 504 without network, else a failed load
     */
    public void updateEmptyView(int code) {
        EmptyViewStates.update(mEmptyView, code);
    }
}
