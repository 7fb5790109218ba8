/*
 * Draws a month grid of day cells: thin grid lines, a status mark per day taken from
 * calendarInfos, and the day number. The superclass drives drawing through these overridden hooks,
 * passing each cell's column, row and date. It also provides the shared paint, theme, cell sizes,
 * calendarInfos and today's currYear/currMonth/currDay. A date gets a mark when a CalendarInfo
 * with the same year, month and day exists: statuses 0 to 3 draw circles, and 4 to 6 draw a coin
 * icon with a points label. drawText then picks a number colour that stays readable on the filled
 * circles and greys out future days of the current month.
 */
package com.cylaro.ughealth.pay.myView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.calendarView.entity.CalendarInfo;
import com.cylaro.ughealth.calendarView.theme.DefaultDayTheme;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.Calendar;

public class MyGridMonthView extends MyMonthView {

    public MyGridMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Paint for the coin bitmap in drawRest; a new Paint is created each time a coin is drawn.
     */
    Paint myPaint;

    /**
     * Draws only interior rules: one horizontal line at the bottom edge of each row and six
     * vertical lines between the seven columns, with no top or side border. Example: rowSize 144
     * and 5 rows give full-width horizontal lines at y = 144, 288, 432, 576 and 720.
     */
    @Override
    protected void drawLines(Canvas canvas, int rowsCount) {
        int rightX = getWidth();
        int BottomY = getHeight();

        int rowCount = rowsCount;

        int columnCount = 7;

        float startX = 0;
        float endX = rightX;

        // The shared paint is left in STROKE style with the theme's line colour; later hooks reset
        // style and colour before they draw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(theme.colorLine());
        for (int row = 1; row <= rowCount; row++) {
            float startY = row * rowSize;
            Path path = new Path();
            path.moveTo(startX, startY);
            path.lineTo(endX, startY);
            canvas.drawPath(path, paint);
        }

        float startY = 0;
        float endY = BottomY;
        for (int column = 1; column < columnCount; column++) {
            startX = column * columnSize;
            Path path = new Path();
            path.moveTo(startX, startY);
            path.lineTo(startX, endY);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void drawBG(Canvas canvas, int column, int row, int year, int month, int day) {
        if (day == currDay && currMonth == month && currYear == year) {
            isSelected = true;
        }
        if (isSelected) {

            float startRecX = columnSize * column + 1;
            float startRecY = rowSize * row + 1;
            float endRecX = startRecX + columnSize - 2;
            float endRecY = startRecY + rowSize - 2;

            float centerX = (startRecX + endRecX) / 2;
            float centerY = (startRecY + endRecY) / 2;
            float radius;
            if (columnSize < rowSize * 0.6) {
                radius = (float) columnSize / 2;
            } else {
                radius = (float) (rowSize * 0.6) / 2;
            }
        }

    }

    @Override
    protected void drawTodayBG(Canvas canvas, int column, int row, int year, int month, int day) {


    }

    @Override
    protected void drawDecor(Canvas canvas, int column, int row, int year, int month, int day) {

    }

    /**
     * Formats this cell's date and each CalendarInfo's date with the same Calendar setup and
     * formatter. It marks the cell for every record whose string matches, so two records for one
     * date are drawn on top of each other. Status values outside 0 to 6 draw nothing.
     */
    @Override
    protected void drawRest(Canvas canvas, int column, int row, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        String date = CalendarUtils.formatCalenderByDefault(calendar);

        // A null or empty list skips all marks for this cell.
        if (calendarInfos != null && calendarInfos.size() > 0) {
            for (CalendarInfo calendarInfo : calendarInfos) {

                Calendar calendarif = Calendar.getInstance();
                calendarif.set(Calendar.YEAR, calendarInfo.year);
                calendarif.set(Calendar.MONTH, calendarInfo.month);
                calendarif.set(Calendar.DAY_OF_MONTH, calendarInfo.day);
                String dateif = CalendarUtils.formatCalenderByDefault(calendarif);

                if (TextUtils.equals(dateif, date)) {
                    float recLeft = columnSize * column + 1;
                    float recBottom = rowSize * row - 1;
                    float circleX = (float) (columnSize * column + rowSize * 0.5);

                    float recTop = rowSize * row + 1;
                    // Cell centre, for example columnSize 150, rowSize 144, column 2, row 1 gives
                    // (375, 216).
                    float pointX2 = (float) (columnSize * column + columnSize * 0.5);
                    float pointY2 = (float) (rowSize * row + rowSize * 0.5);


                    paint.setStyle(Paint.Style.FILL);
                    // Statuses 0, 1 and 2 each fill a 19dp circle in their own colour; status 3
                    // outlines the same circle with a 1dp stroke in the status 2 colour.
                    if (calendarInfo.status == 0) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(getContext().getResources().getColor(R.color.Calendarstate0));
                        canvas.drawCircle(pointX2, pointY2, CommonUtils.dpToPx(getContext(),19), paint);
                    } else if (calendarInfo.status == 1) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(getContext().getResources().getColor(R.color.Calendarstate1));
                        canvas.drawCircle(pointX2, pointY2, CommonUtils.dpToPx(getContext(),19), paint);
                    }else if (calendarInfo.status == 2) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(getContext().getResources().getColor(R.color.Calendarstate2));
                        canvas.drawCircle(pointX2, pointY2, CommonUtils.dpToPx(getContext(),19), paint);
                    } else if (calendarInfo.status == 3) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(CommonUtils.dpToPx(getContext(),1));
                        paint.setColor(getContext().getResources().getColor(R.color.Calendarstate2));
                        canvas.drawCircle(pointX2, pointY2, CommonUtils.dpToPx(getContext(),19), paint);
                    }else if (calendarInfo.status == 4){
                        // Statuses 4, 5 and 6 differ only in the label. The coin's top-left corner
                        // sits 10px left of and 20px above the centre. The label '+1', '+2' or
                        // '+4' is drawn in 36px yellow text, 10px right of and 35px below the
                        // centre.
                        myPaint = new Paint();
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.mipmap.sign_coin);
                        canvas.drawBitmap(bmp,pointX2-10,pointY2-20,myPaint);

                        Paint tPaint = new TextPaint();
                        tPaint.setTextSize(36);
                        tPaint.setColor(getResources().getColor(R.color.text_yellow));
                        canvas.drawText("+1",pointX2+10,pointY2+35,tPaint);
                    }else if (calendarInfo.status == 5){
                        myPaint = new Paint();
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.mipmap.sign_coin);
                        canvas.drawBitmap(bmp,pointX2-10,pointY2-20,myPaint);

                        Paint tPaint = new TextPaint();
                        tPaint.setTextSize(36);
                        tPaint.setColor(getResources().getColor(R.color.text_yellow));
                        canvas.drawText("+2",pointX2+10,pointY2+35,tPaint);
                    }else if (calendarInfo.status == 6){
                        myPaint = new Paint();
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.mipmap.sign_coin);
                        canvas.drawBitmap(bmp,pointX2-10,pointY2-20,myPaint);

