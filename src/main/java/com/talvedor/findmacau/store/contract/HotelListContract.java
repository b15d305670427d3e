/*
 * Declares the calls between the hotel search list and its presenter. The presenter queries one
 * page of hotels with the filters and dates, and reports to getHotelListSuccess or
 * getHotelListFail. It also fetches the recent-booking marquee, supplies the star level choices
 * and their tag adapter, and wires the refresh listener.
 */
package com.talvedor.findmacau.store.contract;

import android.os.Parcelable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.HotelBarrageDto;
import com.talvedor.findmacau.data.remote.dto.HotelListDto;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract pair for the hotel search list: a paged hotel query with its filters and the marquee
 * of recent bookings.
 */
public interface HotelListContract {

    /**
     * getHotelBarrageListSuccess has no fail twin, so a failed marquee load has no view callback.
     */
    interface View extends BaseView<Presenter> {

        void getHotelListSuccess(HotelListDto hotelListDto);

        void getHotelListFail(int errorCode, String msg);

        void getHotelBarrageListSuccess(List<HotelBarrageDto> hotelBarrageDtos);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取最近预订弹幕
         */
        void getHotelBarrageList();

        /**
         * Prices of 0 mean no bound; star level id 0 ("unlimited") means no star filter; a null
         * destination means any place. Sort type is the position in the sort menu.
         */
        void getHotelList(int page, int perPage, String keywords, ArrayList<Integer> starLevelIds,
                          int minPrice, int maxPrice, String checkInIsoTime, String checkOutIsoTime,
                          Integer destinationId, int sortType);

        /**
         * The star level choices (HotelStarDto); the first one, id 0, is "unlimited".
         */
        List<Parcelable> getStarLevelsDatas();

        /**
         * Tags for the star level choices.
         */
        TagAdapter<Parcelable> getTagAdapter(List<Parcelable> starLevels);

        /**
         * An OnRefreshLoadmoreListener handles both pull-to-refresh and load-more on the
         * SmartRefreshLayout, so one listener serves both.
         */
        void initSwipeRefresh(SmartRefreshLayout refreshLayout, OnRefreshLoadmoreListener listener);
    }
}
