/* Stand-in for SmartRefreshLayout 1.0.x (not served here): what the refresh layout asks of a
   header or footer view placed in it. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Called once the layout has measured the view (height = its measured height). */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** None -> Refreshing/Loading when work starts, back to None when it is finished. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
