/*
 * Stand-in for NumberPickerView (cn.carbswang.android:NumberPickerView, which no registry serves):
 * a drawn column of values, the selected one in the middle between two divider lines. Dragging up
 * or down moves through the values a row at a time; tapping a row above or below selects it. The
 * value is an index from minValue to maxValue; with displayed values, value minValue shows the
 * first of them.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws the labels for the current value and up to three rows on each side of it, clipped to
 * minValue..maxValue, with the centred one larger and between two divider bars; the measured
 * height fits five rows. A drag adds to offset, and each half row it crosses steps value by one,
 * held within minValue..maxValue. A release within the touch slop picks the tapped row, so on 40dp
 * rows a tap 80dp below the centre gives value + 2. setValue also keeps value in range. textOf
 * maps value minus minValue into displayedValues and falls back to the number itself.
 */
public class NumberPickerView extends View {
    /** Rows shown: the selected one and two on each side. */
    private static final int SHOW_COUNT = 5;

    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private int dividerColor = 0xFF3F9CFF;
    private int normalTextColor = 0xFF999999;
    private int selectedTextColor = 0xFF333333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float normalTextSize;
    private final float selectedTextSize;
    private final float dividerHeight;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private float offset;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        requestLayout();
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    /** Shows the new values over the whole range: minValue 0, maxValue their count minus one. */
    public void refreshByNewDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        minValue = 0;
        maxValue = displayedValues.length - 1;
        setValue(value);
        requestLayout();
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    /** The text shown for the current value. */
    public String getContentByCurrValue() {
        return textOf(value);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        invalidate();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        invalidate();
    }

    private String textOf(int v) {
        int index = v - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return String.valueOf(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(selectedTextSize);
        float textWidth = paint.measureText(textOf(maxValue));
        if (displayedValues != null) {
            for (String s : displayedValues) {
                textWidth = Math.max(textWidth, paint.measureText(s));
            }
        }
        int width = (int) (textWidth + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * SHOW_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int half = SHOW_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int v = value + i;
            if (v < minValue || v > maxValue) continue;
            float y = centerY + i * itemHeight + offset;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2;
            paint.setColor(selected ? selectedTextColor : normalTextColor);
            paint.setTextSize(selected ? selectedTextSize : normalTextSize);
            canvas.drawText(textOf(v), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawRect(0, centerY - itemHeight / 2 - dividerHeight, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawRect(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2 + dividerHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down brings the smaller values into the middle.
                offset += y - lastY;
                lastY = y;
                while (offset > itemHeight / 2 && value > minValue) {
                    value--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && value < maxValue) {
                    value++;
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(y - downY) < touchSlop) {
                    setValue(value + Math.round((y - getHeight() / 2f) / itemHeight));
                }
                offset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
