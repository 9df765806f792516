/*
 * Writes debug-level messages through android.util.Log under the single tag yjsw.
 */
package com.mm.pp.vv.ui.utils;

import android.util.Log;

public final class LogUtils {

    public static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public final void log(String msg) {
        Log.d("yjsw", msg);
    }
}
