/*
 * Plots, for each record, a sleep point and a wake point at the record's x position, joined by a
 * vertical line. The points sit over a frame of x axis, y axis and two horizontal grid lines.
 * setData stores the records, axis ranges, tick values and labels, then invalidates. onDraw
 * rebuilds the plot box from the view size, maps ticks to pixels, and calls drawLine, drawText and
 * drawData in that order, so the points paint over the frame. Nothing is drawn unless the tick
 * value and label lists are non-empty and equal in length and the x range is non-zero.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT21;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.List;

/**
 * 坐标点：入睡与起床
 *
 */
public class ReportT21View extends View {
    private List<ReportContentT21.dataList> data ;
    private String xTag,yTag;
    private List<Double> xValues;//x轴上的数据点位
    private List<String> xName;//x下的显示
    private List<Double> yValue;
    private List<String> yName;
    private int xmax,ymax,xmin,ymin;
    private int xStart,yStart;
    private int xEnd;
    private int yEnd;
    private int cWidth = CommonUtils.dpToPx(getContext(),10);//柱宽
    private int textSize = CommonUtils.dpToPx(getContext(),15);//默认字体大小
    private int l = CommonUtils.dpToPx(getContext(),30);//默认偏移量

    private int mXCenter[],mYCenter[];//X、Ycenter
    private int Height,Width;

    public ReportT21View(Context context) {
        super(context);
    }

    public ReportT21View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportT21View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These are view-local positions, matching the canvas coordinates.
        int top=0;
        int bottom = getHeight();
        int left =0;
        int right = getWidth();
        // The left margin is 1.2 × l (36dp with l at 30dp) to fit the right-aligned y labels; the
        // right margin is 1.5 × l.
        xStart=(int)(left+(l)*1.2);
        yStart=bottom-(l)+0;
        xEnd=(int)(right-(l)*1.5);
        yEnd=top+(l);
        // Height and Width are the pixel spans of the ranges; ymax maps to yEnd and ymin to the x
        // axis at yStart.
        Height=yStart-yEnd;
        Width=xEnd-xStart;
        // drawText reads mXCenter and mYCenter by label index, so mismatched lists stop the draw
        // here.
        if (xValues.size()==0||xName.size()==0||xValues.size()!=xName.size()||yValue.size()==0||yName.size()==0||yValue.size()!=yName.size()){
            return;
        }
        // A zero x range would make every x mapping below divide by zero.
        if(xmax==xmin){
            return;
        }
        mXCenter=new int[xValues.size()];
        for (int i=0; i<xValues.size(); i++){
            // Maps x linearly from [xmin, xmax] to [xStart, xEnd]. With xmin 1, xmax 7 and Width
            // 600, a value of 4 lands at xStart + 300.
            mXCenter[i]= (int) (xStart+((xValues.get(i)-xmin)*Width/(xmax-xmin))) ;
        }
        mYCenter=new int[yValue.size()];
        for (int i=0; i<yValue.size(); i++){
            // Measured from ymax because canvas y grows downward: with ymin 0, ymax 24 and Height
            // 480, a value of 6 lands 360px below yEnd.
            mYCenter[i]= (int) (yEnd+((ymax-yValue.get(i))*Height/(ymax-ymin))) ;
        }
        drawLine(canvas);
        drawText(canvas);
        drawData(canvas);
    }

    private void drawLine(Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.center_tv));
        paint.setStrokeWidth(CommonUtils.dpToPx(getContext(),1));

        //画X 轴
        canvas.drawLine(xStart,yStart,xEnd,yStart,paint);

        //画Y轴
        canvas.drawLine(xStart,yStart,xStart,yEnd,paint);

        //画辅助线
        Paint gridlinePaint = new Paint();
        gridlinePaint.setColor(getContext().getResources().getColor(R.color.center_tv_line));
        gridlinePaint.setAntiAlias(true);
        gridlinePaint.setStrokeWidth(CommonUtils.dpToPx(getContext(),1));

        // Draws the middle grid line midway between the x axis and the top of the plot.
        canvas.drawLine(xStart,(yStart+yEnd)/2,xEnd,(yStart+yEnd)/2,gridlinePaint);
        // The top grid line marks the ymax row; the one above it sits halfway between the axis and
        // the top.
        canvas.drawLine(xStart,yEnd,xEnd,yEnd,gridlinePaint);


    }

    /**
     * 生成文字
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
            Rect mTextRect = new Rect();// 获取字体长度
            paint.getTextBounds(yName.get(i), 0, yName.get(i).length(), mTextRect);
            // Y labels are right-aligned l/3 left of the y axis and centered on their tick by half
            // the text height.
            canvas.drawText(yName.get(i),xStart-mTextRect.width()-l/3,mYCenter[i]+mTextRect.height()/2, paint);
        }
        Rect mTextRect = new Rect();// 获取字体长度
        paint.getTextBounds(xTag, 0, xTag.length(), mTextRect);
        canvas.drawText(xTag,getWidth()-mTextRect.width()-CommonUtils.dpToPx(getContext(),10),yStart+textSize+CommonUtils.dpToPx(getContext(),8), paint);
        // The same Rect is refilled for the y title, which is right-aligned like the y labels; its
        // baseline lands textSize below the view top because yEnd equals l.
        paint.getTextBounds(yTag, 0, yTag.length(), mTextRect);
        canvas.drawText(yTag,xStart-mTextRect.width()-l/3,yEnd+textSize-l, paint);

    }

    /**
     * 绘制数据点
     */
    private void drawData(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        for (int i=0; i<data.size();i++){
            ReportContentT21.dataList sd = data.get(i);

            // Integer mapping as for the ticks, so the pixel offsets are truncated before they are
            // added.
            int xCenter = xStart+ (((sd.getX()-xmin)*Width/(xmax-xmin)));
            int sleepCenter = yEnd+ (((ymax-sd.getSleep())*Height/(ymax-ymin)));
            int wakeCenter = yEnd+ (((ymax-sd.getWake())*Height/(ymax-ymin)));

            //先画线条
            paint.setAntiAlias(true);
            paint.setStrokeWidth(CommonUtils.dpToPx(getContext(),2));
            paint.setColor(getContext().getResources().getColor(R.color.center_tv));
            // The connector is drawn first so the two dots cover its ends.
            canvas.drawLine(xCenter,sleepCenter,xCenter,wakeCenter,paint);


            //再画点点
            paint.setColor(getContext().getResources().getColor(R.color.ReportT15Color1));
            // Both dots have a 5dp radius; the sleep dot uses ReportT15Color1 and the wake dot
            // Calendarstate1.
            canvas.drawCircle(xCenter,sleepCenter,CommonUtils.dpToPx(getContext(),5),paint);

            //再画起床
            paint.setColor(getContext().getResources().getColor(R.color.Calendarstate1));
            canvas.drawCircle(xCenter,wakeCenter,CommonUtils.dpToPx(getContext(),5),paint);

        }

    }

    /**
     * 设置数据
     * @param data 值
     */
    public void setData(List<ReportContentT21.dataList> data, String xName, String yName, int mxmax, int mymax, int mxmin, int mymin, List<Double> xData, List<String> xName_, List<Double> yData, List<String> yName_) {
        // The xName parameter is the axis title kept in xTag, while xName_ holds the tick labels;
        // all lists are kept by reference.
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
        invalidate();
    }
}
