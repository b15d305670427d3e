/*
 * Declares the calls between the local shop detail page and its presenter. The presenter loads the
 * shop detail and its recommendations by shop id and answers through the two success methods. It
 * also fills a FlexboxLayout with attribute, pay way and shuttle bus rows.
 */
package com.talvedor.findmacau.store.contract;

import com.google.android.flexbox.FlexboxLayout;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.DetailRecommendDto;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;

import java.util.List;

/**
 * Contract pair for the local shop detail page: detail, attribute rows and recommendations.
 */
public interface LocalDetailContract {

    /**
     * Neither load has a fail method here, so failures are not reported to the view through this
     * contract.
     */
    interface View extends BaseView<Presenter> {

        void getShopDetailSuccess(ShopDetailDto shopDetailDto);

        void getDetailRecommendSuccess(DetailRecommendDto detailRecommendDto);
    }

    interface Presenter extends BasePresenter<View> {

        void getShopDetail(int shopId);

        void getDetailRecommend(int shopId);

        ImageWatcherHelper<String> getImageWatcher();

        /**
         * Adds a "label: value" row; empty values add nothing. With a listener the value is
         * clickable.
         */
        void addAttributeView(FlexboxLayout flexboxLayout, String label, String value,
                              android.view.View.OnClickListener onClickListener);

        /**
         * Like addAttributeView, the row gets a label, and here the list gives its values.
         */
        void addPayWay(FlexboxLayout flexboxLayout, String label, List<String> payWays);

        void addShuttleBus(FlexboxLayout flexboxLayout, String label, List<String> busLocations);
    }
}
