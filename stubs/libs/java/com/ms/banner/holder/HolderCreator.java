/* Stand-in for com.ms.banner (not served here): gives a new BannerViewHolder for each page. */
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
