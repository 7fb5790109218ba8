/*
 * Declares the colors and sizes, as plain ints, that a week-header theme supplies to whoever draws
 * it.
 */
package com.cylaro.ughealth.calendarView.theme;

/**
 * 周显示样式接口
 */
public interface IWeekTheme {

    int colorWeekView();    //周显示的背景颜色

    int colorWeekday();     //周显示的文字

    int colorWeekend();     //周末显示文字颜色

    int colorTopLinen();

    int colorBottomLine();

    int sizeText();       //文字的大小

    int sizeLine();       //线条的大小
}
