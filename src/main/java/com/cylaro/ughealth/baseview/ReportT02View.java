/*
 * Draws a radar chart for eight or nine named integer values and reports taps on their labels.
 * setContent stores the maximum and the item list and picks the label gap, and once the view has a
 * size it reruns onSizeChanged. That method derives the chart radius and scales each value to a
 * distance from the center as radius * value / max. onDraw then uses point lists from getPoints to
 * draw label boxes on a ring outside the chart, four nested circles, one spoke per item and a
 * translucent shape built from triangles between neighbouring value points. drawText records each
 * label box as a Region, and onTouchEvent hit-tests those regions on a press and passes the item
 * index to the registered OnCallBack; any item count other than eight or nine yields no points, so
 * only the circles appear.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT02;
import com.cylaro.ughealth.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 报告body2部分统计图
 * 只会展示8组数据或者展示9组数据
 */

public class ReportT02View extends View {
    private Context cxt;
    /**
     * Set only by setContent from the list size; every layout branch tests for exactly 8 or 9, and
     * its initial 0 makes getPoints return nothing, so only the circles are drawn before content
     * arrives.
     */
    private int itemNum;

    /**
     * Space left for the chart once an 80dp margin and two label gaps are taken off the view size;
     * half of the smaller one becomes mRadius.
     */
    private int mViewWidth;
    private int mViewHeight;
    private int mRadius;
    private int mCenterX;
    private int mCenterY;
    /**
     * Distance from the outer circle to the label box centers: 33dp, or 38dp when there are nine
     * items.
     */
    private int mPicAndViewSpacing;
    private Point mCenterPoint = new Point(); //中心点
    private Paint mLineDefaultPaint = new Paint();//默认辐射线画笔
    private Paint mVisivlePaint = new Paint();//可见部分画笔
    private Paint mTextPaint = new Paint();//文字画笔
    private Paint mTextPaint2 = new Paint();//文字画笔
    private Paint mTextbgPaint = new Paint();//文字背景画笔
    private Paint mCircle1Paint = new Paint();
    private Paint mCircle2Paint = new Paint();
    private Paint mCircle3Paint = new Paint();
    private Paint mCircle4Paint = new Paint();
    private Paint mPointPaint = new Paint();

    private List<ReportContentT02.ListBean> list;
    private double value0;//每个数据点距离中心点的距离
    private double value1;
    private double value2;
    private double value3;
    private double value4;
    private double value5;
    private double value6;
    private double value7;
    /**
     * Read by getPoints only for nine items; with eight it keeps whatever it last held and is
     * ignored.
     */
    private double value8 = 0;

    /**
     * Value that maps to the full radius; it must be nonzero, since the integer division by it in
     * onSizeChanged otherwise throws and the catch leaves the older scaled values in place.
     */
    private int max;
    /**
     * Rebuilt in onSizeChanged in list order; drawText indexes names and values by label position,
     * so they need an entry for every point.
     */
    private List<String> names;//文字
    private List<Integer> values;//数值

    private Rect mTextRect = new Rect();
    /**
     * One hit box per label, in list order, so the index passed to onChoose is the item's list
     * position; cleared and refilled on every draw.
     */
    private ArrayList<Region> mPicAreas = new ArrayList<>();

    public ReportT02View(Context context) {
        this(context, null);
        cxt = context;
    }

