/*
 * Draws each day cell of a month grid through MonthView hooks, using the inherited paint, cell
 * sizes, current and selected dates and calendarInfos list. A cell is the rectangle at column
 * times columnSize and row times rowSize, and each hook finds its center from those. The selected
 * date gets a bitmap, today gets a small label, and dates in calendarInfos get a circle colored by
 * status, with the number turned white on filled circles. The hooks share one paint and set its
 * style, size and color before drawing text or shapes.
 */
package com.cylaro.ughealth.calendarView.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.calendarView.entity.CalendarInfo;
import com.cylaro.ughealth.calendarView.theme.DefaultDayTheme;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.Calendar;

/**
 * 方块形式的日历
 */
public class GridMonthView extends MonthView {
    Paint myPaint;

    public GridMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty, so no lines are drawn between cells.
     */
    @Override
    protected void drawLines(Canvas canvas, int rowsCount) {
    }

    /**
     * Draws a bitmap on the selected date's cell, gated by the inherited isSelected flag, which
     * this method turns on when the cell is today.
     */
    @Override
    protected void drawBG(Canvas canvas, int column, int row, int year, int month, int day) {

        //背景的初始化
        if (day == currDay && currMonth == month && currYear == year) {
            isSelected = true;
        }

        if (isSelected) {
            // Cell rectangle inset 1 pixel per side; with 100 by 80 cells at column 2, row 1 it
            // spans x 201 to 299 and y 81 to 159, centered at (250, 120).
            float startRecX = columnSize * column + 1;
            float startRecY = rowSize * row + 1;
            float endRecX = startRecX + columnSize - 2;
            float endRecY = startRecY + rowSize - 2;
            float cx = (startRecX + endRecX) / 2;
            float cy = (startRecY + endRecY) / 2;
            float radius = columnSize < rowSize * 0.6 ? columnSize / 2f : (float) (rowSize * 0.6) / 2;

            if (day == selDay && month == selMonth && year == selYear) {
                //绘制图片
                Drawable mDrawable = getResources().getDrawable(R.mipmap.today);
                // The cast needs R.mipmap.today to load as a BitmapDrawable; any other drawable
                // type throws ClassCastException here.
                Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
                // Not fitted to the cell: the top-left corner sits 0.3 of a column left of and 0.3
                // of a row above the center, which is (220, 96) for the cell above.
                canvas.drawBitmap(mBitmap, (float) (cx - columnSize * 0.3), (float) (cy - rowSize * 0.3), paint);
            }
        }
    }

    /**
     * Labels today's cell with small text instead of filling a background; other cells get
     * nothing.
     */
    @Override
    protected void drawTodayBG(Canvas canvas, int column, int row, int year, int month, int day) {
        float startRecX = columnSize * column + 1;
        float startRecY = rowSize * row + 1;
        float endRecX = startRecX + columnSize - 2;
        float endRecY = startRecY + rowSize - 2;
        float cx = (startRecX + endRecX) / 2;
        float cy = (startRecY + endRecY) / 2;


        if (day == currDay && currMonth == month && currYear == year) {
            paint.setStyle(Paint.Style.FILL);

            // This size and color stay on the shared paint, which is why drawText sets its own
            // before drawing the number.
            paint.setTextSize(CommonUtils.dpToPx(getContext(), 10));
            paint.setColor(getContext().getResources().getColor(R.color.CalendarstateToday));
            Rect mTextRect = new Rect();
            paint.getTextBounds("今天", 0, "今天".length(), mTextRect);
            // Centered on cx with its baseline 15dp below the cell center; a 20 pixel wide label
            // at cx 250 starts at x 240.
            canvas.drawText("今天", cx - mTextRect.width() / 2, cy + CommonUtils.dpToPx(getContext(), 15), paint);
        }
    }

    @Override
    protected void drawDecor(Canvas canvas, int column, int row, int year, int month, int day) {
    }

