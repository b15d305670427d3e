/* Stand-in for Umeng ShareAction (com.umeng.socialize; not served, and no platform app can be reached
 * here): open() shows no share panel and answers cancelled (onCancel with the first listed platform)
 * on the main looper, unless a test has called answerNextShare(platform) - then the next open()
 * answers onStart and onResult for that platform. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static SHARE_MEDIA nextShare;

    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    /**
     * The activity is not kept, and no share panel is ever shown on it.
     */
    public ShareAction(Activity activity) {
    }

    /** For tests: the next share succeeds on this platform instead of being cancelled. */
    public static synchronized void answerNextShare(SHARE_MEDIA platform) {
        nextShare = platform;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void open() {
        final SHARE_MEDIA shared;
        synchronized (ShareAction.class) {
            shared = nextShare;
            nextShare = null;
        }
        final UMShareListener listener = callback;
        // Without a callback nothing is posted, but the pending answer set by answerNextShare has
        // still been used up.
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA first = displayList.length > 0 ? displayList[0] : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shared == null) {
                listener.onCancel(first);
            } else {
                listener.onStart(shared);
                listener.onResult(shared);
            }
        });
    }
}
