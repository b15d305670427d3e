/* Stand-in for SmartRefreshLayout 1.0.x (not served here): the handle a header or footer gets on
   the layout that hosts it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
