/*
 * Declares the splash screen contract. The Presenter sets up the API environment, loads the splash
 * advert, hotel and city data, uploads statistics and drives the guide banner. The View shows the
 * advert either as a video or as an image, and stops the countdown when the advert is skipped.
 */
package com.talvedor.findmacau.main.contract;

import android.widget.Button;
import android.widget.ImageView;

import com.ms.banner.Banner;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.SplashDto;

public interface SplashContract {

    /**
     * The note on cancelCountDown says it operates on the UI directly. Under Android's threading
     * rule, that means it must be called on the main thread.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 启动页广告数据加载成功并且不是图片格式需要展示视频
         */
        void playAdvVideo(SplashDto bannerList);

        /**
         * 加载广告信息成功在图片中显示
         */
        void loadPhotoFormPath(SplashDto splashDtos);

        /**
         * 跳过广告活动，发送计时暂停，结束activity，注意，这是可直接操作UI的
         */
        void cancelCountDown();
    }


    /**
     * showGuidePage and startAnimationAndAdv are given the same banner and skip button, so both
     * act on the same widgets. startAnimationAndAdv also takes the exit symbol image. doSkip moves
     * to the home page and then ends the current screen.
     */
    interface Presenter extends BasePresenter<View> {
         /**
         * 设置启动页和引导页
         */
        void showGuidePage(Banner mSplashBanner, Button mBtnSkipGuide);

        /**
         * 初始化api信息
         */
        void initApiEnvironment();

        /**
         * 加载广告仅在首页的时候有
         */
        void getSplashAdv();

        /**
         * 点击广告信息跳转
         */
        void splashClick(SplashDto splashDtos);

        /**
         * 广告设置数据显示并且开始计时，
         * 出现退出标识
         */
        void startAnimationAndAdv(Banner mSplashBanner, Button mBtnSkipGuide, ImageView mIvHappySymbol);

        /**
         * 跳转主页，并且将当前的闭包结束
         */
        void doSkip();

        /**
         * 获取酒店数据
         */
        void getHotelLocations();

        /**
         * 获取城市信息
         */
        void getCityData();

        /**
         * 上送服务器埋点信息
         */
        void uploadStatisticalData();
    }
}
