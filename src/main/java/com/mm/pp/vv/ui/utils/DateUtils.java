/*
 * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default locale. A
 * fresh formatter is made on every call, so no formatter is shared between threads.
 */
package com.mm.pp.vv.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {
    }

    public final String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
