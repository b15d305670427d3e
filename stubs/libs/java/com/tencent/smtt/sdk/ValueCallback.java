/* Stand-in for Tencent X5 ValueCallback (com.tencent.smtt.sdk; X5 can't run here). */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
