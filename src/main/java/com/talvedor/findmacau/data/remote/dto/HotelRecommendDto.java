/*
 * Bundles the hotel tab's three sections: recommendations reuse OverseaTripBean, like the home
 * page's overseas trips; modules reuse DatasDto; and nearby_list holds full HotelDto rows.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Hotel tab data: recommended hotels, modules and nearby hotels.
 */
public class HotelRecommendDto {

    private List<OverseaTripBean> hotel_recommend;
    private List<DatasDto> datas;
    /**
     * The same HotelDto rows as search results, so each carries a distance and coordinates.
     */
    private List<HotelDto> nearby_list;

    public List<OverseaTripBean> getHotel_recommend() {
        return hotel_recommend;
    }

    public void setHotel_recommend(List<OverseaTripBean> hotel_recommend) {
        this.hotel_recommend = hotel_recommend;
    }

    public List<DatasDto> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasDto> datas) {
        this.datas = datas;
    }

    public List<HotelDto> getNearby_list() {
        return nearby_list;
    }

    public void setNearby_list(List<HotelDto> nearby_list) {
        this.nearby_list = nearby_list;
    }
}
