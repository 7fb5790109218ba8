/*
 * Declares the color, size, height and slide-mode values that a day-grid theme must supply as
 * plain ints; implementations return them, callers read each one through these getters, and there
 * is no shared state or call order.
 */
package com.cylaro.ughealth.calendarView.theme;

/**
 * 日期主题的接口
 */
public interface IDayTheme {

    int colorWork();        //工作日的颜色

    int colorRest();        //周末休息颜色

    int colorWeekday();     //周显示的文字

    int colorWeekend();     //周末显示文字颜色

    int colorMonthView();   //月显示的背景颜色

    int colorToday();       //今天日期的背景颜色

    int colorSelectDay();  //选中日期字体颜色

    int colorSelectBG();  //选中日期背景颜色

    int smoothMode();       //滑动模式

    int colorDesc();        //获取描述颜色

    int colorDecor();       //获取装饰颜色

    int sizeDecor();       //获取装饰大小

    int sizeDesc();       //获取描述大小

    int sizeDay();          //获取日期字体大小

    int dateHeight();       //获取日期块大小

    int colorLine();        //获取线条颜色

}
