/*
 * Supplies the app's display label as a no-argument Kotlin function, read through the package
 * manager of the application held by AppContextHolder. The single shared INSTANCE is meant for a
 * lazy holder, so each holder runs the lookup at most once.
 */
package com.cm.yunjswen.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mm.pp.vv.ui.utils.AppContextHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class AppNameSupplier extends Lambda<String> implements Function0<String> {
    public static final AppNameSupplier INSTANCE = new AppNameSupplier();

    AppNameSupplier() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }

    //app名称
    @Override
    public final String invoke() {
        // Fallback label, kept when any exception is thrown before the trimmed label is assigned.
        String appName = "未知应用";
        try {
            PackageManager packageManager = AppContextHolder.Companion.getApp().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AppContextHolder.Companion.getApp().getPackageName(), 0);
            appName = StringsKt.trim(applicationInfo.loadLabel(packageManager).toString()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

}
