package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.CardDto;
import com.talvedor.findmacau.data.remote.dto.SendHistoryDto;
import com.talvedor.fmcore.net.HttpResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Net (SIM) cards.
 */
public interface PhoneCardApi {

    /** login; sms_code is the one sent with user/sms_code type 1 to phone_number. */
    @FormUrlEncoded
    @POST("card/bind")
    Observable<HttpResult<CardDto>> cardBind(@Field("phone_number") String phoneNumber,
                                             @Field("card_number") String cardNumber,
                                             @Field("sms_code") String smsCode);

    /** login; data is the phone number of the card. */
    @GET("card/query")
    Observable<HttpResult<Object>> queryCardNumber(@Query("card_number") String cardNumber);

    /** login */
    @GET("card/send_history")
    Observable<HttpResult<List<SendHistoryDto>>> sendHistory();
}
