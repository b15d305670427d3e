/*
 * Wraps the phone card endpoints of PhoneCardApi as Observables. Each public method calls one API
 * method with its arguments unchanged, then applies RxHelper's scheduler transformer and then its
 * result transformer. No state is kept between calls.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.PhoneCardApi;
import com.talvedor.findmacau.data.remote.dto.CardDto;
import com.talvedor.findmacau.data.remote.dto.SendHistoryDto;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Net (SIM) cards: look up, bind, send history.
 */
public class PhoneCardService {

    @Inject
    public PhoneCardService() {
    }

    private PhoneCardApi api() {
        // The API object is fetched from RxService on every call instead of being held in a field,
        // so the class needs no setup after injection.
        return RxService.createApiUser(PhoneCardApi.class);
    }

    public Observable<CardDto> card_bind(String phoneNumber, String cardNumber, String smsCode) {
        return api().cardBind(phoneNumber, cardNumber, smsCode)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<Object> query_card_number(String cardNumber) {
        return api().queryCardNumber(cardNumber)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<List<SendHistoryDto>> send_histroy() {
        return api().sendHistory()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }
}
