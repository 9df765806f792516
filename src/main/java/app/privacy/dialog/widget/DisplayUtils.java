/*
 * Measures the screen and scales design sizes to pixels. It first tries the real display size
 * through WindowManager and falls back to resource metrics; every step catches all Throwables, so
 * it never throws and returns zeros if all lookups fail. scaleByWidth caches the shorter screen
 * side in a static field after the first successful measurement, and later calls reuse it.
 */
package app.privacy.dialog.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtils {

    /**
     * 0 means not measured yet. Because the shorter side does not change with orientation, one
     * value serves both portrait and landscape.
     */
    private static int screenMinSize = 0;

    /**
     * Returns null instead of throwing when the service lookup fails.
     */
    public static Object getSystemServiceSafe(Context context, String serviceName) {
        try {
            return context.getSystemService(serviceName);
        } catch (Throwable e) {
            return null;
        }
    }

    // Scales a design value by the shorter screen side relative to the design width
    public static int scaleByWidth(Context context, int baseWidth, int origin) {

        int size = screenMinSize;

        if (size == 0) {

            int[] screenSize = getScreenSize(context);

            // The shorter side, e.g. min(1080, 2340) = 1080.
            size = screenSize[0] < screenSize[1] ? screenSize[0] : screenSize[1];

            // If measurement fails, 0 is stored, so the next call measures again.
            screenMinSize = size;

        }

        // Rounds to nearest: with origin 12, size 1080 and baseWidth 381, 12 × 1080 / 381 = 34.02,
        // plus 0.5 gives 34.52, which truncates to 34.
        return (int) ((float) origin * (float) size / (float) baseWidth + 0.5F);

    }

    public static int[] getScreenSize(Context context) {
        // Stays {0, 0} when the window manager or the metrics cannot be read.
        int ret[] = {0, 0};
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) getSystemServiceSafe(context, Context.WINDOW_SERVICE);
        } catch (Throwable e) {
        }

        if (windowManager == null) {
            return ret;
        }
        Display display = null;
        try {
            display = windowManager.getDefaultDisplay();
        } catch (Throwable e) {
        }

        if (display != null) {

            // Before API 13, getMetrics is used, which reports the display's metrics rather than
            // its real size.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                try {
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    ret[0] = outMetrics.widthPixels;
                    ret[1] = outMetrics.heightPixels;
                } catch (Throwable e) {
                }

            } else {
                try {
                    // Real display size, looked up by reflection
                    Point point = new Point();
                    Method methodGetRealSize;
                    methodGetRealSize = display.getClass().
                            getMethod("getRealSize", Point.class);

                    // Lookup failures land in the catch and leave the result at {0, 0}.
                    methodGetRealSize.setAccessible(true);
                    methodGetRealSize.invoke(display, point);

                    ret[0] = point.x;
                    ret[1] = point.y;

                } catch (Throwable e) {
                }

            }

        } else {

            // With no Display, resource metrics serve as the fallback.
            try {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                ret[0] = metrics.widthPixels;
                ret[1] = metrics.heightPixels;
            } catch (Throwable e) {

            }

        }

        return ret;
    }

}
