/*
 * Holds the application context and converts design-unit sizes to pixels through DisplayUtils.
 */
package app.privacy.dialog.widget;

import android.content.Context;

public class DesignScale {
    private static Context appContext;

    /**
     * Design values are fractions of this width, so a value of 381 maps to the full shorter screen
     * side.
     */
    public static int designWidth = 381;

    public static int scaleToDesign(int px) {
        return DisplayUtils.scaleByWidth(appContext, designWidth, px);
    }

    public static void initAppContext(Context context) {
        if (context == null) {
            return;
        }

        // Keeps the application context, so the static field never holds on to the Activity passed
        // in.
        if (appContext == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
        }
    }
}
