/*
 * Keeps the network stack as three lazily built singletons: a plain OkHttp client, a client
 * derived from it that adds interceptors, and a Retrofit ApiService built on that second client.
 * The first getApiService call builds all three, in the order base client, intercepting client,
 * service. Each value is then cached and reused. LazyKt.lazy with no mode argument is
 * synchronized, so concurrent first calls still build each value only once.
 */
package com.cm.app.network;

import okhttp3.OkHttpClient;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ApiClient {
    private static final Lazy baseClient;
    private static final Lazy clientWithInterceptors;
    private static final Lazy apiService;
    public static final ApiClient instance = new ApiClient();

    static {
        baseClient = LazyKt.lazy(BaseClientFactory.instance);
        clientWithInterceptors = LazyKt.lazy(ClientWithInterceptorsFactory.instance);
        apiService = LazyKt.lazy(RetrofitFactory.instance);
    }

    private ApiClient() {
    }

    private final OkHttpClient getBaseClient() {
        return (OkHttpClient) baseClient.getValue();
    }

    private final OkHttpClient getClientWithInterceptors() {
        return (OkHttpClient) clientWithInterceptors.getValue();
    }

    /**
     * Static accessors let the package's factory lambdas reach the private getters while their own
     * lazy value is being built.
     */
    public static final OkHttpClient clientWithInterceptorsOf(ApiClient client) {
        return client.getClientWithInterceptors();
    }

    public static final OkHttpClient baseClientOf(ApiClient client) {
        return client.getBaseClient();
    }

    public final ApiService getApiService() {
        return (ApiService) apiService.getValue();
    }
}
