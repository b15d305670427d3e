/*
 * Wraps CommonApi for city and country lists, public configuration, app upgrade information and
 * exchange rates. Each method takes a fresh CommonApi from RxService and calls it without changing
 * the arguments. It then applies RxHelper's scheduler and result transformers in that order, and
 * no state is kept.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.CommonApi;
import com.talvedor.findmacau.data.remote.dto.CityDto;
import com.talvedor.findmacau.data.remote.dto.CountryCategoryDto;
import com.talvedor.findmacau.data.remote.dto.ExchangeRateDto;
import com.talvedor.findmacau.data.remote.dto.PublicConfigureDto;
import com.talvedor.findmacau.data.remote.dto.UpgradeDto;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Cities, countries, exchange rates, public configuration and upgrades.
 */
public class CommonService {

    @Inject
    public CommonService() {
    }

    /**
     * Obtained per call and not stored, like the other services.
     */
    private CommonApi api() {
        return RxService.createApiUser(CommonApi.class);
    }

    public Observable<List<CityDto>> getCityData() {
        return api().getCityData()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * query is forwarded as given; nothing here trims it or turns an empty string into null.
     */
    public Observable<List<CountryCategoryDto>> getCountryData(String query) {
        return api().getCountryData(query)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<PublicConfigureDto> getPublicConfigure() {
        return api().getPublicConfigure()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * No version argument is sent from here.
     */
    public Observable<UpgradeDto> upgrade() {
        return api().upgrade()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Answers with the whole list; no currency is picked here.
     */
    public Observable<List<ExchangeRateDto>> getExchangeRates() {
        return api().getExchangeRates()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }
}
