/*
 * Two independent timers that can run at once. countDown builds a separate Rx interval stream on
 * each call, which counts down in whole seconds and reports each remaining value, then the end, on
 * the Android main thread. The start, pause, resume and stop methods drive a one-second handler
 * message that reschedules itself and increments mTime, which getDuration reads. startTiming must
 * run first, since the other three return early while the handler is null.
 */
package com.talvedor.findmacau.utils;

import com.talvedor.findmacau.widget.WeakHandler;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 倒计时、计时器类
 */

public class CountTimer {

    private WeakHandler mWeakHandler;
    private int mTime;


    /**
     * 倒计时器
     *
     * @param total 倒计时秒数
     */
    public Subscription countDown(final int total, final CountDownCallBack countDownCallBack) {
        // The lock covers only building and subscribing the chain. Each call starts its own
        // countdown; the caller releases it by unsubscribing the returned subscription.
        synchronized (this) {
            // interval emits 0, 1, 2 and so on, one second apart after an initial one-second wait;
            // take(total + 1) keeps 0..total and map turns that into total..0. For total = 3 the
            // callback gets countingDown(3), (2) and (1) at seconds 1 to 3, then countDownFinish
            // at second 4; total = 0 gives only countDownFinish, after one second.
            return Observable.interval(1, TimeUnit.SECONDS)
                    .take(total + 1)
                    .map(along -> (int) (total - along))
                    .doOnSubscribe(() -> {
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Integer integer) {
                            if (integer > 0) {
                                countDownCallBack.countingDown(integer);
                            } else {
                                countDownCallBack.countDownFinish();
                            }
                        }
                    });
        }
    }


    /**
     * 计次器--计时器，开启
     */
    public void startTiming() {
        mTime = 0;
        if (mWeakHandler == null) {
            mWeakHandler = new WeakHandler(msg -> {
                mTime++;
                // Clearing pending messages before each reschedule keeps a single tick queued, so
                // mTime rises by one per second even after repeated start or resume calls.
                mWeakHandler.removeCallbacksAndMessages(null);
                mWeakHandler.sendEmptyMessageDelayed(1, 1000);
                return false;
            });
        }

        mWeakHandler.removeCallbacksAndMessages(null);
        mWeakHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 暂停计次器--计时器
     */
    public void pauseTiming() {
        if (mWeakHandler == null) {
            return;
        }
        mWeakHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 重开计次器--计时器
     */
    public void resumeTiming() {
        if (mWeakHandler == null) {
            return;
        }
        mWeakHandler.removeCallbacksAndMessages(null);
        // mTime is kept; the first tick comes a full second after this call, so the partial second
        // before the pause is not counted.
        mWeakHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 停止计次器--计时器
     */
    public void stopTiming() {
        if (mWeakHandler == null) {
            return;
        }
        mWeakHandler.removeCallbacksAndMessages(null);
        // With the handler gone, pause and resume do nothing until startTiming builds a new one;
        // mTime is kept, so getDuration still returns the last count.
        mWeakHandler = null;
    }

    public int getDuration() {
        return mTime;
    }


    public interface CountDownCallBack {
        /**
         * 倒计时中
         *
         * @param count 剩余秒数
         */
        void countingDown(int count);

        /**
         * 倒计时结束
         */
        void countDownFinish();
    }
}
