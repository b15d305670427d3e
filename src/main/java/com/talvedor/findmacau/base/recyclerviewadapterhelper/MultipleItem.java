/*
 * Row type and grid span are fixed at construction, and the payload is set once by the chosen
 * constructor. The String, ShopDto and AdvertDto constructors all fill object, but only the
 * ShopDto one also fills shopDto, so getShopDto is null for key and advert rows.
 */
package com.talvedor.findmacau.base.recyclerviewadapterhelper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvedor.findmacau.data.remote.dto.AdvertDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;

/**
 * A row of a multi-type list: its type (which layout), its span in a grid, and what it shows (a
 * key text, a shop or an advert; getObject() gives whichever it holds).
 */
public class MultipleItem implements MultiItemEntity {
    private final int itemType;
    private final int spanSize;
    private ShopDto shopDto;
    private Object object;

    /**
     * The two-argument form leaves both payloads null, for rows that display no data.
     */
    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public MultipleItem(int itemType, int spanSize, String key) {
        this(itemType, spanSize);
        this.object = key;
    }

    public MultipleItem(int itemType, int spanSize, ShopDto shopDto) {
        this(itemType, spanSize);
        this.shopDto = shopDto;
        // The shop is kept in both fields, so getObject serves all row kinds and getShopDto
        // returns it typed.
        this.object = shopDto;
    }

    public MultipleItem(int itemType, int spanSize, AdvertDto advertDto) {
        this(itemType, spanSize);
        this.object = advertDto;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The span is returned exactly as given; nothing here checks it against a grid's column count.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public ShopDto getShopDto() {
        return shopDto;
    }

    public Object getObject() {
        return object;
    }
}
