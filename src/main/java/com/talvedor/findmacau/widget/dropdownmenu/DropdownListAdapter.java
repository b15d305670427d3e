/*
 * Feeds a ListView from a list of DropdownListItem, inflating or recycling one row view per
 * position. Each row is drawn as selected or not according to mSelectedPosition. The selection
 * starts from the text given at construction and changes through setSelectedItem. Both
 * setSelectedItem and setItemGravity redraw all rows through notifyDataSetChanged.
 */
package com.talvedor.findmacau.widget.dropdownmenu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.findmacau.R;

import java.util.List;

/**
 * Rows of a dropdown list (layout dopdown_list_item): the item's text, and for the selected row
 * a tick and the primary colour. The row whose text equals the text given at construction starts
 * selected.
 */
public class DropdownListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DropdownListItem> mItems;
    /**
     * -1 means no row is selected; an index past the end also selects nothing.
     */
    private int mSelectedPosition = -1;
    /**
     * -1 leaves the gravity from the row layout alone.
     */
    private int mItemGravity = -1;

    public DropdownListAdapter(Context context, String selectedText, List<DropdownListItem> items) {
        mContext = context;
        mItems = items;
        // The first row whose text matches wins; an empty text or a null list leaves nothing
        // selected.
        if (!TextUtils.isEmpty(selectedText) && items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (selectedText.equals(items.get(i).getText())) {
                    mSelectedPosition = i;
                    break;
                }
            }
        }
    }

    public void setItemGravity(int gravity) {
        mItemGravity = gravity;
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter rather than an error.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public DropdownListItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old state, so every branch below sets text, visibility and
        // colour again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dopdown_list_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.dropdown_list_item_text_view);
        ImageView isSelectedIv = convertView.findViewById(R.id.is_selected_iv);
        textView.setText(getItem(position).getText());
        if (mItemGravity != -1) {
            textView.setGravity(mItemGravity);
        }
        if (position == mSelectedPosition) {
            isSelectedIv.setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            isSelectedIv.setVisibility(View.GONE);
            // Dark grey for rows that are not selected.
            textView.setTextColor(0xff666666);
        }
        return convertView;
    }
}
