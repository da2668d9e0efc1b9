/*
 * Converts alarm and night-mode values between the server's text and number forms and the labels
 * shown. It turns seconds since midnight into HH:mm, comma lists of day numbers into int arrays,
 * and such arrays into a RepeatMode. WeekDay and RepeatMode read their labels from resources when
 * their classes load, so AppContextHolder.init must have run before either is first used.
 */
package com.nd.hellotoy.bs.toy;

import com.nd.common.AppContextHolder;
import com.nd.famlink.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Toy helpers: alarm times, repeat days and the night-mode period.
 */
public class BsToy {

    /** A time span within a day, e.g. night mode from 21:00 to 07:00. */
    public static class TimePeriod {
        /**
         * Filled as parsed by parsePeriod; no range is checked, so any integers pass through.
         */
        public int startHour;
        public int startMin;
        public int endHour;
        public int endMin;
    }

    public static class Alarm {

        /** Two digits: 7 gives "07". */
        public static final DecimalFormat timeFormat = new DecimalFormat("00");

        /** Seconds since midnight as "HH:mm". */
        public static String formatTime(int seconds) {
            // 27000 seconds gives hour 7 and minute 30, so "07:30". Leftover seconds are dropped.
            return formatTime(hourOf(seconds), minuteOf(seconds));
        }

        public static String formatTime(int hour, int minute) {
            return timeFormat.format(hour) + ":" + timeFormat.format(minute);
        }

        public static int hourOf(int seconds) {
            // Not wrapped at 24: 90000 seconds gives 25.
            return seconds / 3600;
        }

        public static int minuteOf(int seconds) {
            // Minutes within the hour: 4500 seconds leaves 900 after the hours, so 15.
            return seconds % 3600 / 60;
        }

        /** "1,3,5" gives {1, 3, 5}; null or empty gives an empty array. */
        public static int[] parseDays(String days) {
            ArrayList<Integer> list = new ArrayList<Integer>();
            if (days != null) {
                // Parts are trimmed, so "1, 3" works. An empty input splits into one empty part,
                // which fails to parse and is skipped.
                for (String part : days.split(",")) {
                    try {
                        list.add(Integer.parseInt(part.trim()));
                    } catch (NumberFormatException e) {
                        // an empty or broken part is skipped
                    }
                }
            }
            // Duplicates and numbers outside 1 to 7 are kept here; match ignores the out-of-range
            // ones.
            int[] result = new int[list.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = list.get(i);
            }
            return result;
        }

        /** "21:00,7:00" gives 21:00 to 07:00. */
        public static TimePeriod parsePeriod(String text) {
            // Needs a comma, and a colon on each side of it. Without them an
            // ArrayIndexOutOfBoundsException is thrown; a non-number throws NumberFormatException,
            // and a null text throws NullPointerException.
            String[] parts = text.split(",");
            String[] start = parts[0].trim().split(":");
            String[] end = parts[1].trim().split(":");
            TimePeriod period = new TimePeriod();
            period.startHour = Integer.parseInt(start[0]);
            period.startMin = Integer.parseInt(start[1]);
            period.endHour = Integer.parseInt(end[0]);
            period.endMin = Integer.parseInt(end[1]);
            return period;
        }

        public static String formatPeriod(TimePeriod period) {
            // Pads to two digits, so parsing and then formatting "21:00,7:00" gives "21:00,07:00".
            return formatTime(period.startHour, period.startMin) + "," + formatTime(period.endHour, period.endMin);
        }

        public enum WeekDay {
            MONDAY(1, R.string.Monday), TUESDAY(2, R.string.Tuesday), WEDNESDAY(3, R.string.Wednesday),
            THURSDAY(4, R.string.Thursday), FRIDAY(5, R.string.Friday), SATURDAY(6, R.string.Saturday),
            SUNDAY(7, R.string.Sunday);

            /**
             * The day number used in day lists, and the slot index in match.
             */
            public final int value;
            public final String desc;

            WeekDay(int value, int descId) {
                this.value = value;
                // The label is read once at class load, so a later language change keeps the old
                // label.
                this.desc = AppContextHolder.getString(descId);
            }
        }

        /** How an alarm repeats, with its label. */
        public static class RepeatMode {
            public static final RepeatMode NEVER = new RepeatMode(AppContextHolder.getString(R.string.Never));
            public static final RepeatMode EVERYDAY = new RepeatMode(AppContextHolder.getString(R.string.EveryDay));
            public static final RepeatMode WORKDAY = new RepeatMode(AppContextHolder.getString(R.string.WorkingDays));

            public final String desc;

            /**
             * Package-private, so apart from the three constants only match creates modes.
             */
            RepeatMode(String desc) {
                this.desc = desc;
            }

            /** The mode of a set of days (1 = Monday .. 7 = Sunday); other sets list their days. */
            public static RepeatMode match(int[] days) {
                // Slot 0 is never set, and days outside 1 to 7 are dropped. A duplicate sets the
                // same slot, so it counts once.
                boolean[] on = new boolean[8];
                for (int day : days) {
                    if (day >= 1 && day <= 7) {
                        on[day] = true;
                    }
                }
                int count = 0;
                StringBuilder names = new StringBuilder();
                for (WeekDay weekDay : WeekDay.values()) {
                    if (on[weekDay.value]) {
                        count++;
                        names.append(names.length() == 0 ? "" : " ").append(weekDay.desc);
                    }
                }
                // Checked in this order: no day, all seven days, then exactly Monday to Friday.
                // {1,2,3,4,5} gives WORKDAY; {1,2,3,4,5,6} does not and lists six names.
                if (count == 0) {
                    return NEVER;
                }
                if (count == 7) {
                    return EVERYDAY;
                }
                boolean[] workdays = {false, true, true, true, true, true, false, false};
                if (Arrays.equals(on, workdays)) {
                    return WORKDAY;
                }
                // A new mode is made each time, so only NEVER, EVERYDAY and WORKDAY can be
                // compared by identity.
                return new RepeatMode(names.toString());
            }
        }
    }
}
