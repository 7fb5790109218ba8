/*
 * Stand-in for Android-PickerView's time picker (com.bigkoo:pickerview, which no registry serves):
 * year / month / day or hour / minute NumberPickers in a bottom dialog, starting at the set time;
 * 确定 reports the chosen Date to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    private final Type type;
    private final Calendar calendar = Calendar.getInstance();
    private int startYear = 1900;
    private int endYear = 2100;
    private boolean cyclic;
    private OnTimeSelectListener timeSelectListener;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        if (type == Type.YEAR_MONTH_DAY) {
            year = addPicker();
            addLabel("年");
            month = addPicker();
            addLabel("月");
            day = addPicker();
            addLabel("日");
            NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setDayRange();
                }
            };
            year.setOnValueChangedListener(dayRange);
            month.setOnValueChangedListener(dayRange);
        } else {
            hour = addPicker();
            addLabel("时");
            minute = addPicker();
            addLabel("分");
        }
    }

    /** The years the year column offers. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        calendar.setTime(date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onShow() {
        if (type == Type.YEAR_MONTH_DAY) {
            setValues(year, startYear, endYear, calendar.get(Calendar.YEAR));
            setValues(month, 1, 12, calendar.get(Calendar.MONTH) + 1);
            setValues(day, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            setValues(hour, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
            setValues(minute, 0, 59, calendar.get(Calendar.MINUTE));
        }
    }

    private void setValues(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(cyclic);
        picker.setValue(value);
    }

    /** Keeps the day column within the days of the chosen month. */
    private void setDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setWrapSelectorWheel(cyclic);
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener == null) return;
        Calendar c = (Calendar) calendar.clone();
        if (type == Type.YEAR_MONTH_DAY) {
            c.set(year.getValue(), month.getValue() - 1, day.getValue());
        } else {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
        }
        timeSelectListener.onTimeSelect(c.getTime());
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
