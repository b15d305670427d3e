/*
 * Wraps FindApi for shop lists near a point, by module and by filter, shop detail with its
 * recommendations, and liking a shop. Each method gets a fresh FindApi from RxService and forwards
 * its arguments, then applies RxHelper's scheduler and result transformers. Only shop_list changes
 * its input first.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.FindApi;
import com.talvedor.findmacau.data.remote.dto.DetailRecommendDto;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * Local shops.
 */
public class FindService {

    @Inject
    public FindService() {
    }

    private FindApi api() {
        return RxService.createApiUser(FindApi.class);
    }

    /**
     * Longitude comes before latitude here, the reverse of MapService; both are boxed so null can
     * be passed.
     */
    public Observable<ShopListDto> getMapRecommend(Double longitude, Double latitude) {
        return api().getMapRecommend(longitude, latitude)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * The answer is untyped, so the caller learns only success or error.
     */
    public Observable<Object> save_shop_like(int id) {
        return api().saveShopLike(id)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<ShopListDto> shopModuleList(int page, int perPage, int moduleSubId) {
        return api().shopModuleList(page, perPage, moduleSubId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<ShopDetailDto> shop_detail(int id) {
        return api().shopDetail(id)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Filters left unset by the caller are null in the map; they are not sent.
     */
    public Observable<ShopListDto> shop_list(Map<String, Object> parameterMap) {
        // A new map is built so the caller's map is left as it was.
        Map<String, Object> query = new HashMap<>();
        // An empty map gives an empty query, and a null parameterMap throws NullPointerException
        // here. Example: {page=1, areaId=null} becomes {page=1}.
        for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
            if (entry.getValue() != null) query.put(entry.getKey(), entry.getValue());
        }
        return api().shopList(query)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<DetailRecommendDto> getShopDetailRecommend(int shopId) {
        return api().shopDetailRecommend(shopId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }
}
