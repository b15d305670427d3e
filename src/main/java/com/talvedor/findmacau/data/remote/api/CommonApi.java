/*
 * Fetches reference data with GET endpoints that take no parameter or a single filter; city,
 * country and exchange-rate data each arrive as a plain list inside HttpResult.
 */
package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.CityDto;
import com.talvedor.findmacau.data.remote.dto.CountryCategoryDto;
import com.talvedor.findmacau.data.remote.dto.ExchangeRateDto;
import com.talvedor.findmacau.data.remote.dto.PublicConfigureDto;
import com.talvedor.findmacau.data.remote.dto.UpgradeDto;
import com.talvedor.fmcore.net.HttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Shared reference data and app configuration.
 */
public interface CommonApi {

    @GET("common/cities")
    Observable<HttpResult<List<CityDto>>> getCityData();

    /**
     * query narrows the country list; Retrofit leaves it out of the URL when it is null.
     */
    @GET("common/countries")
    Observable<HttpResult<List<CountryCategoryDto>>> getCountryData(@Query("query") String query);

    @GET("common/public_configure")
    Observable<HttpResult<PublicConfigureDto>> getPublicConfigure();

    @GET("common/upgrade")
    Observable<HttpResult<UpgradeDto>> upgrade();

    /**
     * Sends no currency and answers every rate in one list.
     */
    @GET("common/exchange_rates")
    Observable<HttpResult<List<ExchangeRateDto>>> getExchangeRates();
}
