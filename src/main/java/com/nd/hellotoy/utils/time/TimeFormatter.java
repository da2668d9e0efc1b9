/*
 * Formats epoch milliseconds using the phone's locale and its 12- or 24-hour setting, read from
 * the context on every call.
 */
package com.nd.hellotoy.utils.time;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * Time and date of a message in the phone's own format.
 */
public class TimeFormatter {

    public static String formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(millis);
    }

    public static String formatDate(Context context, long millis) {
        return DateFormat.getDateFormat(context).format(millis);
    }
}
