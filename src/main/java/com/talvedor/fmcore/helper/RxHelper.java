/*
 * Static helpers applied to observables with compose. handleResult turns a stream of envelopes
 * into a stream of data or an error, and rxSchedulerHelper chooses the threads. countdown is a
 * separate timer that emits on the computation scheduler that interval uses.
 */
package com.talvedor.fmcore.helper;

import com.talvedor.fmcore.net.CoreApiException;
import com.talvedor.fmcore.net.HttpResult;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rx transformers shared by the services.
 *
 * The server answers every API call with HTTP 200 and the JSON envelope (HttpResult)
 * <pre>
 *     {"code": 0, "msg": "ok", "data": ...}
 * </pre>
 * code 0 is success, and data (an object, a list, or null) is what the call emits. Any other code
 * is a business error: handleResult() turns it into a CoreApiException(code, msg), which
 * ResponseSubscriber passes to resonpseOnError as it is. Codes the app acts on: 1105 the token
 * names no user (logged out: the token and cached user are cleared), 2801 the order is still
 * being processed (the pay utils ask again). Anything else is shown as msg.
 */
public class RxHelper {

    /**
     * Runs the source on the io scheduler and delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        // subscribeOn makes the source, such as the network call, run on io. observeOn moves every
        // later emission, and every operator after this compose, onto the main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps the envelope: emits data on code 0, errors with CoreApiException otherwise.
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> handleResult() {
        return observable -> observable.flatMap(result -> {
            if (result.isSuccess()) {
                // data can be null on success, and RxJava 1 emits that null as it is, so
                // subscribers must accept null.
                return Observable.just(result.getData());
            }
            // The error takes the place of the emission and ends the stream, so later envelopes
            // are never unwrapped.
            return Observable.error(new CoreApiException(result.getCode(), result.getMsg()));
        });
    }

    /**
     * Emits time, time - 1, ... 0, one a second starting now, then completes.
     */
    public static Observable<Integer> countdown(int time) {
        // For time 3, interval emits 0, 1, 2, 3 at 0s, 1s, 2s and 3s. map turns these into 3, 2,
        // 1, 0, and take(4) completes after the 0. For time 0, a single 0 is emitted.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(increaseTime -> time - increaseTime.intValue())
                .take(time + 1);
    }
}
