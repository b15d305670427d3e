/*
 * Wraps AdvertApi calls for the splash screen, home data, feature, top, keyword and detail
 * searches, oversea trips and recommended videos. Each method asks RxService for a fresh AdvertApi
 * and makes the call with its arguments unchanged. It then applies RxHelper's scheduler
 * transformer followed by its result transformer. The class keeps no state, so calls may come in
 * any order.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.AdvertApi;
import com.talvedor.findmacau.data.remote.dto.DetailSearchDto;
import com.talvedor.findmacau.data.remote.dto.FeatureSearchDto;
import com.talvedor.findmacau.data.remote.dto.HomeDto;
import com.talvedor.findmacau.data.remote.dto.KeywordsSearchDto;
import com.talvedor.findmacau.data.remote.dto.OverseaTripBean;
import com.talvedor.findmacau.data.remote.dto.RecommendVideoDto;
import com.talvedor.findmacau.data.remote.dto.SplashDto;
import com.talvedor.findmacau.data.remote.dto.TopSearchDto;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Adverts, home page and search. Every method answers on the main thread with the unwrapped data.
 */
public class AdvertService {

    /**
     * No fields and no setup, so every injected instance behaves the same.
     */
    @Inject
    public AdvertService() {
    }

    /**
     * Called on every request instead of caching the API in a field, so each call goes through
     * RxService.createApiUser again.
     */
    private AdvertApi api() {
        return RxService.createApiUser(AdvertApi.class);
    }

    public Observable<SplashDto> splashDetail() {
        return api().splashDetail()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<HomeDto> getHomeData() {
        return api().getHomeData()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * page, perPage and search go to featureSearch as given; no paging bounds are checked here.
     */
    public Observable<FeatureSearchDto> featureSearch(int page, int perPage, String search) {
        return api().featureSearch(page, perPage, search)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<TopSearchDto> getTopSearch() {
        return api().getTopSearch()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * areaId and sourceType are boxed so a caller can pass null; their order here is areaId, then
     * sourceType.
     */
    public Observable<List<KeywordsSearchDto>> getKeywordsSearch(String keywords, Integer areaId, Integer sourceType) {
        return api().getKeywordsSearch(keywords, areaId, sourceType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Here sourceType comes before areaId, the reverse of getKeywordsSearch; both are boxed
     * Integer, so swapping them still compiles.
     */
    public Observable<DetailSearchDto> getDetailSearch(String keywords, Integer sourceType, Integer areaId, int page, int pageSize) {
        return api().getDetailSearch(keywords, sourceType, areaId, page, pageSize)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<List<OverseaTripBean>> getOverseaTrips() {
        return api().getOverseaTrips()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<RecommendVideoDto> getRecommendVideos(int travelGuideId) {
        return api().getRecommendVideos(travelGuideId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }
}
