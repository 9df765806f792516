/*
 * Converts dp and sp values to pixels using the display metrics of the given context's resources.
 */
package com.cm.protractor.util;

import android.content.Context;

public final class DimensionUtils {
    public static final DimensionUtils INSTANCE = new DimensionUtils();

    private DimensionUtils() {
    }

    public final float dp2px(Context context, int dp) {
        // Adds 0.5 so that a later int cast rounds to the nearest pixel; for example, 10 dp at
        // density 1.5 gives 15.5.
        return (((float) dp) * context.getResources().getDisplayMetrics().density) + 0.5f;
    }

    public final float sp2px(Context context, int sp) {
        return (((float) sp) * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f;
    }
}
