/*
 * Builds itself as a title TextView plus an arrow, and keeps a PopupWindow wrapping a ListView
 * whose adapter add sets. A tap on the menu toggles the popup. Opening rotates the arrow by 180
 * degrees, and the popup's dismiss listener turns it back, whatever closes the popup. A row tap
 * goes through setSelectedItem with notify, which updates the adapter and the title and calls
 * OnSelectedListener; the popup is then dismissed. performTitleClick lets the screen reopen the
 * popup under another anchor.
 */
package com.talvedor.findmacau.widget.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A filter title with a down arrow; tapping it opens its list under it, and picking a row makes
 * that row's text the title, closes the list and reports the row's index. add() sets the
 * title and the list (a menu holds one list, so it has index 0).
 */
public class DropdownMenu extends LinearLayout {

    public interface OnTitleClickListener {
        void onTitleClick(DropdownMenu dropdownMenu, View titleView, int index);
    }

    public interface OnSelectedListener {
        void onSelected(int index);
    }

    private final TextView mTitleView;
    private final ImageView mArrowView;
    private final ListView mListView;
    private final PopupWindow mPopupWindow;
    private DropdownListAdapter mAdapter;
    /**
     * The same list the adapter holds; it is read to put the chosen row's text into the title.
     */
    private List<DropdownListItem> mItems;
    private OnTitleClickListener mOnTitleClickListener;
    private OnSelectedListener mOnSelectedListener;

    public DropdownMenu(Context context) {
        this(context, null);
    }

    public DropdownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setTextColor(0xff333333);
        mTitleView.setSingleLine(true);
        mArrowView = new ImageView(context);
        mArrowView.setImageResource(android.R.drawable.arrow_down_float);
        addView(mTitleView);
        addView(mArrowView);

        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setDividerHeight(0);
        // Full width, and as tall as the rows need.
        mPopupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedItem(position, true);
            mPopupWindow.dismiss();
        });
        // A background, outside touch and focus together let a tap outside the list close the
        // popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(() -> mArrowView.setRotation(0));

        setOnClickListener(v -> {
            // A second tap on the title closes the open list instead of reopening it.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                return;
            }
            open(this);
            if (mOnTitleClickListener != null) {
                // The menu itself is passed as the title view, and the index is always 0 because a
                // menu has one list.
                mOnTitleClickListener.onTitleClick(this, this, 0);
            }
        });
    }

    /**
     * Sets the title text and the list; any earlier list is replaced.
     */
    public void add(String title, List<DropdownListItem> items) {
        mItems = items;
        mTitleView.setText(title);
        // The new adapter starts with the row whose text equals the title selected.
        mAdapter = new DropdownListAdapter(getContext(), title, items);
        mAdapter.setItemGravity(Gravity.CENTER_VERTICAL);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Marks a row selected and shows its text as the title; with notify the selection listener
     * hears about it.
     */
    public void setSelectedItem(int position, boolean notify) {
        // Does nothing before add, or for a position out of range.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mAdapter.setSelectedItem(position);
        mTitleView.setText(mItems.get(position).getText());
        if (notify && mOnSelectedListener != null) {
            mOnSelectedListener.onSelected(position);
        }
    }

    /**
     * Opens (or, when already open, re-opens) the list under the given title view, e.g. once
     * the page has scrolled the title into its final place.
     */
    public void performTitleClick(View titleView, int index) {
        // Dismissing first lets showAsDropDown place the list against the anchor's current
        // position.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        open(titleView);
    }

    private void open(View anchor) {
        // Skipped before add, and while the anchor is not attached to a window, since a popup
        // needs a window token to show.
        if (mAdapter == null || anchor.getWindowToken() == null) {
            return;
        }
        mArrowView.setRotation(180);
        mPopupWindow.showAsDropDown(anchor);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    public void setOnselectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }
}
