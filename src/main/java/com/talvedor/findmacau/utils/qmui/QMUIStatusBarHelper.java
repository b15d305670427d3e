/*
 * Provides stateless status bar utilities: reading the bar height from the platform dimension
 * resource, and switching the bar icons to the dark style.
 */
package com.talvedor.findmacau.utils.qmui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers for the tab screens.
 */
public class QMUIStatusBarHelper {

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusbarHeight(Context context) {
        // getIdentifier answers 0 when the platform defines no such dimension, and the next line
        // turns that into a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Dark status bar icons on a light background (Android 6.0 and later).
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = activity.getWindow().getDecorView();
        // ORing the flag in keeps the other system UI flags already set on the decor view.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
