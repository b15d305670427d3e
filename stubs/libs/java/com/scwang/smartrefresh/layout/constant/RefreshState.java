/* Stand-in for SmartRefreshLayout 1.0.x (not served here): what the refresh layout is doing. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Only three states here; the library's RefreshState also has pull, release and finish states
     * such as PullDownToRefresh, ReleaseToRefresh and RefreshFinish.
     */
    None, Refreshing, Loading
}
