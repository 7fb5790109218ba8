/*
 * Draws a row of weekday labels, each centered in one seventh of the view's width. Indexes 0 and 6
 * use the theme's weekend color and the rest use the weekday color. Height is 32dp unless the
 * parent gives an exact height, and width always takes the spec's size.
 */
package com.cylaro.ughealth.calendarView.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cylaro.ughealth.calendarView.theme.DefaultDayTheme;
import com.cylaro.ughealth.calendarView.theme.IDayTheme;

/**
 * 月视图上方的星期栏，从星期日排到星期六，周末的字用另一种颜色
 */
public class WeekView extends View {

    private String[] weekString = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private Paint paint;
    /**
     * Always the default theme, with no setter, so the label colors are fixed.
     */
    private IDayTheme theme = new DefaultDayTheme();

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 14sp converted to pixels, so the labels follow the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * 换掉七个星期的文字（从星期日开始）
     */
    public void setWeekString(String[] weekString) {
        // Stored as given; only indexes 0 and 6 get the weekend color, so the array should begin
        // with Sunday.
        this.weekString = weekString;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度未定时取32dp
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        // AT_MOST and UNSPECIFIED heights both get 32dp, even when an AT_MOST limit is smaller.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float columnSize = getWidth() / 7f;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting the midpoint of ascent and descent moves the baseline
        // down until the middle of the glyphs sits at half the height.
        float baseline = getHeight() / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2;
        for (int i = 0; i < weekString.length; i++) {
            //周六、周日
            if (i == 0 || i == 6) {
                paint.setColor(theme.colorWeekend());
            } else {
                paint.setColor(theme.colorWeekday());
            }
            float textWidth = paint.measureText(weekString[i]);
            // Example: a width of 700 gives columns of 100, so a 30-pixel label in column 2 starts
            // at 200 + 35 = 235.
            canvas.drawText(weekString[i], columnSize * i + (columnSize - textWidth) / 2, baseline, paint);
        }
    }
}
