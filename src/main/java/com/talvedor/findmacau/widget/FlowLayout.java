/*
 * Builds one TextView chip per string or hotel keyword and arranges the chips in rows. Measure and
 * layout walk the children in the same order with the same rule: a chip joins the current row
 * unless it plus the spacing would pass the inner width, in which case it starts a new row. Set
 * calls replace both the chips and the listener; update calls replace only the chips.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.findmacau.data.remote.dto.HotelKeyWordsDto.HotelKeyWordBean;

import java.util.List;

/**
 * Chips (search history, keywords, locations) laid out left to right, wrapping to a new row when
 * a row is full. A tap on a chip reports the chip and its text; hotel keyword chips also carry
 * their HotelKeyWordBean as the view tag.
 */
public class FlowLayout extends ViewGroup {

    public interface OnFlowItemClickListener {
        void onItemClick(View view, String text);
    }

    /**
     * The gap between chips in a row and between rows: 8 dp, in pixels.
     */
    private final int mSpacing;
    private OnFlowItemClickListener mListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp(8);
    }

    public void setFlowLayout(List<String> datas, OnFlowItemClickListener listener) {
        mListener = listener;
        updateDatas(datas);
    }

    public void updateDatas(List<String> datas) {
        removeAllViews();
        // A null list leaves the layout empty, because the old chips have already been removed.
        if (datas == null) {
            return;
        }
        for (String text : datas) {
            addChip(text, null);
        }
    }

    public void setHotelFlowLayout(List<HotelKeyWordBean> datas, OnFlowItemClickListener listener) {
        mListener = listener;
        updateHotelDatas(datas);
    }

    public void updateHotelDatas(List<HotelKeyWordBean> datas) {
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (HotelKeyWordBean bean : datas) {
            addChip(bean.getName(), bean);
        }
    }

    private void addChip(String text, Object tag) {
        // Null or empty text becomes an empty chip, and that normalized text is what a click
        // reports.
        String chipText = TextUtils.isEmpty(text) ? "" : text;
        TextView chip = new TextView(getContext());
        chip.setText(chipText);
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        chip.setTextColor(Color.parseColor("#333333"));
        chip.setPadding(dp(12), dp(6), dp(12), dp(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F2F2"));
        bg.setCornerRadius(dp(14));
        chip.setBackground(bg);
        chip.setTag(tag);
        // The listener is read at click time, so a later set call also changes what existing chips
        // report.
        chip.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, chipText);
            }
        });
        addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 2.625 is 15.75, which becomes 16.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width, rows never wrap, so all chips share one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A chip wider than the row is capped to the row width. The rowWidth > 0 test then
            // gives it a row of its own instead of leaving an empty row before it.
            int w = Math.min(child.getMeasuredWidth(), maxRowWidth);
            int h = child.getMeasuredHeight();
            // Example with a 300 px row and 16 px spacing: chips of 120 and 120 fill 256, and an
            // 80 px chip would need 352, so it opens a second row.
            if (rowWidth > 0 && rowWidth + mSpacing + w > maxRowWidth) {
                totalHeight += rowHeight + mSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? mSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, h);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // Spacing separates rows, with none below the last. No visible children gives a height of
        // 0 plus padding.
        totalHeight += rowHeight;
        // Width is the spec size when exact; otherwise it is the widest row plus padding, capped
        // by any AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int h = child.getMeasuredHeight();
            // x already includes the row's widths and spacings, so this is the same test as in
            // onMeasure, and the rows match whenever the final width equals the measured one.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
