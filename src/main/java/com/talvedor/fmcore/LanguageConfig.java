/*
 * Reads the stored language choice from preferences through CoreUtil's context on every call, with
 * no caching, so a change takes effect on the next request's lang header; before CoreUtil.init it
 * returns an empty string.
 */
package com.talvedor.fmcore;

import android.content.Context;

/**
 * The language the user chose: "cn", "taiwan", "en" or "follow_system" (BaseStatic), or "" when
 * none is stored yet. UserUtils.setCurrentLanguage writes it to the "app_config" preferences.
 */
public class LanguageConfig {
    private static final String PREFS = "app_config";
    private static final String KEY_LANGUAGE = "user_choose_language";

    public String getBaseUserLanguage() {
        Context context = CoreUtil.getContext();
        if (context == null) return "";
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
    }
}
