/*
 * Formats dates as strings with SimpleDateFormat in the default locale and time zone: a Calendar
 * (given, today or yesterday) is rendered in one of three patterns, or an existing date string is
 * re-parsed from one pattern into another.
 */
package com.cylaro.ughealth.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历工具类
 */
public class CalendarUtils {
    public static final String DEFAULT_PATTERN = "yyyyMMdd";
    public static final String MMDD_PATTERN = "MM月dd日";

    public static final String Text_PATTERN = "yyyy年MM月dd日";

    public static String formatByCalendar(String pattern, Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(calendar.getTime());
    }

    /**
     * Parses with oldPattern and reformats with newPattern; on a ParseException it prints the
     * stack trace and returns an empty string, so callers get "" rather than an exception for
     * input that does not match.
     */
    public static String formatByPattern(String dates, String oldPattern, String newPattern) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(oldPattern);
        Date date =null;
        String dateStr="";
        try {
            date = sdf1.parse(dates);
            SimpleDateFormat sdf2 = new SimpleDateFormat(newPattern);
            dateStr = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String formatCalenderByDefault(Calendar calendar) {
        return formatByCalendar(DEFAULT_PATTERN, calendar);
    }


    public static String formatTodayByDefault() {
        Calendar calendar = Calendar.getInstance();
        return formatByCalendar(DEFAULT_PATTERN, calendar);
    }
    /**
     * Steps the current time back one day through DAY_OF_MONTH, which carries over month and year
     * boundaries, before formatting as yyyyMMdd.
     */
    public static String formatYesterdayByDefault() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        return formatByCalendar(DEFAULT_PATTERN, calendar);
    }

    public static String formatCalenderByMMdd(Calendar calendar) {
        return formatByCalendar(MMDD_PATTERN, calendar);
    }

    public static String formatTodayText() {
        Calendar calendar = Calendar.getInstance();
        return formatByCalendar(Text_PATTERN, calendar);
    }

}
