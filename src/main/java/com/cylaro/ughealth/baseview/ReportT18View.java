/*
 * Draws a column chart where each record gets two bars side by side at its x position. The left
 * bar is solid, running from the record's y value down to the x axis. The right bar is a colored
 * band between the record's max and min, with white below it down to the axis. setData stores the
 * records, axis ranges, tick values and labels, then asks for a redraw. onDraw rebuilds the plot
 * box from the current view size, maps ticks to pixels and calls drawLine, drawText and drawColumn
 * in that order, so the bars paint over the axis and guide lines.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT18;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.List;

/**
 *
 * 竖状柱形图
 */

public class ReportT18View extends View {
    private List<ReportContentT18.dataList> data ;
    private String xTag,yTag;
    private List<Double> xValues;//x轴上的数据点位
    private List<String> xName;//x下的显示
    /**
     * Tick values for the y axis; each pairs with the label at the same index in yName, and onDraw
     * requires both lists to have the same size.
     */
    private List<Double> yValue;
    private List<String> yName;
    /**
     * Axis ranges in data units: a value equal to a max maps to the right or top edge of the plot,
     * and one equal to a min maps to the left edge or the x axis.
     */
    private int xmax,ymax,xmin,ymin;
    /**
     * Pixel bounds rebuilt on every draw: xStart is the view's left edge where y labels begin,
     * xStart2 is where x mapping begins, yStart is the x axis and yEnd the plot top.
     */
    private int xStart,xStart2,yStart;
    private int xEnd;
    private int yEnd;
    private int cWidth = CommonUtils.dpToPx(getContext(),10);//柱宽
    private int textSize = CommonUtils.dpToPx(getContext(),15);//默认字体大小
    private int l = CommonUtils.dpToPx(getContext(),30);//默认偏移量

    /**
     * Pixel positions of each x and y tick, filled in onDraw and read by index in drawText.
     */
    private int mXCenter[],mYCenter[];//X、Ycenter
    private int Height,Width;

    public ReportT18View(Context context) {
        super(context);
    }

    public ReportT18View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These are local coordinates, so the layout holds wherever the view sits in its parent.
        int top=0;

