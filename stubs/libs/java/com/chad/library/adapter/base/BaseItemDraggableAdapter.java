/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an adapter whose rows can be
   dragged to a new place: a long press starts the ItemTouchHelper drag (enableDragItem) and
   ItemDragAndSwipeCallback moves the data with the row. */
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private ItemTouchHelper mItemTouchHelper;

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    public BaseItemDraggableAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mItemTouchHelper == null || isFixedViewType(holder.getItemViewType())) return;
        holder.itemView.setOnLongClickListener(v -> {
            mItemTouchHelper.startDrag(holder);
            return true;
        });
    }

    /** Moves the dragged item's data to the target row's place. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition() - getHeaderLayoutCount();
        int to = target.getAdapterPosition() - getHeaderLayoutCount();
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        }
        // No OnItemDragListener hears of the move here, unlike the library, which reports source
        // and target positions to it after notifying.
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    }

    /** Removes the swiped item. */
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        int index = viewHolder.getAdapterPosition() - getHeaderLayoutCount();
        // No OnItemSwipeListener is called before the removal, unlike the library's onItemSwiped.
        if (index >= 0 && index < mData.size()) remove(index);
    }
}
