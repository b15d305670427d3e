/*
 * Declares map-tab GET endpoints, most of them without parameters; coordinates go out as Strings
 * in nearSurprise and as doubles in shakeDetail.
 */
package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.ARGameSceneInfoDto;
import com.talvedor.findmacau.data.remote.dto.BarrageDto;
import com.talvedor.findmacau.data.remote.dto.NearSurpriseDto;
import com.talvedor.findmacau.data.remote.dto.ShakeDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.TravelRouteDto;
import com.talvedor.fmcore.net.HttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Map tab: barrage, search, surprises nearby, shake, AR game and travel routes.
 */
public interface MapApi {

    @GET("map/barrages")
    Observable<HttpResult<BarrageDto>> barrageList();

    @GET("map/keyword_search")
    Observable<HttpResult<List<ShopDto>>> mapKeyWordSearch(@Query("keyword") String keyword);

    /**
     * latitude precedes longitude, and both are Strings sent exactly as the caller formatted them;
     * a null sourceType is left out of the query.
     */
    @GET("map/near_surprise")
    Observable<HttpResult<NearSurpriseDto>> nearSurprise(@Query("source_type") Integer sourceType,
                                                         @Query("latitude") String latitude,
                                                         @Query("longitude") String longitude);

    /**
     * The coordinates are primitive doubles and always sent, so a missing location has to be
     * handled before the call, since it cannot be passed as null.
     */
    @GET("map/shake")
    Observable<HttpResult<ShakeDto>> shakeDetail(@Query("latitude") double latitude,
                                                 @Query("longitude") double longitude);

    /** login */
    @GET("map/ar_game/scene")
    Observable<HttpResult<ARGameSceneInfoDto>> arGameSceneInfo();

    /**
     * Takes no location and answers every route in one list.
     */
    @GET("map/travel_routes")
    Observable<HttpResult<List<TravelRouteDto>>> travelRoutes();
}
