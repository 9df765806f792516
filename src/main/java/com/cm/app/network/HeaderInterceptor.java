/*
 * Adds headers to every outgoing request: the platform user agent, a platform tag, the app
 * version, a qid from QidUtils, the current time in milliseconds and two constant values. It
 * builds a copy of the chain's request with the headers added and passes that copy on.
 */
package com.cm.app.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mm.pp.vv.ui.utils.AppContextHolder;
import com.mm.pp.vv.ui.utils.QidUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // http.agent may be unset; null is replaced by an empty string because OkHttp's addHeader
        // requires a non-null value.
        String property = System.getProperty("http.agent");
        if (property == null) {
            property = "";
        }
        // addHeader appends, so a header with the same name already on the request is kept
        // alongside the new one.
        builder.addHeader("User-Agent-Platform", property);
        builder.addHeader("platform", "android");
        builder.addHeader("ver", getVersionName());
        builder.addHeader("qid", QidUtils.getQid());
        // Stamped when the request passes this interceptor, not when it was created.
        builder.addHeader("ClientUpdateTime", String.valueOf(System.currentTimeMillis()));
        builder.addHeader("udi", "123456");
        builder.addHeader("app-id", "YOUR_APP_ID");
        return chain.proceed(builder.build());
    }

    /**
     * Reads versionName from the package manager on every request; if the package is not found,
     * the trace is printed and an empty string is sent.
     */
    public final String getVersionName() {
        try {
            AppContextHolder.Companion companion = AppContextHolder.Companion;
            PackageInfo packageInfo = companion.getApp().getBaseContext().getPackageManager().getPackageInfo(companion.getApp().getBaseContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