    public ReportT02View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        cxt = context;
    }

    /**
     * cxt is assigned before initPaint because initPaint reads every color through it.
     */
    public ReportT02View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cxt = context;
        initPaint();
        mPicAndViewSpacing = CommonUtils.dpToPx(context, 33);
    }

    private void initPaint() {
        mLineDefaultPaint.setDither(true);
        mLineDefaultPaint.setAntiAlias(true);
        mLineDefaultPaint.setStrokeWidth(3);
        mLineDefaultPaint.setColor(cxt.getResources().getColor(R.color.ReportT02Line));
        mLineDefaultPaint.setStyle(Paint.Style.STROKE);

        mVisivlePaint.setDither(true);
        mVisivlePaint.setAntiAlias(true);
        mVisivlePaint.setStrokeWidth(5);
        mVisivlePaint.setColor(cxt.getResources().getColor(R.color.blue_standard));
        // Must follow setColor, which replaces the alpha with the color's own; 150 of 255 lets the
        // circles show through the value shape.
        mVisivlePaint.setAlpha(150);
        mVisivlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

        mTextPaint2.setDither(true);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(cxt.getResources().getColor(R.color.ReportT02Line));
        mTextPaint2.setFakeBoldText(true);
        mTextPaint2.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

        mTextbgPaint.setAntiAlias(true);
        mTextbgPaint.setDither(true);
        mTextbgPaint.setColor(cxt.getResources().getColor(R.color.blue_standard));

        mCircle1Paint.setDither(true);
        mCircle1Paint.setAntiAlias(true);
        mCircle1Paint.setStrokeWidth(3);
        mCircle1Paint.setColor(cxt.getResources().getColor(R.color.ReportT02Circle1));
        mCircle1Paint.setStyle(Paint.Style.FILL_AND_STROKE);

        mCircle2Paint.setDither(true);
        mCircle2Paint.setAntiAlias(true);
        mCircle2Paint.setStrokeWidth(3);
        mCircle2Paint.setColor(cxt.getResources().getColor(R.color.ReportT02Circle2));
        mCircle2Paint.setStyle(Paint.Style.FILL_AND_STROKE);

        mCircle3Paint.setDither(true);
        mCircle3Paint.setAntiAlias(true);
        mCircle3Paint.setStrokeWidth(3);
        mCircle3Paint.setColor(cxt.getResources().getColor(R.color.ReportT02Circle3));
        mCircle3Paint.setStyle(Paint.Style.FILL_AND_STROKE);

        mCircle4Paint.setDither(true);
        mCircle4Paint.setAntiAlias(true);
        mCircle4Paint.setStrokeWidth(3);
        mCircle4Paint.setColor(cxt.getResources().getColor(R.color.ReportT02Circle4));
        mCircle4Paint.setStyle(Paint.Style.FILL_AND_STROKE);

        mPointPaint.setDither(true);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStrokeWidth(2);
        mPointPaint.setColor(cxt.getResources().getColor(R.color.blue_standard));
        mPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 赋值
     */
    public void setContent(int max, List<ReportContentT02.ListBean> list) {
        // The list must not be null, because list.size() below is outside any catch; it is kept by
        // reference and reread on every later size change.
        this.max = max;
        this.list = list;
        itemNum = list.size();
        // Nine items use longer label boxes (35dp half width), so the labels are pushed further
        // from the circle. Other counts use the 33dp gap.
        if (itemNum == 9) {
            mPicAndViewSpacing = CommonUtils.dpToPx(getContext(), 38);
        } else {
            mPicAndViewSpacing = CommonUtils.dpToPx(getContext(), 33);
        }
        // Changing the gap changes the radius, so the scaled values must be redone; before the
        // first layout the width is 0 and that layout's own onSizeChanged call does the work.
        if (getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example with a 1080x1080 px view, eight items and 3 px per dp: 1080 - 240 - 2*99 = 642,
        // so mRadius is 321 and the labels sit 321 + 99 = 420 px from the center at (540, 540).
        mViewWidth = w - CommonUtils.dpToPx(cxt, 80) - mPicAndViewSpacing * 2;
        mViewHeight = h - CommonUtils.dpToPx(cxt, 80) - mPicAndViewSpacing * 2;

        mCenterX = w / 2;
        mCenterY = h / 2;
        mCenterPoint.set(mCenterX, mCenterY);
        mRadius = mViewWidth > mViewHeight ? mViewHeight / 2 : mViewWidth / 2;

        // A failure here, such as fewer than eight items, a zero max or no list yet, is printed
        // and swallowed; fields after the failing step keep their previous values.
        try {
            //转换成比例长度：模块的半径*比率/目前得到的最大值
            value0 = mRadius * list.get(0).getValue() / max;
            value1 = mRadius * list.get(1).getValue() / max;
            value2 = mRadius * list.get(2).getValue() / max;
            value3 = mRadius * list.get(3).getValue() / max;
            value4 = mRadius * list.get(4).getValue() / max;
            value5 = mRadius * list.get(5).getValue() / max;
            // Scaled values are computed in onSizeChanged; setContent calls it again when the
            // view has already been laid out.
            value6 = mRadius * list.get(6).getValue() / max;
            value7 = mRadius * list.get(7).getValue() / max;
            if (itemNum == 9) {
                value8 = mRadius * list.get(8).getValue() / max;
            }
            // The name and value lists are recreated only after every scaled value above succeeds,
            // so a failure leaves the previous lists in use.
            names = new ArrayList<>();
            values = new ArrayList<>();
            for (int i = 0; i < list.size(); ++i) {
                names.add(i, list.get(i).getName());
                values.add(i, list.get(i).getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //标签框所在位置
        int mPicValue = mRadius + mPicAndViewSpacing;
        // Label centers lie on the spoke directions at one fixed distance, so all nine arguments
        // are equal; with eight items getPoints ignores the last.
        ArrayList<PointF> mPICDefaultPointF =
                getPoints(mCenterPoint, mPicValue, mPicValue, mPicValue, mPicValue, mPicValue, mPicValue, mPicValue, mPicValue, mPicValue);
        drawText(canvas, mPICDefaultPointF);

        // Largest circle first, so each smaller one paints over the middle of the last, leaving
        // four bands at 100, 75, 50 and 25 percent of the radius.
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius, mCircle4Paint);
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius * 0.75f, mCircle3Paint);
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius * 0.50f, mCircle2Paint);
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius * 0.25f, mCircle1Paint);

        ArrayList<PointF> mLineDefaultPointF =
                getPoints(mCenterPoint, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius);

        ArrayList<Path> mLineDefaultPath =
                getLinePaths(mCenterPoint, mLineDefaultPointF);
        drawView(canvas, mLineDefaultPath, mLineDefaultPaint);

        ArrayList<PointF> mVisivlePointF =
                getPoints(mCenterPoint, value0, value1, value2, value3, value4, value5, value6, value7, value8);
        // Dots go down before the value shape, so the translucent fill tints them.
        drawPoint(canvas, mVisivlePointF);
        ArrayList<Path> mVisivlePath =
                getPaths(mCenterPoint, mVisivlePointF);
        drawView(canvas, mVisivlePath, mVisivlePaint);
    }

    private void drawPoint(Canvas canvas, ArrayList<PointF> points) {
        if (points != null && points.size() != 0) {
            for (int i = 0; i < points.size(); ++i) {
                canvas.drawCircle(points.get(i).x, points.get(i).y, 5, mPointPaint);
            }
        }
    }

    /**
     * Each label is a rounded box centered on its point, 50x32dp for eight items and 70x32dp for
     * nine, holding the item name, and the same box is stored as that index's touch region.
     */
    private void drawText(Canvas canvas, ArrayList<PointF> mPICDefaultPointF) {
        if (mPICDefaultPointF != null && mPICDefaultPointF.size() != 0) {
            mPicAreas.clear();
            for (int i = 0; i < mPICDefaultPointF.size(); ++i) {
                PointF point = mPICDefaultPointF.get(i);
                Region area = new Region();
                int width = CommonUtils.dpToPx(cxt, 25);
                int height = CommonUtils.dpToPx(cxt, 16);
                if (itemNum == 8) {
                    width = CommonUtils.dpToPx(cxt, 25);
                    height = CommonUtils.dpToPx(cxt, 16);
                } else if (itemNum == 9) {
                    width = CommonUtils.dpToPx(cxt, 35);
                    height = CommonUtils.dpToPx(cxt, 16);
                }
                area.set((int) (point.x - width),
                        (int) (point.y - height),
                        (int) (point.x + width),
                        (int) (point.y + height));
                mPicAreas.add(area);
                RectF rect = new RectF(point.x - width, point.y - height, point.x + width, point.y + height);
                // A 15dp corner radius on a 32dp tall box makes the ends nearly semicircular.
                canvas.drawRoundRect(rect, CommonUtils.dpToPx(cxt, 15), CommonUtils.dpToPx(cxt, 15), mTextbgPaint);
                mTextPaint.getTextBounds(names.get(i), 0, names.get(i).length(), mTextRect);
                // The name is centered horizontally from its measured width, and its baseline sits
                // half the text height below the center, raised 1dp; mTextRect is then reused to
                // measure the value text.
                canvas.drawText(names.get(i), point.x - mTextRect.width() / 2, point.y + mTextRect.height() / 2 - CommonUtils.dpToPx(cxt, 1), mTextPaint);

                mTextPaint2.getTextBounds("" + String.valueOf(values.get(i)), 0, ("" + String.valueOf(values.get(i))).length(), mTextRect);
                // Values are shown only for eight items and only when nonzero, 30dp below the box
                // center, which puts them 14dp under the box's 16dp half height.
                if (itemNum == 8) {
                    if (values.get(i) != 0) {
                        canvas.drawText("" + String.valueOf(values.get(i)), point.x - mTextRect.width() / 2, point.y + CommonUtils.dpToPx(cxt, 30), mTextPaint2);
                    }
                }
            }
        }
    }

    /**
     * Draws each path with one paint; the null list that getPaths or getLinePaths returns for no
     * points is skipped.
     */
    private void drawView(Canvas mCanvas, ArrayList<Path> paths, Paint mPaint) {
        if (paths != null && paths.size() != 0) {
            for (int i = 0; i < paths.size(); ++i) {
                mCanvas.drawPath(paths.get(i), mPaint);
            }
        }
    }


    /**
     * Builds one closed triangle per point, from point i to the center to point i+1, with the last
     * wrapping back to point 0, so with eight points triangles (0,1) through (7,0) tile the value
     * shape; returns null when there are no points.
     */
    private ArrayList<Path> getPaths(Point center, ArrayList<PointF> points) {
        ArrayList<Path> paths = null;
        if (points != null && points.size() != 0) {
            paths = new ArrayList<>();
            for (int i = 0; i < points.size(); ++i) {
                Path path = new Path();
                path.reset();
                path.moveTo(points.get(i).x, points.get(i).y);
                path.lineTo(center.x, center.y);
                path.lineTo(points.get(i == points.size() - 1 ? 0 : i + 1).x,
                        points.get(i == points.size() - 1 ? 0 : i + 1).y);
                path.close();
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * Each path runs from a point to the center and closes back on itself, giving a single spoke
     * line; returns null when there are no points.
     */
    private ArrayList<Path> getLinePaths(Point center, ArrayList<PointF> points) {
        ArrayList<Path> paths = null;
        if (points != null && points.size() != 0) {
            paths = new ArrayList<>();
            for (int i = 0; i < points.size(); ++i) {
                Path path = new Path();
                path.reset();
                path.moveTo(points.get(i).x, points.get(i).y);
                path.lineTo(center.x, center.y);
                path.close();
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * The parameters shadow the fields of the same names. For eight items the spokes are 45
     * degrees apart, clockwise from straight up, since screen y grows downward: index 2 points
     * right, 4 down and 6 left. Any other count returns an empty list.
     */
    private ArrayList<PointF> getPoints(Point center, double value0, double value1, double value2, double value3, double value4, double value5, double value6, double value7, double value8) {
        ArrayList<PointF> points = new ArrayList<>();
        if (itemNum == 8) {
            points.add(new PointF(center.x, toFloat(center.y - value0)));
            points.add(new PointF(toFloat(center.x + Math.sin(Math.toRadians(45)) * value1), toFloat(center.y - Math.cos(Math.toRadians(45)) * value1)));
            points.add(new PointF(toFloat(center.x + value2), center.y));
            points.add(new PointF(toFloat(center.x + Math.sin(Math.toRadians(45)) * value3), toFloat(center.y + Math.sin(Math.toRadians(45)) * value3)));
            points.add(new PointF(center.x, toFloat(center.y + value4)));
            points.add(new PointF(toFloat(center.x - Math.cos(Math.toRadians(45)) * value5), toFloat(center.y + Math.sin(Math.toRadians(45)) * value5)));
            points.add(new PointF(toFloat(center.x - value6), center.y));
            points.add(new PointF(toFloat(center.x - Math.sin(Math.toRadians(45)) * value7), toFloat(center.y - Math.cos(Math.toRadians(45)) * value7)));
        } else if (itemNum == 9) {
            points.add(new PointF(center.x, toFloat(center.y - value0)));
            points.add(new PointF(toFloat(center.x + Math.sin(Math.toRadians(40)) * value1), toFloat(center.y - Math.cos(Math.toRadians(40)) * value1)));
            points.add(new PointF(toFloat(center.x + Math.sin(Math.toRadians(80)) * value2), toFloat(center.y - Math.cos(Math.toRadians(80)) * value2)));
            points.add(new PointF(toFloat(center.x + Math.cos(Math.toRadians(30)) * value3), toFloat(center.y + Math.sin(Math.toRadians(30)) * value3)));
            points.add(new PointF(toFloat(center.x + Math.cos(Math.toRadians(70)) * value4), toFloat(center.y + Math.sin(Math.toRadians(70)) * value4)));
            points.add(new PointF(toFloat(center.x - Math.sin(Math.toRadians(20)) * value5), toFloat(center.y + Math.cos(Math.toRadians(20)) * value5)));
            points.add(new PointF(toFloat(center.x - Math.sin(Math.toRadians(60)) * value6), toFloat(center.y + Math.cos(Math.toRadians(60)) * value6)));
            points.add(new PointF(toFloat(center.x - Math.cos(Math.toRadians(10)) * value7), toFloat(center.y - Math.sin(Math.toRadians(10)) * value7)));
            points.add(new PointF(toFloat(center.x - Math.cos(Math.toRadians(50)) * value8), toFloat(center.y - Math.sin(Math.toRadians(50)) * value8)));
        }
        return points;
    }

    /**
     * Converts through an exact BigDecimal of the double, which floatValue then rounds to the
     * nearest float.
     */
    public float toFloat(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        return bigDecimal.floatValue();
    }

    /**
     * On a press, every label region that contains the truncated touch point triggers onChoose
     * with its index, so overlapping boxes each report. Regions are empty until the first draw.
     * Returning true for every event keeps the whole gesture routed to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (callBack != null) {
                    if (mPicAreas.size() != 0) {
                        for (int i = 0; i < mPicAreas.size(); ++i) {
                            Region mPicArea = mPicAreas.get(i);
                            if (mPicArea.contains((int) event.getX(), (int) event.getY())) {
                                callBack.onChoose(i);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;

        }
        return true;
    }

    /**
     * Null until setonChoose is called; while it is null, presses are consumed but reported
     * nowhere.
     */
    OnCallBack callBack = null;

    public void setonChoose(OnCallBack cBack) {
        callBack = cBack;
    }

    /**
     * Receives the list index of the tapped label.
     */
    public interface OnCallBack {
        void onChoose(int i);
    }
}