    /**
     * Marks dates listed in calendarInfos with a fixed 19dp circle at the cell center: filled in
     * the status 0, 1 or 2 color, or a 1dp outline in the status 2 color for status 3; other
     * statuses draw nothing.
     */
    @Override
    protected void drawRest(Canvas canvas, int column, int row, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // month goes straight into Calendar.MONTH, which counts January as 0, so this value and
        // CalendarInfo.month must share that 0-based count for dates to match.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        // Both sides of each comparison go through the same formatter, so matching depends only on
        // the fields that format writes, not on the time of day Calendar.getInstance leaves set.
        String date = CalendarUtils.formatCalenderByDefault(calendar);

        //重要日期标注
        if (calendarInfos != null && calendarInfos.size() > 0) {

            // Each matching entry draws its own circle, so with duplicate dates the last one in
            // the list paints on top.
            for (CalendarInfo calendarInfo : calendarInfos) {
                Calendar calendarif = Calendar.getInstance();
                calendarif.set(Calendar.YEAR, calendarInfo.year);
                calendarif.set(Calendar.MONTH, calendarInfo.month);
                calendarif.set(Calendar.DATE, calendarInfo.day);
                String dateif = CalendarUtils.formatCalenderByDefault(calendarif);
                if (TextUtils.equals(dateif, date)) {


                    float startRecX = columnSize * column + 1;
                    float startRecY = rowSize * row - 1;
                    float endRecX = (float) (columnSize * column + rowSize * 0.5);
                    float endRecY = rowSize * row + 1;


                    float cx = (float) (columnSize * column + columnSize * 0.5);
                    float cy = (float) (rowSize * row + rowSize * 0.5);
                    paint.setStyle(Paint.Style.FILL);
                    //标注数据
                    if (calendarInfo.status == 0) {

                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(getContext().getResources().getColor(R.color.Calendarstate0));
                        canvas.drawCircle(cx, cy, CommonUtils.dpToPx(getContext(), 19), paint);
                    } else if (calendarInfo.status == 1) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(getContext().getResources().getColor(R.color.Calendarstate1));
                        canvas.drawCircle(cx, cy, CommonUtils.dpToPx(getContext(), 19), paint);
                    } else if (calendarInfo.status == 2) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(getContext().getResources().getColor(R.color.Calendarstate2));
                        canvas.drawCircle(cx, cy, CommonUtils.dpToPx(getContext(), 19), paint);
                    } else if (calendarInfo.status == 3) {
                        // STROKE stays set on the shared paint after this call; drawText resets
                        // the style to FILL before drawing numbers.
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));
                        paint.setColor(getContext().getResources().getColor(R.color.Calendarstate2));
                        canvas.drawCircle(cx, cy, CommonUtils.dpToPx(getContext(), 19), paint);
                    }

                }
            }


        }


    }

    /**
     * Draws the day number centered in its cell: white over filled status circles, color_A0A0A0
     * for later days of the current month, otherwise color_404040.
     */
    @Override
    protected void drawText(Canvas canvas, int column, int row, int year, int month, int day) {
        paint.setTextSize(CommonUtils.dpToPx(getContext(), 16));
        float startX = columnSize * column + columnSize / 2f;
        float startY = rowSize * row + rowSize / 2f;
        iscalendarInfo(year, month, day);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getResources().getColor(R.color.color_404040));

        // Iterated without the null check drawRest makes, so calendarInfos must be non-null
        // whenever this runs.
        for (CalendarInfo calendarInfo : calendarInfos) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            String date = CalendarUtils.formatCalenderByDefault(calendar);

            Calendar calendarif = Calendar.getInstance();
            calendarif.set(Calendar.YEAR, calendarInfo.year);
            calendarif.set(Calendar.MONTH, calendarInfo.month);
            calendarif.set(Calendar.DATE, calendarInfo.day);
            String dateif = CalendarUtils.formatCalenderByDefault(calendarif);
            if (TextUtils.equals(dateif, date)) {

                float startRecX = columnSize * column + 1;
                float startRecY = rowSize * row - 1;
                float endRecX = (float) (columnSize * column + rowSize * 0.5);
                float endRecY = rowSize * row + 1;


                float cx = (float) (columnSize * column + 1 + columnSize * 0.5);
                float cy = (float) (rowSize * row + rowSize * 0.5);
                paint.setStyle(Paint.Style.FILL);
                //标注数据
                if (calendarInfo.status == 0) {
                    paint.setColor(Color.WHITE);
                } else if (calendarInfo.status == 1) {
                    paint.setColor(Color.WHITE);
                } else if (calendarInfo.status == 2) {
                    paint.setColor(Color.WHITE);
                }

            }
        }

        // Applied after the status colors, so a later day in the current month is greyed even on a
        // status circle; days in later months are not greyed here.
        if (year == currYear && month == currMonth && day > currDay) {
            paint.setColor(getContext().getResources().getColor(R.color.color_A0A0A0));
        }
        paint.setTextSize(CommonUtils.dpToPx(getContext(), 18));
        Rect mTextRect = new Rect();
        // Tight bounds center the text: for day 15 at startX 250, startY 120 with 20 by 14 bounds,
        // it starts at x 240 with baseline 127.
        paint.getTextBounds(day + "", 0, (day + "").length(), mTextRect);
        canvas.drawText(day + "", startX - mTextRect.width() / 2, mTextRect.height() / 2 + startY, paint);

    }

    /**
     * Supplies DefaultDayTheme as the inherited theme.
     */
    @Override
    protected void createTheme() {
        theme = new DefaultDayTheme();
    }
}
