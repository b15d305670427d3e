/*
 * Pairs a view that receives either a loaded centre page or an error code and message with a
 * presenter. The presenter loads pages and takes or refreshes a single CouponAdater row, chosen by
 * position.
 */
package com.talvedor.findmacau.coupon.contract;

import android.os.Parcelable;

import com.talvedor.findmacau.coupon.adapter.CouponAdater;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;

/**
 * Coupon centre: the paged list of promotions and taking one.
 */
public interface CouponCenterContract {

    interface View {
        void getCouponCenterDataSuccess(CouponCenterDto dto);

        void getCouponCenterDataFail(int code, String msg);
    }

    interface Presenter {
        void attchView(View view);

        void detachView();

        void getCouponCenterData(int page, int pageSize);

        void getCoupon(CouponAdater couponAdater, Integer couponId, int position);

        void onRefreshCouponCenterData(CouponAdater couponAdater, Parcelable obj, int position, int status);
    }
}
