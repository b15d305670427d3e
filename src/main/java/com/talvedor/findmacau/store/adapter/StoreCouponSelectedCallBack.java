/*
 * Callback through which a list reports which usable coupon, with its row position, is now picked.
 */
package com.talvedor.findmacau.store.adapter;

import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;

/**
 * Told when a coupon of the usable list is picked; a null coupon means none is selected.
 */
public interface StoreCouponSelectedCallBack {
    void storeCouponSelected(int position, StoreCouponDto.UserCouponsBean sCouponsBean);
}
