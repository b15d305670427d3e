/*
 * Draws a map scale. refreshScaleView reads metres per pixel from an AMap, picks a round distance
 * from SCALES and stores the line length and label; onDraw paints the label above a line with end
 * ticks. Callers invoke refreshScaleView after the map's zoom changes, and destroy empties the
 * state so later draws paint nothing.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.AMap;

/**
 * Map scale bar: a line whose length stands for a round distance (10 m, 20 m, 50 m, 100 m ...
 * 1000 km) at the map's current zoom, with the distance written above it.
 */
public class MapScaleView extends View {

    /**
     * Metres, in ascending order; the selection loop relies on this order to end on the largest
     * distance that fits.
     */
    private static final int[] SCALES = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000,
            50000, 100000, 200000, 500000, 1000000};

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private int mLineLength;

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.DKGRAY);
        mLinePaint.setStrokeWidth(2 * density);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Picks the largest round distance whose line fits the view's width at the map's metres per
     * pixel.
     */
    public void refreshScaleView(AMap aMap) {
        if (aMap == null) {
            return;
        }
        float metersPerPixel = aMap.getScalePerPixel();
        int maxLength = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0; the early return keeps the old line and label.
        if (metersPerPixel <= 0 || maxLength <= 0) {
            return;
        }
        int meters = SCALES[0];
        for (int scale : SCALES) {
            // With 5 m per pixel and 300 px of room, 1000 m needs 200 px and 2000 m needs 400 px,
            // so 1000 m is chosen and drawn 200 px long as "1km".
            if (scale / metersPerPixel <= maxLength) {
                meters = scale;
            }
        }
        // When even 10 m is wider than the view, meters stays 10 and the line is cut to the view
        // width.
        mLineLength = (int) Math.min(maxLength, meters / metersPerPixel);
        // Every scale from 1000 up is a whole number of kilometres, so the integer division loses
        // nothing.
        mText = meters >= 1000 ? (meters / 1000) + "km" : meters + "m";
        invalidate();
    }

    public void destroy() {
        mText = "";
        mLineLength = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Tall enough for one line of label plus 6 dp for the ticks and stroke.
        int wanted = (int) (fm.descent - fm.ascent + 6 * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLineLength <= 0) {
            return;
        }
        float left = getPaddingLeft();
        // Raised by the stroke width so the thick line is not cut off at the bottom edge.
        float bottom = getHeight() - getPaddingBottom() - mLinePaint.getStrokeWidth();
        float tick = 4 * getResources().getDisplayMetrics().density;
        canvas.drawText(mText, left, bottom - tick - mTextPaint.getFontMetrics().descent, mTextPaint);
        canvas.drawLine(left, bottom, left + mLineLength, bottom, mLinePaint);
        canvas.drawLine(left, bottom - tick, left, bottom, mLinePaint);
        canvas.drawLine(left + mLineLength, bottom - tick, left + mLineLength, bottom, mLinePaint);
    }
}
