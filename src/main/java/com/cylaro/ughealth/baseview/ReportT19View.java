/*
 * Draws a line chart of one or more series over shaded range bands, with y labels down the left
 * and x labels under the axis. When either label array is empty it shows a centered "no data"
 * message instead. The setYItemFromtop and setXItem setters supply labels, tick values and axis
 * ranges without redrawing, and setData supplies the series and x title and then invalidates, so
 * the setters should run first. onDraw maps every tick and point to pixels with one linear rule,
 * then paints the bands, title, grid, axes, and each series' segments and dots in that order. The
 * view requires exact width and height from its layout.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.PolylineData;
import com.cylaro.ughealth.reports.data.ReportContentT19;
import com.cylaro.ughealth.utils.CommonUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 横向折线图
 *
 */
public class ReportT19View extends View {

    /**
     * Text size for all labels; the plot's top margin and the bottom of the y range are also
     * offset by 1.5 times this size.
     */
    private float mYAxisFontSize = CommonUtils.dpToPx(getContext(),16);//Y轴上的尺寸
    /**
     * Starting segment color; a point's color code can replace it for that segment and the ones
     * after.
     */
    private int mLineColor = getContext().getResources().getColor(R.color.ReportT15Color1);
    private float mStrokeWidth = CommonUtils.dpToPx(getContext(),2);
    private  float mPointRadius = CommonUtils.dpToPx(getContext(),3);
    private ArrayList<PolylineData> datas;
    private String xName;

    private int xmax,xmin,ymax,ymin;
    private String mNoDataMsg = "no data";
    private String mXAxis[] = {};
    private String mYAxis[] = {};
    /**
     * Y tick values, read by the same index as mYAxis, so the array must be at least as long as
     * the labels.
     */
    private int mY[]={};
    private int colorlist[]={};//颜色列表
    /**
     * Read by the same index as mXAxis, so it must be at least as long as the x labels.
     */
    private int mX[]={};//X刻度值
    private int mHeight, mWidth;//控件的宽高


    public ReportT19View(Context context) {
        this(context, null);
    }

    public ReportT19View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ReportT19View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only EXACTLY sizes are accepted; AT_MOST throws, and UNSPECIFIED leaves mWidth and
        // mHeight at their earlier values, which are 0 on the first measure.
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

        Paint mYAxisPaint = new Paint();
        mYAxisPaint.setTextSize(mYAxisFontSize);
        mYAxisPaint.setColor(getContext().getResources().getColor(R.color.date_picker_pressed));
        // Both label arrays must be non-empty; the message is centered horizontally with its
        // baseline at half the height.
        if (mXAxis.length == 0 || mYAxis.length == 0) {
            int width = (int) mYAxisPaint.measureText(mNoDataMsg);
            canvas.drawText(mNoDataMsg, mWidth / 2 - width / 2, mHeight / 2, mYAxisPaint);

            return;
        }

        int mYAxisOffset = 2;//警戒线距离字
        int mYPointHeight = (int) ((mHeight - mYAxisFontSize - mYAxisOffset) / mYAxis.length);//高间隔（每个点）
        // Bottom of the plot body: all but the lowest 45dp, which hold the x labels and title.
        int mYPostionOffset = mHeight - CommonUtils.dpToPx(getContext(),45);
        int mXPostionOffset = CommonUtils.dpToPx(getContext(),15);//左右距离边距
        //Y轴的文字纠正
        Paint.FontMetrics fm = mYAxisPaint.getFontMetrics();
        int mYTextHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int []pointY = new int[mYAxis.length];
        // yStart is the pixel row of ymin (the x axis) and yEnd that of ymax, both pushed down by
        // 1.5 font sizes; their difference equals mYPostionOffset.
        int yStart = (int) (mYPostionOffset+mYAxisFontSize*1.5);
        int yEnd = (int) (mYAxisFontSize*1.5);


        for (int i = 0; i < mYAxis.length; i++) {

            Rect mTextRect = new Rect();// 获取字体长度
            mYAxisPaint.getTextBounds(mYAxis[i], 0, mYAxis[i].length(), mTextRect);
            // Labels start at the left edge and are centered on their tick by adding half the text
            // height to the baseline; with ymin 0, ymax 100 and a 400px span, a tick at 75 lands
            // 100px below yEnd.
            canvas.drawText(mYAxis[i], 0, yEnd+((ymax-mY[i])*(yStart-yEnd)/(ymax-ymin))+mTextRect.height()/2, mYAxisPaint);
            pointY[i]=yEnd+((ymax-mY[i])*(yStart-yEnd)/(ymax-ymin));
        }

