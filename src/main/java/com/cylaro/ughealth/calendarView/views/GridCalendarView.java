/*
 * Stacks three children vertically: the inflated title bar with arrows, a WeekView, and a
 * GridMonthView whose height is set from the month's row count. An arrow tap moves the month view
 * one month through changeMonth, then reports the new year and 1-based month to LeftClick or
 * RightClick. The arrows do not update the title or the height themselves, so the callbacks are
 * expected to call setDateTitle and setMonthHeight. Date-tap listeners and marks are forwarded
 * straight to the GridMonthView.
 */
package com.cylaro.ughealth.calendarView.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.calendarView.component.GridMonthView;
import com.cylaro.ughealth.calendarView.component.MonthView;
import com.cylaro.ughealth.calendarView.component.WeekView;
import com.cylaro.ughealth.calendarView.entity.CalendarInfo;
import com.cylaro.ughealth.calendarView.utils.DateUtils;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 方块日历：上面是带左右箭头的年月标题（与签到日历MyGridCalendarView共用my_gridcalendar_view），
 * 中间是星期栏，下面是GridMonthView。箭头翻月后回调LeftClick/RightClick，由调用者调整高度和标题。
 */
public class GridCalendarView extends LinearLayout {
    private GridMonthView gridMonthView;

    private TextView textViewYear;
    private TextView textViewMonth;
    private View rightView;

    private MonthView.LeftClick leftClick;
    private MonthView.RightClick rightClick;

    public GridCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Inflating with a null parent ignores the layout root's own layout params, so llParams
        // supplies them in addView.
        View view = LayoutInflater.from(context).inflate(R.layout.my_gridcalendar_view, null);
        WeekView weekView = new WeekView(context, null);
        weekView.setBackgroundResource(R.color.reportBg);
        gridMonthView = new GridMonthView(context, null);
        addView(view, llParams);
        addView(weekView, llParams);
        // A height of 0 is a placeholder that setMonthHeight replaces right away.
        addView(gridMonthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // GridMonthView starts on today's month, so the first height fits the current month.
        setMonthHeight(gridMonthView.getSelYear(), gridMonthView.getSelMonth());

        textViewYear = (TextView) view.findViewById(R.id.year);
        textViewMonth = (TextView) view.findViewById(R.id.month);
        View leftView = view.findViewById(R.id.calendar_left);
        rightView = view.findViewById(R.id.calendar_right);
        // Both arrows start visible; isCanRight can hide the right one later.
        leftView.setVisibility(VISIBLE);
        rightView.setVisibility(VISIBLE);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeMonth runs first, so the callback receives the month just moved to, and +1
                // makes it 1-based.
                changeMonth(-1);
                if (leftClick != null) {
                    leftClick.onLeftClick(gridMonthView.getSelYear(), gridMonthView.getSelMonth() + 1);
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
                if (rightClick != null) {
                    rightClick.onRithtClick(gridMonthView.getSelYear(), gridMonthView.getSelMonth() + 1);
                }
            }
        });
        // The first title shows the current year and the 1-based month.
        setDateTitle(gridMonthView.getSelYear() + "", (gridMonthView.getSelMonth() + 1) + "");
    }

    /**
     * 显示前后的月份：回到本月时选中今天，其他月份没有选中的日期
     */
    private void changeMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        // add rolls across year boundaries: December plus one gives January of the next year, and
        // January minus one gives December of the previous year.
        calendar.set(gridMonthView.getSelYear(), gridMonthView.getSelMonth(), 1);
        calendar.add(Calendar.MONTH, offset);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        Calendar today = Calendar.getInstance();
        // Today's day is selected only when the new month is the current one; otherwise day 0
        // leaves no cell selected.
        int day = year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) ? today.get(Calendar.DAY_OF_MONTH) : 0;
        gridMonthView.setSelectDate(year, month, day);
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        // Forwarded unchanged; the listener receives 1-based months from MonthView.
        gridMonthView.setDateClick(dateClick);
    }

    public void setLeftClick(MonthView.LeftClick leftClick) {
        this.leftClick = leftClick;
    }

    public void setRightClick(MonthView.RightClick rightClick) {
        this.rightClick = rightClick;
    }

    /**
     * 月视图按这个月的周数定高，每行48dp；month从0开始
     */
    public void setMonthHeight(int year, int month) {
        LayoutParams params = (LayoutParams) gridMonthView.getLayoutParams();
        // Example: a month spanning 5 weeks gets 5 × 48dp = 240dp. The month here is 0-based, so
        // callers passing the 1-based callback value must subtract one.
        params.height = CommonUtils.dpToPx(getContext(), 48) * DateUtils.getMonthRows(year, month);
        gridMonthView.setLayoutParams(params);
    }

    /**
     * 能否翻到下一月，不能时隐藏右箭头
     */
    public void isCanRight(boolean canRight) {
        // INVISIBLE hides the arrow but keeps its space in the layout.
        rightView.setVisibility(canRight ? VISIBLE : INVISIBLE);
    }

    /**
     * 年月标题，传入数字，后缀由这里加上
     */
    public void setDateTitle(String year, String month) {
        textViewYear.setText(year + "年");
        textViewMonth.setText(month + "月");
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        // Marks use 0-based months, unlike the click callbacks.
        gridMonthView.setCalendarInfos(calendarInfos);
    }
}
