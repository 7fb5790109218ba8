/*
 * Draws a line chart with dots on a view of fixed size. It has y tick labels on the left, x tick
 * labels below, a grid, two axis lines, and one dot for each data item, with line segments joining
 * neighbouring dots. Callers set the tick texts and their numeric positions with setXItem and the
 * seven-argument setYItemFromtop, then call setData, which redraws the view. onDraw maps values
 * linearly in integer pixels: x from xmin..xmax onto the horizontal span, and y from ymax..ymin
 * downward from yEnd.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT15;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.List;

public class ReportT24View extends View {
    private String xName;


    private int ymax;
    private int ymin;
    private int xmax;
    private  int xmin;

    /**
     * Field initialisers can call getContext() because they run after the View constructor has
     * stored the context.
     */
    private float mYAxisFontSize = CommonUtils.dpToPx(getContext(),16);//默认Y轴y轴字体大小
    private int mLineColor = getContext().getResources().getColor(R.color.ReportT15Color1);
    private  float mStrokeWidth = CommonUtils.dpToPx(getContext(),2);
    private float mPointRadius = CommonUtils.dpToPx(getContext(),3);
    private int mWidth ;
    private int mHeight ;

    private String mNoDataMsg = "no data";
    private String[] mXAxis = new String[0];//x轴文字
    private String[] mYAxis = new String[0];//y轴文字
    /**
     * Numeric value of each y label, matched to mYAxis by index; onDraw reads one entry per label,
     * so it must be at least as long as mYAxis.
     */
    private int[] mY = new int[0];//y坐标值
    /**
     * Numeric value of each x label, matched to mXAxis by index in the same way.
     */
    private int[] mX = new int[0];//x坐标值


    /**
     * Points to plot; must be set through setData before any draw that passes the no-data check,
     * because onDraw iterates it directly.
     */
    private List<ReportContentT15.dataList> dataLists;

    public ReportT24View(Context context) {
        this(context, null);
    }

    public ReportT24View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportT24View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only an exact size is accepted. AT_MOST throws, and with UNSPECIFIED the view reports the
     * last stored mWidth/mHeight, which is zero before any exact pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            mWidth = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            mHeight = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint axisPaint = new Paint();//绘制文字
        axisPaint.setTextSize(mYAxisFontSize);
        axisPaint.setColor(getContext().getResources().getColor(R.color.date_picker_pressed));
        // An empty label array on either axis draws only the centred message and skips everything
        // else, including dataLists.
        if (mXAxis.length == 0 || mYAxis.length == 0) {
            int measureText = (int) axisPaint.measureText(mNoDataMsg);
            canvas.drawText(mNoDataMsg, mWidth / 2 - measureText / 2, mHeight / 2, axisPaint);
            return;
        }

        int[] yPoints = new  int[mYAxis.length];
        int yInterval = (int) ((mHeight - mYAxisFontSize - 2) / (mYAxis.length));//Y轴相邻两个数据之间的距离
        int yHeight = mHeight - CommonUtils.dpToPx(getContext(), 45);//y轴的总距离

        Paint.FontMetrics fm = axisPaint.getFontMetrics();
        int fontHeight =(int)Math.ceil(fm.descent - fm.ascent);
        // yEnd is the top of the plot, 1.5 font sizes down, and yStart is its bottom, yHeight
        // further down; yHeight keeps 45dp of the view height for the margin and the x labels.
        int yStart = (int) (mYAxisFontSize * 1.5 + yHeight);
        int yEnd = (int) (mYAxisFontSize * 1.5);
        for (int i = 0; i < mYAxis.length; i++){
            Rect mTextRect = new Rect();
            axisPaint.getTextBounds(mYAxis[i], 0, mYAxis[i].length(), mTextRect);
            // Example: ymax 100, ymin 0, yHeight 400 and a label value of 25 give yEnd +
            // 75*400/100 = yEnd + 300; the baseline is lowered by half the text height so the text
            // centres on that row.
            canvas.drawText(mYAxis[i], 0, (float) (yEnd + (ymax - mY[i])*yHeight/(ymax - ymin))+mTextRect.height()/2, axisPaint);
            yPoints[i] = yEnd + (ymax - mY[i])*yHeight/(ymax - ymin);
        }

        int[] xPoints = new  int[mXAxis.length];//记录绘制x坐标文字线的起始x坐标
        float[] fs = new float[mXAxis.length];
        // Reads mYAxis[1], or the only label when a single one is set.
        int xItemX = (int) axisPaint.measureText(mYAxis[Math.min(1, mYAxis.length - 1)]);//x轴起点前留出的空白宽度
        int xOffset = CommonUtils.dpToPx(getContext(), 15);
        int xItemWidth   = (mWidth - xOffset * 3) / mXAxis.length; //x轴的刻度宽度

        int yAxisHeight = (int) (mYAxisFontSize + (mYAxis.length - 0.5) * yInterval);
        // The plot starts after one y label's width plus a 15dp gap and ends 60dp before the right
        // edge. Example: a 600px view, a 40px label and 15dp = 30px give xStart 70, xEnd 480 and
        // xL 410.
        int xStart = xItemX + xOffset;
        int xEnd = mWidth - xOffset * 4;
        int xL = xEnd - xStart;

        for (int i = 0; i < mXAxis.length; i++) {//绘制x轴文字内容
            Rect mTextRect = new Rect();
            axisPaint.getTextBounds(mXAxis[i], 0, mXAxis[i].length(), mTextRect);
            // Labels are centred on their tick. x maps linearly from xmin..xmax onto xStart..xEnd.
            int xRange = xmax - xmin == 0 ? 1 : xmax - xmin;
            canvas.drawText(mXAxis[i], xStart + (mX[i] - xmin)*xL / xRange - mTextRect.width() / 2
                    , (float) (yEnd + yHeight + CommonUtils.dpToPx(getContext(), 20)), axisPaint);
            // Example: xmin 0, xmax 10, xStart 70, xL 410 and a value of 5 give 70 + 410*5/10 =
            // 275.
            xPoints[i] = xStart + xL*(mX[i] - xmin) / xRange;
        }
        Rect mTextRect = new Rect();//绘制X轴名称
        axisPaint.getTextBounds(xName, 0, xName.length(), mTextRect);
        // The axis name is right-aligned 15dp from the edge, on the same baseline as the x labels;
        // xName must be non-null here.
        canvas.drawText(xName, mWidth - mTextRect.width() - CommonUtils.dpToPx(getContext(), 15), (float) (yEnd + yHeight + CommonUtils.dpToPx(getContext(), 20)), axisPaint);

        Paint linePaint = new Paint();//绘制折线
        linePaint.setColor(mLineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(mStrokeWidth);

        Paint xylinePaint = new Paint();//绘制XY两轴
        xylinePaint.setColor(getContext().getResources().getColor(R.color.center_tv));
        xylinePaint.setAntiAlias(true);
        xylinePaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));

        Paint gridline = new Paint();//绘制表格
        gridline.setColor(getContext().getResources().getColor(R.color.center_tv_line));
        gridline.setAntiAlias(true);
        gridline.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));

        for (int i = 0; i < mYAxis.length; i++) {//绘制表格内X轴线
            // Horizontal grid lines run from the first x tick to the last, so their extent follows
            // the order of mXAxis, not xmin/xmax.
            canvas.drawLine(xPoints[0], yPoints[i], xPoints[xPoints.length - 1], yPoints[i], gridline);
        }
        // The horizontal axis line sits at the middle of the plot height, not at its bottom.
        canvas.drawLine(xStart, yHeight/2+yEnd, xEnd, yHeight/2+yEnd, xylinePaint);

        for (int i = 0; i < mXAxis.length; i++) {//绘制表格内Y轴线
            // Vertical grid lines run down by yHeight from the first y label's row. They cover the
            // whole plot when that label's value equals ymax, as with labels listed from the top.
            canvas.drawLine(xPoints[i], yPoints[0] + yHeight, xPoints[i], yPoints[0], gridline);
        }
        canvas.drawLine(xStart, yStart, xStart, yEnd, xylinePaint);


        // One slot for each integer x in xmin..xmax. Slots that no item fills keep y 0, and both
        // drawing loops treat y 0 as empty.
        int arraysize = xmax - xmin+1;
        int[] xValues = new int[arraysize];
        int[] yValues = new int[arraysize];
        int[] colors = new int[arraysize];
        for (int i = 0; i < dataLists.size(); i++) {
            try {
                ReportContentT15.dataList dataList = dataLists.get(i);
                // Points are stored at index getX() - xmin. An x outside
                // xmin..xmax throws, and the catch skips that point. A later point with the
                // same x overwrites an earlier one.
                xValues[dataList.getX() - xmin] = (int) (xStart + xL*(dataList.getX() - xmin) / (xmax - xmin));
                yValues[dataList.getX() - xmin] = (int) (yEnd + (ymax - dataList.getY())*yHeight/(ymax - ymin));
                colors[dataList.getX() - xmin] = dataList.getColor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < arraysize; i++) {//绘制折线
            if(i > 0){
                // A segment needs both neighbouring slots filled, so a missing x breaks the line
                // instead of bridging the gap.
                if (yValues[i-1] != 0 && yValues[i] != 0) {
                    canvas.drawLine(xValues[i-1], yValues[i-1], xValues[i], yValues[i], linePaint);
                }
            }
        }

        for(int i = 0; i < arraysize; i++){//绘制各种点
            Paint pointPaint = new Paint();
            try {
                // Colour codes 1 and 2 pick the two chart colours; any other code keeps the Paint
                // default, black.
                if (colors[i] == 1) {
                    pointPaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color1));
                } else if (colors[i] == 2) {
                    pointPaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pointPaint.setStyle(Paint.Style.FILL);
            // Empty slots are skipped. A filled slot's y is at least yEnd whenever the item's
            // value is at most ymax, so it is non-zero.
            if(yValues[i] != 0){
                canvas.drawCircle(xValues[i], yValues[i], mPointRadius, pointPaint);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param lists
     */
    public void setData(String xName,List<ReportContentT15.dataList> lists) {
        // Redraws with the axis setup already in place. Among the other setters only setLineColor
        // invalidates, so the rest should be called before this.
        this.dataLists = lists;
        this.xName = xName;
        invalidate();
    }

    /**
     * 自定义Y轴数据
     *
     * @param yItem 要显示的文本
     */
    public void setYItemFromtop(String[] yItem) {
        // Replaces only the texts; onDraw still reads mY at the same indices.
        this.mYAxis = yItem;
    }
    /**
     * 自定义Y轴数据
     *
     * @param yItem 要显示的文本
     */
    public void setYItemFromtop(String[] yItem,int[] y,int ymax, int ymin,int xmax, int xmin,int[] x) {
        // Sets the label values and both value ranges that every mapping in onDraw uses; no redraw
        // is triggered.
        this.mYAxis = yItem;
        this.mY = y;
        this.ymax = ymax;
        this.ymin = ymin;
        this.xmax = xmax;
        this.xmin = xmin;
        this.mX = x;
    }

    /**
     * 自定义X轴名称数据
     *
     * @param xItem 要显示的文本
     */
    public void setXItem(String[] xItem) {
        this.mXAxis = xItem;
    }

    /**
     * 动态设置折线颜色
     */
    public void setLineColor(int color) {
        this.mLineColor = color;
        invalidate();
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int size) {
        // Takes effect at the next draw, since no invalidate follows; the value is used directly
        // as a pixel size.
        this.mYAxisFontSize = size;
    }

}
