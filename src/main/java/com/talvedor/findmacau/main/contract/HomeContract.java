/*
 * Declares the model-view-presenter contract for the home screen. The View receives home data, a
 * failure code with a message, or coupon data. The Presenter exposes the actions that load that
 * data, fill the banner and paged grid widgets, start a QR scan, act on its result and open coupon
 * details. The two nested interfaces are bound to each other through BaseView<Presenter> and
 * BasePresenter<View>.
 */
package com.talvedor.findmacau.main.contract;

import android.support.v4.view.ViewPager;

import com.google.zxing.integration.android.IntentResult;
import com.ms.banner.Banner;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.HomeDto;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView<Presenter> {

        /**
         * 获取到首页数据展示
         */
        void getHomeDataSuccess(HomeDto homeDto);

        /**
         * 获取首页数据失败
         */
        void getHomeDataFail(int code,String msg);

        /**
         * 获取优惠券成功
         */
        void getCouponSuccess(CouponPromotionDto homeCoupon);
    }


    /**
     * setBannerData takes a raw List, so its element type is not checked at compile time.
     * getCoupon takes boxed Integer coordinates, which may be null. setPageGridData leaves the
     * relation between one_page_number and col and row to the implementation.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 初始化页面  banner 数据
         */
        void setBannerData(Banner banner, List mResultBannerDto);

        /**
         * 获取首页数据展示
         */
        void getHomeData();

        /**
         * 二维码扫描
         */
        void scanQRcode();

        /**
         * 获取二维码扫描的结果  跳转页面
         */
        void getScanQRcodeResult(IntentResult result);


        /**
         * 获取优惠券
         */
        void getCoupon(Integer lat,Integer lng);

        /**
         * 获取优惠券详情
         */
        void getCouponDetail(String spreadPromotionId);


        /**
         * 分类数据填充
         */
        <T>  void setPageGridData(ViewPager viewPager, SmoothTransIndicator s_indicator, int col, int row, int one_page_number,
                                  List<T> list, GridViewAdapter.GridViewCallBack gridViewCallBack);
    }
}
