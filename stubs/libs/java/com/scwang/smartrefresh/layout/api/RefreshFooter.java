/* Stand-in for SmartRefreshLayout 1.0.x (not served here): a view shown below the content while
   the layout loads more, which also shows the no-more-data state. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Returns true when the footer shows the state. */
    boolean setLoadmoreFinished(boolean finished);
}
