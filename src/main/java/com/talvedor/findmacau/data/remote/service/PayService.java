/*
 * Asks the server to prepare payment for an order given by its trade number, with one method per
 * payment channel. Each method gets a fresh PayApi from RxService and forwards the trade number.
 * It then applies RxHelper's scheduler and result transformers, and nothing is cached.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.PayApi;
import com.talvedor.findmacau.data.remote.dto.AliPayDto;
import com.talvedor.findmacau.data.remote.dto.ICBCPrepaymentDto;
import com.talvedor.findmacau.data.remote.dto.MacaoPassDto;
import com.talvedor.findmacau.data.remote.dto.WXPayDto;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import javax.inject.Inject;

import rx.Observable;

/**
 * Payment preparation for ICBC and MacaoPass (error 2801 while the order is still processing), and
 * the server-signed WeChat Pay and Alipay orders.
 */
public class PayService {

    @Inject
    public PayService() {
    }

    private PayApi api() {
        return RxService.createApiUser(PayApi.class);
    }

    /**
     * tradeNumber is forwarded unchecked; the same order can be sent to any of the four channels.
     */
    public Observable<ICBCPrepaymentDto> icbcPrepayment(String tradeNumber) {
        return api().icbcPrepayment(tradeNumber)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<MacaoPassDto> macauPay(String tradeNumber) {
        return api().macauPay(tradeNumber)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * The answer fills a WXPayDto, whose values must reach the payment request unaltered.
     */
    public Observable<WXPayDto> wxPay(String tradeNumber) {
        return api().wxPay(tradeNumber)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Same shape as wxPay, but answers with an AliPayDto.
     */
    public Observable<AliPayDto> aliPay(String tradeNumber) {
        return api().aliPay(tradeNumber)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }
}
