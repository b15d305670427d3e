/*
 * Ties a cell view to its holder through the view tag and caches view lookups by id, so repeated
 * binds of a recycled cell skip findViewById.
 */
package com.talvedor.findmacau.widget.viewpagegridview;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

/**
 * Holds one cell of a GridViewAdapter page and caches the views looked up in it.
 */
public class PageGridViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    PageGridViewHolder(View convertView) {
        mConvertView = convertView;
        // GridViewAdapter relies on this tag to get the holder back from a recycled cell.
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // Only looked up when not cached; an id that is not found stores null and is looked up
            // again on the next call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked here, so asking for the wrong view type fails at the caller's
        // assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mConvertView.getContext();
    }
}
