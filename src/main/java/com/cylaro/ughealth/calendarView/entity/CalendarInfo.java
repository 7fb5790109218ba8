/*
 * Public mutable fields with no checks; MonthView.iscalendarInfo matches them field by field
 * against a cell's year, 0-based month and day.
 */
package com.cylaro.ughealth.calendarView.entity;

/**
 * 日历上要标注的一天：年、月（从0开始，同Calendar.MONTH）、日和标注状态
 */
public class CalendarInfo {

    public int year;
    public int month;
    public int day;
    public int status;  //标注类型，由月视图决定画法

    public CalendarInfo(int year, int month, int day, int status) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.status = status;
    }
}
