/*
 * Keeps the device's push alias and audience tags in one private preferences file, through a
 * single application-wide instance. setUMAlias rewrites the alias from the old and new user.
 * setPustTag rebuilds the tag set from the user and an optional appointment. Both calls write
 * asynchronously with apply.
 */
package com.talvedor.findmacau.utils.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvedor.findmacau.data.remote.dto.SubscribeDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;

import java.util.HashSet;
import java.util.Set;

/**
 * The device's push registration: an alias naming the logged-in user (their user code) and tags
 * for the audiences it belongs to ("login_user", and "appointment_&lt;status&gt;" while the user has
 * a net-card appointment). No push SDK is served here, so the registration is kept in the "fm_push"
 * preferences, where a push service would read it.
 */
public class FMPushUtils {
    private static final String PREFS = "fm_push";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    private static FMPushUtils sInstance;

    private final Context mContext;

    private FMPushUtils(Context context) {
        // The application context is kept so that this lifetime singleton does not hold on to the
        // Activity that first asked for it.
        mContext = context.getApplicationContext();
    }

    public static synchronized FMPushUtils getInstance(Context context) {
        if (sInstance == null) sInstance = new FMPushUtils(context);
        return sInstance;
    }

    /**
     * @param type    1 moves the alias from oldUser to newUser; 0 removes newUser's alias (logout)
     * @param oldUser the user logged in before, may be null
     */
    public void setUMAlias(int type, UserDto oldUser, UserDto newUser) {
        SharedPreferences prefs = prefs();
        String alias = prefs.getString(KEY_ALIAS, null);
        // Example for type 1: stored "A", oldUser "A" and newUser "B" gives "B". With newUser
        // null, the stored "A" is cleared. Any other type writes the stored value back unchanged.
        if (type == 1) {
            if (oldUser != null && oldUser.getUserCode() != null && oldUser.getUserCode().equals(alias)) {
                alias = null;
            }
            if (newUser != null) alias = newUser.getUserCode();
        } else if (type == 0) {
            // Type 0 clears the alias when there is no user code to compare or when the code
            // matches. A stored "A" with newUser "C" stays "A".
            if (newUser == null || newUser.getUserCode() == null || newUser.getUserCode().equals(alias)) {
                alias = null;
            }
        }
        prefs.edit().putString(KEY_ALIAS, alias).apply();
    }

    /**
     * @param subscribe a just-changed appointment (its status wins over the user's), may be null
     * @param type      0 clears the tags, 1 adds the user's tags, 2 replaces the tags with them
     */
    public void setPustTag(UserDto user, SubscribeDto subscribe, int type) {
        Set<String> tags = new HashSet<>();
        // The set returned by getStringSet must not be modified, so it is copied into the new set.
        // Type 2 skips this and starts empty.
        if (type == 1) tags.addAll(prefs().getStringSet(KEY_TAGS, new HashSet<>()));
        // With no user, types 1 and 2 still write: type 1 keeps the stored tags as they were, and
        // type 2 clears them.
        if (type != 0 && user != null) {
            tags.add("login_user");
            if (subscribe != null) {
                tags.add("appointment_" + subscribe.getStatus());
            } else if (user.getAppointment() != null) {
                tags.add("appointment_" + user.getAppointment().getStatus());
            }
        }
        prefs().edit().putStringSet(KEY_TAGS, tags).apply();
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
