package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.AliPayDto;
import com.talvedor.findmacau.data.remote.dto.ICBCPrepaymentDto;
import com.talvedor.findmacau.data.remote.dto.MacaoPassDto;
import com.talvedor.findmacau.data.remote.dto.WXPayDto;
import com.talvedor.fmcore.net.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Payment preparation. Both answer code 2801 while the order is still being processed; the app
 * asks again until its countdown ends.
 */
public interface PayApi {

    /** login */
    @FormUrlEncoded
    @POST("pay/icbc/prepayment")
    Observable<HttpResult<ICBCPrepaymentDto>> icbcPrepayment(@Field("trade_number") String tradeNumber);

    /** login */
    @FormUrlEncoded
    @POST("pay/macaupass")
    Observable<HttpResult<MacaoPassDto>> macauPay(@Field("trade_number") String tradeNumber);

    /** login; the WeChat Pay order (prepay id and signature) for an unpaid order */
    @FormUrlEncoded
    @POST("pay/wechat")
    Observable<HttpResult<WXPayDto>> wxPay(@Field("trade_number") String tradeNumber);

    /** login; the signed Alipay order string for an unpaid order */
    @FormUrlEncoded
    @POST("pay/alipay")
    Observable<HttpResult<AliPayDto>> aliPay(@Field("trade_number") String tradeNumber);
}
