/* Stand-in for Qiyu RequestCallback (com.qiyukf.unicorn.api; not served here). */
package com.qiyukf.unicorn.api;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
