/*
 * Keeps the chosen stay as two (group, child) positions, group being the month index in mList and
 * child the cell index in that month, with -1 meaning not picked. Taps go from each month's inner
 * grid through MonthHolder into onDayClick, which either completes the range or restarts it.
 * clearMarks and markRange rewrite the DayInfo flags in place, and notifyDataSetChanged redraws
 * every month. setRange and setReset change the range from code without reporting it, and
 * setSelectCallBack reports it on demand. setRootView must be called before a tap for the
 * check-out tip to appear.
 */
package com.talvedor.findmacau.widget.hoteldateselected;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.findmacau.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hotel calendar: one row per month, each a seven-column grid of TempAdapter day cells.
 * The first tap on a day picks check-in (a tip asks for check-out); a tap on a later day picks
 * check-out, marks the nights in between and reports the range. A tap on the check-in day or
 * an earlier one starts over from that day. Padding and past days cannot be picked.
 */
public class HotelDateAdapter extends RecyclerView.Adapter<HotelDateAdapter.MonthHolder> {

    /**
     * The caller's list, mutated in place; the stored positions index into it, so its order must
     * not change while a range is held.
     */
    private final List<DateInfo> mList;
    private ConstraintLayout mRootView;
    private TextView mTipView;
    private HotelDateOnClickListener mListener;
    /**
     * mStartGroup at -1 means no check-in; mEndGroup at -1 means check-out is not picked yet,
     * which onDayClick uses to decide whether a tap ends the stay.
     */
    private int mStartGroup = -1;
    private int mStartChild = -1;
    private int mEndGroup = -1;
    private int mEndChild = -1;

    public HotelDateAdapter(List<DateInfo> list) {
        mList = list;
    }

    /**
     * The layout the check-out tip is shown in.
     */
    public void setRootView(ConstraintLayout rootView) {
        mRootView = rootView;
    }

    public void setDateOnClickListener(HotelDateOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows a stay from (startGroup, startChild) to (endGroup, endChild) without reporting it.
     */
    public void setRange(int startGroup, int startChild, int endGroup, int endChild) {
        clearMarks();
        mStartGroup = startGroup;
        mStartChild = startChild;
        mEndGroup = endGroup;
        mEndChild = endChild;
        // markRange reads all four fields, so they are set first; it does not check them, so
        // callers must pass valid indices with the start before the end.
        markRange();
        notifyDataSetChanged();
    }

    /**
     * Clears the chosen days, so nothing is picked.
     */
    public void setReset() {
        clearMarks();
        // Both ends return to -1, so the next tap is taken as a check-in.
        mStartGroup = mStartChild = mEndGroup = mEndChild = -1;
        notifyDataSetChanged();
    }

    /**
     * Reports the shown stay to the listener, if both ends are picked.
     */
    public void setSelectCallBack() {
        // Only the end is checked, because every path that sets an end also sets a start.
        if (mListener != null && mEndGroup != -1) {
            mListener.getDate(mList, mStartGroup, mStartChild, mEndGroup, mEndChild);
        }
    }

    public void removeTipView() {
        if (mTipView != null && mTipView.getParent() != null) {
            ((ViewGroup) mTipView.getParent()).removeView(mTipView);
        }
        mTipView = null;
    }

    /**
     * A tap on day (group, child); the cell view places the tip and may be null.
     */
    void onDayClick(int group, int child, View cell) {
        DayInfo day = mList.get(group).getList().get(child);
        // Padding cells have an empty date and disabled cells are not pickable, so taps on them
        // change nothing and leave any tip in place.
        if (!day.isEnable() || TextUtils.isEmpty(day.getDate())) {
            return;
        }
        // The old tip is removed on every accepted tap; only the check-in branch shows a new one.
        removeTipView();
        // Example: start (0, 10) with no end, tap (1, 3): month 1 is later, so compare returns 1
        // and the tap ends the stay. Tapping (0, 10) or (0, 5) gives 0 or -1 and restarts from
        // that day, and so does any tap once both ends are set.
        boolean pickingEnd = mStartGroup != -1 && mEndGroup == -1
                && compare(group, child, mStartGroup, mStartChild) > 0;
        if (pickingEnd) {
            mEndGroup = group;
            mEndChild = child;
            markRange();
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.getDate(mList, mStartGroup, mStartChild, mEndGroup, mEndChild);
            }
        } else {
            // The previous range's flags are wiped before the single check-in status is set, so no
            // old check-out or selected nights remain.
            clearMarks();
            mStartGroup = group;
            mStartChild = child;
            mEndGroup = mEndChild = -1;
            day.setStatus(DayInfo.STATUS_CHECK_IN);
            notifyDataSetChanged();
            // The cell's window position is read straight away, so the tip is placed from the
            // current layout.
            showTip(cell);
        }
    }

