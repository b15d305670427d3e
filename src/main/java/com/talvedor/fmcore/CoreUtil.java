/*
 * Holds the application context and an in-memory copy of the auth token. The token is read from
 * SharedPreferences on first use, and every change is written back. RxService's interceptor reads
 * and replaces the token through these methods on each request.
 */
package com.talvedor.fmcore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app context and the auth token. The Application calls init(Context) first thing; the
 * token is kept in the "fmcore" preferences so a login survives a restart.
 */
public class CoreUtil {
    private static final String PREFS = "fmcore";
    private static final String KEY_AUTH_TOKEN = "auth_token";

    private static Context sContext;
    private static volatile String sAuthToken;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        // Clearing the cached token makes the next getAuthToken reload it from the new context's
        // preferences.
        sAuthToken = null;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getAuthToken() {
        if (sAuthToken == null) {
            // Without a context the token caches as empty, and only a later init clears that
            // cache.
            sAuthToken = sContext == null ? "" : prefs().getString(KEY_AUTH_TOKEN, "");
        }
        return sAuthToken;
    }

    public static void setAuthToken(String token) {
        // null is stored as empty, so getAuthToken never returns null afterwards. apply writes to
        // disk asynchronously.
        sAuthToken = token == null ? "" : token;
        if (sContext != null) {
            prefs().edit().putString(KEY_AUTH_TOKEN, sAuthToken).apply();
        }
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
