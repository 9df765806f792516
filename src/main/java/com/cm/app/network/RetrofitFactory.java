/*
 * Creates the Retrofit ApiService that ApiClient caches, using the intercepting client for
 * transport and Gson to convert bodies.
 */
package com.cm.app.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class RetrofitFactory extends Lambda<ApiService> implements Function0<ApiService> {
    public static final RetrofitFactory instance = new RetrofitFactory();

    RetrofitFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final ApiService invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(ApiClient.clientWithInterceptorsOf(ApiClient.instance));
        // The yjsw.api.baseUrl system property overrides the default base URL. Retrofit rejects a
        // base URL whose path does not end in a slash.
        builder.baseUrl(System.getProperty("yjsw.api.baseUrl", "https://api.example/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build().create(ApiService.class);
    }
}
