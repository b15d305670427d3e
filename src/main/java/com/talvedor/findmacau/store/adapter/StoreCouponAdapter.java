/*
 * Binds one coupon row per UserCouponsBean. Whether the whole list is usable is fixed at
 * construction and decides the row's opacity and whether the check mark shows. The single
 * selection is a data position set from outside and read back by getSelectedPosition. Each change
 * redraws every row.
 */
package com.talvedor.findmacau.store.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.data.remote.dto.CouponDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.TimeUtils;

import java.math.RoundingMode;
import java.util.List;

/**
 * Coupon rows of the store coupon tabs. Usable rows carry a check mark for the selected one;
 * disabled rows are greyed and cannot be checked.
 */
public class StoreCouponAdapter extends BaseQuickAdapter<StoreCouponDto.UserCouponsBean, BaseViewHolder> {

    private final boolean mUsable;
    private final AppConfig mAppConfig = new AppConfig();
    /**
     * A data position, not a layout position; it starts at -1, so nothing is selected.
     */
    private int mSelectedPosition = -1;

    public StoreCouponAdapter(List<StoreCouponDto.UserCouponsBean> data, boolean usable) {
        super(R.layout.adapter_store_coupon, data);
        mUsable = usable;
    }

    /**
     * -1 selects none.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCouponDto.UserCouponsBean item) {
        CouponDto coupon = item.getCoupon();
        UserCouponDto userCoupon = item.getUser_coupon();
        // Coupon amounts are rounded down, whereas store prices round up; a missing coupon leaves
        // the text blank.
        helper.setText(R.id.amount_tv, coupon == null ? "" : mAppConfig.getCurrencyType() + " "
                + FMStringUtls.formatPrice(coupon.getCurrency_coupon_amount(), RoundingMode.FLOOR, false, false, true));
        helper.setText(R.id.title_tv, coupon == null ? "" : coupon.getTitle());
        String expireTime = userCoupon == null ? null : userCoupon.getExpire_time();
        // The expiry time is reformatted to a date inside the "valid until" text; a missing user
        // coupon or time leaves the text blank.
        helper.setText(R.id.date_tv, expireTime == null ? ""
                : mContext.getString(R.string.store_coupon_valid_until, TimeUtils.getNormalTimes(expireTime, "yyyy-MM-dd")));

        // Rows of a disabled list are drawn at half opacity.
        helper.itemView.setAlpha(mUsable ? 1f : 0.5f);
        ImageView checkIv = helper.getView(R.id.check_iv);
        checkIv.setVisibility(mUsable ? View.VISIBLE : View.GONE);
        // Uses the same header-adjusted position as setSelectedPosition; the image is updated even
        // while the mark is hidden.
        checkIv.setImageResource(helper.getLayoutPosition() - getHeaderLayoutCount() == mSelectedPosition
                ? R.drawable.circle_check_on : R.drawable.circle_check_off);
    }
}
