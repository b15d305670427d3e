/*
 * Declares the calls between the store home page and its presenter. Background images, the
 * category menu and a page of hot-selling items are loaded per destination and returned through
 * the view's success methods; only the hot list has a fail method. The presenter also measures how
 * far the list is scrolled and resizes the parallax background. setZoom and restoreZoom serve the
 * two cases, pulling and release, that startZoom reports to the view.
 */
package com.talvedor.findmacau.store.contract;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.BgImagesDto;
import com.talvedor.findmacau.data.remote.dto.CommodityListDto;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.DestinationCategoryDto;
import com.talvedor.findmacau.widget.parallaxview.ParallaxView;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

/**
 * Contract pair for the store home page: the presenter loads the background images, the
 * category menu with the nearby activities and the hot-selling list, and fills the widgets.
 */
public interface StoreHomeContract {

    /**
     * startZoom is the only method here that is not tied to a load.
     */
    interface View extends BaseView<Presenter> {

        void getStoreBgImagesSuccess(List<BgImagesDto> bgImageList);

        void getDestinationCategorySuccess(DestinationCategoryDto destinationCategoryBean);

        void getStoreHotListSuccess(CommodityListDto commoditiesBeanList);

        void getStoreHotListFail(int errorCode, String message);

        /**
         * The list is pulled down past its top by y pixels (isUp false), or let go (isUp true).
         */
        void startZoom(boolean isUp, float y);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The same listener serves pull-to-refresh and load-more.
         */
        void initSwipeRefresh(SmartRefreshLayout refreshLayout, OnRefreshLoadmoreListener listener);

        /**
         * destinationId is an Integer, so it may be null, as in the other two loads.
         */
        void getStoreBgImages(Integer destinationId);

        void getDestinationCategory(Integer destinationId);

        /**
         * page and perPage pick one page of the hot-selling list.
         */
        void getStoreHotList(int page, int perPage, Integer destinationId);

        /**
         * How far the list is scrolled from its top, in pixels.
         */
        int getScollYDistance(RecyclerView recyclerView);

        /**
         * Enlarges the background by the pulled distance.
         */
        void setZoom(ParallaxView parallaxView, int originalHeight, int originalWidth, float y);

        /**
         * Animates the background back to its size.
         */
        void restoreZoom(ParallaxView parallaxView, int originalHeight, int originalWidth);

        /**
         * Fills the nearby-activity carousel from the first module, hiding its header without one.
         */
        void setNearbyActivityData(DiscreteScrollView discreteScrollView, android.view.View headerView, TextView moreTv, List<DatasDto> list);

        /**
         * Fills the paged icon grid.
         */
        <T> void setPageGridData(ViewPager viewPager, SmoothTransIndicator indicator, int columnsCountInPage, int columnsCountInLine,
                                 int itemLayoutRes, List<T> data, GridViewAdapter.GridViewCallBack gridViewCallBack);
    }
}
