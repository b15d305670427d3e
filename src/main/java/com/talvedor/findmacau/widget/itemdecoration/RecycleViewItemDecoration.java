/*
 * For each laid-out item, getDivider(position) is asked in two places. getItemOffsets reserves
 * space on each side equal to that side's line width in whole pixels, and onDraw paints filled
 * rectangles into that space. Both use the same conversion, so the lines fill the reserved gaps
 * exactly. Subclasses choose lines per item by overriding getDivider; returning null gives an item
 * no space and no lines.
 */
package com.talvedor.findmacau.widget.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item lines for a RecyclerView. By default every item gets a bottom line of the given height
 * (dp) and colour; override getDivider(itemPosition) to give items other lines, or none
 * (new DividerBuilder().create()).
 */
public class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_COLOR = 0xFFEEEEEE;

    private final float mDensity;
    private final float mHeightDp;
    private final int mColor;
    /**
     * One Paint is reused for all lines, and its colour is set before every rectangle.
     */
    private final Paint mPaint = new Paint();

    public RecycleViewItemDecoration(Context context) {
        // A 1 dp line in the default light grey.
        this(context, 1f);
    }

    public RecycleViewItemDecoration(Context context, float heightDp) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mHeightDp = heightDp;
        mColor = DEFAULT_COLOR;
    }

    public RecycleViewItemDecoration(Context context, float heightDp, @ColorRes int colorRes) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mHeightDp = heightDp;
        // colorRes is a resource id, resolved once here to the colour value that DividerBuilder
        // expects.
        mColor = ContextCompat.getColor(context, colorRes);
    }

    /**
     * The lines of the item at this adapter position (headers and footers included).
     */
    public Divider getDivider(int itemPosition) {
        // Builds a new Divider on every call, and it is called for each visible item during both
        // layout and drawing.
        return new DividerBuilder().setBottomSideLine(true, mColor, mHeightDp, 0, 0).create();
    }

    private int px(float dp) {
        // Rounds up so thin lines never disappear: 0.5 dp at density 1.5 is 0.75 px, which gives 1
        // px, and 1 dp at density 2.75 gives 3 px.
        return (int) Math.ceil(dp * mDensity);
    }

    private int width(Divider.SideLine line) {
        // A missing side takes no space, and the lines next to it do not extend over it.
        return line == null ? 0 : px(line.widthDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // Items without an adapter position, such as ones being removed, get no offsets.
            outRect.set(0, 0, 0, 0);
            return;
        }
        Divider divider = getDivider(position);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(divider.left), width(divider.top), width(divider.right), width(divider.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Divider divider = getDivider(position);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bounds include the child's margins, so lines sit outside the margin box, in the
            // gap reserved by getItemOffsets.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (divider.top != null) {
                // Top and bottom lines also run across the left and right line widths, so the
                // corners are filled. For example, with 1 px left and right lines on a 100 px
                // item, the top line is 102 px before padding.
                drawLine(c, divider.top, left - width(divider.left) + px(divider.top.startPaddingDp), top - width(divider.top),
                        right + width(divider.right) - px(divider.top.endPaddingDp), top);
            }
            if (divider.bottom != null) {
                drawLine(c, divider.bottom, left - width(divider.left) + px(divider.bottom.startPaddingDp), bottom,
                        right + width(divider.right) - px(divider.bottom.endPaddingDp), bottom + width(divider.bottom));
            }
            // Side lines cover only the item's height, because the top and bottom lines already
            // fill the corners.
            if (divider.left != null) {
                drawLine(c, divider.left, left - width(divider.left), top + px(divider.left.startPaddingDp),
                        left, bottom - px(divider.left.endPaddingDp));
            }
            if (divider.right != null) {
                drawLine(c, divider.right, right, top + px(divider.right.startPaddingDp),
                        right + width(divider.right), bottom - px(divider.right.endPaddingDp));
            }
        }
    }

    private void drawLine(Canvas c, Divider.SideLine line, int left, int top, int right, int bottom) {
        // Padding longer than the line, or a zero width, leaves an empty rectangle, which is
        // skipped.
        if (right <= left || bottom <= top) {
            return;
        }
        mPaint.setColor(line.color);
        c.drawRect(left, top, right, bottom, mPaint);
    }
}
