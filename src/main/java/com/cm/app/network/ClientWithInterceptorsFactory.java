/*
 * Builds the client used for API calls by copying the base client through newBuilder, so it keeps
 * the 10-second timeouts and, in OkHttp, shares the base client's connection pool and dispatcher.
 */
package com.cm.app.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ClientWithInterceptorsFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final ClientWithInterceptorsFactory instance = new ClientWithInterceptorsFactory();

    ClientWithInterceptorsFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final OkHttpClient invoke() {
        OkHttpClient.Builder builder = ApiClient.baseClientOf(ApiClient.instance).newBuilder();
        builder.addInterceptor(new HeaderInterceptor());
        // Application interceptors run in the order they are added, so the logger sees the headers
        // already added. With no level set, HttpLoggingInterceptor logs nothing.
        builder.addInterceptor(new HttpLoggingInterceptor());
        return builder.build();
    }
}
