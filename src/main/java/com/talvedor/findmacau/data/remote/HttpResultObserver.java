/*
 * Adapts ResponseSubscriber's two hooks to onSuccess and onFailure, passing the data, or the code
 * and message, through unchanged. Subclasses implement only these two callbacks.
 */
package com.talvedor.findmacau.data.remote;

import android.content.Context;

import com.talvedor.findmacau.base.net.ResponseSubscriber;

/**
 * A ResponseSubscriber (loading dialog, error mapping) with onSuccess/onFailure callbacks.
 */
public abstract class HttpResultObserver<T> extends ResponseSubscriber<T> {

    public HttpResultObserver(Context context) {
        super(context);
    }

    @Override
    protected void resonpseOnNext(T data) {
        onSuccess(data);
    }

    @Override
    protected void resonpseOnError(int code, String message) {
        onFailure(code, message);
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailure(int errorCode, String errorMsg);
}
