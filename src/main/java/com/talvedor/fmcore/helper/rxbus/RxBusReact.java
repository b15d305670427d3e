/*
 * Runtime retention is required because RxBus reads this annotation by reflection when an object
 * registers.
 */
package com.talvedor.fmcore.helper.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method {@code void m(Event event, String tag)} of an object registered with
 * {@link RxBus}: it receives the events posted with this tag whose class is {@link #clazz()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxBusReact {
    /**
     * RxBus matches with isInstance, so events that are subclasses of this class are delivered as
     * well.
     */
    Class<?> clazz();

    String tag();
}
