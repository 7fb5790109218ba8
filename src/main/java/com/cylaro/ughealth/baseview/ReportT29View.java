/*
 * Draws a trend chart with a shaded band between each item's minimum and maximum, labelled grid
 * lines for each abscissa and ordinate tick, and the measured points joined by lines. setData
 * stores a ReportContentT29 and invalidates. Each onDraw recomputes the plot rectangle from the
 * current view size, and drawChart maps values linearly: x from its origin..xmax onto
 * xStart2..xEnd, and y from ymax..its origin onto yEnd..yStart. Axis ranges, labels and tick
 * positions are read again from the data on every draw.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT15;
import com.cylaro.ughealth.reports.data.ReportContentT29;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

/**
 * 带标准范围区域的趋势图
 */

public class ReportT29View extends View {

    /**
     * Base margin unit; the plot insets are multiples of it.
     */
    private int l = CommonUtils.dpToPx(getContext(), 15);
    private int textSize =  CommonUtils.dpToPx(getContext(), 15);

    private int xStart0;
    private int xStart2;
    private int yStart;
    private int xEnd;
    private int yEnd;

    private int Width;
    private int Height;

    private String xTag;
    private String yTag;

    private int xmax;
    private int xmin;
    private int ymax;
    private int ymin;

    private int type;

    /**
     * Pixel positions of the abscissa ticks, matched to data.getAbscissa() by index and rebuilt on
     * each draw.
     */
    private int[]  mXCenter;
    /**
     * Pixel positions of the ordinate ticks, matched to data.getOrdinate() by index.
     */
    private int[]  mYCenter;


    private ReportContentT29 data;

    public ReportT29View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportT29View(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Plot bounds come from the view's own size, in the view's own canvas coordinates.
        int y0 = 0;
        int y1 = getHeight();

        int x0 = 0;
        int x1 = getWidth();

        /**
         * 设置坐标系
         */
        xStart0 = x0;//起始(最小)x
        // Insets are 4l on the left for the y labels, 3.5l on the right, 1.5l on top and 2l at the
        // bottom for the x labels. Example: a 600x400px view with l = 30px gives xStart2 120, xEnd
        // 495, yEnd 45 and yStart 340, so Width 375 and Height 295.
        xStart2 = xStart0 + l*4;//画坐标系的起始(最小)x
        yStart = y1 - l * 2;//画坐标系的起始(最大)y
        xEnd = (int) (x1 - l*3.5 );//画坐标系的结束(最大)x
        yEnd = (int) (y0 + l*1.5);//画坐标系的结束(最小)y

        Height = yStart - yEnd;
        Width = xEnd - xStart2;

        drawChart(canvas);
    }

