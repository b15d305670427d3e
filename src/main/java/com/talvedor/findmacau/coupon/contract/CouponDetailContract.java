/*
 * The presenter runs the network work (load detail, take, use) and also adjusts the screen's
 * widgets, which it receives as arguments. Results return through three View callbacks, and both
 * the detail and take calls deliver a CouponPromotionDto.
 */
package com.talvedor.findmacau.coupon.contract;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.UseCouponDto;

/**
 * Coupon detail: show, take and use one coupon.
 */
public interface CouponDetailContract {

    interface View {
        void getCouponDetailSuccesss(CouponPromotionDto data);

        void getCouponSuccess(CouponPromotionDto data);

        void useCouponSuccess(UseCouponDto data);
    }

    interface Presenter {
        void attchView(View view);

        void detachView();

        void setTransitionAnim();

        void initPhotoIvSize(ImageView iv_photo, RelativeLayout rl_photo_bottom);

        void startLocation();

        void getCoupon(int coupon_id);

        void useCoupon(String user_coupon_code, boolean isTopup);

        void getCouponDetail(int coupon_id, String user_coupon_code);

        void updateBtnStatus(int couponCollectStatus, Button btnCouponDetail, TextView tv_coupon_detail_bottom_tips);
    }
}
