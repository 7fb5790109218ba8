/*
 * Draws three spokes from a center at half the width and two thirds of the height, each half the
 * view height long: one straight up and two 30° below horizontal, to the left and right. It uses
 * the same center and length formulas as ReportT05DrawLineView.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cylaro.ughealth.R;

public class ReportT05View1 extends View {
    private Context cxt;
    private Paint paint;

    public ReportT05View1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        cxt = context;
        paint = new Paint();
    }

    public ReportT05View1(Context context) {
        super(context);
        cxt = context;
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int y0 = getTop();
        int y1 = getBottom();
        int x0 = getLeft();
        int x1 = getRight();
        int length = (y1 - y0) / 2;
        float x = (x1 - x0) / 2;
        float y = (y1 - y0)*2/3;
        // Horizontal reach of the slanted spokes, (length/2)*1.732; with length/2 as their drop,
        // each spoke has the full length at 30°.
        double z = length/2*1.732;
        paint.setColor(cxt.getResources().getColor(R.color.ReportT05View1));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(3);
        canvas.drawLine(x, y, x, (float) (y-length), paint);
        canvas.drawLine(x, y, (float) (x-z), (float) (y+length/2), paint);
        canvas.drawLine(x, y, (float) (x+z), (float) (y+length/2), paint);

    }
}
