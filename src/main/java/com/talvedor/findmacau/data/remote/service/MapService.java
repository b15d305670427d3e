/*
 * Wraps MapApi for the barrage list, keyword search on the map, nearby surprises, shake results,
 * AR game scene state and travel routes. Each method gets a fresh MapApi from RxService and
 * forwards its arguments as given. It then applies RxHelper's scheduler and result transformers,
 * and no state is kept.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.MapApi;
import com.talvedor.findmacau.data.remote.dto.ARGameSceneInfoDto;
import com.talvedor.findmacau.data.remote.dto.BarrageDto;
import com.talvedor.findmacau.data.remote.dto.NearSurpriseDto;
import com.talvedor.findmacau.data.remote.dto.ShakeDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.TravelRouteDto;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Map tab: barrage, search, surprises nearby, shake, AR game and travel routes.
 */
public class MapService {

    @Inject
    public MapService() {
    }

    private MapApi api() {
        return RxService.createApiUser(MapApi.class);
    }

    public Observable<BarrageDto> barrageList() {
        return api().barrageList()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * keyWord is forwarded as given, with no trimming or empty check.
     */
    public Observable<List<ShopDto>> mapKeyWordSearch(String keyWord) {
        return api().mapKeyWordSearch(keyWord)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Latitude and longitude are Strings here, while shakeDetail takes doubles; both put latitude
     * first, unlike FindService.getMapRecommend.
     */
    public Observable<NearSurpriseDto> nearSurprise(Integer sourceType, String latitude, String longitude) {
        return api().nearSurprise(sourceType, latitude, longitude)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Primitive doubles, so a missing location cannot be passed as null.
     */
    public Observable<ShakeDto> shakeDetail(double latitude, double longitude) {
        return api().shakeDetail(latitude, longitude)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * The method name differs from the API call arGameSceneInfo that it wraps.
     */
    public Observable<ARGameSceneInfoDto> getGameStatusInfo() {
        return api().arGameSceneInfo()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<List<TravelRouteDto>> getTravelRoutes() {
        return api().travelRoutes()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }
}
