/*
 * Works from group names alone: an item whose name differs from the previous position's starts a
 * group and gets mGroupHeight of space above it. onDrawOver draws headers over the items: for the
 * first child, its group's header clamped to the list's top padding; for later children that start
 * another group, a header in their reserved gap. Header views come from the listener once per name
 * and are cached. They are measured to the list width and drawn straight onto the canvas, so they
 * are never attached to the list and take no touches.
 */
package com.talvedor.findmacau.widget.hoteldateselected;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers for a RecyclerView: the first item of each group gets room above it for the
 * group's header view, and the header of the group at the top stays pinned until the next
 * group's header pushes it up. Built with Builder.init(context, listener).
 */
public class HotelSectionDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener mListener;
    private final int mGroupHeight;
    /**
     * Keyed by group name; entries are kept for the decoration's lifetime, so the first view
     * returned for a name is the one drawn from then on.
     */
    private final Map<String, View> mHeaderCache = new HashMap<>();

    private HotelSectionDecoration(PowerGroupListener listener, int groupHeight) {
        mListener = listener;
        mGroupHeight = groupHeight;
    }

    public static class Builder {
        private final PowerGroupListener mListener;
        private int mGroupHeight;

        private Builder(Context context, PowerGroupListener listener) {
            mListener = listener;
            // 40 dp in pixels by default; setGroupHeight takes pixels.
            mGroupHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        }

        public static Builder init(Context context, PowerGroupListener listener) {
            return new Builder(context, listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            mGroupHeight = groupHeight;
            return this;
        }

        public HotelSectionDecoration build() {
            return new HotelSectionDecoration(mListener, mGroupHeight);
        }
    }

    private boolean isFirstInGroup(int position) {
        String name = mListener.getGroupName(position);
        if (name == null) {
            // Items without a group never get header space.
            return false;
        }
        return position == 0 || !TextUtils.equals(name, mListener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top offset is set; the other sides stay zero.
        outRect.set(0, position != RecyclerView.NO_POSITION && isFirstInGroup(position) ? mGroupHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String pinnedName = null;
        // Child 0 is treated as the top item, and its group's header is the pinned one.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = mListener.getGroupName(position);
            if (name == null) {
                continue;
            }
            int top;
            if (i == 0) {
                // The top group's header stays at the top, pushed up by the next group's header.
                pinnedName = name;
                // Follows the real header position while it is below the top padding, then sticks
                // at the padding.
                top = Math.max(parent.getPaddingTop(), child.getTop() - mGroupHeight);
                String nextName = position + 1 < parent.getAdapter().getItemCount() ? mListener.getGroupName(position + 1) : null;
                // Example: group height 100, top padding 0, and the first child is the last of its
                // group with bottom 60. Top becomes -40, so the pinned header slides up as the
                // next group arrives.
                if (nextName != null && !nextName.equals(name) && child.getBottom() - mGroupHeight < top) {
                    top = child.getBottom() - mGroupHeight;
                }
            } else if (isFirstInGroup(position) && !name.equals(pinnedName)) {
                top = child.getTop() - mGroupHeight;
            } else {
                continue;
            }
            drawHeader(c, position, name, left, top, right);
        }
    }

    private void drawHeader(Canvas c, int position, String name, int left, int top, int right) {
        View header = mHeaderCache.get(name);
        if (header == null) {
            header = mListener.getGroupView(position);
            if (header == null) {
                return;
            }
            mHeaderCache.put(name, header);
        }
        int width = right - left;
        // Measures again only when the width or height has changed, for example after the list is
        // resized.
        if (header.getMeasuredWidth() != width || header.getMeasuredHeight() != mGroupHeight) {
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
            // Laid out at 0,0 because the canvas is moved to the drawing position instead.
            header.layout(0, 0, width, mGroupHeight);
        }
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }
}
