/*
 * Builds and compares the yyyyMMdd day keys of toy records from the device clock and time zone,
 * and reads the current hour and minute.
 */
package com.nd.common.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of the toy's daily records, written as yyyyMMdd.
 */
public class ToyRecordUtils {

    private static final String DAY_FORMAT = "yyyyMMdd";

    /** The last seven days, oldest first, ending today. */
    public static String[] getRecentDays() {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Starting six days back makes the seventh entry today. Calendar carries across month and
        // year ends, so near the start of a month the first keys fall in the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        String[] days = new String[7];
        for (int i = 0; i < days.length; i++) {
            days[i] = format.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static boolean isToday(String date) {
        // A new formatter is made on each call. A null date, or one in another format, gives
        // false.
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(Calendar.getInstance().getTime()).equals(date);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
