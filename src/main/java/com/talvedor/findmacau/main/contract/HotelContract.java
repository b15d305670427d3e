/*
 * Declares the hotel tab: the presenter fetches banners and recommendations, and each answer
 * reaches one of the view's two callbacks, which also receive null on failure. getTextWatcher
 * supplies a watcher that toggles a clear icon for a search box.
 */
package com.talvedor.findmacau.main.contract;

import android.text.TextWatcher;
import android.widget.ImageView;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.HotelRecommendDto;

import java.util.List;

/**
 * Contract pair for the hotel tab: banners and the recommended hotels / modules / nearby list.
 */
public interface HotelContract {

    /**
     * Implementations must treat a null argument as a failed request, because no separate failure
     * callback exists.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Banners of the hotel tab; null when the request failed.
         */
        void getBannerSuccess(List<BannerDto> datas);

        /**
         * Recommended places, modules and nearby hotels; null when the request failed.
         */
        void getHotelRecommendSuccess(HotelRecommendDto data);
    }

    /**
     * getBanner takes the tab position together with a banner type. getTextWatcher needs the clear
     * icon view it will show or hide.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取Banner (position 1 is the hotel tab)
         */
        void getBanner(int position, Integer type);

        /**
         * 获取酒店推荐
         */
        void getHotelRecommend();

        /**
         * A watcher that shows the clear icon while the text is not blank and hides it otherwise.
         */
        TextWatcher getTextWatcher(ImageView cleanIv);
    }
}
