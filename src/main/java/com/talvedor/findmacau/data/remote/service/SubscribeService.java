/*
 * Exposes the net card appointment endpoints of SubscribeApi as Observables. Each method forwards
 * to one API call, then applies RxHelper's scheduler transformer and then its result transformer.
 * The create, update and check calls take a form map from the caller and send a copy with the null
 * values removed. Cancel, history, info and location take fixed arguments or none. The class holds
 * no state.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.SubscribeApi;
import com.talvedor.findmacau.data.remote.dto.AppointmentCheckDto;
import com.talvedor.findmacau.data.remote.dto.AppointmentInfoDto;
import com.talvedor.findmacau.data.remote.dto.LocationDto;
import com.talvedor.findmacau.data.remote.dto.SubscribeDto;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * Net card appointments.
 */
public class SubscribeService {

    @Inject
    public SubscribeService() {
    }

    private SubscribeApi api() {
        // Fetched from RxService on each call; no field is kept.
        return RxService.createApiUser(SubscribeApi.class);
    }

    public Observable<SubscribeDto> appointment_card(Map<String, Object> map) {
        // A null-free copy is sent and the caller's map is left as it was, so the same map can be
        // reused for a later update.
        return api().appointmentCard(withoutNulls(map))
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<SubscribeDto> appointment_update(Map<String, Object> map) {
        return api().appointmentUpdate(withoutNulls(map))
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<Object> appointment_cancel(int cardAppointmentId) {
        return api().appointmentCancel(cardAppointmentId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<AppointmentCheckDto> appointment_check(Map<String, String> map) {
        // The generic helper also serves this String map. For example, a map with a null value for
        // one key is sent with that key absent.
        return api().appointmentCheck(withoutNulls(map))
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<List<SubscribeDto>> appointment_history() {
        return api().appointmentHistory()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<List<AppointmentInfoDto>> appointment_info() {
        return api().appointmentInfo()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<List<LocationDto>> appointment_location() {
        return api().appointmentLocation()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Unset form values are null in the caller's map; they are not sent.
     */
    private static <V> Map<String, V> withoutNulls(Map<String, V> map) {
        // A new map is filled instead of removing entries from the argument, so the caller's map
        // never changes and read-only maps work too. The argument must not be null, because
        // entrySet would throw; an empty map gives an empty map.
        Map<String, V> result = new HashMap<>();
        for (Map.Entry<String, V> entry : map.entrySet()) {
            if (entry.getValue() != null) result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