    private void drawChart(Canvas canvas) {
        Paint linesPaint = new Paint();
        linesPaint.setColor(getContext().getResources().getColor(R.color.center_tv));
        linesPaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(getContext().getResources().getColor(R.color.date_picker_pressed));

        Paint textpaint = new Paint();
        textpaint.setTextSize(textSize);
        textpaint.setColor(getContext().getResources().getColor(R.color.date_picker_pressed));

        // Nothing is drawn, not even the axes, until data with both tick lists is set.
        if (data == null || data.getAbscissa() == null
                || data.getOrdinate() == null) {
            return;
        }
        List<ReportContentT15.xyList> x = data.getAbscissa();
        List<ReportContentT15.xyList> y = data.getOrdinate();

        if (x.size() == 0 || y.size() == 0) {
            return;
        }

        xmin = data.getOx();
        xmax = data.getXmax();
        ymin = data.getOy();
        ymax = data.getYmax();


        xTag = "";
        yTag = "";

        xTag = data.getXlabel();
        yTag = data.getYlabel();

        // A zero span on either axis would divide by zero in every mapping, so drawing stops with
        // a toast. The toast repeats on each redraw while such data stays set.
        if((xmax - xmin) == 0 || (ymax - ymin) == 0){
            ToastUtils.showToastShort("该年龄范围无趋势图");
            return;
        }

        mXCenter = new int[x.size()];
        for(int i = 0; i < x.size(); i++){
            if((xmax - xmin) != 0){
                // Example with Width 375: origin 0, xmax 12 and a coordinate of 4 give xStart2 +
                // 4*375/12 = xStart2 + 125.
                mXCenter[i] = xStart2 + (x.get(i).getCoordinate() - xmin) * Width / (xmax - xmin);
            }
        }
        mYCenter = new int[y.size()];
        for(int j = 0; j < y.size(); j++){
            if((ymax - ymin) != 0){
                // y grows downward: the coordinate ymax maps to yEnd and the origin maps to
                // yStart.
                mYCenter[j] = yEnd + (ymax - y.get(j).getCoordinate()) * Height / (ymax - ymin);
            }
        }


        Rect mTextRect = new Rect();//绘制X轴名称
        if(xTag !=null){
            textpaint.getTextBounds(xTag, 0, xTag.length(), mTextRect);
            // The x axis name is right-aligned 10dp from the view edge, on the same baseline as
            // the x tick labels.
            canvas.drawText(xTag,getWidth() - mTextRect.width() - CommonUtils.dpToPx(getContext(), 10),(float) (yStart+textSize*1.5),textpaint);
        }

        if(yTag !=null){
            textpaint.getTextBounds(yTag, 0, yTag.length(), mTextRect);
            // The y axis name sits above the top of the plot, right-aligned where the y tick
            // labels end.
            canvas.drawText(yTag,xStart2 - mTextRect.width() - CommonUtils.dpToPx(getContext(), 5) - l / 2 ,yEnd+textSize/2 - l,textpaint);
        }


        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(getContext().getResources().getColor(R.color.babychartstandard));

        // Each pair of neighbouring items closes a four-sided path: max at i, max at i+1, min at
        // i+1, min at i, then back to the start. The band is filled one piece at a time with the
        // default fill style, and fewer than two items draw no band.
        for(int i = 0; i < data.getData().size()-1; i++) {
            Path path = new Path();
            path.moveTo(xStart2 + ((data.getData().get(i).getX() - xmin) * Width / (xmax - xmin)), yEnd + (ymax - data.getData().get(i).getMax()) * Height / (ymax - ymin));//起始位置
            path.lineTo(xStart2 + ((data.getData().get(i + 1).getX() - xmin) * Width / (xmax - xmin)), yEnd + (ymax - data.getData().get(i + 1).getMax()) * Height / (ymax - ymin));//直线最大
            path.lineTo(xStart2 + ((data.getData().get(i + 1).getX() - xmin) * Width / (xmax - xmin)), yEnd + (ymax - data.getData().get(i + 1).getMin()) * Height / (ymax - ymin));//直线最小
            path.lineTo(xStart2 + ((data.getData().get(i).getX() - xmin) * Width / (xmax - xmin)), yEnd + (ymax - data.getData().get(i).getMin())* Height / (ymax - ymin));//直线最小
            path.lineTo(xStart2 + ((data.getData().get(i).getX() - xmin) * Width / (xmax - xmin)), yEnd + (ymax - data.getData().get(i).getMax()) * Height / (ymax - ymin));//直线最大
            canvas.drawPath(path, paint);
        }

        for (int i = 0; i < x.size(); i++) {
            textpaint.getTextBounds(x.get(i).getLabel(), 0, x.get(i).getLabel().length(), mTextRect);
            canvas.drawText(x.get(i).getLabel(), mXCenter[i] - mTextRect.width() / 2, (float) (yStart+textSize*1.5), textpaint);
            // Grid lines are drawn after the band so they stay visible on top of it.
            canvas.drawLine(mXCenter[i],yStart,mXCenter[i],yEnd,linesPaint);
        }


        for (int i = 0; i < y.size(); i++) {
            textpaint.getTextBounds(y.get(i).getLabel(), 0, y.get(i).getLabel().length(), mTextRect);
            canvas.drawText(y.get(i).getLabel(), xStart2 - mTextRect.width() - CommonUtils.dpToPx(getContext(), 5) - l / 2 , mYCenter[i] + textSize/2, textpaint);
            canvas.drawLine(xStart2, mYCenter[i],xEnd,mYCenter[i], linesPaint);
        }

        // Items with y 0 count as unmeasured: they get no dot and no line to or from them, so the
        // curve breaks there.
        for (int i = 0; i < data.getData().size(); i++) {
            if (data.getData().get(i).getY() != 0) {
                Paint pointpaint = new Paint();
                pointpaint.setAntiAlias(true);
                pointpaint.setDither(true);
                pointpaint.setColor(getContext().getResources().getColor(R.color.babychartpoint));
                pointpaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 2));
                canvas.drawCircle(xStart2 + ((data.getData().get(i).getX() - xmin) * Width / (xmax - xmin)), yEnd + (ymax - data.getData().get(i).getY()) * Height / (ymax - ymin), CommonUtils.dpToPx(getContext(), 3), pointpaint);
                if(i>0){//画各个点间的连线
                    if(data.getData().get(i-1).getY() != 0){
                        canvas.drawLine(xStart2 + ((data.getData().get(i-1).getX() - xmin) * Width / (xmax - xmin)), yEnd + (ymax - data.getData().get(i-1).getY()) * Height / (ymax - ymin),
                                xStart2 + ((data.getData().get(i).getX() - xmin) * Width / (xmax - xmin)), yEnd + (ymax - data.getData().get(i).getY()) * Height / (ymax - ymin), pointpaint);
                    }
                }
            }
        }

        Paint linepaint = new Paint();//绘制坐标轴
        linepaint.setColor(getContext().getResources().getColor(R.color.center_tv));
        linepaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));
        // The axes are drawn last, over the band and the points.
        canvas.drawLine(xStart2, yStart, xEnd, yStart, linepaint);
        canvas.drawLine(xStart2, yStart, xStart2, yEnd, linepaint);

    }

    /**
     * Invalidates so the next draw reads the new ranges, ticks and items.
     */
    public void setData(ReportContentT29 data) {
        this.data = data;
        invalidate();
    }
}
