/*
 * Declares the calls between the hotel detail page and its presenter. The view gives the presenter
 * its widgets to fill: the room list, the review list, the banner with its indicator, and the
 * label, attention and node rows. It also asks the presenter to load the hotel detail, the extra
 * detail, the review preview and a page of coupons. Results come back through the view's success
 * methods, and most of them have a fail twin carrying a page number and a message. The date dialog
 * is set up by initHotelDateChooseDialog and opened by showHotelDateChooseDialog, and setResult
 * sends the collected outcome to the caller.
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
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.HotelExtraDetailDto;
import com.talvedor.findmacau.data.remote.dto.PhpHotelDetailDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.widget.hoteldateselected.HotelDateOnClickListener;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;

import java.util.List;

/**
 * Contract pair for the hotel detail page: detail with room types and rate plans, dates, reviews,
 * coupons, share and customer service.
 */
public interface HotelDetailContract {

    /**
     * getHotelExtraDetailSuccess has no fail counterpart, so a failed extra-detail load reaches
     * the view through no method here.
     */
    interface View extends BaseView<Presenter> {

        void getHotelDetailSuccess(PhpHotelDetailDto dto);

        /**
         * Every fail here takes a page number as its first argument, in place of an error code.
         */
        void getHotelDetailFail(int page, String errorMsg);

        void getCommodityReviewListSuccess(CommodityReviewDto data);

        void getCommodityReviewListFail(int page, String errorMsg);

        void getHotelExtraDetailSuccess(HotelExtraDetailDto dto);

        void getCommodityDetaiCouponsSuccess(CouponCenterDto data);

        void getCommodityDetaiCouponsFail(int page, String errorMsg);

        /**
         * The header of the review list (average ratings).
         */
        android.view.View getHeaderView();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Check-in / check-out strings (yyyy-MM-dd), when given, win over the four indexes; the
         * listener is told every confirmed range.
         */
        void initHotelDateChooseDialog(int startGroup, int startChild, int endGroup, int endChild,
                                       String checkInTime, String checkOutTime, HotelDateOnClickListener listener);

        /**
         * 房型列表 (room types expanding into their rate plans)
         */
        void initRoomRecyclerView(RecyclerView recyclerView, TextView hotelNameTv, int hotelId);

        ImageWatcherHelper<String> initImageWatcher();

        /**
         * Pass the helper returned by initImageWatcher, so review pictures open in it.
         */
        void initReviewRecyclerView(RecyclerView recyclerView, ImageWatcherHelper<String> imageWatcher);

        /**
         * 获取优惠券
         */
        void getCommodityDetaiCoupons(int page, int pageSize, int commodityId);

        void showHotelDateChooseDialog();

        void showOnlinePayTip(android.view.View v);

        void getHotelDetail(int commodityId);

        void getCommodityReviewList(int commodityId);

        /**
         * Takes the hotel id, while getHotelDetail and getCommodityReviewList take a commodity id.
         */
        void getHotelExtraDetail(int hotelId);

        void setBannerData(Banner bannerView, TextView indicatorTv, List<String> imgUrls);

        void addLabelsView(List<String> labels, LinearLayout mLabelsLl, FlexboxLayout labelsFlexboxLayout);

        void addReserveAttentionView(LinearLayout attentionLl, List<String> attentions);

        void addNodeText(LinearLayout linerLayout, List<String> titles, List<String> contents);

        void showCommodityCouponsDialog(List<CouponCenterDto.PromotionsBean> mPromotionsBeans);

        /**
         * 领取优惠券 (i is the row in the coupon dialog)
         */
        void getCoupon(Integer id, int i);

        /**
         * Replaces the coupon list with the same PromotionsBean type that
         * showCommodityCouponsDialog takes.
         */
        void updateCoupons(List<CouponCenterDto.PromotionsBean> data);

        void openCustomerService(PhpHotelDetailDto data);

        /**
         * Shares from a ShareModelDto rather than from the hotel detail; showShareDialog and
         * dismissShareDialog open and close the share choice.
         */
        void share(ShareModelDto data);

        void showShareDialog();

        void dismissShareDialog();

        /**
         * hotelId comes first, ahead of the usual request code, result code and Intent of an
         * activity result.
         */
        void onActivityResult(int hotelId, int requestCode, int resultCode, Intent data);

        /**
         * Hands the collected result (dates, end of payment...) back to the caller.
         */
        void setResult();
    }
}
