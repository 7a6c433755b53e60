/*
 * Turns "yyyy-MM-dd HH:mm:ss" date strings into epoch milliseconds and renders an elapsed time as
 * a short Chinese relative label. formatTimeAgo takes the gap from the current clock and picks a
 * unit band by comparing it with the millisecond constants. It then converts the gap through the
 * chained toX helpers, each of which divides the previous unit's count, so every result is
 * truncated.
 */
package com.wellabex.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommentSender {

    // 时间换算
    private static final long ONE_MINUTE_MS = 60 * 1000;
    private static final long ONE_HOUR_MS = 60 * ONE_MINUTE_MS;
    private static final long ONE_DAY_MS = 24 * ONE_HOUR_MS;
    private static final long ONE_WEEK_MS = 7 * ONE_DAY_MS;

    // 时间单位
    private static final String SECONDS_AGO = "秒前";
    private static final String MINUTES_AGO = "分钟前";
    private static final String HOURS_AGO = "小时前";
    private static final String DAYS_AGO = "天前";
    private static final String MONTHS_AGO = "月前";
    private static final String YEARS_AGO = "年前";

    /**
     * One shared instance serves every parse, using the device's default locale and time zone.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static long parseToMillis(String str) {
        long millis = 0;
        try {
            // A string that does not match the pattern is printed and yields 0, i.e. the epoch,
            // instead of throwing.
            millis = DATE_FORMAT.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String formatTimeAgo(long timestamp) {
        String text;
        // A timestamp in the future gives a negative gap, which lands in the first band and shows
        // as 1 second ago because of the clamp below.
        long mTimestamp = System.currentTimeMillis() - timestamp;
        if (mTimestamp < ONE_MINUTE_MS) {
            long seconds = toSeconds(mTimestamp);
            // Counts below 1 are shown as 1; for example, a 400 ms gap gives 0 seconds and prints
            // "1秒前".
            text = (seconds > 0 ? seconds : 1) + SECONDS_AGO;
        } else if (mTimestamp < ONE_MINUTE_MS * 45) {
            long minutes = toMinutes(mTimestamp);
            text = (minutes > 0 ? minutes : 1) + MINUTES_AGO;
        } else if (mTimestamp < ONE_HOUR_MS * 24) {
            long hours = toHours(mTimestamp);
            text = (hours > 0 ? hours : 1) + HOURS_AGO;
        } else if (mTimestamp < ONE_DAY_MS * 2) {
            text = "昨天";
        } else if (mTimestamp < ONE_DAY_MS * 30) {
            long days = toDays(mTimestamp);
            text = (days > 0 ? days : 1) + DAYS_AGO;
        } else if (mTimestamp < ONE_DAY_MS * 336) {
            long months = toMonths(mTimestamp);
            text = (months > 0 ? months : 1) + MONTHS_AGO;
        } else {
            long years = toYears(mTimestamp);
            text = (years > 0 ? years : 1) + YEARS_AGO;
        }
        return text;
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        // A month is counted as 30 days and a year as 365 days, each with integer truncation.
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }
}
