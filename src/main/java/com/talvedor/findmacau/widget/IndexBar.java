/*
 * Vertical letter strip for jumping through a list: it draws LETTERS in equal rows and turns
 * finger positions into letters. onTouchEvent maps each down or move through letterAt, highlights
 * the row through mSelectedIndex and calls the listener only when the row changes. Lifting or
 * cancelling clears the highlight, and onDraw reads mSelectedIndex to choose each row's colour.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvedor.findmacau.R;

/**
 * Side index "#", A..Z. Touching or sliding over it reports the letter under the finger each time
 * it changes; "#" stands for the top of the list.
 */
public class IndexBar extends View {

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String letter);
    }

    static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor;
    private int mSelectedTextColor;
    /**
     * -1 means no row is highlighted, so the first touch always differs and always reports.
     */
    private int mSelectedIndex = -1;
    private OnTouchLetterChangedListener mListener;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexBar);
        mTextColor = a.getColor(R.styleable.IndexBar_ibTextColor, Color.GRAY);
        mSelectedTextColor = a.getColor(R.styleable.IndexBar_ibSelectedTextColor, Color.BLACK);
        // Defaults to 12 sp when the attribute is absent.
        float textSize = a.getDimension(R.styleable.IndexBar_ibTextSize,
                12 * getResources().getDisplayMetrics().scaledDensity);
        a.recycle();
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * The letter drawn at height y (in this view's coordinates); rows are equal slices of the
     * height without padding, and touches above or below the bar pick the first or last letter.
     */
    String letterAt(float y) {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentHeight <= 0) {
            return null;
        }
        // With a content height of 540 px each of the 27 rows is 20 px, so y = 45 gives 45 / 540 *
        // 27 = 2.25, index 2, "B". The cast truncates toward zero, and the clamp below pins
        // touches outside the bar to "#" or "Z".
        int index = (int) ((y - getPaddingTop()) / contentHeight * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        return LETTERS[index];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String letter = letterAt(event.getY());
                // Before layout the height is 0; the touch is still consumed so the following
                // moves keep arriving.
                if (letter == null) {
                    return true;
                }
                int index = indexOf(letter);
                if (index != mSelectedIndex) {
                    mSelectedIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTouchLetterChanged(letter);
                    }
                }
                // Returning true for the down event is what keeps the move events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger clears the highlight without a callback.
                mSelectedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static int indexOf(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentHeight <= 0) {
            return;
        }
        float rowHeight = contentHeight / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres each glyph in its row, where ascent is negative: with a 20 px row, ascent -11
        // and descent 3, the baseline sits 10 + 4 = 14 px below the row top.
        float baselineOffset = rowHeight / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelectedIndex ? mSelectedTextColor : mTextColor);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + rowHeight * i + baselineOffset, mPaint);
        }
    }
}
