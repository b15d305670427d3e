/*
 * Presenter for the coupon-centre list: it loads paged coupon-centre data, claims a coupon, and
 * patches the claimed row in the list adapter in place. Each request's subscription goes into
 * mRxManager, and each result goes back to the attached view, which may already be null. The
 * constructor registers with RxBus. detachView unregisters, clears the subscriptions and nulls
 * every field, so it must be the last call. A request method called after it would dereference a
 * null mRxManager or couponService.
 */
package com.talvedor.findmacau.coupon.presenter;

import android.app.Activity;
import android.os.Parcelable;

import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.coupon.adapter.CouponAdater;
import com.talvedor.findmacau.coupon.adapter.CouponMultipleItem;
import com.talvedor.findmacau.coupon.contract.CouponCenterContract;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.CouponListDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.UseCouponDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.fmcore.helper.RxManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;

import java.util.List;

/**
 * 描述:优惠券中心
 */

public class CouponCenterPresenter implements CouponCenterContract.Presenter {

    private Activity mActivity;
    private CouponCenterContract.View  mView;
    /**
     * Holds every request subscription so detachView can clear them together and stop late
     * callbacks.
     */
    private RxManager         mRxManager;
    private CouponService couponService;

    public CouponCenterPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        couponService = new CouponService();
        // This registration is paired with the unregister in detachView; without detachView the
        // bus keeps holding this presenter.
        RxBus.getDefault().register(this);
    }

    @Override
    public void attchView(CouponCenterContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        mActivity = null;
        mRxManager.clear();
        mRxManager = null;
        couponService = null;
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getCouponCenterData(int page, int pageSize) {
        // Both null arguments go straight through to the service. The callbacks check mView
        // because the response may arrive after detachView.
        mRxManager.add(couponService.getCouponCenter(page, pageSize, null, null)
                .subscribe(new ResponseSubscriber<CouponCenterDto>() {

                    @Override
                    protected void resonpseOnNext(CouponCenterDto obj) {
                        if (mView != null) {
                            mView.getCouponCenterDataSuccess(obj);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        if (mView != null) {
                            mView.getCouponCenterDataFail(errorCode, errorMsg);
                        }
                    }
                }));
    }

    @Override
    public void getCoupon(CouponAdater couponAdater, Integer couponId, int position) {
        mRxManager.add(couponService.getCoupon(couponId, null)
                .subscribe(new ResponseSubscriber<CouponPromotionDto>(mActivity) {

                    @Override
                    protected void resonpseOnNext(CouponPromotionDto obj) {
                        // Marks the tapped row with status 2, the value updateBtnStatus on the
                        // detail screen shows with the got label. The user coupon carried by the
                        // response is used when it has one.
                        onRefreshCouponCenterData(couponAdater,obj, position, 2);
                        //通知优惠券界面刷新列表
                        RxBus.getDefault().post(1, "EVENT_REFRESH_COUPON_UNUSED");
                        // Together with the unused-list post above, these tagged posts tell the
                        // other coupon lists to refresh. Each empty bean carries no data of its
                        // own.
                        RxBus.getDefault().post(new CouponListDto.UserCouponsBean(), "EVENT_REFRESH_COUPON_USERECORD");
                        RxBus.getDefault().post(new CouponListDto.UserCouponsBean(), "EVENT_REFRESH_COUPON_OVERDUE");
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        // An error code of -1 shows no dialog; any other code shows the server
                        // message in a reminder dialog.
                        if (errorCode != -1) {
                            DialogUtil.remindDialog(mActivity, errorMsg);
                        }
                    }
                }));
    }

    /**
     * 刷新优惠券中心列表
     * 通过obj动态类型，判断优惠券中心列表 or 优惠券详情刷新
     *
     * @param obj      :CouponPromotionDto/UseCouponDto
     * @param position 列表位置
     * @param status   优惠券状态
     */
    @Override
    public void onRefreshCouponCenterData(CouponAdater couponAdater, Parcelable obj, int position, int status) {
        // Each guard silently drops the update: a negative position or status, no adapter, an
        // empty list, a position past the end (with size 3, position 3 returns), or a row without
        // a promotions bean.
        if (position < 0 || status < 0) {
            return;
        }
        if (couponAdater == null) {
            return;
        }
        List<CouponMultipleItem> data = couponAdater.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        if (data.size() <= position) {
            return;
        }
        CouponCenterDto.PromotionsBean promotionsBean = data.get(position).getPromotionsBean();
        if (promotionsBean == null) {
            return;
        }
        // The fallback user coupon is the row's existing one or a new one, with its status forced
        // to the given value. That status only survives if obj supplies no user coupon, because a
        // user coupon taken from obj replaces it and keeps its own status.
        UserCouponDto userCouponDto = promotionsBean.getUser_coupon() == null ? new UserCouponDto() : promotionsBean.getUser_coupon();
        userCouponDto.setStatus(status);
        if (obj instanceof UseCouponDto) {
            UseCouponDto useCouponDto = (UseCouponDto) obj;
            UserCouponDto userCoupon = useCouponDto.getUser_coupon();
            if (userCoupon != null) {
                userCouponDto = userCoupon;
            }
        } else if (obj instanceof CouponPromotionDto) {
            CouponPromotionDto couponPromotionDto = (CouponPromotionDto) obj;
            List<CouponPromotionDto.CouponBean> coupons = couponPromotionDto.getCoupons();
            // Only the first coupon in the response is consulted; a response with two coupons uses
            // the user coupon of coupons.get(0).
            if (coupons != null && !coupons.isEmpty()) {
                UserCouponDto userCoupon = coupons.get(0).getUser_coupon();
                if (userCoupon != null) {
                    userCouponDto = userCoupon;
                }
            }
        }
        promotionsBean.setUser_coupon(userCouponDto);
        // Writing the bean back and calling notifyItemChanged redraws just this row, not the whole
        // list.
        couponAdater.getData().get(position).setPromotionsBean(promotionsBean);
        couponAdater.notifyItemChanged(position);
    }

}