        int bottom = getHeight();
        int left =0;
        int right = getWidth();
        xStart=left;
        // x mapping starts 1.5 × l from the left to leave room for the y labels; with l at 30dp
        // that is 45dp.
        xStart2=(int)(xStart+l*1.5);
        yStart=bottom-(l);
        // Two offsets of l are kept free on the right; the axis and guide lines still extend to
        // xEnd + l, past the last mapped position.
        xEnd=right-(l)-l;
        yEnd=top+l;
        // Height and Width span only the mapped area, so a value at ymax sits at yEnd and one at
        // ymin on the x axis.
        Height=yStart-yEnd;
        Width=xEnd-xStart2;
        // The bar width shrinks so that each unit of the x range holds at most three bar widths:
        // with Width 600 and range 10, cWidth is capped at 20. Drawing is skipped while xmax equals
        // xmin, and the cap runs before the empty-list check.
        if(xmax==xmin){
            return;
        }
        // Reset on every draw before the cap, so a narrow width from an earlier, wider range does
        // not carry over.
        cWidth = CommonUtils.dpToPx(getContext(),10);
        if(cWidth>(Width)/(xmax-xmin)/3){//最多一个柱的空间容纳3柱
            cWidth=(Width)/(xmax-xmin)/3;
        }
        // Stops when a tick list is empty or a value list and its label list differ in length,
        // because drawText indexes mXCenter and mYCenter by label index.
        if (xValues.size()==0||xName.size()==0||xValues.size()!=xName.size()||yValue.size()==0||yName.size()==0||yValue.size()!=yName.size()){
            return;
        }
        mXCenter=new int[xValues.size()];
        for (int i=0; i<xValues.size(); i++){
            // Linear mapping in doubles, cast at the end: with xmin 0, xmax 10 and Width 600, a
            // tick at 2.5 lands 150px right of xStart2.
            mXCenter[i]= (int) (xStart2+((xValues.get(i)-xmin)*Width/(xmax-xmin))) ;
        }
        mYCenter=new int[yValue.size()];
        for (int i=0; i<yValue.size(); i++){
            // Canvas y grows downward, so the distance from ymax is used: with ymin 0, ymax 100
            // and Height 400, a value of 25 lands 300px below yEnd.
            mYCenter[i]= (int) (yEnd+((ymax-yValue.get(i))*Height/(ymax-ymin))) ;
        }
        drawLine(canvas);
        drawText(canvas);
        drawColumn(canvas);
    }
    /**
     * 绘制柱子
     */
    private void drawColumn(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        for (int i=0; i<data.size();i++){
            ReportContentT18.dataList sd = data.get(i);

            // Same mapping as the ticks but in integer arithmetic, so the pixel offset is
            // truncated before it is added.
            int xCenter = xStart2+ (((sd.getX()-xmin)*Width/(xmax-xmin)));
            int yCenter = yEnd+ (((ymax-sd.getY())*Height/(ymax-ymin)));


            // The first bar ends at xCenter, so the two bars meet exactly on the record's x
            // position.
            RectF r = new RectF(xCenter-cWidth,yCenter,xCenter,yStart);
            paint.setColor(getContext().getResources().getColor(R.color.ReportT05Value));
            canvas.drawRect(r,paint);

            yCenter = yEnd+ (((ymax-sd.getMax())*Height/(ymax-ymin)));
            int yCenter2 = yEnd+ (((ymax-sd.getMin())*Height/(ymax-ymin)));
            // The band spans from the max row (upper edge) to the min row (lower edge); the white
            // rectangle then covers from min down to the axis, so the band appears to float.
            r = new RectF(xCenter,yCenter,xCenter+cWidth,yCenter2);
            paint.setColor(getContext().getResources().getColor(R.color.blue_standard));
            canvas.drawRect(r,paint);
            r = new RectF(xCenter,yCenter2,xCenter+cWidth,yStart);//填充白色
            paint.setColor(Color.WHITE);
            canvas.drawRect(r,paint);

        }
    }

    /**
     * 绘制文字信息
     */
    private void drawText(Canvas canvas) {
        Paint textpaint = new Paint();
        textpaint.setColor(getContext().getResources().getColor(R.color.center_tv));
        textpaint.setStrokeWidth(CommonUtils.dpToPx(getContext(),1));

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(getContext().getResources().getColor(R.color.date_picker_pressed));
        for (int i=0; i<xName.size();i++){
            Rect mTextRect = new Rect();// 获取字体长度
            paint.getTextBounds(xName.get(i), 0, xName.get(i).length(), mTextRect);
            // Each x label is centered on its tick, with its baseline one text size plus 8dp below
            // the axis.
            canvas.drawText(xName.get(i),mXCenter[i]-mTextRect.width()/2,yStart+textSize+CommonUtils.dpToPx(getContext(),8), paint);
        }
        for (int i=0; i<yName.size();i++){
            // Y labels sit 5dp from the left edge with their baseline one text size below the
            // tick, so the text hangs under the guide line drawn across at that row.
            canvas.drawText(yName.get(i),xStart+CommonUtils.dpToPx(getContext(),5),mYCenter[i]+textSize, paint);
            canvas.drawLine(xStart,mYCenter[i],xEnd+l,mYCenter[i],textpaint);//辅助线
        }
        Rect mTextRect = new Rect();// 获取字体长度
        paint.getTextBounds(xTag, 0, xTag.length(), mTextRect);
        // The x axis title is right-aligned 10dp from the view edge, on the same baseline as the
        // tick labels.
        canvas.drawText(xTag,getWidth()-mTextRect.width()-CommonUtils.dpToPx(getContext(),10),yStart+textSize+CommonUtils.dpToPx(getContext(),8), paint);
        // yEnd equals l, so this baseline lands textSize below the view top, above the plot.
        canvas.drawText(yTag,xStart+CommonUtils.dpToPx(getContext(),5),yEnd+textSize-l, paint);



    }
    /**
     * 绘制横坐标轴
     */
    private void drawLine(Canvas canvas) {
        // Only the horizontal axis is drawn here; the horizontal guides at each y tick come from
        // drawText.
        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.center_tv));
        paint.setStrokeWidth(3f);

        //画横坐标
        canvas.drawLine(xStart,yStart,xEnd+l,yStart,paint);

    }

    /**
     * 设置数据
     * @param data 值
     */
    public void setData(List<ReportContentT18.dataList> data, String xName, String yName, int mxmax, int mymax, int mxmin, int mymin, List<Double> xData, List<String> xName_, List<Double> yData, List<String> yName_) {
        // The xName parameter is the axis title kept in xTag, while xName_ holds the tick labels
        // kept in the xName field; all lists are kept by reference.
        this.data=data;
        this.xTag=xName;
        this.yTag=yName;
        this.xmax=mxmax;
        this.ymax=mymax;
        this.xmin=mxmin;
        this.ymin=mymin;
        this.xValues =xData;
        this.xName=xName_;
        this.yValue =yData;
        this.yName=yName_;
        // Until this runs, xmax and xmin are both 0, so onDraw returns before it reaches the
        // still-null lists.
        invalidate();
    }
}
