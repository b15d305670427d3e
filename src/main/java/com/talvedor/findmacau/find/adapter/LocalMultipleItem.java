/*
 * Item type for LocalAdapter. It defines the three view-type keys the adapter maps to layouts, and
 * its constructors pass a type, span size and an optional key, shop or advert payload on to
 * MultipleItem.
 */
package com.talvedor.findmacau.find.adapter;

import com.talvedor.findmacau.base.recyclerviewadapterhelper.MultipleItem;
import com.talvedor.findmacau.data.remote.dto.AdvertDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;

public class LocalMultipleItem extends MultipleItem {
    /**
     * Compared against the holder's item view type in LocalAdapter.convert, so each value must
     * match a layout registered there.
     */
    public static final int MAP_NEARBY = 100;
    public static final int MAP_CONTRACTION = 200;
    public static final int DROP_DOWN_ITEM = 300;

    public LocalMultipleItem(int itemType, int spanSize, String key) {
        super(itemType, spanSize, key);
    }

    public LocalMultipleItem(int itemType, int spanSize) {
        super(itemType, spanSize);
    }

    public LocalMultipleItem(int itemType, int spanSize, ShopDto shopDto) {
        super(itemType, spanSize, shopDto);
    }

    public LocalMultipleItem(int itemType, int spanSize, AdvertDto advertDto) {
        super(itemType, spanSize, advertDto);
    }

}
