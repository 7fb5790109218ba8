/*
 * Draws a line chart with shaded horizontal bands behind it. setYItemFromtop supplies the y
 * labels, their values and both data ranges, setXItem the x labels, and setRang the bands.
 * setData(String, List) then supplies the points and x title, and its invalidate triggers onDraw.
 * onMeasure accepts only exact sizes. onDraw maps data values linearly onto the plot area, paints
 * the bands first, then grid and axes over them, then segments between neighbouring filled x slots
 * and colored dots last. Label arrays and their value arrays share indexes, and rang must be set
 * before the first draw that has labels.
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

import java.util.HashMap;
import java.util.List;

public class ReportT16View extends View {
    private int mWidth, mHeight;
    private float mYAxisFontSize = CommonUtils.dpToPx(getContext(), 16);             //纵坐标字体大小
    private int mLineColor = getContext().getResources().getColor(R.color.ReportT15Color1);      //折线颜色
    private float mStrokeWidth = CommonUtils.dpToPx(getContext(), 2);                 //折线宽度
    private float mPointRadius = CommonUtils.dpToPx(getContext(), 3);                 //折点半径
    /**
     * Each row holds two data values bounding one band; row[1] becomes the rectangle's top edge
     * and row[0] its bottom, so row[1] is expected to be the higher value.
     */
    private int[][] rang;

    private String mNoDataMsg = "no data";                            //数据为空时显示的文本
    private String[] mXAxis = new String[]{};                     //横坐标
    private String[] mYAxis = new String[]{};                     //纵坐标
    /**
     * Parallel to mYAxis: mY[i] is the data value where label mYAxis[i] is drawn.
     */
    private int[] mY = new int[]{};                                 //对应的纵坐标
    /**
     * Parallel to mXAxis: mX[i] is the data value that positions label mXAxis[i].
     */
    private int[] mX = new int[]{};                                 //对应的横坐标
    private String xName;
    /**
     * Bounds mapped linearly onto the plot: ymax to the top edge, ymin to the bottom, xmin to the
     * left and xmax to the right.
     */
    private int ymax, ymin, xmax, xmin;
    /**
     * Read item by item in onDraw, so it must be set through setData before a draw that has
     * labels.
     */
    private List<ReportContentT15.dataList> dataLists;

    public ReportT16View(Context context) {
        this(context, null);
    }

    public ReportT16View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportT16View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stored without a redraw; onDraw reads rang.length, so this must be called before any draw
     * that has axis labels.
     */
    public void setRang(int[][] rang) {
        this.rang = rang;
    }

    /**
     * Accepts only EXACTLY specs: wrap_content throws IllegalArgumentException, and an UNSPECIFIED
     * spec leaves mWidth and mHeight at their previous values.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //设置宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            //如果match_parent或者具体的值，直接赋值
            mWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //如果是wrap_content
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        //设置高度
        if (heightMode == MeasureSpec.EXACTLY) {
            //如果match_parent或者具体的值，直接赋值
            mHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //如果是wrap_content
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }
        // The measured size must be reported before onMeasure returns, and it is the same size
        // onDraw later reads from mWidth and mHeight.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置文字绘制的相关属性
        Paint axisPaint = new Paint();
        axisPaint.setTextSize(mYAxisFontSize);
        axisPaint.setColor(getContext().getResources().getColor(R.color.date_picker_pressed));
        //没有数据则显示提示文本
        if (mXAxis.length == 0 || mYAxis.length == 0) {
            //计算文本长度
            int textLength = (int) axisPaint.measureText(mNoDataMsg);
            // mHeight / 2 is the baseline, so the message sits slightly above the vertical center.
            canvas.drawText(mNoDataMsg, mWidth / 2 - textLength / 2, mHeight / 2, axisPaint);
            return;
        }
        //计算y轴上各个文字的坐标
        int[] yPoints = new int[mYAxis.length];
        // 平均间隔
        int yInterval = (int) ((mHeight - mYAxisFontSize - 2) / mYAxis.length);
        // 表格的高度
        int yHeight = mHeight - CommonUtils.dpToPx(getContext(), 45);
        Paint.FontMetrics fm = axisPaint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // 坐标系原点高度
        int yStart = (int) (mYAxisFontSize * 1.5 + yHeight);
        // 坐标系顶点高度
        int yEnd = (int) (mYAxisFontSize * 1.5);
        // 绘制Y轴标签
        for (int i = 0; i < mYAxis.length; i++) {
            // 获取文字高度，使文字垂直居中
            Rect mTextRect = new Rect();
            axisPaint.getTextBounds(mYAxis[i], 0, mYAxis[i].length(), mTextRect);
            // ymax must differ from ymin, otherwise this integer division throws
            // ArithmeticException; the half-height offset centers the label on its grid line.
            canvas.drawText(mYAxis[i], 0, (float) ((ymax - mY[i]) * yHeight / (ymax - ymin) + yEnd) + mTextRect.height() / 2, axisPaint);
            // Example: a 16px font, yHeight 200 and yEnd 24, with ymax 100, ymin 0 and mY[i] 75,
            // give 25*200/100+24 = 74.
            yPoints[i] = (ymax - mY[i]) * yHeight / (ymax - ymin) + yEnd;
        }
        // 各范围上下边界的纵坐标
        int[][] rangAxis = new int[rang.length][2];
        for (int i = 0; i < rangAxis.length; i++) {
            // Same mapping as the labels, with 1.5 times the font size as the top offset and the
            // cast applied after the sum. Example: ymax 100, ymin 0, yHeight 200, a 16px font and
            // a band {60, 80} give 104 for 60 and 64 for 80.
            rangAxis[i][0] = (int) (mYAxisFontSize * 1.5 + (ymax - rang[i][0]) * yHeight / (ymax - ymin));
            rangAxis[i][1] = (int) (mYAxisFontSize * 1.5 + (ymax - rang[i][1]) * yHeight / (ymax - ymin));
        }

        int[] xPoints = new int[mXAxis.length];
        float[] xFloats = new float[mXAxis.length];
        // 求出第二个Y轴标签的宽度
        int xItemX = (int) axisPaint.measureText(mYAxis[Math.min(1, mYAxis.length - 1)]);
        int xOffset = CommonUtils.dpToPx(getContext(), 15);
        // X轴每格宽度
        int xItemWidth = (mWidth - xOffset * 3) / mXAxis.length;
        // X轴坐标高度：y轴顶部（标签高度）加上各个平均间隔
        int yAxisBottom = (int) (mYAxisFontSize + (mYAxis.length - 0.5) * yInterval);
        // Only half an xOffset is added past the label width. Example: a 20px label width and a
        // 15px xOffset give xStart 27, and a 400px view gives xEnd 340 and xL 313.
        int xStart = (int) (xItemX + xOffset * 0.5);
        int xEnd = mWidth - xOffset * 4;
        int xL = xEnd - xStart;
        // 计算x轴的坐标
        for (int i = 0; i < mXAxis.length; i++) {
            // 获取文字宽度，使得文字居中对齐
            Rect mTextRect = new Rect();
            axisPaint.getTextBounds(mXAxis[i], 0, mXAxis[i].length(), mTextRect);
            // Using 1 when xmax equals xmin avoids a division by zero for the label positions.
            int xRange = xmax - xmin == 0 ? 1 : xmax - xmin;
            // Continuing the example, xmin 0, xmax 10 and mX[i] 5 give 5*313/10+27 = 183, and the
            // label is then shifted left by half its width.
            canvas.drawText(mXAxis[i], (mX[i] - xmin) * xL / xRange + xStart - (mTextRect.width() / 2), yEnd + yHeight + CommonUtils.dpToPx(getContext(), 20), axisPaint);
            xPoints[i] = (mX[i] - xmin) * xL / xRange + xStart;
        }

        Rect mTextRect = new Rect();
        // xName comes from setData(String, List) and must not be null here.
        axisPaint.getTextBounds(xName, 0, xName.length(), mTextRect);
        // Right-aligned 15dp from the view's actual width, on the x-label baseline.
        canvas.drawText(xName, this.getWidth() - mTextRect.width() - CommonUtils.dpToPx(getContext(), 15), yEnd + yHeight + CommonUtils.dpToPx(getContext(), 20), axisPaint);
        // 画笔
        Paint linePaint = new Paint();
        linePaint.setColor(mLineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(mStrokeWidth);

        // X,Y轴线
        Paint xylinePaint = new Paint();
        xylinePaint.setColor(getContext().getResources().getColor(R.color.center_tv));
        xylinePaint.setAntiAlias(true);
        xylinePaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));

        // 范围画笔
        Paint rangPaint = new Paint();
        rangPaint.setColor(getContext().getResources().getColor(R.color.ReportT16RangColor1));
        rangPaint.setAntiAlias(true);
        rangPaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));
        for (int i = 0; i < rangAxis.length; i++) {
            // Each band spans only from the first to the last x-label position, and bands are
            // painted before the grid so the grid lines lie on top.
            canvas.drawRect(new Rect(xPoints[0], rangAxis[i][1], xPoints[xPoints.length - 1], rangAxis[i][0]), rangPaint);
        }

        // 中间表格画笔
        Paint gridline = new Paint();
        gridline.setColor(getContext().getResources().getColor(R.color.center_tv_line));
        gridline.setAntiAlias(true);
        gridline.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));
        // 中间表格部分
        for (int i = 0; i < mYAxis.length; i++) {
            // One horizontal grid line per y label, between the outermost x-label positions.
            canvas.drawLine(xPoints[0], yPoints[i], xPoints[xPoints.length - 1], yPoints[i], gridline);
        }

        // X轴
        canvas.drawLine(xStart, yStart, xEnd, yStart, xylinePaint);
        for (int i = 0; i < mXAxis.length; i++) {
            // Vertical grid lines run yHeight down from yPoints[0], reaching the axis when the
            // first y label is ymax.
            canvas.drawLine(xPoints[i], yPoints[0] + yHeight, xPoints[i], yPoints[0], gridline);
        }
        // y轴
        canvas.drawLine(xStart, yStart, xStart, yEnd, xylinePaint);
        //计算出所有折点的坐标
        int arraysize = xmax - xmin + 1;
        // The slots are indexed by x - xmin (0..xmax-xmin). A point whose x falls outside
        // xmin..xmax throws inside the try and is skipped. A duplicate x keeps the
        // last item.
        int[] xValues = new int[arraysize];
        // The three arrays are parallel and share the x - xmin slot index.
        int[] yValues = new int[arraysize];
        int[] colors = new int[arraysize];
        // 按x值记录各折点的坐标和颜色
        for (int i = 0; i < dataLists.size(); i++) {
            try {
                ReportContentT15.dataList item = dataLists.get(i);
                // Equal x or y bounds make these integer divisions throw as well, and the catch
                // then skips the item.
                xValues[item.getX() - xmin] = (item.getX() - xmin) * xL / (xmax - xmin) + xStart;
                yValues[item.getX() - xmin] = (ymax - item.getY()) * yHeight / (ymax - ymin) + yEnd;
                colors[item.getX() - xmin] = item.getColor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //连接相邻点
        for (int i = 0; i < arraysize; i++) {
            if (i > 0) {
                // A y of 0 marks an unfilled slot, so segments join only neighbouring filled slots
                // and a missing x leaves a gap.
                if (yValues[i - 1] != 0 && yValues[i] != 0) {
                    canvas.drawLine(xValues[i - 1], yValues[i - 1], xValues[i], yValues[i], linePaint);
                }
            }
        }
        //绘制折点
        for (int i = 0; i < arraysize; i++) {
            Paint pointPaint = new Paint();
            try {
                // Code 1 or 2 selects one of the two chart colors; any other code keeps the new
                // Paint's default color.
                if (colors[i] == 1) {
                    pointPaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color1));
                } else if (colors[i] == 2) {
                    pointPaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pointPaint.setStyle(Paint.Style.FILL);
            // Dots are drawn only for filled slots, after the segments so they sit on top.
            if (yValues[i] != 0)
                canvas.drawCircle(xValues[i], yValues[i], mPointRadius, pointPaint);
        }
    }

    /**
     * 仅刷新视图，参数未使用
     */
    public void setData(HashMap<Integer, Double> data, int[] colorlist) {
        invalidate();
    }

    /**
     * Stores the list reference itself, so later changes to it appear on the next draw; invalidate
     * runs onDraw, which also needs the axis data and rang.
     */
    public void setData(String xName, List<ReportContentT15.dataList> dataLists) {
        this.dataLists = dataLists;
        this.xName = xName;
        invalidate();
    }

    /**
     * 设置Y轴，从顶部到低
     *
     * @param yItem
     */
    public void setYItemFromtop(final String[] yItem) {
        // Replaces only the labels; mY must still cover every index of yItem, and no redraw is
        // requested.
        mYAxis = yItem;
    }

    /**
     * 设置Y轴，从顶部到低
     *
     * @param yItem
     */
    public void setYItemFromtop(final String[] yItem, int[] mY, int ymax, int ymin, int xmax, int xmin, int[] mx) {
        // Sets labels, their values and both data ranges in one call without a redraw; mx must
        // match the length of the array given to setXItem.
        mYAxis = yItem;
        this.mY = mY;
        this.ymax = ymax;
        this.ymin = ymin;
        this.xmax = xmax;
        this.xmin = xmin;
        this.mX = mx;
    }

    /**
     * 设置X轴
     *
     * @param xItem
     */
    public void setXItem(String[] xItem) {
        // No redraw is requested, and each entry needs a matching mX value.
        mXAxis = xItem;
    }

    /**
     * 自定义属性:折线颜色
     *
     * @param color
     */
    public void setLineColor(int color) {
        // Redraws at once because onDraw builds the line paint from this field.
        this.mLineColor = color;
        invalidate();
    }

    /**
     * 设置字体大小
     *
     * @param size
     */
    public void setTextSize(int size) {
        // The value is used as pixels, not dp, and applies from the next draw onward.
        this.mYAxisFontSize = size;
    }
}
