/* Stand-in for Qiyu UnreadCountChangeListener (com.qiyukf.unicorn.api; not served here). */
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