        // One band per series, holding the pixel rows of its min at [0] and max at [1]; the
        // mapping matches the label rule because yStart - yEnd equals mYPostionOffset.
        int [][]yData = new int[datas.size()][2];
        for (int i = 0; i < datas.size(); i++) {
            //范围区域
            yData[i][0]=(int)(mYAxisFontSize*1.5+((ymax-datas.get(i).getMin())*mYPostionOffset/(ymax-ymin)));
            yData[i][1]=(int)(mYAxisFontSize*1.5+((ymax-datas.get(i).getMax())*mYPostionOffset/(ymax-ymin)));
        }

        //X轴
        int []pointX = new int[mXAxis.length];
        //把字符大小坐标，转换为一般点线图
        float pointVaule[][]= new float[2][mXAxis.length];
        // Reads the second y label, or the only one when a single label is set.
        int yItemHeight = (int) mYAxisPaint.measureText(mYAxis[Math.min(1, mYAxis.length - 1)]);//Y坐标的刻度,Y左右偏移量
        int mXLength = (mWidth - mXPostionOffset*3) / (mXAxis.length);//X的点间隔（整的长宽）
        int startYPostison = (int) (yItemHeight+mXPostionOffset*.5);//XY位置
        int endYposition = (int) (mYAxisFontSize + (mYAxis.length - 0.5) * mYPointHeight);
        // The plot runs from the width of the second y label plus 7.5dp to 60dp short of the right
        // edge; l is its width in pixels.
        int xstart=startYPostison,xend=mWidth-mXPostionOffset*4;
        int l = xend-xstart;
        for (PolylineData pdata : datas) {

            for (int i = 0; i < mXAxis.length; i++) {

                Rect mTextRect = new Rect();// 获取字体长度
                mYAxisPaint.getTextBounds(mXAxis[i], 0, mXAxis[i].length(), mTextRect);
                // When xmax equals xmin the label mapping divides by 1, so every label lands at
                // xstart.
                int xRange = xmax - xmin == 0 ? 1 : xmax - xmin;
                canvas.drawText(mXAxis[i], xstart+((mX[i]-xmin)*l/xRange)-mTextRect.width()/2, yEnd+(yStart-yEnd)+CommonUtils.dpToPx(getContext(),20), mYAxisPaint);
                // Stores each tick's pixel column for the grid lines below; pointX is only filled
                // inside this series loop.
                pointX[i]=xstart+((mX[i]-xmin)*l/xRange);

            }
        }

        //颜色区域渲染
        for (int i = 0; i < yData.length; i++) {
            Paint mRectPaint = new Paint();
            // The first band uses ReportT19H and every later band ReportT19L; bands paint before
            // the grid and lines, so those show on top.
            mRectPaint.setColor(i==0?getContext().getResources().getColor(R.color.ReportT19H):getContext().getResources().getColor(R.color.ReportT19L));
            mRectPaint.setAntiAlias(true);
            mRectPaint.setStrokeWidth(CommonUtils.dpToPx(getContext(),1));
            Rect mRect = new Rect(xstart, yData[i][1] ,xend, yData[i][0]);
            canvas.drawRect(mRect, mRectPaint);
        }


        Rect mTextRect = new Rect();// 获取字体长度
        mYAxisPaint.getTextBounds(xName, 0, xName.length(), mTextRect);
        // The x title is right-aligned 15dp from the edge, on the x labels' baseline 20dp under
        // the axis.
        canvas.drawText(xName,getWidth()-mTextRect.width()-CommonUtils.dpToPx(getContext(),15), yEnd+(yStart-yEnd)+CommonUtils.dpToPx(getContext(),20), mYAxisPaint);


