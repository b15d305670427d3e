/*
 * Renders a detached view to an ARGB_8888 bitmap by measuring it, laying it out and drawing it
 * onto a Canvas.
 */
package com.talvedor.findmacau.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * Draws a view (for example one inflated for a map marker and never attached) into a bitmap of
     * its measured size.
     */
    public static Bitmap getViewBitmap(View view) {
        // UNSPECIFIED with size 0 lets the view report the size it wants, unconstrained.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // Without layout the view has no bounds to draw into. A measured width or height of 0
        // makes createBitmap throw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
