/*
 * Builds the plain OkHttp client that ApiClient caches as its base client, with connect, read and
 * write timeouts of 10 seconds each and no interceptors.
 */
package com.cm.app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class BaseClientFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final BaseClientFactory instance = new BaseClientFactory();

    BaseClientFactory() {
        // Arity 0 marks this as a no-argument function for Kotlin's Lambda base class.
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final OkHttpClient invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, timeUnit);
        builder.readTimeout(10L, timeUnit);
        builder.writeTimeout(10L, timeUnit);
        // Each invoke returns a new client; ApiClient's lazy wrapper calls it once.
        return builder.build();
    }
}
