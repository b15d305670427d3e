/* Stand-in for SmartRefreshLayout 1.0.x (not served here): how a header or footer appears;
   Translate slides in with the content, Scale grows in place. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only two styles here; the library also has FixedBehind, FixedFront and MatchLayout.
     */
    Translate, Scale
}
