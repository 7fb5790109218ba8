/*
 * Lays out one month as a grid of seven columns. It calls drawLines once, then five per-cell hooks
 * that subclasses supply, each given the cell's column, row and date. The shown month is the
 * selected year and month: the constructor starts it at today, and setSelectDate moves it and
 * redraws. A touch that lifts within the touch slop of where it went down is mapped back to a
 * cell. If that cell holds a day of the month, the day is selected and reported to IDateClick.
 * Marks come from calendarInfos, which subclasses can test per day with iscalendarInfo.
 */
package com.cylaro.ughealth.calendarView.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cylaro.ughealth.calendarView.entity.CalendarInfo;
import com.cylaro.ughealth.calendarView.theme.IDayTheme;
import com.cylaro.ughealth.calendarView.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月视图的基类：把选中月份的日期按周排成7列的格子（星期日在第一列），逐格交给子类去画，
 * 点击某一天时选中它并通知IDateClick。月份从0开始（同Calendar.MONTH），回调里的月份从1开始。
 */
public abstract class MonthView extends View {

    protected Paint paint;
    protected IDayTheme theme;

    protected int rowSize;      //每行的高度
    protected int columnSize;   //每列的宽度

    //今天
    protected int currYear, currMonth, currDay;
    //选中的日期，显示的就是选中日期所在的月份
    protected int selYear, selMonth, selDay;
    /**
     * 正在画的格子是否是选中的日期，画每一格前设定
     */
    protected boolean isSelected;

    /**
     * Starts empty; setCalendarInfos replaces the reference, and matches use the same 0-based
     * month as selMonth.
     */
    protected List<CalendarInfo> calendarInfos = new ArrayList<>();

    /**
     * At most one listener; with none, a tap still selects the day but nobody is notified.
     */
    private IDateClick dateClick;
    private int touchSlop;
    private float downX, downY;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass constructor calls createTheme before the subclass's field initializers
        // run, so it cannot rely on them; theme must be set here because onDraw reads it.
        createTheme();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Touch slop in pixels for this device; movement below it still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Today's date is captured once here and also becomes the initial selection.
        Calendar calendar = Calendar.getInstance();
        currYear = calendar.get(Calendar.YEAR);
        currMonth = calendar.get(Calendar.MONTH);
        currDay = calendar.get(Calendar.DAY_OF_MONTH);
        selYear = currYear;
        selMonth = currMonth;
        selDay = currDay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(theme.colorMonthView());

        // The row count depends on the month: a 28-day February starting on Sunday needs 4 rows,
        // while a 31-day month starting on Saturday needs 6.
        int rowsCount = DateUtils.getMonthRows(selYear, selMonth);
        // Integer division can leave up to 6 pixels unused at the right and a similar strip at the
        // bottom; clickOnDate handles taps that land there.
        columnSize = getWidth() / 7;
        rowSize = getHeight() / rowsCount;
        drawLines(canvas, rowsCount);

        int weekNumber = DateUtils.getFirstDayWeek(selYear, selMonth);
        int monthDays = DateUtils.getMonthDays(selYear, selMonth);
        for (int day = 1; day <= monthDays; day++) {
            // 1号前空出 weekNumber - 1 格
            int index = day + weekNumber - 2;
            int column = index % 7;
            int row = index / 7;
            // Set before this cell's hooks so they can read it; with selDay 0 no cell is selected.
            isSelected = day == selDay;
            // The hooks run in this order for every cell, so later ones paint over earlier ones:
            // background, marks, today, number, decoration.
            drawBG(canvas, column, row, selYear, selMonth, day);
            drawRest(canvas, column, row, selYear, selMonth, day);
            drawTodayBG(canvas, column, row, selYear, selMonth, day);
            drawText(canvas, column, row, selYear, selMonth, day);
            drawDecor(canvas, column, row, selYear, selMonth, day);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 没有移动才算点击
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    clickOnDate((int) event.getX(), (int) event.getY());
                }
                break;
        }
        // Returning true keeps the gesture coming so ACTION_UP arrives; it also means this view
        // consumes every touch.
        return true;
    }

    /**
     * 点中的格子若是本月的一天，选中它并回调
     */
    private void clickOnDate(int x, int y) {
        // Clamping keeps taps in the leftover strip to the right of the last column in column 6.
        int column = Math.min(x / columnSize, 6);
        int row = y / rowSize;
        // This reverses the cell index used in onDraw. Example: with the 1st on a Tuesday (3), a
        // tap at row 1, column 0 gives 7 + 0 − 3 + 2 = 6.
        int day = row * 7 + column - DateUtils.getFirstDayWeek(selYear, selMonth) + 2;
        // Taps on empty cells before the 1st, after the last day, or in the bottom leftover strip
        // fall outside 1..monthDays and are ignored.
        if (day < 1 || day > DateUtils.getMonthDays(selYear, selMonth)) {
            return;
        }
        setSelectDate(selYear, selMonth, day);
        if (dateClick != null) {
            // The callback gets a 1-based month, while selMonth stays 0-based.
            dateClick.onClickOnDate(selYear, selMonth + 1, day);
        }
    }

    public int getSelYear() {
        return selYear;
    }

    public int getSelMonth() {
        return selMonth;
    }

    /**
     * 选中一天并显示它所在的月份；day为0时这个月没有选中的日期
     */
    public void setSelectDate(int year, int month, int day) {
        // The month is 0-based; a day of 0, or any day not in the month, matches no cell, so
        // nothing appears selected.
        selYear = year;
        selMonth = month;
        selDay = day;
        invalidate();
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        // The list is kept by reference, so later changes to it show on the next redraw.
        this.calendarInfos = calendarInfos;
        invalidate();
    }

    /**
     * 这一天是否有标注
     */
    protected boolean iscalendarInfo(int year, int month, int day) {
        // Linear scan; the month compared here is 0-based, as in CalendarInfo.
        for (CalendarInfo calendarInfo : calendarInfos) {
            if (calendarInfo.year == year && calendarInfo.month == month && calendarInfo.day == day) {
                return true;
            }
        }
        return false;
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    /**
     * 画格子线，rowsCount为本月的行数
     */
    protected abstract void drawLines(Canvas canvas, int rowsCount);

    /**
     * 画背景（选中的日期）
     */
    protected abstract void drawBG(Canvas canvas, int column, int row, int year, int month, int day);

    /**
     * 画今天的标记
     */
    protected abstract void drawTodayBG(Canvas canvas, int column, int row, int year, int month, int day);

    /**
     * 画装饰
     */
    protected abstract void drawDecor(Canvas canvas, int column, int row, int year, int month, int day);

    /**
     * 画calendarInfos里的标注
     */
    protected abstract void drawRest(Canvas canvas, int column, int row, int year, int month, int day);

    /**
     * 画日期数字
     */
    protected abstract void drawText(Canvas canvas, int column, int row, int year, int month, int day);

    /**
     * 设定主题theme，构造时调用
     */
    protected abstract void createTheme();

    /**
     * 点击日期的回调，month从1开始
     */
    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);
    }

    /**
     * 翻到上一月的回调，month从1开始
     */
    public interface LeftClick {
        void onLeftClick(int year, int month);
    }

    /**
     * 翻到下一月的回调，month从1开始
     */
    public interface RightClick {
        void onRithtClick(int year, int month);
    }
}
