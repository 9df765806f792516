/*
 * Supplies the installed package's versionName as a no-argument Kotlin function for lazy use.
 * Unlike the label supplier it has no fallback: any failure, including the checked
 * NameNotFoundException, reaches the caller unwrapped.
 */
package com.cm.yunjswen.ui;

import android.content.pm.PackageInfo;

import com.mm.pp.vv.ui.utils.AppContextHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VersionNameSupplier extends Lambda<String> implements Function0<String> {
    public static final VersionNameSupplier INSTANCE = new VersionNameSupplier();

    VersionNameSupplier() {
        super(0);
    }

    //app版本号
    @Override
    public final String invoke() {
        try {
            PackageInfo packageInfo = AppContextHolder.Companion.getApp().getPackageManager().getPackageInfo(AppContextHolder.Companion.getApp().getPackageName(), 0);
            // versionName can be null when the package declares none, and the fragment's getter
            // rejects that case.
            return packageInfo.versionName;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword here only tells the compiler that the
            // catch block ends.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
