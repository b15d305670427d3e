/*
 * Binds each draggable photo-row item into drag_photo_iv: Integer items are shown as drawable
 * resources, and every other item goes to GlideUtil.loadDefault.
 */
package com.talvedor.findmacau.base.recyclerviewadapterhelper;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.utils.GlideUtil;

import java.util.List;

/**
 * The draggable photo row of the review editor: each item is a picked photo's path (String) or
 * the add-photo drawable (Integer resource id).
 */
public class DragAndSwipeAdapter extends BaseItemDraggableAdapter<Object, BaseViewHolder> {

    public DragAndSwipeAdapter(List<Object> data) {
        super(R.layout.fm_item_drag_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView photoIv = helper.getView(R.id.drag_photo_iv);
        // The Integer test must come first, because every other item falls through to Glide,
        // including null, since instanceof is false for null.
        if (item instanceof Integer) {
            photoIv.setImageResource((Integer) item);
        } else {
            GlideUtil.loadDefault(mContext, item, photoIv);
        }
    }
}
