/*
 * Draws a line chart from data pushed in through setters. setYItemFromtop supplies the y labels,
 * their values and both data ranges, and setXItem supplies the x labels. setData(String, List)
 * then supplies the points and x title, and its invalidate triggers onDraw. onMeasure fixes the
 * size. onDraw maps every data value linearly from xmin..xmax and ymin..ymax onto the plot area,
 * drawing labels, grid, axes, segments between neighbouring x slots and colored dots. mYAxis and
 * mY, and mXAxis and mX, are read by the same index, so each pair must have matching lengths. Only
 * setData and setLineColor request a redraw, so the axis setters belong before setData.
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

public class ReportT15View extends View {
    /**
     * Filled only by onMeasure; under an UNSPECIFIED spec neither branch runs and the previous
     * value, 0 at first, is kept.
     */
    private int mWidth, mHeight;
    /**
     * Field initializers run after the View constructor has stored the context, so getContext() is
     * usable here; the sizes are pixels after conversion from dp.
     */
    private float mYAxisFontSize = CommonUtils.dpToPx(getContext(), 16);             //纵坐标字体大小
    private int mLineColor = getContext().getResources().getColor(R.color.ReportT15Color1);      //折线颜色
    private float mStrokeWidth = CommonUtils.dpToPx(getContext(), 2);                 //折线宽度
    private float mPointRadius = CommonUtils.dpToPx(getContext(), 3);                 //折点半径

    private String mNoDataMsg = "no data";                            //数据为空时显示的文本
    private String[] mXAxis = new String[]{};                     //横坐标
    private String[] mYAxis = new String[]{};                     //纵坐标
    /**
     * Parallel to mYAxis: mY[i] is the data value at which label mYAxis[i] is placed.
     */
    private int[] mY = new int[]{};                                 //对应的纵坐标
    /**
     * Parallel to mXAxis: mX[i] is the data value that positions label mXAxis[i].
     */
    private int[] mX = new int[]{};                                 //对应的横坐标
    private String xName;
    /**
     * Data bounds mapped onto the plot edges: ymax to the top, ymin to the bottom, xmin to the
     * left and xmax to the right.
     */
    private int ymax, ymin, xmax, xmin;
    /**
     * Items are read through getX, getY and getColor in onDraw, so this list must be set by
     * setData before any draw that has labels.
     */
    private List<ReportContentT15.dataList> dataLists;

    public ReportT15View(Context context) {
        this(context, null);
    }

    public ReportT15View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportT15View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the parent's exact size, or 200dp for wrap_content, and keeps the result in mWidth and
     * mHeight for onDraw.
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
            mWidth = CommonUtils.dpToPx(getContext(), 200);
        }
        //设置高度
        if (heightMode == MeasureSpec.EXACTLY) {
            //如果match_parent或者具体的值，直接赋值
            mHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //如果是wrap_content
            mHeight = CommonUtils.dpToPx(getContext(), 200);
        }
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
            // mHeight / 2 is the text baseline, so the message sits just above the vertical
            // center.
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
            // With equal bounds the divisor would be zero, so no label is drawn and yPoints[i]
            // stays 0.
            if (ymax - ymin != 0) {
                // The baseline is moved down by half the label's height so the text is centered on
                // its grid line.
                canvas.drawText(mYAxis[i], 0,
                        (float) ((ymax - mY[i]) * yHeight / (ymax - ymin) + yEnd) + mTextRect.height() / 2,
                        axisPaint);
                // Example: mHeight 245px, 45dp as 45px and a 16px font give yHeight 200 and yEnd
                // 24; ymax 100, ymin 0 and mY[i] 50 yield 50*200/100+24 = 124.
                yPoints[i] = (ymax - mY[i]) * yHeight / (ymax - ymin) + yEnd;
            }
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
        // Example: a 400px view, a 20px label width and a 15px xOffset give xStart 35, xEnd 340
        // and xL 305.
        int xStart = xItemX + xOffset * 1;
        int xEnd = mWidth - xOffset * 4;
        int xL = xEnd - xStart;
        // 计算x轴的坐标
        for (int i = 0; i < mXAxis.length; i++) {
            // 获取文字宽度，使得文字居中对齐
            Rect mTextRect = new Rect();
            axisPaint.getTextBounds(mXAxis[i], 0, mXAxis[i].length(), mTextRect);
            // Using 1 when xmax equals xmin avoids a division by zero in the label positions.
            int xRange = xmax - xmin == 0 ? 1 : xmax - xmin;
            // Continuing the example, xmin 1, xmax 7 and mX[i] 4 give 3*305/6+35 = 187 before the
            // label is shifted left by half its width; the baseline is 20dp below the x axis.
            canvas.drawText(mXAxis[i], (mX[i] - xmin) * xL / xRange + xStart - (mTextRect.width() / 2),
                    yEnd + yHeight + CommonUtils.dpToPx(getContext(), 20), axisPaint);
            xPoints[i] = (mX[i] - xmin) * xL / xRange + xStart;
        }

        Rect mTextRect = new Rect();
        // xName comes from setData(String, List) and must not be null here.
        axisPaint.getTextBounds(xName, 0, xName.length(), mTextRect);
        // Right-aligned 15dp from the view's actual width, on the same baseline as the x labels.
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
        xylinePaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 2));

        // 中间表格画笔
        Paint gridline = new Paint();
        gridline.setColor(getContext().getResources().getColor(R.color.center_tv_line));
        gridline.setAntiAlias(true);
        gridline.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));

        // 中间表格部分
        for (int i = 0; i < mYAxis.length; i++) {
            // One horizontal grid line per y label, spanning from the first to the last x-label
            // position.
            canvas.drawLine(xPoints[0], yPoints[i], xPoints[xPoints.length - 1], yPoints[i], gridline);
        }
        // X轴
        canvas.drawLine(xStart, yStart, xEnd, yStart, xylinePaint);
        for (int i = 0; i < mXAxis.length; i++) {
            // Each vertical grid line runs yHeight down from yPoints[0], so it meets the x axis
            // when the first y label is ymax.
            canvas.drawLine(xPoints[i], yPoints[0] + yHeight, xPoints[i], yPoints[0], gridline);
        }
        // y轴
        canvas.drawLine(xStart, yStart, xStart, yEnd, xylinePaint);
        //计算出所有折点的坐标
        int arraysize = xmax - xmin + 1;
        // The slots are indexed by x - xmin (0..xmax-xmin). A point whose x falls outside
        // xmin..xmax throws inside the try and is skipped. A later item with the
        // same x overwrites an earlier one.
        int[] xValues = new int[arraysize];
        // The three arrays are parallel and share the x - xmin slot index.
        int[] yValues = new int[arraysize];
        int[] colors = new int[arraysize];
        // 按x值记录各折点的坐标和颜色
        for (int i = 0; i < dataLists.size(); i++) {
            try {
                ReportContentT15.dataList item = dataLists.get(i);
                // When xmax equals xmin or ymax equals ymin, the integer division throws here too,
                // so no point is recorded.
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
                // A slot whose y is still 0 was never filled, so a segment joins only two
                // neighbouring filled slots and a missing x breaks the line.
                if (yValues[i - 1] != 0 && yValues[i] != 0) {
                    canvas.drawLine(xValues[i - 1], yValues[i - 1], xValues[i], yValues[i], linePaint);
                }
            }
        }
        //绘制折点
        for (int i = 0; i < arraysize; i++) {
            Paint pointPaint = new Paint();
            try {
                // Color code 1 or 2 picks one of the two chart colors; any other code leaves the
                // new Paint's default color.
                if (colors[i] == 1) {
                    pointPaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color1));
                } else if (colors[i] == 2) {
                    pointPaint.setColor(getContext().getResources().getColor(R.color.ReportT15Color2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pointPaint.setStyle(Paint.Style.FILL);
            // Unfilled slots are skipped, so only recorded points get a dot.
            if (yValues[i] != 0)
                canvas.drawCircle(xValues[i], yValues[i], mPointRadius, pointPaint);
        }
    }

    /**
     * 仅刷新视图，参数未使用
     */
    public void setData(HashMap<Integer, Double> data, int[] colorlist, String xlabel) {
        invalidate();
    }

    /**
     * Keeps the list reference itself, so later changes to it appear on the next draw; invalidate
     * runs onDraw, which also reads the axis data.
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
        // Replaces only the labels; mY keeps its old values, which must still cover every index of
        // yItem, and no redraw is requested.
        mYAxis = yItem;
    }

    /**
     * 设置Y轴，从顶部到低
     *
     * @param yItem
     */
    public void setYItemFromtop(final String[] yItem, int[] mY, int ymax, int ymin, int xmax, int xmin, int[] mx) {
        // Sets labels, their values and both data ranges in one call without a redraw; mx
        // positions the x labels and must be as long as the array given to setXItem.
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
        // The value is used as pixels, not converted from dp, and takes effect only at the next
        // draw.
        this.mYAxisFontSize = size;
    }

}
