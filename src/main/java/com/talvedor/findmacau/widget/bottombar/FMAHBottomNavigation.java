/*
 * Wraps the screen's tab-selected listener so that every selection, handled or not, is followed by
 * a posted refresh. The refresh rebuilds the bar's item views with whatever icons the listener
 * set. A null listener is passed through unwrapped.
 */
package com.talvedor.findmacau.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

/**
 * The main tab bar. The screen swaps item icons (selected/normal artwork) from its tab-selected
 * listener; AHBottomNavigation draws item icons only when it builds its views, so after each
 * selection the bar rebuilds them with refresh().
 */
public class FMAHBottomNavigation extends AHBottomNavigation {

    public FMAHBottomNavigation(Context context) {
        super(context);
    }

    public FMAHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FMAHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        if (tabSelectedListener == null) {
            super.setOnTabSelectedListener(null);
            return;
        }
        super.setOnTabSelectedListener((position, wasSelected) -> {
            // The screen's listener runs first, so its icon changes are in place before the
            // refresh; its return value goes back to the bar unchanged.
            boolean handled = tabSelectedListener.onTabSelected(position, wasSelected);
            // Posted, so the bar finishes its own selection update before its views are rebuilt.
            post(this::refresh);
            return handled;
        });
    }
}
