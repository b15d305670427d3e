/* Stand-in for RetrofitUrlManager (not served here): once a global domain is set, the interceptor
   that with(builder) adds sends every request to that domain's scheme, host and port. */
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl mGlobalDomain;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void setGlobalDomain(String globalDomain) {
        mGlobalDomain = HttpUrl.get(globalDomain);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl domain = mGlobalDomain;
            if (domain == null) return chain.proceed(request);
            // Only the scheme, host and port are swapped. The library also honours a per-request
            // Domain-Name header, mapped with putDomain, which this stub ignores.
            HttpUrl url = request.url().newBuilder()
                    .scheme(domain.scheme())
                    .host(domain.host())
                    .port(domain.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
    }
}
