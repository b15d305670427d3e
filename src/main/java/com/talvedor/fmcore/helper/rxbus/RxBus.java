/*
 * All events travel on one serialized PublishSubject as TaggedEvent pairs. Each annotated method
 * gets its own filtered subscription, and the map keyed by the subscriber object lets unregister
 * cancel them. Nothing is replayed: a subscriber sees only posts made after it registered.
 * register and unregister guard the map by synchronizing on the bus, while post is unsynchronized
 * and relies on the serialized subject.
 */
package com.talvedor.fmcore.helper.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. register(obj) subscribes every {@link RxBusReact} method of obj;
 * post(event, tag) delivers the event, on the main thread, to the methods whose tag matches and
 * whose clazz the event is an instance of; unregister(obj) drops obj's subscriptions.
 */
public class RxBus {
    private static volatile RxBus sDefault;

    /**
     * SerializedSubject lets onNext be called from several threads at once without breaking the
     * subject's contract.
     */
    private final Subject<TaggedEvent, TaggedEvent> mBus = new SerializedSubject<>(PublishSubject.<TaggedEvent>create());
    /**
     * In a HashMap the subscriber's equals and hashCode decide identity, so two equal subscriber
     * objects count as one registration.
     */
    private final Map<Object, List<Subscription>> mSubscriptions = new HashMap<>();

    public static RxBus getDefault() {
        // Double-checked locking is sound here because sDefault is volatile.
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) sDefault = new RxBus();
            }
        }
        return sDefault;
    }

    /**
     * Subscribes the annotated methods of subscriber; registering the same object again does
     * nothing.
     */
    public synchronized void register(Object subscriber) {
        if (mSubscriptions.containsKey(subscriber)) return;
        List<Subscription> subscriptions = new ArrayList<>();
        // getMethods returns only public methods, inherited ones included, so annotated methods
        // that are not public are never subscribed.
        for (Method method : subscriber.getClass().getMethods()) {
            RxBusReact react = method.getAnnotation(RxBusReact.class);
            if (react == null) continue;
            Class<?> clazz = react.clazz();
            String tag = react.tag();
            // The tag must be equal and the event an instance of clazz, so subclasses of clazz
            // match too. A post with a null tag matches nothing.
            subscriptions.add(mBus
                    .filter(event -> tag.equals(event.tag) && clazz.isInstance(event.event))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> invoke(subscriber, method, event)));
        }
        mSubscriptions.put(subscriber, subscriptions);
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> subscriptions = mSubscriptions.remove(subscriber);
        if (subscriptions == null) return;
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }

    public void post(Object event, String tag) {
        mBus.onNext(new TaggedEvent(event, tag));
    }

    private static void invoke(Object subscriber, Method method, TaggedEvent event) {
        try {
            // The method must take exactly (event, tag) in that order. Any other signature makes
            // Method.invoke throw IllegalArgumentException, which is not caught here.
            method.invoke(subscriber, event.event, event.tag);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // The reflection wrapper is unwrapped so the handler's own unchecked exception
            // surfaces unchanged.
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }

    private static class TaggedEvent {
        final Object event;
        final String tag;

        TaggedEvent(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }
}
