/* Stand-in for Tencent X5 WebResourceRequest (can't run here): what a failed request was. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    /**
     * The X5 interface also has getMethod, getRequestHeaders and hasGesture.
     */
    boolean isForMainFrame();
}
