/*
 * Sectioned twin of FMBaseMultiItemQuickAdapter. It records the view passed to setEmptyView so
 * that updateEmptyView can hand it to EmptyViewStates, which picks the icon and text for a code.
 */
package com.talvedor.findmacau.base.recyclerviewadapterhelper;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

/**
 * Sectioned multi-type adapter whose empty view (set with setEmptyView) is switched between the
 * no-data, no-network and load-failed states by updateEmptyView(code).
 */
public abstract class FMBaseSectionMultiItemQuickAdapter<T extends SectionMultiEntity, K extends BaseViewHolder>
        extends BaseSectionMultiItemQuickAdapter<T, K> {
    /**
     * This stays null until setEmptyView(View) runs, and EmptyViewStates ignores a null view.
     */
    private View mEmptyView;

    public FMBaseSectionMultiItemQuickAdapter(int sectionHeadResId, List<T> data) {
        super(sectionHeadResId, data);
    }

    @Override
    public void setEmptyView(View emptyView) {
        // The view is stored before delegating, so the view the library displays is the one
        // updateEmptyView restyles.
        mEmptyView = emptyView;
        super.setEmptyView(emptyView);
    }

    /**
     * @param code 200 after a successful load (no data), 504 without network, else a failed load
     */
    public void updateEmptyView(int code) {
        // Example: 504 shows error_wifi with no_network_remind.
        EmptyViewStates.update(mEmptyView, code);
    }
}
