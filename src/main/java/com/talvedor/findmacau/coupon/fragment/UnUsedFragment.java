/*
 * Supplies status 1 to the shared loader. Its refresh event carries an Integer that is ignored;
 * any post with the tag reloads from page 1.
 */
package com.talvedor.findmacau.coupon.fragment;

import com.talvedor.fmcore.helper.rxbus.RxBusReact;

/**
 * Coupon package tab: the user's unused coupons (status 1); reloads on EVENT_REFRESH_COUPON_UNUSED.
 */
public class UnUsedFragment extends UserCouponListFragment {

    public static UnUsedFragment newInstance(String title) {
        UnUsedFragment fragment = new UnUsedFragment();
        fragment.setArguments(titleArgs(title));
        return fragment;
    }

    @Override
    protected int getCouponStatus() {
        return 1;
    }

    @RxBusReact(clazz = Integer.class, tag = "EVENT_REFRESH_COUPON_UNUSED")
    public void onRefreshEvent(Integer position, String tag) {
        refresh();
    }
}
