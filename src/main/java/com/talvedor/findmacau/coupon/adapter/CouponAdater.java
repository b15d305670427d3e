/*
 * Every row type uses adapter_item_coupon. convert picks the payload for the view type, fills
 * amount, title and validity through fillCoupon, then styles the action button through setAction
 * from a status. Centre and detail rows derive that status from the user's coupon and the
 * remaining stock. Package rows take the user coupon's status directly. Pop-up rows hide the
 * button. Empty-view switching comes from FMBaseMultiItemQuickAdapter.
 */
package com.talvedor.findmacau.coupon.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.FMBaseMultiItemQuickAdapter;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.CouponDto;
import com.talvedor.findmacau.data.remote.dto.CouponListDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Coupon rows: 10004 coupon centre, 10005 commodity/hotel detail, 10008 home pop-up, 10006 the
 * user's coupon package. Centre and detail rows report taps on immediate_get_tv.
 */
public class CouponAdater extends FMBaseMultiItemQuickAdapter<CouponMultipleItem, BaseViewHolder> {

    public CouponAdater(List<CouponMultipleItem> data) {
        super(data);
        addItemType(10004, R.layout.adapter_item_coupon);
        addItemType(10005, R.layout.adapter_item_coupon);
        addItemType(10006, R.layout.adapter_item_coupon);
        addItemType(10008, R.layout.adapter_item_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponMultipleItem item) {
        // Fetched once up front, because every branch changes this same button.
        TextView actionTv = helper.getView(R.id.immediate_get_tv);
        switch (helper.getItemViewType()) {
            case 10004:
            case 10005: {
                CouponCenterDto.PromotionsBean bean = item.getPromotionsBean();
                // A row without its expected payload returns before touching any view.
                if (bean == null) {
                    return;
                }
                fillCoupon(helper, bean.getCoupon(), bean.getTitle(),
                        bean.getCoupon_start_time(), bean.getCoupon_expire_time(), bean.getUser_coupon());
                UserCouponDto userCoupon = bean.getUser_coupon();
                // No user coupon means the coupon is not yet taken, so the status starts at 1 (can
                // take).
                int status = userCoupon == null ? 1 : userCoupon.getStatus();
                // Stock only matters while the coupon is still takeable: status 1 with
                // remain_coupon 0 becomes 0 (all taken). A user already holding it (status 2)
                // keeps "use" even when the stock is 0.
                if (status == 1 && bean.getRemain_coupon() <= 0) {
                    status = 0;
                }
                setAction(actionTv, status);
                // The click is registered for every status; setAction's setEnabled decides whether
                // the button responds.
                helper.addOnClickListener(R.id.immediate_get_tv);
                break;
            }
            case 10006: {
                CouponListDto.UserCouponsBean bean = item.getUserCouponsBean();
                if (bean == null) {
                    return;
                }
                UserCouponDto userCoupon = bean.getUser_coupon();
                fillCoupon(helper, bean.getCoupon(), null, null, null, userCoupon);
                // A package row without a user coupon falls back to 2 and is shown as usable.
                setAction(actionTv, userCoupon == null ? 2 : userCoupon.getStatus());
                break;
            }
            case 10008: {
                CouponPromotionDto.CouponBean bean = item.getCouponBean();
                if (bean == null) {
                    return;
                }
                fillCoupon(helper, bean.getCoupon(), null, null, null, bean.getUser_coupon());
                // Pop-up rows never call setAction, so their button stays hidden.
                actionTv.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fills amount, title and validity text. The amount uses the pattern "#.##", so 10.0 shows
     * "10" and 9.456 shows "9.46". When coupon is null, amount_tv is left untouched and the title
     * comes only from the caller.
     */
    private void fillCoupon(BaseViewHolder helper, CouponDto coupon, String title,
                            String startTime, String endTime, UserCouponDto userCoupon) {
        if (coupon != null) {
            helper.setText(R.id.amount_tv, new DecimalFormat("#.##").format(coupon.getCurrency_coupon_amount()));
            if (title == null) {
                title = coupon.getTitle();
            }
        }
        // A missing title clears the view instead of leaving earlier text.
        helper.setText(R.id.title_tv, title == null ? "" : title);
        // The user's own validity wins over the promotion's.
        if (userCoupon != null) {
            if (userCoupon.getStart_time() != null) {
                startTime = userCoupon.getStart_time();
            }
            if (userCoupon.getExpire_time() != null) {
                endTime = userCoupon.getExpire_time();
            }
        }
        // Both ends are required; if either is missing, the validity line is cleared rather than
        // half filled.
        if (startTime == null || endTime == null) {
            helper.setText(R.id.time_tv, "");
        } else {
            // Both dates are reformatted to "yyyy.MM.dd" by TimeUtils before being placed into the
            // use_time_limit string.
            helper.setText(R.id.time_tv, mContext.getString(R.string.use_time_limit,
                    TimeUtils.getNormalTimes(startTime, "yyyy.MM.dd"), TimeUtils.getNormalTimes(endTime, "yyyy.MM.dd")));
        }
    }

    /**
     * status: 0 all taken, 1 can take, 2 taken (can use), 3 used, 5 expired.
     */
    private void setAction(TextView actionTv, int status) {
        // Visibility is set on every call, so the button always shows whenever an action is
        // styled.
        actionTv.setVisibility(View.VISIBLE);
        // Only 1 (take) and 2 (use) are actionable; 0, 3, 5 and any other code turn the button
        // grey and disabled.
        boolean enabled = status == 1 || status == 2;
        switch (status) {
            case 0:
                actionTv.setText(R.string.has_robbed_over);
                break;
            case 1:
                actionTv.setText(R.string.immediate_get);
                break;
            case 2:
                actionTv.setText(R.string.immediate_use);
                break;
            case 3:
                actionTv.setText(R.string.have_used);
                break;
            case 5:
                actionTv.setText(R.string.hava_expired);
                break;
            // An unlisted status keeps the button's previous text but is still disabled and grey.
            default:
                break;
        }
        actionTv.setEnabled(enabled);
        actionTv.setBackground(ContextCompat.getDrawable(mContext,
                enabled ? R.drawable.coupon_center_get_bg : R.drawable.coupon_center_get_bg_gray));
        actionTv.setTextColor(ContextCompat.getColor(mContext, enabled ? R.color.white : R.color.text_color));
    }
}
