/* Stand-in for com.ms.banner (not served here): a tap on the page at this data position. */
package com.ms.banner.listener;

public interface OnBannerClickListener {
    void onBannerClick(int position);
}
