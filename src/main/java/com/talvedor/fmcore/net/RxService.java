/*
 * Builds one OkHttpClient and one Retrofit on first use, and createApiUser returns Retrofit
 * proxies for the given interfaces. setBaseUrl drops the cached Retrofit so the next createApiUser
 * uses the new URL. API objects created earlier keep the old URL. The client outlives those
 * rebuilds, so its interceptor and connection pool carry over.
 */
package com.talvedor.fmcore.net;

import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.LanguageConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit API objects. Every request carries the headers "token" (the auth token,
 * when there is one) and "lang" (LanguageConfig); a response carrying a "token" header (a login)
 * replaces the stored token. The base URL is the app's setting (AppConfig base_user_api), applied
 * with setBaseUrl at start-up (SplashPresenter.initApiEnvironment()).
 */
public class RxService {
    public static final String DEFAULT_BASE_URL = "https://api.app.example/prod/";
    private static final String HEADER_TOKEN = "token";
    private static final String HEADER_LANGUAGE = "lang";

    private static String sBaseUrl = DEFAULT_BASE_URL;
    private static OkHttpClient sClient;
    private static Retrofit sRetrofit;

    public static synchronized void setBaseUrl(String baseUrl) {
        // A null, empty or unchanged URL is ignored, so Retrofit is not rebuilt for nothing.
        if (baseUrl == null || baseUrl.isEmpty() || baseUrl.equals(sBaseUrl)) return;
        sBaseUrl = baseUrl;
        sRetrofit = null;
    }

    public static synchronized String getBaseUrl() {
        return sBaseUrl;
    }

    public static <T> T createApiUser(Class<T> api) {
        return retrofit().create(api);
    }

    /**
     * This method shares the class lock with setBaseUrl, so a rebuild always sees a complete URL.
     */
    private static synchronized Retrofit retrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .client(client())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    /**
     * Not synchronized itself; only retrofit() calls it, and retrofit() already holds the class
     * lock.
     */
    private static OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        String token = CoreUtil.getAuthToken();
                        // An empty token is left out rather than sent blank.
                        if (token != null && !token.isEmpty()) {
                            builder.header(HEADER_TOKEN, token);
                        }
                        // lang is always sent, empty when no language has been stored.
                        builder.header(HEADER_LANGUAGE, new LanguageConfig().getBaseUserLanguage());
                        Response response = chain.proceed(builder.build());
                        // Any response with a token header replaces the stored token, not only a
                        // login. An empty header value stores an empty token, and later requests
                        // then carry no token header.
                        String newToken = response.header(HEADER_TOKEN);
                        if (newToken != null) {
                            CoreUtil.setAuthToken(newToken);
                        }
                        return response;
                    })
                    .build();
        }
        return sClient;
    }
}
