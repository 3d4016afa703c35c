/*
 * Converts between timestamps and strings, using a plain decimal millisecond string so that the
 * two methods round-trip.
 */
package com.dalsalin.stat.sdk.util;

/**
 * 时间格式转化
 */
public class TimeUtils {
    // yyyy-MM-dd HH:mm:ss
    public static final String DATETIME_DASH = "yyyy-MM-dd HH:mm:ss";

    public static long toLong(String loadTime) {
        // Returns 0 for null or non-numeric input, because the parse exception is swallowed.
        long time = 0;
        try {
            time = Long.parseLong(loadTime);
        } catch (Exception e) {
        }
        return time;
    }

    //将时间戳转为字符串（忽略格式，返回毫秒数）
    public static String formatTime(long time, String pattern) {
        // The pattern is ignored, so 1500 becomes "1500".
        return time + "";
    }
}
