/*
 * setImagesData rebuilds the children and the index-to-ImageView map, one square ImageView per
 * url, loaded with Glide. onMeasure and onLayout then place those children. Both derive the column
 * count from the child count and the cell size from the width, so the two passes agree. Each
 * child's click lambda captures its index and reports it with the shared url list.
 */
package com.talvedor.findmacau.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Review photos in a grid of up to nine: one photo shows wide, four show two by two, other
 * counts three per row, all square. A tap reports the photo's index, its url, all urls and the
 * grid (whose getmImageViewList() maps each index to its ImageView, for the photo viewer).
 */
public class NineGridView extends ViewGroup {

    public interface OnImageItemClickListener {
        void onItemClick(Context context, NineGridView nineGridView, ImageView imageView, int index, String url, List<String> urlList);
    }

    private static final int MAX_COUNT = 9;

    /**
     * 4 dp turned into pixels, used both between columns and between rows.
     */
    private final int mSpacing;
    /**
     * Kept in step with the children: key i is the ImageView at child index i.
     */
    private final SparseArray<ImageView> mImageViewList = new SparseArray<>();
    private final List<String> mUrls = new ArrayList<>();
    private OnImageItemClickListener mListener;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the first nine urls; an empty or null list hides the grid.
     */
    public void setImagesData(List<String> urls) {
        // Children, map and urls are all cleared first, so binding new data never leaves photos
        // from the previous call.
        removeAllViews();
        mImageViewList.clear();
        mUrls.clear();
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // At most nine urls are copied into mUrls, so later changes to the caller's list do not
        // reach the grid.
        mUrls.addAll(urls.subList(0, Math.min(MAX_COUNT, urls.size())));
        for (int i = 0; i < mUrls.size(); i++) {
            // A per-child final copy of i, so each click lambda reports its own index.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The listener receives mUrls itself, which the next setImagesData call
                    // clears.
                    mListener.onItemClick(getContext(), this, (ImageView) v, index, mUrls.get(index), mUrls);
                }
            });
            addView(imageView);
            mImageViewList.put(i, imageView);
            Glide.with(getContext()).load(mUrls.get(i)).into(imageView);
        }
    }

    public SparseArray<ImageView> getmImageViewList() {
        return mImageViewList;
    }

    /**
     * 1 child gives 1 column, 4 children give 2, and every other count gives 3.
     */
    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : (count == 4 ? 2 : 3);
    }

    private int cellSize(int contentWidth) {
        int columns = columns();
        if (columns == 1) {
            // One photo takes two thirds of the width.
            return contentWidth * 2 / 3;
        }
        // Cells keep the three-per-row size even in the two-by-two layout.
        return (contentWidth - 2 * mSpacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // With no children or no usable width the grid takes no height.
        if (count == 0 || contentWidth <= 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(contentWidth);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rounded-up division, e.g. 5 photos in 3 columns give (5 + 2) / 3 = 2 rows, so the height
        // is 2 * 94 + 8 plus padding.
        int rows = (count + columns() - 1) / columns();
        setMeasuredDimension(width, rows * cell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The cell is recomputed from the laid-out width, which matches onMeasure when the grid
        // gets its measured width.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < count; i++) {
            // Children are placed row by row, e.g. index 3 in 2 columns goes to row 1, column 1.
            // In the two-by-two layout the cells keep the three-column size, so the right third
            // stays empty.
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cell + mSpacing);
            int top = getPaddingTop() + row * (cell + mSpacing);
            View child = getChildAt(i);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
