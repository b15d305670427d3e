/*
 * Retrofit declarations that return RxJava Observables of HttpResult wrappers. Each method maps to
 * one relative GET path, and its @Query parameters are appended to the query string. Integer
 * parameters passed as null are left out of the URL by Retrofit; int parameters are always sent.
 */
package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.DetailSearchDto;
import com.talvedor.findmacau.data.remote.dto.FeatureSearchDto;
import com.talvedor.findmacau.data.remote.dto.HomeDto;
import com.talvedor.findmacau.data.remote.dto.KeywordsSearchDto;
import com.talvedor.findmacau.data.remote.dto.OverseaTripBean;
import com.talvedor.findmacau.data.remote.dto.RecommendVideoDto;
import com.talvedor.findmacau.data.remote.dto.SplashDto;
import com.talvedor.findmacau.data.remote.dto.TopSearchDto;
import com.talvedor.fmcore.net.HttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Adverts, home page and search.
 */
public interface AdvertApi {

    /**
     * Takes no parameters and returns the splash advert data.
     */
    @GET("advert/splash")
    Observable<HttpResult<SplashDto>> splashDetail();

    @GET("advert/home")
    Observable<HttpResult<HomeDto>> getHomeData();

    /** One page of the guides and videos matching the words (FeatureSearchActivity pages the list). */
    @GET("advert/feature_search")
    Observable<HttpResult<FeatureSearchDto>> featureSearch(@Query("page") int page,
                                                           @Query("per_page") int perPage,
                                                           @Query("search") String search);

    @GET("search/top")
    Observable<HttpResult<TopSearchDto>> getTopSearch();

    /**
     * keywords, area_id and source_type may each be null, and null ones are omitted from the
     * request.
     */
    @GET("search/keywords")
    Observable<HttpResult<List<KeywordsSearchDto>>> getKeywordsSearch(@Query("keywords") String keywords,
                                                                      @Query("area_id") Integer areaId,
                                                                      @Query("source_type") Integer sourceType);

    /**
     * The argument order differs from getKeywordsSearch: the source type comes before the area id
     * here. page and per_page are always sent.
     */
    @GET("search/detail")
    Observable<HttpResult<DetailSearchDto>> getDetailSearch(@Query("keywords") String keywords,
                                                            @Query("source_type") Integer sourceType,
                                                            @Query("area_id") Integer areaId,
                                                            @Query("page") int page,
                                                            @Query("per_page") int perPage);

    /** Every overseas destination (home "overseas travel" and the destination list). */
    @GET("advert/oversea_trips")
    Observable<HttpResult<List<OverseaTripBean>>> getOverseaTrips();

    /** Other guide videos to watch after this one. */
    @GET("advert/recommend_videos")
    Observable<HttpResult<RecommendVideoDto>> getRecommendVideos(@Query("travel_guide_id") int travelGuideId);
}
