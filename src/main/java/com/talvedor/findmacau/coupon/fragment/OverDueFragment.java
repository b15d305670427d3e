/*
 * Supplies status 3 to UserCouponListFragment's loader and listens on RxBus for its own tag. The
 * event's bean is ignored: any post with the tag reloads from page 1.
 */
package com.talvedor.findmacau.coupon.fragment;

import com.talvedor.findmacau.data.remote.dto.CouponListDto;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;

/**
 * Coupon package tab: the user's expired coupons (status 3); reloads on EVENT_REFRESH_COUPON_OVERDUE.
 */
public class OverDueFragment extends UserCouponListFragment {

    public static OverDueFragment newInstance(String title) {
        OverDueFragment fragment = new OverDueFragment();
        fragment.setArguments(titleArgs(title));
        return fragment;
    }

    @Override
    protected int getCouponStatus() {
        return 3;
    }

    @RxBusReact(clazz = CouponListDto.UserCouponsBean.class, tag = "EVENT_REFRESH_COUPON_OVERDUE")
    public void onRefreshEvent(CouponListDto.UserCouponsBean bean, String tag) {
        refresh();
    }
}
