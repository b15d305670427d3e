/* Stand-in for SmartRefreshLayout 1.0.x (not served here): a view shown above the content while
   the layout refreshes. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
