/*
 * Maps one page of a shared list onto a GridView by offsetting every position by pageIndex *
 * pageSize. getView inflates or reuses a cell and keeps its PageGridViewHolder through the view
 * tag. It then hands the cell to the callback to fill and to receive taps. Without a callback,
 * cells are inflated but left as the layout defines them.
 */
package com.talvedor.findmacau.widget.viewpagegridview;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter for one page of a paged grid: page pageIndex shows items
 * [pageIndex * pageSize, (pageIndex + 1) * pageSize) of the whole list, each cell inflated from
 * layoutRes. The callback fills a cell (given the item's position in the whole list) and gets
 * taps (given the cell's position on this page, which getItem takes).
 */
public class GridViewAdapter<T> extends BaseAdapter {

    public interface GridViewCallBack {
        void convert(PageGridViewHolder holder, Object item, int position);

        void onItemClick(GridViewAdapter adapter, View view, int position);
    }

    private final int mPageIndex;
    private final int mPageSize;
    @LayoutRes
    private final int mLayoutRes;
    private final List<T> mData;
    private GridViewCallBack mCallBack;

    public GridViewAdapter(int pageIndex, int pageSize, @LayoutRes int layoutRes, List<T> data) {
        mPageIndex = pageIndex;
        mPageSize = pageSize;
        mLayoutRes = layoutRes;
        mData = data;
    }

    public void setGridViewCallBack(GridViewCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        if (mData == null) {
            return 0;
        }
        // E.g. 20 items with pageSize 8: page 2 gets min(8, 4) = 4 items, and page 3 gets max(0,
        // -4) = 0.
        int remaining = mData.size() - mPageIndex * mPageSize;
        return Math.max(0, Math.min(mPageSize, remaining));
    }

    @Override
    public Object getItem(int position) {
        // position is the cell's place on this page, e.g. position 1 on page 2 with pageSize 8 is
        // item 17.
        return mData.get(mPageIndex * mPageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the whole list, so ids differ across pages.
        return mPageIndex * mPageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageGridViewHolder holder;
        // A new cell gets a holder, which stores itself as the view's tag; a reused cell gets its
        // holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
            holder = new PageGridViewHolder(convertView);
        } else {
            holder = (PageGridViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind because a reused cell may now stand for another
        // position.
        convertView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(GridViewAdapter.this, v, position);
            }
        });
        if (mCallBack != null) {
            // convert gets the whole-list index, unlike onItemClick, which gets the page position.
            mCallBack.convert(holder, getItem(position), mPageIndex * mPageSize + position);
        }
        return convertView;
    }
}
