/*
 * Wraps one CompositeSubscription that a screen owns for its whole life.
 */
package com.talvedor.fmcore.helper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Collects a screen's subscriptions so they can all be cancelled when it goes away.
 */
public class RxManager {
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    /**
     * Unsubscribes everything added so far; the manager stays usable.
     */
    public void clear() {
        // clear, unlike unsubscribe, leaves the composite open, so subscriptions added later still
        // run instead of being cancelled at once.
        mCompositeSubscription.clear();
    }
}
