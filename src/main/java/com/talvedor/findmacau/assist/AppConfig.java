/*
 * Reads and writes plain string settings in one private preferences file. Every getter supplies
 * its own default for a key that was never written: the currency falls back to MOP, the API base
 * to RxService's default URL, and the login fields to "". Nothing is cached in the object. Each
 * call reopens the preferences, so separate instances always agree. CoreUtil must have been
 * initialised before the first call.
 */
package com.talvedor.findmacau.assist;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.net.RxService;

import javax.inject.Inject;

/**
 * User settings in the "app_config" preferences (shared with UserUtils, which writes the
 * language and currency there): currency, last login way and account, and the API base URL.
 */
public class AppConfig {
    /**
     * The file name must match the one UserUtils writes to, or language and currency would be
     * split across two files.
     */
    private static final String PREFS = "app_config";
    private static final String KEY_CURRENCY_TYPE = "currency_type";
    private static final String DEFAULT_CURRENCY_TYPE = "MOP";

    @Inject
    public AppConfig() {
    }

    /**
     * Looked up on every access through CoreUtil's context. A call made before CoreUtil.init has
     * run has no context to use.
     */
    private SharedPreferences prefs() {
        return CoreUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The default is returned only when the key is absent. A stored empty string is returned as
     * "".
     */
    private String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    private void put(String key, String value) {
        // apply() writes to disk asynchronously, but a get() in the same process sees the new
        // value at once.
        prefs().edit().putString(key, value).apply();
    }

    public String getCurrencyType() {
        return get(KEY_CURRENCY_TYPE, DEFAULT_CURRENCY_TYPE);
    }

    public void setCurrencyType(String currencyType) {
        put(KEY_CURRENCY_TYPE, currencyType);
    }

    /**
     * The API base URL; SplashPresenter.initApiEnvironment() applies it at start-up.
     */
    public String getBaseUserApi() {
        // Until setBaseUserApi is called, the key is absent and the library default URL is used.
        return get(BaseStatic.BASE_USER_API, RxService.DEFAULT_BASE_URL);
    }

    public void setBaseUserApi(String baseUserApi) {
        put(BaseStatic.BASE_USER_API, baseUserApi);
    }

    /**
     * One of BaseStatic's *_LOGIN_WAY values, or "" before the first login.
     */
    public String getUserLoginWay() {
        return get(BaseStatic.CONF_USER_LOGINWAY, "");
    }

    public void setUserLoginWay(String loginWay) {
        put(BaseStatic.CONF_USER_LOGINWAY, loginWay);
    }

    public String getUserPhoneLoginPrefix() {
        return get(BaseStatic.CONF_USER_PHONE_LOGIN_PREFIX, "");
    }

    public void setUserPhoneLoginPrefix(String prefix) {
        put(BaseStatic.CONF_USER_PHONE_LOGIN_PREFIX, prefix);
    }

    public String getUserPhoneLoginNumber() {
        return get(BaseStatic.CONF_USER_PHONE_LOGIN_NUMBER, "");
    }

    public void setUserPhoneLoginNumber(String number) {
        put(BaseStatic.CONF_USER_PHONE_LOGIN_NUMBER, number);
    }

    public String getUserEmailLoginNumber() {
        return get(BaseStatic.CONF_USER_EMAIL_LOGIN_NUMBER, "");
    }

    public void setUserEmailLoginNumber(String email) {
        put(BaseStatic.CONF_USER_EMAIL_LOGIN_NUMBER, email);
    }
}
