/*
 * Extra hotel detail: coupon_labels holds ready-to-show label strings and share_model the share
 * content; both stay null until set, and the label list may be empty.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Extra hotel detail: coupon labels and the share model.
 */
public class HotelExtraDetailDto {

    private List<String> coupon_labels;
    private ShareModelDto share_model;

    public List<String> getCoupon_labels() {
        return coupon_labels;
    }

    public void setCoupon_labels(List<String> coupon_labels) {
        this.coupon_labels = coupon_labels;
    }

    public ShareModelDto getShare_model() {
        return share_model;
    }

    public void setShare_model(ShareModelDto share_model) {
        this.share_model = share_model;
    }
}
