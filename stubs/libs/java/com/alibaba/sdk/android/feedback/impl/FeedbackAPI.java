/* Stand-in for Alibaba feedback FeedbackAPI (com.alibaba.sdk.android.feedback; not served, its
 * service can't be reached here): opens nothing and holds no screens. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    /**
     * The key and secret are ignored here, while the SDK's init uses them to set up its feedback
     * service.
     */
    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void openFeedbackActivity() {
    }

    public static void cleanActivity() {
    }
}
