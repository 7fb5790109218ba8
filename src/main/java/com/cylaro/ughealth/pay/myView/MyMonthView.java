/*
 * Abstract and empty apart from the constructor, so only subclasses are instantiated; the
 * (Context, AttributeSet) constructor is the form that layout inflation calls.
 */
package com.cylaro.ughealth.pay.myView;

import android.content.Context;
import android.util.AttributeSet;

import com.cylaro.ughealth.calendarView.component.MonthView;

/**
 * 签到日历的月视图基类，即calendarView的MonthView：格子、点击和标注数据都由MonthView处理。
 */
public abstract class MyMonthView extends MonthView {

    public MyMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
