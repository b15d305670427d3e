/*
 * Declares the calls between the commodity detail screen and its presenter. The view hands the
 * presenter its widgets to fill: the banner, label rows, review list and web view. It also asks
 * the presenter to load the detail, the review preview and a page of coupons by commodity id. Each
 * load answers through a success or a fail method of the view, and the fails carry an error code
 * and a message. Booking, sharing and customer service take a CommodityDetailDto, so they need a
 * detail that has already loaded.
 */
package com.talvedor.findmacau.store.contract;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.CommodityDetailDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.umeng.socialize.UMShareListener;

import java.util.List;

/**
 * Contract pair for the commodity detail screen: the presenter loads the detail, the review
 * preview and the coupons and fills the widgets, and the view shows the results.
 */
public interface CommodityDetailContract {

    /**
     * Implemented by the screen; every load requested of the presenter has a success and a fail
     * method here.
     */
    interface View extends BaseView<Presenter> {

        /**
         * The header of the review list (average satisfaction).
         */
        android.view.View getHeaderView();

        void getCommodityDetailSuccess(CommodityDetailDto commodityDetail);

        void getCommodityDetailFail(int errorCode, String error);

        void getCommodityReviewListSuccess(CommodityReviewDto commodityReviewDto);

        void getCommodityReviewListFail(int errorCode, String error);

        void getCommodityDetaiCouponsSuccess(CouponCenterDto couponCenterDto);

        void getCommodityDetaiCouponsFail(int errorCode, String error);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The photo viewer opened from review pictures.
         */
        ImageWatcherHelper<String> initImageWatcher();

        /**
         * Pass the helper returned by initImageWatcher, so pictures in review rows open in it.
         */
        void initReviewRlv(RecyclerView reviewRlv, ImageWatcherHelper<String> iwHelper);

        /**
         * Sets up the H5 description page.
         */
        void initWebView(NestedX5WebView nestedX5WebView);

        void getCommodityDetail(int commodityId);

        void getCommodityReviewList(int commodityId);

        /**
         * pageNum and pageSize select one page of the coupons offered for the commodity.
         */
        void getCommodityDetaiCoupons(int pageNum, int pageSize, int commodityId);

        /**
         * Takes the PromotionsBean list of a CouponCenterDto, the type delivered to
         * getCommodityDetaiCouponsSuccess.
         */
        void showCommodityCouponsDialog(List<CouponCenterDto.PromotionsBean> coupons);

        void updateCoupons(List<CouponCenterDto.PromotionsBean> coupons);

        /**
         * Takes the coupon shown at this position of the coupon dialog.
         */
        void getCoupon(Integer id, int position);

        void setBannerData(List<CommodityDetailDto.PhotosBean> photos, Banner banner);

        /**
         * labelsLl is the label section as a whole, passed beside the LinearLayout and
         * FlexboxLayout that hold the labels.
         */
        void addLabelsView(List<String> labels, android.view.View labelsLl, LinearLayout labelrLayout, FlexboxLayout flexboxLayout);

        /**
         * Gives a coupon label its notched outline.
         */
        void setGapBg(TextView mView);

        void updateUnreadCount(TextView view, int num);

        void openCustomerService(CommodityDetailDto commodityDetailDto);

        /**
         * id is passed beside the detail; shareListener, a Umeng share listener, receives the
         * outcome of the share.
         */
        void share(CommodityDetailDto commodityDetailDto, int id, UMShareListener shareListener);

        void bookNow(CommodityDetailDto commodityDetailDto);

        /**
         * Results of the reserve/payment screens started from the detail.
         */
        void onActivityResult(int id, int requestCode, int resultCode, Intent data);
    }
}
