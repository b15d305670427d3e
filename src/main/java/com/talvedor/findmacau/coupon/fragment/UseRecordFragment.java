/*
 * Supplies status 2 to the shared loader and reacts to its RxBus tag. The UserCouponsBean payload
 * is ignored, and any matching post reloads from page 1.
 */
package com.talvedor.findmacau.coupon.fragment;

import com.talvedor.findmacau.data.remote.dto.CouponListDto;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;

/**
 * Coupon package tab: the user's used coupons (status 2); reloads on EVENT_REFRESH_COUPON_USERECORD.
 */
public class UseRecordFragment extends UserCouponListFragment {

    public static UseRecordFragment newInstance(String title) {
        UseRecordFragment fragment = new UseRecordFragment();
        fragment.setArguments(titleArgs(title));
        return fragment;
    }

    @Override
    protected int getCouponStatus() {
        return 2;
    }

    @RxBusReact(clazz = CouponListDto.UserCouponsBean.class, tag = "EVENT_REFRESH_COUPON_USERECORD")
    public void onRefreshEvent(CouponListDto.UserCouponsBean bean, String tag) {
        refresh();
    }
}
