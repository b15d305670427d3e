/*
 * Each constructor fills exactly one of the three payload fields and leaves the other two null. A
 * reader must call the getter that matches the item type, as CouponAdater's convert does; it
 * returns early when that getter gives null.
 */
package com.talvedor.findmacau.coupon.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.CouponListDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;

/**
 * One row of CouponAdater: 10004 coupon-centre row, 10005 commodity/hotel-detail row (both a
 * PromotionsBean), 10008 home pop-up row (a CouponBean), 10006 coupon-package row (a UserCouponsBean).
 */
public class CouponMultipleItem implements MultiItemEntity {

    private int itemType;
    /**
     * Stored for grid layouts; nothing in this class reads it.
     */
    private int spanSize;
    private CouponCenterDto.PromotionsBean promotionsBean;
    private CouponPromotionDto.CouponBean couponBean;
    private CouponListDto.UserCouponsBean userCouponsBean;

    public CouponMultipleItem(int itemType, int spanSize, CouponCenterDto.PromotionsBean promotionsBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.promotionsBean = promotionsBean;
    }

    public CouponMultipleItem(int itemType, int spanSize, CouponPromotionDto.CouponBean couponBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.couponBean = couponBean;
    }

    public CouponMultipleItem(int itemType, int spanSize, CouponListDto.UserCouponsBean userCouponsBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.userCouponsBean = userCouponsBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public CouponCenterDto.PromotionsBean getPromotionsBean() {
        return promotionsBean;
    }

    /**
     * Only the promotions payload can be replaced after construction; the other two are fixed.
     */
    public void setPromotionsBean(CouponCenterDto.PromotionsBean promotionsBean) {
        this.promotionsBean = promotionsBean;
    }

    public CouponPromotionDto.CouponBean getCouponBean() {
        return couponBean;
    }

    public CouponListDto.UserCouponsBean getUserCouponsBean() {
        return userCouponsBean;
    }
}
