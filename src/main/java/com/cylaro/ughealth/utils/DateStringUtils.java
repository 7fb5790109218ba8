/*
 * Builds date strings for the current day or the previous day, each in either the compact yyyyMMdd
 * form or the MM月dd日 form, using a new SimpleDateFormat per call with the default time zone.
 */
package com.cylaro.ughealth.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateStringUtils {
    //yyyyMMdd
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Same current time as getCurrentDate, but shown as two-digit month and day with the 月 and 日
     * characters and no year.
     */
    public static String getCurrentDatetwo() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }


    public static String getYesterDayDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // Subtracts one calendar day in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date curDate = calendar.getTime();//获取昨天时间
        String str = formatter.format(curDate);
        return str;
    }
    /**
     * Same one-day step back as getYesterDayDate, formatted without the year.
     */
    public static String getYesterDayDateTwo() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date curDate = calendar.getTime();//获取昨天时间
        String str = formatter.format(curDate);
        return str;
    }


}
