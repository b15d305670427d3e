/*
 * Declares the Retrofit calls for net card appointments: create, update and cancel post
 * form-encoded fields, while check, history, info and locations are GET requests. Each returns an
 * RxJava Observable of an HttpResult wrapping the answer, and the request is only sent once that
 * Observable is subscribed.
 */
package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.AppointmentCheckDto;
import com.talvedor.findmacau.data.remote.dto.AppointmentInfoDto;
import com.talvedor.findmacau.data.remote.dto.LocationDto;
import com.talvedor.findmacau.data.remote.dto.SubscribeDto;
import com.talvedor.fmcore.net.HttpResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Net card appointments (booking a card to collect on arrival). All need login.
 */
public interface SubscribeApi {

    /**
     * Each map entry becomes one form field, with its value sent as a string. Retrofit rejects a
     * null key or value, so callers must leave such entries out of the map.
     */
    @FormUrlEncoded
    @POST("card/appointment/create")
    Observable<HttpResult<SubscribeDto>> appointmentCard(@FieldMap Map<String, Object> map);

    /**
     * Takes the same kind of field map as appointmentCard and answers with the same SubscribeDto
     * type.
     */
    @FormUrlEncoded
    @POST("card/appointment/update")
    Observable<HttpResult<SubscribeDto>> appointmentUpdate(@FieldMap Map<String, Object> map);

    /**
     * The id goes as a single form field, so 42 is sent as card_appointment_id=42. The answer body
     * is typed as plain Object.
     */
    @FormUrlEncoded
    @POST("card/appointment/cancel")
    Observable<HttpResult<Object>> appointmentCancel(@Field("card_appointment_id") int cardAppointmentId);

    /**
     * Map entries become query parameters on the GET address, so an entry a=1 adds a=1 to the
     * query string.
     */
    @GET("card/appointment/check")
    Observable<HttpResult<AppointmentCheckDto>> appointmentCheck(@QueryMap Map<String, String> map);

    /**
     * This call and the two below take no arguments, and the HttpResult wraps the whole list.
     */
    @GET("card/appointment/history")
    Observable<HttpResult<List<SubscribeDto>>> appointmentHistory();

    @GET("card/appointment/info")
    Observable<HttpResult<List<AppointmentInfoDto>>> appointmentInfo();

    @GET("card/appointment/locations")
    Observable<HttpResult<List<LocationDto>>> appointmentLocation();
}
