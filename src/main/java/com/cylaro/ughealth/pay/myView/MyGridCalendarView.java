/*
 * Builds a vertical calendar block with three parts: an inflated header holding year and month
 * text, a week-name row, and a MyGridMonthView grid beneath them. The setters pass click handlers,
 * the selected date, week labels and per-day CalendarInfo records on to the child views, and
 * setDateTitle rewrites the header. The grid's height is fixed here from the number of week rows
 * in the month the grid reports as selected at construction time. None of the setters below resize
 * it.
 */
package com.cylaro.ughealth.pay.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.calendarView.component.MonthView;
import com.cylaro.ughealth.calendarView.component.WeekView;
import com.cylaro.ughealth.calendarView.entity.CalendarInfo;
import com.cylaro.ughealth.calendarView.utils.DateUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyGridCalendarView extends LinearLayout {
    private MyGridMonthView gridMonthView;

    private TextView textViewYear;
    private TextView textViewMonth;

    private WeekView weekView;

    public MyGridCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Inflating with a null root drops the layout's own root params, so the llParams passed to
        // addView are applied instead.
        View view = LayoutInflater.from(context).inflate(R.layout.my_gridcalendar_view,null);
        weekView = new WeekView(context, null);
        weekView.setBackgroundResource(R.color.reportBg);
        gridMonthView = new MyGridMonthView(context, null);
        addView(view, llParams);
        addView(weekView, llParams);

        // Month grid height: 48dp per week row of the selected month
        int rownub = getMonthRowNumber(gridMonthView.getSelYear(),gridMonthView.getSelMonth());
        int  monthHeight = CommonUtils.dpToPx(getContext(),48)*rownub;
        LinearLayout.LayoutParams monthllParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, monthHeight);
        addView(gridMonthView,monthllParams);


        textViewYear = (TextView) view.findViewById(R.id.year);
        textViewMonth = (TextView) view.findViewById(R.id.month);


        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        // The year TextView first shows today's full date in this pattern, until setDateTitle
        // replaces it.
        String str = formatter.format(curDate);

        LogUtil.i("calendar","date 111 = " + str);
        textViewYear.setText(str);
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        this.gridMonthView.setDateClick(dateClick);
    }


    /**
     * Appends the 年 and 月 suffixes, so callers pass bare numbers as strings.
     */
    public void setDateTitle(String year, String month) {
        textViewYear.setText(year + "年");
        textViewMonth.setText(month + "月");
    }

    public void setSelectDate(int year, int month, int day) {
        gridMonthView.setSelectDate(year, month, day);
    }


    public void setWeekString(String[] weekString) {
        weekView.setWeekString(weekString);
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        gridMonthView.setCalendarInfos(calendarInfos);
    }

    /**
     * Counts week rows as the ceiling of (days + weekNumber - 1) / 7, taking weekNumber - 1 as the
     * empty cells before day 1. Example: 31 days with weekNumber 6 gives 36, and 36 % 7 = 1, so 5
     * + 1 = 6 rows. 28 days with weekNumber 1 gives exactly 28 / 7 = 4 rows.
     */
    private int getMonthRowNumber(int year, int month){
        int monthDays = DateUtils.getMonthDays(year, month);
        int weekNumber = DateUtils.getFirstDayWeek(year, month);
        return (monthDays + weekNumber -1) % 7 == 0 ? (monthDays + weekNumber -1) / 7 : (monthDays + weekNumber -1) / 7 +1;
    }

}
