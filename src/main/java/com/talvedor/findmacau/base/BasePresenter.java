/*
 * Generic presenter contract that binds a view of type V on attach and releases it on detach.
 */
package com.talvedor.findmacau.base;

/**
 * Presenter side of an MVP contract: attached to its view when the screen starts and detached
 * when it goes away.
 */
public interface BasePresenter<V> {
    void attchView(V view);

    void detachView();
}