    private static int compare(int group1, int child1, int group2, int child2) {
        // Orders by month first, then by cell index; padding cells shift every day of a month
        // equally, so the order of days is kept.
        return group1 != group2 ? Integer.compare(group1, group2) : Integer.compare(child1, child2);
    }

    private void clearMarks() {
        for (DateInfo month : mList) {
            for (DayInfo day : month.getList()) {
                day.setStatus(DayInfo.STATUS_NORMAL);
                day.setSelect(false);
            }
        }
    }

    /** Check-in and check-out get their status, the dated cells between them are selected. */
    private void markRange() {
        // Walks from the check-in month to the check-out month. For example, start (0, 28) and end
        // (1, 4) select cells 29 onward in month 0 and cells 0 to 3 in month 1, skipping blank
        // padding.
        for (int g = mStartGroup; g <= mEndGroup; g++) {
            List<DayInfo> days = mList.get(g).getList();
            // The ends are excluded here; within one month, start (0, 5) and end (0, 8) select
            // only cells 6 and 7.
            int from = g == mStartGroup ? mStartChild + 1 : 0;
            int to = g == mEndGroup ? mEndChild - 1 : days.size() - 1;
            for (int c = from; c <= to; c++) {
                if (!TextUtils.isEmpty(days.get(c).getDate())) {
                    days.get(c).setSelect(true);
                }
            }
        }
        // Statuses are set after the loop; if start and end are the same cell, which only setRange
        // allows, the check-out status wins.
        mList.get(mStartGroup).getList().get(mStartChild).setStatus(DayInfo.STATUS_CHECK_IN);
        mList.get(mEndGroup).getList().get(mEndChild).setStatus(DayInfo.STATUS_CHECK_OUT);
    }

    private void showTip(View cell) {
        if (mRootView == null || cell == null) {
            return;
        }
        TextView tip = new TextView(mRootView.getContext());
        tip.setText(R.string.widget_hotel_check_out_tip);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 6 dp in pixels, which is also the corner radius; half of it pads the top and bottom.
        int padding = (int) (6 * mRootView.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(padding);
        tip.setBackground(bg);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the root's top-left corner, so the translations below are offsets from the
        // root's origin.
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        mRootView.addView(tip, params);
        int[] rootLocation = new int[2];
        int[] cellLocation = new int[2];
        mRootView.getLocationInWindow(rootLocation);
        cell.getLocationInWindow(cellLocation);
        // Measured by hand because the tip has not been laid out yet, so its measured size would
        // otherwise not be available for centring.
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centred above the check-in cell.
        tip.setTranslationX(cellLocation[0] - rootLocation[0] + (cell.getWidth() - tip.getMeasuredWidth()) / 2f);
        // Subtracting the tip's height puts its bottom edge on the cell's top edge.
        tip.setTranslationY(cellLocation[1] - rootLocation[1] - tip.getMeasuredHeight());
        mTipView = tip;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each month is its own seven-column grid inside the outer list; nested scrolling is off
        // so that only the outer list scrolls.
        RecyclerView days = new RecyclerView(parent.getContext());
        days.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        days.setLayoutManager(new GridLayoutManager(parent.getContext(), 7));
        days.setNestedScrollingEnabled(false);
        days.setBackgroundColor(Color.WHITE);
        return new MonthHolder(days);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        // Passes the month's own DayInfo list to the inner adapter, so flags changed by markRange
        // show when the outer notifyDataSetChanged rebinds.
        holder.adapter.setNewData(mList.get(position).getList());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MonthHolder extends RecyclerView.ViewHolder {
        final TempAdapter adapter;

        MonthHolder(RecyclerView days) {
            super(days);
            adapter = new TempAdapter(new ArrayList<>());
            // The inner position is the cell index; the month comes from getAdapterPosition, read
            // at tap time so that it stays correct after the holder is recycled.
            adapter.setOnItemClickListener((a, view, position) -> {
                int group = getAdapterPosition();
                // NO_POSITION occurs while the holder is being removed or its data change is
                // pending; such taps are ignored.
                if (group != RecyclerView.NO_POSITION) {
                    onDayClick(group, position, view);
                }
            });
            days.setAdapter(adapter);
        }
    }
}
