/*
 * Web view whose height is not bounded by its parent, so it is measured at the full height of its
 * content.
 */
package com.talvedor.findmacau.h5.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NestedX5WebView extends X5WebView {
    public NestedX5WebView(Context context) {
        super(context);
    }

    public NestedX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can
        // hold, because the top two bits store the mode. AT_MOST with this size lets the height
        // grow freely, while the width spec passes through unchanged.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