                        Paint tPaint = new TextPaint();
                        tPaint.setTextSize(36);
                        tPaint.setColor(getResources().getColor(R.color.text_yellow));
                        canvas.drawText("+4",pointX2+10,pointY2+35,tPaint);
                    }
                }

            }
        }

    }

    /**
     * Colour choice runs in order: dark grey by default, then white when a matching CalendarInfo
     * has status 0, 1 or 2 so the number shows on the filled circle. Last comes light grey for
     * days after today in the current month, which overrides the white. The number is drawn at
     * 18dp, with its baseline 15px right of and 50px below the cell's top-left corner.
     */
    @Override
    protected void drawText(Canvas canvas, int column, int row, int year, int month, int day) {
        paint.setTextSize(CommonUtils.dpToPx(getContext(),16));
        float startX = columnSize * column + 15;
        float startY = rowSize * row + 50;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getResources().getColor(R.color.color_404040));
        for (CalendarInfo calendarInfo : calendarInfos) {

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            String date = CalendarUtils.formatCalenderByDefault(calendar);
            Calendar calendarif = Calendar.getInstance();
            calendarif.set(Calendar.YEAR, calendarInfo.year);
            calendarif.set(Calendar.MONTH, calendarInfo.month);
            calendarif.set(Calendar.DAY_OF_MONTH, calendarInfo.day);
            String dateif = CalendarUtils.formatCalenderByDefault(calendarif);
            // Statuses 3 to 6 keep the default colour, since their marks are outlines or icons
            // rather than filled circles.
            if (TextUtils.equals(dateif, date)) {
                paint.setStyle(Paint.Style.FILL);

                if (calendarInfo.status == 0) {
                    paint.setColor(Color.WHITE);
                } else if (calendarInfo.status == 1) {
                    paint.setColor(Color.WHITE);
                }else if (calendarInfo.status == 2) {
                    paint.setColor(Color.WHITE);
                }
            }
        }

        // Days after today in the current month are greyed out
        if(year == currYear && month == currMonth && day > currDay){
            // Example: if today is the 10th, days 11 onward of this month turn grey; days in later
            // months are not greyed by this check.
            paint.setColor(getContext().getResources().getColor(R.color.color_A0A0A0));
        }
        paint.setTextSize(CommonUtils.dpToPx(getContext(),18));
        Rect mTextRect = new Rect();
        paint.getTextBounds(day+"", 0, (day+"").length(), mTextRect);

        canvas.drawText(day+"", startX, startY, paint);
    }


    /**
     * Supplies the theme whose colorLine() gives drawLines its grid colour.
     */
    @Override
    protected void createTheme() {
        theme = new DefaultDayTheme();
    }
}
