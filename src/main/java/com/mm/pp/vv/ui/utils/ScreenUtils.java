/*
 * Reports the device screen width in pixels, read from the system resources' display metrics,
 * through one shared instance.
 */
package com.mm.pp.vv.ui.utils;

import android.content.res.Resources;

public final class ScreenUtils {

    public static final ScreenUtils INSTANCE = new ScreenUtils();

    private ScreenUtils() {
    }

    public final int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
