/*
 * Serves the local-shop screens: map, module and filtered listings all answer ShopListDto.
 * shopDetail, shopDetailRecommend and saveShopLike all key on shop_id, and only the like needs a
 * login.
 */
package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.DetailRecommendDto;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.fmcore.net.HttpResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Local shops.
 */
public interface FindApi {

    /**
     * longitude comes before latitude here, the reverse of MapApi; both are boxed, so a null
     * coordinate is omitted rather than sent as zero.
     */
    @GET("find/map_recommend")
    Observable<HttpResult<ShopListDto>> getMapRecommend(@Query("longitude") Double longitude,
                                                        @Query("latitude") Double latitude);

    /** login */
    @FormUrlEncoded
    @POST("find/shop_like")
    Observable<HttpResult<Object>> saveShopLike(@Field("shop_id") int shopId);

    /**
     * page and per_page come first and module_sub_id last, all primitive ints and so always sent.
     */
    @GET("find/module_shops")
    Observable<HttpResult<ShopListDto>> shopModuleList(@Query("page") int page,
                                                       @Query("per_page") int perPage,
                                                       @Query("module_sub_id") int moduleSubId);

    @GET("find/shop_detail")
    Observable<HttpResult<ShopDetailDto>> shopDetail(@Query("shop_id") int shopId);

    /** keys: page, per_page, shop_category_id, shop_sub_category_id, region_id, sort_type. */
    @GET("find/shops")
    Observable<HttpResult<ShopListDto>> shopList(@QueryMap Map<String, Object> map);

    /**
     * Answers the same DetailRecommendDto as StoreApi.getDetailRecommend, but is keyed by shop_id
     * alone.
     */
    @GET("find/detail_recommend")
    Observable<HttpResult<DetailRecommendDto>> shopDetailRecommend(@Query("shop_id") int shopId);
}
