/* Stand-in for Qiyu customer service Unicorn (com.qiyukf.unicorn.api; not served, its service can't be
 * reached here): keeps the user info and the unread-count listeners; no messages ever arrive, so the
 * unread count stays 0. openServiceActivity opens nothing. */
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();
    private static YSFOptions options;
    private static YSFUserInfo userInfo;

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        options = ysfOptions;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        if (callback != null) {
            callback.onSuccess(null);
        }
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static int getUnreadCount() {
        return 0;
    }

    /** add true registers the listener, false removes it. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        synchronized (unreadListeners) {
            if (add) {
                unreadListeners.add(listener);
            } else {
                unreadListeners.remove(listener);
            }
        }
    }

    /**
     * The library opens its chat screen here with this title and source; this empty body starts no
     * activity.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
