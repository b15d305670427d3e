/*
 * Adds no behaviour to LinearLayout: both constructors pass straight to the superclass, so it lays
 * out and draws exactly like its parent.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom tip bar of the review web page; a plain LinearLayout bound by its screen.
 */
public class TipLinearLayout extends LinearLayout {

    public TipLinearLayout(Context context) {
        super(context);
    }

    public TipLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
