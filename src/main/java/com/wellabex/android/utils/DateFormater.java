/*
 * Converts "yyyy-MM-dd HH:mm:ss" strings into epoch milliseconds, and epoch milliseconds into
 * Chinese relative-time labels. formatRelativeTime measures the gap to the current clock and picks
 * a unit by thresholds. It converts with the chained, truncating helpers below.
 */
package com.wellabex.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormater {

    private static final long MINUTE_MILLIS = 60 * 1000;//1分钟
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;//每小时毫秒数
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;//每天毫秒数
    private static final long WEEK_MILLIS = 7 * DAY_MILLIS;//每周毫秒数

    private static final String TEXT_SUFFIX_1 = "秒前";
    private static final String TEXT_SUFFIX_2 = "分钟前";
    private static final String TEXT_SUFFIX_3 = "小时前";
    private static final String TEXT_SUFFIX_4 = "天前";
    private static final String TEXT_SUFFIX_5 = "月前";
    private static final String TEXT_SUFFIX_6 = "年前";

    /**
     * Date初始化格式
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 把日期字符串转换成时间戳，解析失败返回0
     * @param dateTime 2015-11-10 11:21:21
     */
    public static long parseTimestamp(String dateTime) {
        try {
            // A parse failure returns 0, which formatRelativeTime would treat as a moment decades
            // in the past.
            return dateFormat.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 转换成"几天前"这样的相对时间
     *
     * @param timestamp 时间戳
     * @return 符合要求的字符串
     */
    public static String formatRelativeTime(long timestamp) {
        //当前时间相差时间
        long timeDiff = System.currentTimeMillis() - timestamp;

        String timeDiffStr;

        // A timestamp in the future gives a negative gap and lands here too; like a sub-second
        // gap, it prints "1秒前" because the count is clamped to at least 1.
        if (timeDiff < MINUTE_MILLIS) {
            long seconds = toSeconds(timeDiff);
            timeDiffStr = (seconds > 0 ? seconds : 1) + TEXT_SUFFIX_1;
        } else if (timeDiff < 45 * MINUTE_MILLIS) {
            long minutes = toMinutes(timeDiff);
            timeDiffStr = (minutes > 0 ? minutes : 1) + TEXT_SUFFIX_2;
        } else if (timeDiff < DAY_MILLIS) {
            // Hours start at 45 minutes, so a 50-minute gap gives toHours = 0, which is clamped to
            // "1小时前".
            long hours = toHours(timeDiff);
            timeDiffStr = (hours > 0 ? hours : 1) + TEXT_SUFFIX_3;
        } else if (timeDiff < 2 * DAY_MILLIS) {
            // Any gap of 24 to 48 hours shows this label, whatever the calendar day.
            timeDiffStr = "昨天";
        } else if (timeDiff < 30 * DAY_MILLIS) {
            long days2 = toDays(timeDiff);
            timeDiffStr = (days2 > 0 ? days2 : 1) + TEXT_SUFFIX_4;
        } else if (timeDiff < 336 * DAY_MILLIS) {
            // Months are 30-day blocks, so 335 days gives 11. From 336 days years are used: 336 /
            // 365 truncates to 0 and is clamped to "1年前".
            long months = toMonths(timeDiff);
            timeDiffStr = (months > 0 ? months : 1) + TEXT_SUFFIX_5;
        } else {
            long years = toYears(timeDiff);
            timeDiffStr = (years > 0 ? years : 1) + TEXT_SUFFIX_6;
        }
        return timeDiffStr;
    }

    /**
     * 把毫秒转换成秒
     *
     * @param duration
     * @return 转换后的秒
     */
    private static long toSeconds(long duration) {
        return duration / 1000L;
    }

    /**
     * 把毫秒转换成分钟
     *
     * @param duration
     * @return 转换后的分钟
     */
    private static long toMinutes(long duration) {
        // Each step divides the already truncated result of the one before, so fractions are
        // dropped at every level: 90,000 ms is 90 s and then 1 minute.
        return toSeconds(duration) / 60L;
    }

    /**
     * 把毫秒转换成小时
     *
     * @param duration
     * @return 转换后的小时
     */
    private static long toHours(long duration) {
        return toMinutes(duration) / 60L;
    }

    /**
     * 把毫秒转换成天
     *
     * @param duration
     * @return 转换后的天
     */
    private static long toDays(long duration) {
        return toHours(duration) / 24L;
    }

    /**
     * 把毫秒转换成月
     *
     * @param duration
     * @return 转换后的月
     */
    private static long toMonths(long duration) {
        return toDays(duration) / 30L;
    }

    /**
     * 把毫秒转换成年
     *
     * @param duration
     * @return 转换后的年
     */
    private static long toYears(long duration) {
        // Years count 365 days, separately from the 30-day month, so 360 days is 12 by toMonths
        // but 0 by toYears.
        return toDays(duration) / 365L;
    }
}
