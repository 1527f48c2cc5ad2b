package com.torvero.yingfang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day arithmetic. Times are epoch milliseconds; dates are "yyyy-MM-dd"
 * (a longer string such as "yyyy-MM-dd HH:mm:ss" counts by its date part).
 */
public class DateTimeUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static String getCurrentDate() {
        return getCurrentDate(DATE);
    }

    public static String getCurrentDate(String pattern) {
        return formatDateTime(System.currentTimeMillis(), pattern);
    }

    public static String getCurrentTime2() {
        return getCurrentDate(DATE_TIME);
    }

    public static String formatDateTime(long millis) {
        return formatDateTime(millis, DATE_TIME);
    }

    public static String formatDateTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * src re-written from pattern from to pattern to; "" for null, src itself if it does not parse.
     */
    public static String parseDate(String src, String from, String to) {
        if (src == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(src));
        } catch (ParseException e) {
            return src;
        }
    }

    /**
     * Days from today to date: negative before, 0 on, positive after today.
     */
    public static int getInterval(String date, String today) {
        return (int) ChronoUnit.DAYS.between(day(today), day(date));
    }

    public static String Week(String date) {
        return WEEK[day(date).getDayOfWeek().getValue() - 1];
    }

    /**
     * Days left until expire, negative once it has passed.
     */
    public static int getBetween(String expire) {
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), day(expire));
    }

    /**
     * Days from create to expire.
     */
    public static int getBetween2(String expire, String create) {
        return (int) ChronoUnit.DAYS.between(day(create), day(expire));
    }

    /**
     * Days since create.
     */
    public static int getBetween3(String create) {
        return (int) ChronoUnit.DAYS.between(day(create), LocalDate.now());
    }

    /**
     * The date part of s; today when s is missing or not a date.
     */
    private static LocalDate day(String s) {
        if (s == null) {
            return LocalDate.now();
        }
        try {
            return LocalDate.parse(s.length() > DATE.length() ? s.substring(0, DATE.length()) : s);
        } catch (DateTimeParseException e) {
            return LocalDate.now();
        }
    }
}
