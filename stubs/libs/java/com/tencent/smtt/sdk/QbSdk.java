/* Stand-in for Tencent X5 QbSdk (com.tencent.smtt.sdk; the X5 core can't be loaded here): start-up
 * reports that the core is ready and that the system web view is used (onViewInitFinished(false)). */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            // Both run synchronously before initX5Environment returns, whereas X5 calls back
            // later, once its core has loaded.
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
