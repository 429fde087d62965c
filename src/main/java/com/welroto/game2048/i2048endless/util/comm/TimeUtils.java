package com.welroto.game2048.i2048endless.util.comm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current local date and time as text.
 */
public class TimeUtils {

    /**
     * The day, such as "2024-05-01"; MainHomeActivity compares it to decide on the daily IP lookup.
     */
    public static String getCurrDate() {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. Locale.US
        // keeps the digits ASCII for the comparison.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The time with milliseconds, such as "2024-05-01 13:45:12.345".
     */
    public static String getCurrTime_sss() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
