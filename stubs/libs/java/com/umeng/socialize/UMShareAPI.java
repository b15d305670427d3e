/* Stand-in for Umeng UMShareAPI (com.umeng.socialize; not served, and no platform app can be reached
 * here): social sign-in is answered as cancelled, on the main looper, unless a test has called
 * answerNextSignIn(profile) - then the next getPlatformInfo completes with that profile and the
 * platform counts as authorized until deleteOauth, which always completes. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private static Map<String, String> nextSignIn;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** For tests: the next sign-in succeeds with this profile instead of being cancelled. */
    public static synchronized void answerNextSignIn(Map<String, String> profile) {
        nextSignIn = profile;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = nextSignIn;
            nextSignIn = null;
        }
        handler.post(() -> {
            listener.onStart(platform);
            if (profile == null) {
                listener.onCancel(platform, ACTION_GET_PROFILE);
            } else {
                authorized.add(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(() -> {
            authorized.remove(platform);
            listener.onComplete(platform, ACTION_DELETE, null);
        });
    }

    /**
     * The body is empty here, so a result handed in does nothing; in Umeng's library this call
     * passes the result on to the platform's sign-in or share handler, which then calls the
     * listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
