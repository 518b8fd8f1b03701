package com.solbevel.youcai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between millisecond timestamps and date strings in a given SimpleDateFormat
 * pattern, in the device's time zone.
 */
public class DateUtils {
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private DateUtils() {
    }

    /**
     * The timestamp formatted with pattern, e.g. "yyyy/MM/dd".
     */
    public static String stampToDate(long stamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(stamp));
    }

    /**
     * The timestamp of date read with pattern. Throws ParseException when date does not match it.
     */
    public static long dateToStamp(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
    }

    /**
     * The moment one day after stamp, formatted with pattern.
     */
    public static String addOneDate(long stamp, String pattern) {
        return stampToDate(stamp + ONE_DAY, pattern);
    }

    /**
     * Now, as "yyyy/MM/dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return stampToDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss");
    }
}
