/*
 * Draws a triangle whose three corners lie on spokes from a center at half the width and two
 * thirds of the height: one spoke points straight up, the other two run 30° below horizontal to
 * the left and right. setlength gives each corner's distance as a percent of half the view height,
 * plus an optional color resource. onDraw rebuilds the corners from these values on every draw.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cylaro.ughealth.R;

public class ReportT05DrawLineView extends View {
    private Context cxt;
    private Paint paint;
    private int l1,l2,l3;
    private int  colorid;
    private double y1,x2,y2,x3,y3;

    public ReportT05DrawLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cxt = context;
        paint = new Paint();
    }

    public ReportT05DrawLineView(Context context) {
        super(context);
        cxt = context;
        paint = new Paint();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int y0 = getTop();
        int yb = getBottom();
        int x0 = getLeft();
        int xr = getRight();
        float x =(xr-x0)/2;
        float y = (yb-y0)*2/3;
        int length = (yb - y0) / 2;
        // Integer arithmetic: with height 300, length is 150; l1 = 80 gives y1 = 120, and l2 = 60
        // gives 90, halved to y2 = 45 and multiplied by 1.732 to give x2 ≈ 77.9.
        y1 = l1*length/100;
        x2 = l2*length/100/2*1.732;
        y2 = l2*length/100/2;
        x3 = l3*length/100/2*1.732;
        y3 = l3*length/100/2;
        // Nothing is drawn until a corner has a length, as before setlength is called.
        if((y1==0)&&(x2==0)&&(x3==0))
            return;

        if (colorid != 0)
            paint.setColor(cxt.getResources().getColor(colorid));
        else
            paint.setColor(cxt.getResources().getColor(R.color.ReportT05Std));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(5);

        canvas.drawLine(x,(float) (y-y1),(float)(x-x2),(float)(y+y2), paint);
        canvas.drawLine((float)(x-x2),(float)(y+y2),(float)(x+x3),(float)(y+y3), paint);
        canvas.drawLine((float)(x+x3),(float)(y+y3),x,(float)(y-y1), paint);
        canvas.drawCircle(x,(float)(y-y1),5, paint);
        canvas.drawCircle((float)(x-x2),(float)(y+y2),5, paint);
        canvas.drawCircle((float)(x+x3),(float)(y+y3),5, paint);
    }
    public void setlength(int l1,int l2,int l3,int colorid){
        this.l1 = l1;
        this.l2 = l2;
        this.l3 = l3;
        this.colorid = colorid;
        invalidate();
    }

}
