/*
 * Static helpers that build a fresh Calendar set to the 1st of a month and read either its length
 * or its weekday; getMonthRows combines the two.
 */
package com.cylaro.ughealth.calendarView.utils;

import java.util.Calendar;

/**
 * 日历控件的日期计算，月份从0开始（同Calendar.MONTH）
 */
public class DateUtils {

    /**
     * 某月的天数
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so only the date set next counts; Calendar is lenient by
        // default, so month 12 rolls into January of the next year.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月1号是星期几：星期日为1，星期六为7（同Calendar.DAY_OF_WEEK），1号前空出的格数为它减1
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 某月在按周排列的日历上占几行
     */
    public static int getMonthRows(int year, int month) {
        int cells = getMonthDays(year, month) + getFirstDayWeek(year, month) - 1;
        // Ceiling division of the blanks before the 1st plus the days. Example: 30 days starting
        // on Friday (6) give 35 cells and 5 rows, while starting on Saturday gives 36 cells and 6
        // rows.
        return (cells + 6) / 7;
    }
}
