/*
 * Fixed values for every IDayTheme member. Each color method parses its hex string on every call,
 * and six-digit hex gives a fully opaque color. The sizes are plain numbers and are not scaled for
 * screen density.
 */
package com.cylaro.ughealth.calendarView.theme;

import android.graphics.Color;

/**
 * 默认的日期主题，颜色为ARGB值，大小为像素
 */
public class DefaultDayTheme implements IDayTheme {

    @Override
    public int colorWork() {
        return Color.parseColor("#404040");
    }

    @Override
    public int colorRest() {
        return Color.parseColor("#F5A623");
    }

    @Override
    public int colorWeekday() {
        // WeekView uses this color and colorWeekend for its labels; here they equal the work and
        // rest colors.
        return Color.parseColor("#404040");
    }

    @Override
    public int colorWeekend() {
        return Color.parseColor("#F5A623");
    }

    @Override
    public int colorMonthView() {
        // MonthView fills its whole background with this color before drawing any cell.
        return Color.WHITE;
    }

    @Override
    public int colorToday() {
        return Color.parseColor("#3B8FE0");
    }

    @Override
    public int colorSelectDay() {
        return Color.WHITE;
    }

    @Override
    public int colorSelectBG() {
        return Color.parseColor("#4CB96A");
    }

    @Override
    public int smoothMode() {
        return 0;
    }

    @Override
    public int colorDesc() {
        return Color.parseColor("#808080");
    }

    @Override
    public int colorDecor() {
        return Color.parseColor("#E55050");
    }

    @Override
    public int sizeDecor() {
        return 6;
    }

    @Override
    public int sizeDesc() {
        return 24;
    }

    @Override
    public int sizeDay() {
        return 42;
    }

    @Override
    public int dateHeight() {
        return 144;
    }

    @Override
    public int colorLine() {
        return Color.parseColor("#E0E0E0");
    }
}
