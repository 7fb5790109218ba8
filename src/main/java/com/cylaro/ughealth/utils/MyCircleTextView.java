/*
 * A TextView that paints its background color as a centered circle under the text instead of a
 * full rectangle. setBackgroundColor stores the color in a paint and asks for a redraw, and onDraw
 * draws the circle before the text.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆形的TextView：背景色画成一个圆。
 */
public class MyCircleTextView extends TextView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyCircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stays transparent until setBackgroundColor is called, so by default nothing is drawn
        // behind the text.
        paint.setColor(Color.TRANSPARENT);
    }

    /**
     * 背景色用来画圆，而不是填满整个矩形
     */
    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the View's own rectangular background stays unset.
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side. For example, a 120×80 view gets a circle of radius
        // 40 centered at (60, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        // super draws after the circle, which keeps the text on top.
        super.onDraw(canvas);
    }
}