        //画曲线
        Paint linePaint = new Paint();
        linePaint.setColor(mLineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(mStrokeWidth);

        //画XY轴线
        Paint xyLinePaintPaint = new Paint();
        xyLinePaintPaint.setColor(getContext().getResources().getColor(R.color.center_tv));
        xyLinePaintPaint.setAntiAlias(true);
        xyLinePaintPaint.setStrokeWidth(CommonUtils.dpToPx(getContext(),1));

        //画辅助线
        Paint gridlinePaint = new Paint();
        gridlinePaint.setColor(getContext().getResources().getColor(R.color.center_tv_line));
        gridlinePaint.setAntiAlias(true);
        gridlinePaint.setStrokeWidth(CommonUtils.dpToPx(getContext(),1));

        /**
         * 画横线
         */
        for (int i=0;i<mYAxis.length;i++){
            // Horizontal grid lines run from the first to the last x tick at each y tick row, so
            // this needs at least one x label.
            canvas.drawLine(pointX[0],pointY[i],
                    pointX[pointX.length - 1],pointY[i],gridlinePaint);
        }



        //X Y 轴
        canvas.drawLine(startYPostison,yStart,
                xend,yStart,xyLinePaintPaint);
        for (int i = 0; i < mXAxis.length; i++) {
            // Each vertical grid line starts one plot height below the first y tick's row and
            // rises to that row.
            canvas.drawLine(pointX[i],pointY[0]+(yStart-yEnd),
                    pointX[i],pointY[0],gridlinePaint);
        }
        canvas.drawLine(startYPostison,yStart,
                startYPostison,yEnd,xyLinePaintPaint);//画纵轴

        for (PolylineData pdata : datas) {
            // There is one slot per integer x from 0 to xmax - xmin. The slot is indexed by the
            // x minus xmin, so an x outside xmin to xmax throws, and the catch skips that point.
            int mpoints[] = new int[xmax-xmin+1];
            int mYpoints[] = new int[xmax-xmin+1];//每个x值一个点
            int mVpoints[] = new int[xmax-xmin+1];//颜色
            for (int i = 0; i < pdata.getPointList().size(); i++) {
                // 点的位置
                try{
                    // A failed cast or an x outside the slot array throws into the catch, which
                    // logs the error and drops only that point.
                    ReportContentT19.dataList dl = (ReportContentT19.dataList)pdata.getPointList().get(i);
                    int position = dl.getX() - xmin;
                    mpoints[position] = xstart+((dl.getX()-xmin)*l/(xmax-xmin));
                    // Uses the same y rule as the labels; since yEnd is 1.5 font sizes, an
                    // in-range y never maps to row 0, which lets 0 mark an empty slot.
                    mYpoints[position] = yEnd+((ymax-dl.getY())*(yStart-yEnd)/(ymax-ymin));
                    // Color code of the point: 1 and 2 select the two report colors, and other
                    // values leave the paint as it is.
                    mVpoints[position] = dl.getColor();
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            // 画曲线
            for (int j = 0; j < mpoints.length; j++) {

                // Each segment joins slot j-1 to slot j and takes slot j's color code; with a code
                // other than 1 or 2 the paint keeps its previous color, starting from mLineColor.
                if (j > 0) {
                    // 设置点的颜色
                    if (mVpoints[j]==1){
                        linePaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color1));
                    }else if (mVpoints[j]==2){
                        linePaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color2));
                    }

                    // 当前点不是第一个点，则画线
                    if (mYpoints[j-1]==0||mYpoints[j]==0){
                        continue;//不画线
                    }

                    canvas.drawLine(mpoints[j-1], mYpoints[j-1],
                            mpoints[j ], mYpoints[j ], linePaint);

                }
            }

            for (int i = 0; i < mpoints.length; i++) {
                // 画点
                Paint circlePaint = new Paint();
                try{
                    // A fresh Paint is made for each dot, so a code other than 1 or 2 leaves it at
                    // the default black.
                    if (mVpoints[i]==1){
                        circlePaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color1));
                    }else if (mVpoints[i]==2){
                        circlePaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color2));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                circlePaint.setStyle(Paint.Style.FILL);
                // Empty slots get no dot.
                if (mYpoints[i]==0){
                    continue;//不画点
                }
                canvas.drawCircle(mpoints[i], mYpoints[i],
                        mPointRadius, circlePaint);
            }
        }

    }

    /**
     * Stores the series list by reference and redraws; datas is read on every draw that has
     * labels, so it must be set before such a draw.
     */
    public void setData(ArrayList<PolylineData> data, String xName) {
        datas=data;
        this.xName = xName;

        invalidate();
    }

    /**
     * Replaces only the labels, keeping tick values and ranges from any earlier call.
     */
    public void setYItemFromtop(String Items[]) {
        this.mYAxis = Items;
    }
    /**
     * Sets the y labels with their tick values, both axis ranges and the x tick values; no redraw
     * follows, so call it before setData or follow it with invalidate.
     */
    public void setYItemFromtop(String Items[],int vi[],int ymax,int ymin,int xmax,int xmin,int vix[]) {
        this.mYAxis = Items;
        mY=vi;
        this.ymax=ymax;
        this.ymin=ymin;
        this.xmax=xmax;
        this.xmin=xmin;
        mX=vix;
    }

    /**
     * No redraw follows; these labels pair by index with the x tick values given to
     * setYItemFromtop.
     */
    public void setXItem(String Items[]) {
        this.mXAxis = Items;
    }

    public void setLineColor(int mLineColor) {
        this.mLineColor = mLineColor;
        invalidate();
    }

    /**
     * Takes effect on the next draw, which this setter does not request.
     */
    public void setTextSize(int textSize) {
        this.mYAxisFontSize = textSize;
    }
}
