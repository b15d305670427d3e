/*
 * Draws one dot per page of an attached ViewPager, plus a selected dot whose x position follows
 * the pager's scroll. setViewPager stores the pager and hooks mPageListener. Its callbacks update
 * mPosition and mOffset and then invalidate. onMeasure and onDraw read the page count from the
 * pager's adapter on every pass, so the dots follow the adapter without extra calls. Until
 * setViewPager is called the count is 0, so the view measures room for one dot and draws nothing.
 */
package com.talvedor.findmacau.widget.viewpagegridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.talvedor.findmacau.R;

/**
 * Page dots for a ViewPager; the current-page dot slides between dots as the pages are dragged.
 * Nothing is drawn for a single page.
 */
public class SmoothTransIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDotColor;
    private int mSelectedColor;
    private float mRadius;
    private float mSpacing;
    private ViewPager mViewPager;
    private int mPosition;
    private float mOffset;

    /**
     * The scroll callbacks give the page at the left edge and the fraction dragged toward the next
     * page. For example, position 1 with offset 0.25 puts the selected dot a quarter of the way
     * from dot 1 to dot 2.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPosition = position;
            mOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            mPosition = position;
            // The offset is reset so the dot snaps exactly onto the newly selected page until the
            // next scroll callback moves it again.
            mOffset = 0;
            invalidate();
        }
    };

    public SmoothTransIndicator(Context context) {
        this(context, null);
    }

    public SmoothTransIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Missing attributes fall back to defaults, with the radius and spacing scaled by density:
        // 3dp and 6dp become 9px and 18px at density 3.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmoothTransIndicator);
        mDotColor = a.getColor(R.styleable.SmoothTransIndicator_stiDotColor, Color.parseColor("#DDDDDD"));
        mSelectedColor = a.getColor(R.styleable.SmoothTransIndicator_stiSelectedColor, Color.parseColor("#3CB4F0"));
        mRadius = a.getDimension(R.styleable.SmoothTransIndicator_stiDotRadius, 3 * density);
        mSpacing = a.getDimension(R.styleable.SmoothTransIndicator_stiDotSpacing, 6 * density);
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        // The listener is detached from the previous pager so that pager can no longer move this
        // indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mPosition = viewPager.getCurrentItem();
        mOffset = 0;
        viewPager.addOnPageChangeListener(mPageListener);
        // A new layout is requested because the measured width depends on the new pager's page
        // count.
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The count is at least one, so a view without pages still reserves one dot. With 4 pages,
        // radius 9 and spacing 18, the width is 4*18 + 3*18 = 126 px plus padding.
        int count = Math.max(pageCount(), 1);
        int wantedWidth = (int) (count * 2 * mRadius + (count - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // With zero or one page nothing is drawn, although onMeasure still reserves space.
        if (count <= 1) {
            return;
        }
        float step = 2 * mRadius + mSpacing;
        float totalWidth = count * 2 * mRadius + (count - 1) * mSpacing;
        // startX is the centre of the first dot, with the row centred in the content area. For a
        // width of 200, no padding and a total of 126: (200-126)/2 + 9 = 46.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setColor(mDotColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, mPaint);
        }
        mPaint.setColor(mSelectedColor);
        // The selected dot is drawn last so it covers the plain dots. Its x is startX + (position
        // + offset) * step; with step 36 and 1.25 this gives 46 + 45 = 91.
        canvas.drawCircle(startX + (mPosition + mOffset) * step, cy, mRadius, mPaint);
    }
}
