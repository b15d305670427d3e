/*
 * Row model for UserAuthAdapter. Each constructor takes an item type, a span size and one payload
 * of a distinct type, and leaves the other five payloads null. Callers pick the getter that
 * matches the item type and must check it for null, as MyReviewsActivity and MyOrderFragment do.
 */
package com.talvedor.findmacau.auth.adpter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvedor.findmacau.data.remote.dto.ExchangeRateDto;
import com.talvedor.findmacau.data.remote.dto.IntegralDto;
import com.talvedor.findmacau.data.remote.dto.MessagesDto;
import com.talvedor.findmacau.data.remote.dto.MyCollectDto;
import com.talvedor.findmacau.data.remote.dto.MyOrderDto;
import com.talvedor.findmacau.data.remote.dto.MyReviewDto;

/**
 * One row of UserAuthAdapter; itemType picks the layout (10001 review, 10002 message, 10003
 * favourite, 10004 points record, 10005 currency, 10006 order) and only the payload of the
 * constructor used is set.
 */
public class UserAuthMultipleItem implements MultiItemEntity {

    private int itemType;
    /**
     * Stored as given and returned by getSpanSize; the lists shown here all pass 1.
     */
    private int spanSize;

    /**
     * At most one of the six payload fields is non-null: the one set by the constructor used.
     * Passing a null payload leaves all six null.
     */
    private MyReviewDto.ReviewsBean reviewsBean;
    private MessagesDto.MessageBean messageBean;
    private MyCollectDto.CollectBean collectBean;
    private IntegralDto.IntegralBean integralBean;
    private ExchangeRateDto currencyBean;
    private MyOrderDto.OrderBean orderBean;

    /**
     * The static type of the payload argument decides which field is set. The item type passed
     * alongside it is not checked against that payload.
     */
    public UserAuthMultipleItem(int itemType, int spanSize, MyReviewDto.ReviewsBean reviewsBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.reviewsBean = reviewsBean;
    }

    public UserAuthMultipleItem(int itemType, int spanSize, MessagesDto.MessageBean messageBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.messageBean = messageBean;
    }

    public UserAuthMultipleItem(int itemType, int spanSize, MyCollectDto.CollectBean collectBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.collectBean = collectBean;
    }

    public UserAuthMultipleItem(int itemType, int spanSize, IntegralDto.IntegralBean integralBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.integralBean = integralBean;
    }

    public UserAuthMultipleItem(int itemType, int spanSize, ExchangeRateDto currencyBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.currencyBean = currencyBean;
    }

    public UserAuthMultipleItem(int itemType, int spanSize, MyOrderDto.OrderBean orderBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.orderBean = orderBean;
    }

    @Override
    public int getItemType() {
        // Read by the multi-item adapter to choose the row layout.
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public MyReviewDto.ReviewsBean getReviewsBean() {
        return reviewsBean;
    }

    public MessagesDto.MessageBean getMessageBean() {
        return messageBean;
    }

    public MyCollectDto.CollectBean getCollectBean() {
        return collectBean;
    }

    public IntegralDto.IntegralBean getIntegralBean() {
        return integralBean;
    }

    public ExchangeRateDto getCurrencyBean() {
        return currencyBean;
    }

    public MyOrderDto.OrderBean getOrderBean() {
        return orderBean;
    }
}
